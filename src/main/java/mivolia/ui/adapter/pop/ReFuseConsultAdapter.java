/*
 * Shows SysDictionary entries as text rows in a RecyclerView, each row displaying the entry's
 * dicValue; onCreateHolder inflates a row and onCreateData fills it from the inherited list.
 */
package mivolia.ui.adapter.pop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;

import mivolia.R;
import mivolia.ui.bean.SysDictionary;

public class ReFuseConsultAdapter extends AbstractRecyclerAdapter<SysDictionary,ReFuseConsultAdapter.ViewHolder>{


    @Override
    protected ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the item layout's root layout attributes are dropped.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.mivolia_pop_rv_item,null);

        return new ViewHolder(view);
    }

    @Override
    protected void onCreateData(ViewHolder viewHolder, int position) {
        SysDictionary patient= list.get(position);

        viewHolder.itemTv.setText(patient.dicValue);
    }

    /**
     * Looks up the row's text view once per inflated row so binding needs no repeated lookups.
     */
    class ViewHolder extends BaseHolder {

        TextView itemTv;
        public ViewHolder(View itemView) {
            super(itemView);

            itemTv = (TextView) itemView.findViewById(R.id.item_tv);
        }
    }
}
