/*
 * Binds the result lines of a check report into a recycler list: each CheckDetailResult row shows
 * a 1-based number, the item name, the reference range, the unit and the result, with an arrow and
 * color taken from its result state. onCreateHolder inflates the row against the parent without
 * attaching it, and onCreateData hands each bind to setViewData.
 */
package mpat.ui.adapter.report.check;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;

import mpat.R;
import mpat.net.res.report.check.CheckDetailResult;

public class HosCheckVerifyDetailsAdapter extends AbstractRecyclerAdapter<CheckDetailResult, HosCheckVerifyDetailsAdapter.ViewHolder> {

    @Override
    protected ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mpat_item_check_verify_detail, parent, false);

        return new ViewHolder(view);
    }

    @Override
    protected void onCreateData(ViewHolder holder, int position) {
        setViewData(holder, position);
    }


    private void setViewData(ViewHolder holder, int position) {
        CheckDetailResult item = list.get(position);
        // Position 0 shows as 1, so numbers run from 1 to the list size.
        holder.number.setText(position + 1 + "");
        holder.project.setText(item.assayitemname);
        holder.refRange.setText(item.refrange);
        holder.unit.setText(item.unit);
        String flag = item.getResultstate();
        String text = item.result;
        int color;
        // With the 高 flag the ↑ arrow and the first color are used; otherwise the neutral color is
        // set, and the 低 check below then overrides it with ↓ and its own color, so any other flag
        // shows the plain result in the neutral color.
        if (flag.equals("高")) {
            text += " ↑";
            color = 0xFFF15A4A;
        } else {
            color = 0xFF333333;
        }
        if (flag.equals("低")) {
            text += " ↓";
            color = 0xFF2AB6B3;
        }
        holder.result.setTextColor(color);
        holder.result.setText(text);
        holder.lineView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
    }

    class ViewHolder extends BaseHolder {
        TextView number;
        TextView project;
        TextView unit;
        TextView result;
        TextView refRange;
        View lineView;

        public ViewHolder(View itemView) {
            super(itemView);
            number = (TextView) itemView.findViewById(R.id.no_tv);
            project = (TextView) itemView.findViewById(R.id.project_tv);
            unit = (TextView) itemView.findViewById(R.id.expUnit_tv);
            result = (TextView) itemView.findViewById(R.id.result_tv);
            refRange = (TextView) itemView.findViewById(R.id.consult_tv);
            lineView = itemView.findViewById(R.id.line_view);
        }
    }


}
