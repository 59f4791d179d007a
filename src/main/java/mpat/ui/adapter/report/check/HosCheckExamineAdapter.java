/*
 * Lists test reports: each TestReportResult row shows its item name, its inspectdate as the report
 * date, and one hospital name shared by the whole list. Callers pass the list and the hospital
 * name together through setData; each row's holder is built from the inflated mpat_item_checks
 * view and kept as its tag.
 */
package mpat.ui.adapter.report.check;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.adapter.list.AbstractListAdapter;

import java.util.List;

import mpat.R;
import mpat.net.res.report.check.TestReportResult;

public class HosCheckExamineAdapter extends AbstractListAdapter<TestReportResult> {

    /**
     * Shown unchanged on every row; being public, it can also be set without going through
     * setData.
     */
    public String hospital;


    public void setData(List<TestReportResult> items, String hospital) {
        super.setItems(items);
        this.hospital = hospital;
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mpat_item_checks, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TestReportResult item = items.get(position);
        holder.reportName.setText(item.inspectitemname);
        holder.hospitalName.setText(hospital);
        holder.patientName.setText(item.name);
        // The patient name is written but the view is hidden on every row, so it never shows.
        holder.patientName.setVisibility(View.GONE);
        holder.reportDate.setText(item.inspectdate);
        return convertView;
    }

    class ViewHolder {
        TextView reportName;
        TextView hospitalName;
        TextView patientName;
        TextView reportDate;
        View spaceView;

        ViewHolder(View view) {
            reportName = (TextView) view.findViewById(R.id.report_namen_tv);
            hospitalName = (TextView) view.findViewById(R.id.report_hos_tv);
            patientName = (TextView) view.findViewById(R.id.pat_name_tv);
            reportDate = (TextView) view.findViewById(R.id.report_data_tv);
            spaceView = view.findViewById(R.id.space_view);
        }
    }

}
