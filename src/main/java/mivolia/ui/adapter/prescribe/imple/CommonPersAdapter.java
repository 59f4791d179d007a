/*
 * Shows a list of RecipeUsedOrder entries, each row with its usedName and drug-names text, and
 * sends taps on a row's import button to a listener the caller sets. Rows are bound in
 * onCreateData, where the button gets a BaseRecyclerViewAdapter.OnClick for that position. That
 * click comes back through onViewClick to the listener. updateData and delData find an entry by id
 * in the list and then redraw every row.
 */
package mivolia.ui.adapter.prescribe.imple;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;
import com.list.library.adapter.recycler.BaseRecyclerViewAdapter;

import mivolia.R;
import mivolia.net.res.pre.RecipeUsedOrder;

import modulebase.ui.view.button.CommonButton;

public class CommonPersAdapter extends AbstractRecyclerAdapter<RecipeUsedOrder, CommonPersAdapter.ViewHolder> {

    public CommonPersAdapter() {

    }

    /**
     * Set only by the one-argument constructor and 0 otherwise; when it is 1, every bound row
     * hides its import button and divider.
     */
    private int type;

    public CommonPersAdapter(int type) {

        this.type = type;

    }

    static class ViewHolder extends BaseHolder {

        public TextView drugName;

        public TextView drugs;

        public View divider;

        public CommonButton importButton;

        ViewHolder(View view) {
            super(view);
            drugName = (TextView) findViewById(R.id.drug_name_tv);
            drugs = (TextView) findViewById(R.id.drugs_tv);
            divider = findViewById(R.id.view);
            importButton = (CommonButton) findViewById(R.id.import_pre_cb);
        }
    }

    /**
     * Must be set through setPerClickListener before any import button is tapped, because
     * onViewClick calls it directly.
     */
    public OnImportPerClickListener perClickListener;

    public void setPerClickListener(OnImportPerClickListener clickListener) {
        perClickListener = clickListener;
    }

    /**
     * Replaces only the first entry whose id equals data.id; if none matches, the list is
     * unchanged but all rows are still redrawn.
     */
    public void updateData(RecipeUsedOrder data) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).id.equals(data.id)) {
                list.set(i, data);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Removes only the first entry with a matching id, so later entries with the same id stay; the
     * whole list is redrawn afterwards.
     */
    public void delData(RecipeUsedOrder data) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).id.equals(data.id)) {
                list.remove(i);
                break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    protected ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mivolia_item_common_pres, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onCreateData(ViewHolder holder, int position) {
        RecipeUsedOrder order = getItem(position);

        holder.drugName.setText(order.usedName);
        holder.drugs.setText(order.drugNamesData());

        // The position is fixed at bind time, so the listener receives the row index that was
        // bound.
        holder.importButton.setOnClickListener(new BaseRecyclerViewAdapter.OnClick(position));

        if (type == 1) {
            holder.importButton.setVisibility(View.GONE);
            holder.divider.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewClick(View view, int position, int subPosition) {
        perClickListener.onImportPerClick(position);
    }

    public interface OnImportPerClickListener {
        void onImportPerClick(int position);
    }
}
