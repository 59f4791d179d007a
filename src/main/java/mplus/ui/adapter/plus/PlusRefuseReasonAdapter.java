/*
 * Presents refusal reasons as a single-choice list of check boxes. Clicking a row calls
 * onOptionItem, which sets ischecked on that row alone and clears it on all others, then redraws.
 * getOptionReason later reads back the dicValue of the first checked reason, or an empty string
 * when nothing is checked.
 */
package mplus.ui.adapter.plus;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;

import mplus.R;
import mplus.net.res.plus.PlusRefuseReason;

public class PlusRefuseReasonAdapter extends AbstractRecyclerAdapter<PlusRefuseReason, PlusRefuseReasonAdapter.Holder> {

    /**
     * With an empty list or no checked entry, the loop finds nothing and the result stays "".
     */
    public String getOptionReason() {
        String reason="";
        for (PlusRefuseReason refuseReason:list) {
            if(refuseReason.ischecked){
                reason=refuseReason.dicValue;
                break;
            }
        }
        return reason;
    }

    /**
     * Enforces a single choice. For example, clicking position 2 of four reasons leaves only index
     * 2 checked, and clicking it again keeps it checked rather than toggling it off.
     */
    private void onOptionItem(int current) {
        for (int i = 0; i < list.size(); i++) {
            PlusRefuseReason plusRefuseReason = list.get(i);
            plusRefuseReason.ischecked=current==i;
        }
        notifyDataSetChanged();
    }

    @Override
    protected Holder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.plus_refuse_item_layout, null);
        return new Holder(view);
    }

    @Override
    protected void onCreateData(Holder holder, final int position) {
        PlusRefuseReason refuseReason = list.get(position);
        CheckBox checkBox = holder.checkBox;
        checkBox.setChecked(refuseReason.ischecked);
        checkBox.setText(refuseReason.dicValue);
        // The listener captures the bound position, so a new listener is set on every bind to keep
        // a recycled check box pointing at its current row.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionItem(position);
            }
        });
    }

    class Holder extends BaseHolder{
        private CheckBox checkBox;

        public Holder(View view) {
            super(view);
            checkBox= (CheckBox) view.findViewById(R.id.rb);
        }
    }
}
