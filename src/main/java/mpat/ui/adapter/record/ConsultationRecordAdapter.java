/*
 * Fills each consultation record row from a ConsultRecordsRes: the creation time in the default
 * date pattern, the content, the income-project text and the consulter's name, plus the doctor's
 * department, hospital and gender-based head image when a doctor object is attached. A ViewHolder
 * holding the seven looked-up views is stored as the row's tag on first inflation and read back
 * when the list recycles the row, so findViewById runs once per row view.
 */
package mpat.ui.adapter.record;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.baseui.utile.time.DateUtile;
import com.list.library.adapter.list.AbstractListAdapter;

import modulebase.utile.other.DefaultData;

import mpat.R;
import mpat.net.res.record.ConsultRecordsRes;

/**
 * 会诊记录
 */

public class ConsultationRecordAdapter extends AbstractListAdapter<ConsultRecordsRes> {

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        ConsultRecordsRes item = getItem(position);
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_consultation_record, null);

            holder.dateTv = (TextView) convertView.findViewById(R.id.date_tv);
            holder.sourceTv = (TextView) convertView.findViewById(R.id.source_tv);
            holder.contentTv = (TextView) convertView.findViewById(R.id.context_tv);
            holder.headImage = (ImageView) convertView.findViewById(R.id.head_iv);
            holder.deptName = (TextView) convertView.findViewById(R.id.dep_name_tv);
            holder.hosName = (TextView) convertView.findViewById(R.id.hos_name_tv);
            holder.patName = (TextView) convertView.findViewById(R.id.pat_name_tv);

            // Without this tag the recycled branch would get no holder back from getTag.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every field is rewritten on each bind because a recycled row still shows the previous
        // item's values.
        holder.dateTv.setText(DateUtile.formatDate(item.consultInfo.createTime, DateUtile.DEFAULT_PATTERN));
        holder.contentTv.setText(item.consultInfo.consultContent);
        holder.sourceTv.setText(item.consultInfo.getIncomeProject());
        holder.patName.setText(item.consultInfo.consulterName);
        // Doctor fields are written only when userDocVo is present; otherwise these three views
        // are cleared.
        if (item.userDocVo != null){
            holder.deptName.setText(""+item.userDocVo.deptName);
            holder.hosName.setText(""+item.userDocVo.hosName);
            holder.headImage.setImageResource(DefaultData.getDocHeadRes(item.userDocVo.docGender));
        } else {
            holder.deptName.setText("");
            holder.hosName.setText("");
            holder.headImage.setImageDrawable(null);
        }

        return convertView;
    }


    /**
     * Holds direct references to the row's views so each bind skips repeated lookups.
     */
    public static class ViewHolder {
        TextView dateTv;
        TextView sourceTv;
        TextView contentTv;
        ImageView headImage;
        TextView patName;
        TextView deptName;
        TextView hosName;
    }
}
