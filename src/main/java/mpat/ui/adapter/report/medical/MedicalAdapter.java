/*
 * Lists medical examination reports; each row shows a labelled report date and the checkresults
 * text of a MedicalRes, with views cached in a tagged holder. The details view is looked up but
 * never written.
 */
package mpat.ui.adapter.report.medical;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.adapter.list.AbstractListAdapter;

import mpat.R;
import mpat.net.res.report.medical.MedicalRes;

public class MedicalAdapter extends AbstractListAdapter<MedicalRes> {
    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.hos_item_medical, null);
            holder = new ViewHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MedicalRes item = items.get(position);
        String time = item.reportdate;
        // Only text longer than 10 characters is cut to its first 10, so a 19-character date-time
        // string keeps just its first 10 characters; empty or shorter values pass through
        // unchanged.
        if (!TextUtils.isEmpty(time) && time.length() > 10) {
            time = time.substring(0, 10);
        }
        // The fixed label is prefixed to the date text.
        holder.time.setText("报告日期：" + time);
        holder.result.setText(item.checkresults);
        return convertView;
    }

    class ViewHolder {
        private TextView time;
        private TextView details;
        private TextView result;

        ViewHolder(View view) {
            time = (TextView) view.findViewById(R.id.medical_time_tv);
            details = (TextView) view.findViewById(R.id.medical_details_tv);
            result = (TextView) view.findViewById(R.id.medical_res_tv);
        }
    }
}
