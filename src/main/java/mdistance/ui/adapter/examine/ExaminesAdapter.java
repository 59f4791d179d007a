/*
 * Binds a list of JIANCHAXXX to rows that show a project name and a time, reusing recycled row
 * views.
 */
package mdistance.ui.adapter.examine;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.adapter.list.AbstractListAdapter;

import mdistance.R;
import mdistance.net.res.examine.JIANCHAXXX;

public class ExaminesAdapter extends AbstractListAdapter<JIANCHAXXX> {

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A row is inflated only when no recycled view is offered, and its Holder is stored as the
        // tag so later reuse skips the findViewById calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.examine_item, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        JIANCHAXXX t = items.get(position);
        // Both fields are set on every call, so a reused row never keeps text from its previous
        // item.
        holder.titleTv.setText(t.getProjectName());
        holder.timeTv.setText(t.getProjectTime());
        return convertView;
    }

    class Holder {

        private TextView titleTv;
        private TextView timeTv;

        public Holder(View view) {
            titleTv = (TextView) view.findViewById(R.id.examine_title_tv);
            timeTv = (TextView) view.findViewById(R.id.examine_time_tv);
        }
    }
}
