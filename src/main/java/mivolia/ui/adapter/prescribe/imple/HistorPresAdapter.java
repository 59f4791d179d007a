/*
 * Lists past prescription orders, one RecipeOrderVO per row, showing patient name, order type
 * text, diagnosis, drugs and modified time. A tap on the import button goes through
 * BaseRecyclerViewAdapter.OnClick to onViewClick and on to the caller's OnImportPerClickListener
 * with the row position. A tap elsewhere on the row opens MePreDetailsActivity for that order's
 * id.
 */
package mivolia.ui.adapter.prescribe.imple;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.library.baseui.utile.time.DateUtile;
import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;
import com.list.library.adapter.recycler.BaseRecyclerViewAdapter;

import mivolia.R;
import mivolia.net.res.pre.RecipeOrderVO;
import mivolia.ui.activity.prescribe.me.MePreDetailsActivity;

import modulebase.ui.view.button.CommonButton;
import modulebase.utile.other.ActivityUtile;

public class HistorPresAdapter extends AbstractRecyclerAdapter<RecipeOrderVO, HistorPresAdapter.ViewHolder> {

    static class ViewHolder extends BaseHolder {

        private TextView patName;
        private TextView diagnosis;
        private TextView drug;
        private TextView timeIssue;
        private TextView drugType;

        private CommonButton importButton;

        ViewHolder(View itemView) {
            super(itemView);

            patName = (TextView) findViewById(R.id.pat_name_tv);
            diagnosis = (TextView) findViewById(R.id.diagnosis_tv);
            drug = (TextView) findViewById(R.id.drug_tv);
            timeIssue = (TextView) findViewById(R.id.time_issue_tv);
            drugType = (TextView) findViewById(R.id.drug_type_tv);

            importButton = (CommonButton) findViewById(R.id.import_pre_cb);
        }
    }

    /**
     * Must be set before any import button is tapped, because onViewClick calls it directly with
     * the row position.
     */
    public OnImportPerClickListener perClickListener;

    public void setPerClickListener(OnImportPerClickListener perClickListener) {
        this.perClickListener = perClickListener;
    }

    @Override
    protected ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mivolia_item_histor_pres, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onCreateData(ViewHolder holder, int position) {
        RecipeOrderVO order = getItem(position);

        // The labels read "name", "diagnosis" and "drugs"; because string concatenation is used, a
        // null field prints as "null" after its label.
        holder.patName.setText("姓名：" + order.compatName);
        holder.drugType.setText(order.getOrderTypeText());
        holder.diagnosis.setText("诊断：" + order.diagnosis);
        holder.drug.setText("药品：" + order.drugNameStr);
        // modifyTime is handed to DateUtile.formatTime unchanged, along with that class's
        // TIME_FORMAT pattern.
        holder.timeIssue.setText(DateUtile.formatTime(order.modifyTime, DateUtile.TIME_FORMAT));
        holder.importButton.setOnClickListener(new BaseRecyclerViewAdapter.OnClick(position));
    }

    @Override
    public void onViewClick(View view, int position, int subPosition) {
        perClickListener.onImportPerClick(position);
    }

    @Override
    public void onItemViewClick(View view, int position) {
        RecipeOrderVO order = getItem(position);
        // The activity receives two arguments in this order: the order id, then the string "1".
        ActivityUtile.startActivity(MePreDetailsActivity.class, new String[]{order.id, "1"});
    }

    public interface OnImportPerClickListener {
        void onImportPerClick(int position);
    }
}
