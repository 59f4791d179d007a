/*
 * Recycler adapter that shows each refusal option as a single line of text taken from its
 * dicValue. Holders are created from the item layout, and onCreateData fills them by position from
 * the inherited list.
 */
package com.dalmevex.ui.adapter.order.refuse;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;
import com.dalmevex.R;
import com.dalmevex.net.res.order.RefuseApplyRes;

public class RefuseApplyAdapter extends AbstractRecyclerAdapter<RefuseApplyRes, RefuseApplyAdapter.ViewHolder> {

    @Override
    protected ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the layout_ attributes on the item layout's root are
        // not applied against the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mnurse_item_refuse_apply, null);
        return new ViewHolder(view);
    }

    @Override
    protected void onCreateData(ViewHolder holder, int position) {
        final RefuseApplyRes item = list.get(position);

        holder.textView.setText(item.dicValue);

    }

    /**
     * The holder looks up its TextView once at creation, so onCreateData only sets text.
     */
    class ViewHolder extends BaseHolder {
        TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.item_tv);
        }
    }
}
