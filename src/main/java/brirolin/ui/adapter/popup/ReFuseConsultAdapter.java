/*
 * Fills a RecyclerView with SysDictionary entries, one text row per entry. The base adapter calls
 * onCreateHolder to inflate a pop_rv_item row and wrap it in a ViewHolder. It then calls
 * onCreateData, which puts the dicValue of the entry at that position into the row's item_tv text
 * view.
 */
package brirolin.ui.adapter.popup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;

import brirolin.R;
import brirolin.net.res.consult.SysDictionary;

/**
 * @功能:拒绝咨询的适配器
 */

public class ReFuseConsultAdapter extends AbstractRecyclerAdapter<SysDictionary, ReFuseConsultAdapter.ViewHolder> {

    @Override
    protected ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pop_rv_item, null);
        return new ViewHolder(view);
    }

    @Override
    protected void onCreateData(ViewHolder holder, int position) {
        // The entry comes from the inherited list by position, so it must exist at that index when
        // the row is bound.
        SysDictionary data = list.get(position);
        holder.itemTextView.setText(data.dicValue);
    }

    /**
     * Looks up item_tv once per inflated row, so binding only has to set text.
     */
    class ViewHolder extends BaseHolder {

        TextView  itemTextView   ;

        public ViewHolder(View itemView) {
            super(itemView);
            itemTextView = (TextView) itemView.findViewById(R.id.item_tv);
        }
    }

}
