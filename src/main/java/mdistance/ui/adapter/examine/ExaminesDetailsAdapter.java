/*
 * Binds JIANYANJGXX results to rows of name, value, unit and reference range, in one of two modes
 * chosen by setShowBodyItems. Row views are recycled through a Holder stored as the view tag. The
 * last row gets its own background and a spacer in place of the divider line.
 */
package mdistance.ui.adapter.examine;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.baseui.utile.other.NumberUtile;
import com.list.library.adapter.list.AbstractListAdapter;

import mdistance.R;
import mdistance.net.res.examine.JIANYANJGXX;

public class ExaminesDetailsAdapter extends AbstractListAdapter<JIANYANJGXX> {

    /**
     * Defaults to false, so the assay binder is used until setShowBodyItems(true) is called.
     */
    private boolean showBodyItems;

    public void setShowBodyItems(boolean show) {
        showBodyItems = show;
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.examine_details_item, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        JIANYANJGXX data = items.get(position);
        // Which binder runs depends only on showBodyItems, so the flag should be set before the list
        // is shown.
        if (!showBodyItems) {
            bindAssayItem(holder, data);
        } else {
            bindItem(holder, data);
        }

        // Both branches set the background, the line and the spacer, because a recycled view may
        // have been the last row before. With three items, only position 2 gets the end styling.
        if (position == items.size() - 1) {
            holder.itemLayout.setBackgroundResource(R.drawable.examine_item_2_bg);
            holder.lineView.setVisibility(View.GONE);
            holder.spaceView.setVisibility(View.VISIBLE);
        } else {
            holder.itemLayout.setBackgroundColor(Color.WHITE);
            holder.lineView.setVisibility(View.VISIBLE);
            holder.spaceView.setVisibility(View.GONE);
        }
        return convertView;
    }

    private void bindItem(Holder holder, JIANYANJGXX t) {
        holder.nameTv.setText(t.itemname);
        holder.amountTv.setText(t.unit);
        holder.valueTv.setText(t.medicalexamresult);
        // The reference text comes from getRefrangeDown here, but from getRefrange in the assay
        // binder.
        holder.referTv.setText("参考值：" + t.getRefrangeDown());
    }

    private void bindAssayItem(Holder holder, JIANYANJGXX t) {
        holder.nameTv.setText(t.assayitemname);
        holder.amountTv.setText(t.unit);
        holder.referTv.setText("参考值：" + t.getRefrange());

        // resultstate is parsed with 0 as the fallback, so any value outside 1 to 4 lands in the
        // default branch.
        int state = NumberUtile.toInt(t.resultstate, 0);
        String content = t.result;
        int color;
        // States 1 and 2 both append an up arrow in red, and states 3 and 4 a down arrow in blue.
        // Any other state keeps the plain result in grey. For example, state "3" with result "4.2"
        // shows "4.2↓" in blue.
        switch (state) {
            case 1:
                content += "↑";
                color = 0xffff0000;
                break;
            case 2:
                content += "↑";
                color = 0xffff0000;
                break;
            case 3:
                content += "↓";
                color = 0xff239fff;
                break;
            case 4:
                content += "↓";
                color = 0xff239fff;
                break;
            default:
                color = 0xff999999;
        }
        // The colour is set on every assay bind so that a reused row does not keep the colour of
        // an earlier assay row.
        holder.valueTv.setTextColor(color);
        holder.valueTv.setText(content);
    }

    class Holder {

        private TextView nameTv;
        private TextView valueTv;
        private TextView amountTv;
        private TextView referTv;
        private View lineView;
        private LinearLayout itemLayout;
        private View spaceView;

        public Holder(View view) {
            nameTv = (TextView) view.findViewById(R.id.examine_name_tv);
            valueTv = (TextView) view.findViewById(R.id.examine_value_tv);
            amountTv = (TextView) view.findViewById(R.id.examine_amount_tv);
            referTv = (TextView) view.findViewById(R.id.examine_value_refer_tv);
            lineView = view.findViewById(R.id.line_view);
            itemLayout = (LinearLayout) view.findViewById(R.id.item_view_ll);
            spaceView = view.findViewById(R.id.line_space_view);
        }
    }
}
