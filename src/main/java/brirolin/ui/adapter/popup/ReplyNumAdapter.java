/*
 * Shows a list of plain strings as text rows and reports row clicks by position. Rows are inflated
 * and bound the same way as the other popup list, with each string set directly on item_tv. The
 * base adapter's onItemViewClick hook passes the clicked position on to the OnAdapterItemListener
 * given through setAdapterListener.
 */
package brirolin.ui.adapter.popup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;

import brirolin.R;

/**
 * @功能:回复留言的适配器
 */

public class ReplyNumAdapter extends AbstractRecyclerAdapter<String, ReplyNumAdapter.ViewHolder> {

    public OnAdapterItemListener listener;

    @Override
    protected ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pop_rv_item, null);
        return new ViewHolder(view);
    }

    @Override
    protected void onCreateData(ViewHolder holder, int position) {
        String data = list.get(position);
        holder.itemTextView.setText(data);
    }

    @Override
    public void onItemViewClick(View view, int position) {
        // With no listener set, a click is ignored instead of failing.
        if (null != listener){
            listener.onItemClick(position);
        }
    }

    public void setAdapterListener(OnAdapterItemListener listener){
        this.listener = listener;
    }

    class ViewHolder extends BaseHolder {

        TextView  itemTextView   ;

        public ViewHolder(View itemView) {
            super(itemView);
            itemTextView = (TextView) itemView.findViewById(R.id.item_tv);
        }
    }

    /**
     * Receives only the row index, not the string shown at it.
     */
    public interface OnAdapterItemListener{
        void onItemClick(int position);
    }

}
