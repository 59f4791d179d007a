/*
 * Fills each row of a doctor list from a MedicalDoc: name, rating, picture-consult price,
 * department and title, hospital, skills, average reply time and avatar. Rows are reused through
 * the convertView tag, so each view lookup happens once per inflated row.
 */
package mpat.ui.adapter.report.medical;

import android.content.Context;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.baseui.utile.other.NumberUtile;
import com.library.baseui.utile.other.StringUtile;
import com.list.library.adapter.list.AbstractListAdapter;

import modulebase.utile.image.ImageLoadingUtile;
import modulebase.utile.other.DefaultData;

import mpat.R;
import mpat.net.res.report.medical.MedicalDoc;

public class MedicalDocAdapter extends AbstractListAdapter<MedicalDoc> {
    private Context context;

    public MedicalDocAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when there is none to reuse; its ViewHolder is stored as the
        // tag so later calls can skip the lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.hos_item_medical_doc, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MedicalDoc doc = items.get(position);
        holder.name.setText(doc.docName);

        // A present score shows with "分" after it; an empty or null score shows "暂无评分".
        String evaluate = !TextUtils.isEmpty(doc.docScoure) ? doc.docScoure + "分" : "暂无评分";
        holder.evaluate.setText(evaluate);

        String str = doc.consultCanReplyNumber;
        // A count that is missing or cannot be parsed becomes 0, which drops the per-message
        // suffix.
        int replyNumber = NumberUtile.parseInt(str, 0);

        // A count of 5 gives "/5条", so the price reads as the price followed by "元/5条"; with 0
        // only "元" follows the price.
        str = replyNumber>0? "/"+replyNumber + "条" : "";
        Spanned spanned = StringUtile.buildSpanned(new String[]{doc.getPicConsultPrice()}, new String[]{"元"+str});
        holder.price.setText(spanned);

        holder.title.setText(doc.deptName + "   " + doc.docTitle);

        holder.hospital.setText(doc.hosName);
        holder.skill.setText(doc.docSkill);

        str = doc.averageReplyTime;
        // A null reply time becomes empty, and the line is then hidden so no label appears without
        // a value.
        str = str == null ? "" : str;
        holder.replyTime.setText("平均响应时间:" + str);
        holder.replyTime.setVisibility(TextUtils.isEmpty(str)? View.GONE:View.VISIBLE);
        // The placeholder avatar depends on the doctor's gender.
        ImageLoadingUtile.loadImage(context, doc.docAvatar, DefaultData.getDefaultAvatar(doc.docGender), holder.avatar);
        return convertView;
    }

    class ViewHolder {
        private ImageView avatar;
        private TextView name;
        private TextView evaluate;
        private TextView price;
        private TextView title;
        private TextView hospital;
        private TextView skill;
        private TextView replyTime;

        ViewHolder(View view) {
            avatar = (ImageView) view.findViewById(R.id.doc_iv);
            name = (TextView) view.findViewById(R.id.doc_name_tv);
            evaluate = (TextView) view.findViewById(R.id.doc_evaluate_tv);
            price = (TextView) view.findViewById(R.id.doc_price_tv);
            title = (TextView) view.findViewById(R.id.doc_title_tv);
            hospital = (TextView) view.findViewById(R.id.doc_hos_tv);
            skill = (TextView) view.findViewById(R.id.doc_sc_tv);
            replyTime = (TextView) view.findViewById(R.id.doc_time_tv);
        }
    }
}
