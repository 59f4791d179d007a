/*
 * Binds video consultation rows from the adapter's list of ConsultsRes into a recycler view. Each
 * row shows the consult text, patient name, gender, age and fee, plus a prescription tag, the
 * illness name and an unread dot when they apply. The date line depends on the list type given to
 * the constructor. A tap opens MDocVideoConsultDetailsActivity with the consult id, and adds the
 * type as well only for unread consults.
 */
package brirolin.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.baseui.utile.other.StringUtile;
import com.library.baseui.utile.time.DateUtile;
import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;

import brirolin.R;
import brirolin.net.res.consult.ConsultInfo;
import brirolin.net.res.consult.ConsultsRes;
import brirolin.ui.activity.details.MDocVideoConsultDetailsActivity;

import modulebase.ui.view.button.CommonButton;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.AmountUtils;
import modulebase.utile.other.DefaultData;

/**
 *
 * 视频会诊 (多学科)
 *
 */
public class MDocVideoConsultAdapter extends AbstractRecyclerAdapter<ConsultsRes,MDocVideoConsultAdapter.ViewHolder> {

    private Context context;
    private int replyIndex =-1;
    /**
     * List type: 0 and 2 show the creation date, and 1 shows the scheduled video start time.
     */
    private int type;

    public MDocVideoConsultAdapter(Context context , int type) {
        this.context = context;
        this.type = type;
    }

    @Override
    protected ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_consult,null);
        return new ViewHolder(layout);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreateData(ViewHolder holder, int position) {
        ConsultsRes consultsRes = list.get(position);
        ConsultInfo consultInfo = consultsRes.consultInfo;

        holder.contentTv.setText(consultInfo.consultContent);
        holder.nameTv.setText(consultInfo.consulterName);
        holder.sexTv.setText(DefaultData.getGenderText(consultInfo.consulterGender));
        // Age is followed by 岁, so an age of 30 shows as "30岁".
        holder.ageTv.setText(consultInfo.getConsulterAge()+"岁");
        // The fee is cast to long before AmountUtils formats it.
        holder.moneyTv.setText(AmountUtils.formatAmount((long)consultInfo.getPayFee()));
        holder.presTagIv.setVisibility(consultInfo.openRecipeFlag?View.VISIBLE:View.GONE);
        // The illness name shows only when it is non-empty; otherwise its view is collapsed.
        if(TextUtils.isEmpty(consultInfo.illnessName)||consultInfo.illnessName.length()==0){
            holder.diseaseNameTv.setVisibility(View.GONE);
        }else{
            holder.diseaseNameTv.setText(consultInfo.illnessName);
            holder.diseaseNameTv.setVisibility(View.VISIBLE);
        }
        // The unread dot appears only while the consult is not read.
        if(consultsRes.isRead()){
            holder.msgDotButton.setVisibility(View.GONE);
        }else{
            holder.msgDotButton.setVisibility(View.VISIBLE);
        }

        // Types 0 and 2 share the creation-date format. Type 1 builds a three-part span with the
        // scheduled time in red between grey text, such as 您已安排视频于 <time> 开始.
        switch (type) {
            case 0:
            case 2:
                holder.dateTv.setText(DateUtile.formatDatePattern(consultInfo.createTime,DateUtile.DATE_FORMAT));
                break;
            case 1:
                String tagText[] = {"#666666", "#E94746", "#666666"};
                String contentText[] = {"您已安排视频于", consultsRes.consultTimeFormat, "开始"};
                Spanned name = StringUtile.formatColorText(tagText, contentText);
                holder.dateTv.setText(name);
                break;
        }
    }

    @Override
    public void onItemViewClick(View v, int position) {
        ConsultsRes consultsRes = list.get(position);
        String consultId = consultsRes.getConsultId();
        // An unread consult passes the list type as a second argument, while a read one passes
        // only its id.
        if (!consultsRes.isRead()) {
            ActivityUtile.startActivity(MDocVideoConsultDetailsActivity.class, new String[]{consultId, String.valueOf(type)});
        } else {
            ActivityUtile.startActivity(MDocVideoConsultDetailsActivity.class, new String[]{consultId});
        }

    }

    /**
     * Finds each row view once; the view ids differ from the field names, so ageTv is bound to
     * oldTv and dateTv to tvDate.
     */
    class ViewHolder extends BaseHolder {

        private ImageView presTagIv;
        private TextView moneyTv, nameTv,sexTv,ageTv, dateTv, contentTv
                ,diseaseNameTv ;
        private CommonButton msgDotButton;

        public ViewHolder(View convertView) {
            super(convertView);
            contentTv = (TextView) convertView.findViewById(R.id.contentTv);
            dateTv = (TextView) convertView.findViewById(R.id.tvDate);
            ageTv = (TextView) convertView.findViewById(R.id.oldTv);
            sexTv = (TextView) convertView.findViewById(R.id.sexTv);
            nameTv = (TextView) convertView.findViewById(R.id.nameTv);
            moneyTv = (TextView) convertView.findViewById(R.id.moneyTv);
            diseaseNameTv = (TextView) convertView.findViewById(R.id.diseaseNameTv);
            msgDotButton = (CommonButton) convertView.findViewById(R.id.msg_dot_cb);
            presTagIv = (ImageView) convertView.findViewById(R.id.pres_tag_iv);
        }
    }

}
