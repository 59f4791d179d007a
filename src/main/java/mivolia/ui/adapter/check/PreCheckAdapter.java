/*
 * Binds RecipeOrderVO prescription orders to rows that show patient name, order type, creation
 * time, diagnosis, drug count and a coloured status. Tapping a row opens MePreCheckDetailsActivity
 * with that order's id. Each row's layout gets a BaseRecyclerViewAdapter.OnClick built with its
 * bind position. onViewClick receives a position and reads the order at that index of list.
 */
package mivolia.ui.adapter.check;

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
import mivolia.ui.activity.sign.MePreCheckDetailsActivity;

import modulebase.utile.other.ActivityUtile;

public class PreCheckAdapter extends AbstractRecyclerAdapter<RecipeOrderVO, PreCheckAdapter.ViewHolder> {

    @Override
    protected ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mivolia_item_pre_check, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onCreateData(ViewHolder holder, int position) {
        RecipeOrderVO recipeOrderVO = getItem(position);
        holder.patName.setText(recipeOrderVO.compatName);
        holder.type.setText(recipeOrderVO.getOrderTypeText());
        holder.date.setText(DateUtile.formatDate(recipeOrderVO.createTime, DateUtile.FORMAT_CREATE_TIME));
        holder.diagnosis.setText("诊断：" + recipeOrderVO.diagnosis);
        holder.drugs.setText(recipeOrderVO.drugCount + "种药品");
        // Blue is the default; only "REFUSE" switches to red, while "WAITREPEAT", "ISSUE" and any
        // other status keep blue.
        int color = 0xFF0893FF;
        switch (recipeOrderVO.status) {
            case "REFUSE":     //已驳回
                color = 0xFFFF0000;
                break;
            case "WAITREPEAT": //待提交
            case "ISSUE":      //已发出
                break;
        }
        // The label text comes from getCheckStatus, so only the colour is decided in this method.
        holder.status.setText(recipeOrderVO.getCheckStatus());
        holder.status.setTextColor(color);
        // Only the last row shows the divider; with 3 orders, position 2 shows it and positions 0
        // and 1 hide it. Both branches set visibility because holders are recycled across
        // positions.
        if (position == list.size() - 1) {
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            holder.divider.setVisibility(View.GONE);
        }
        // A new listener is attached on every bind, so the position it carries matches the data
        // now shown in this holder.
        holder.itemLayout.setOnClickListener(new BaseRecyclerViewAdapter.OnClick(position));
    }

    @Override
    public void onViewClick(View view, int position, int viewtype) {
        RecipeOrderVO data = list.get(position);
        switch (data.status) {
            case "AUDIT":    //审核中
            case "COMPLETE": //已完成
            case "DISTRIBUTION": //已发药
            case "NEEDPAY"://待支付
            case "REFUSE":     //已驳回
            case "ISSUE":      //已发出
                break;
        }
        // The order id is the only argument passed to the details screen.
        ActivityUtile.startActivity(MePreCheckDetailsActivity.class, new String[]{data.id});
    }

    /**
     * Looks up the row's views once, when the holder is created, so each bind only sets text,
     * colour and visibility.
     */
    class ViewHolder extends BaseHolder {

        private View itemLayout;
        private TextView patName;
        private TextView type;
        private TextView date;
        private TextView diagnosis;
        private TextView status;
        private TextView drugs;
        private View divider;

        ViewHolder(View itemView) {
            super(itemView);
            itemLayout = findViewById(R.id.pre_item_ll);
            patName = (TextView) findViewById(R.id.pat_name_tv);
            type = (TextView) findViewById(R.id.pre_type_tv);
            date = (TextView) findViewById(R.id.pre_date_tv);
            diagnosis = (TextView) findViewById(R.id.pre_diagnosis_tv);
            status = (TextView) findViewById(R.id.pre_status_tv);
            drugs = (TextView) findViewById(R.id.pre_drugs_tv);
            divider = findViewById(R.id.item_view);
        }

    }

}
