/*
 * Binds each available consumable to a row showing its name, unit and ￥-prefixed price. Taps on
 * the row's add button are reported by position to the OnAddDetailedClick listener set through
 * setListener.
 */
package com.dalmevex.ui.adapter.order.consumables;

import android.content.Context;
import android.view.View;

import com.dalmevex.R;
import com.dalmevex.net.res.order.ConsumableRes;

import modulebase.ui.adapter.CommonAdapter;

public class ConsumablesAdapter extends CommonAdapter<ConsumableRes> {
    public ConsumablesAdapter(Context context) {
        super(context, R.layout.mnurse_item_consumables);
    }

    @Override
    public void convertWithPosition(ViewHolder holder, ConsumableRes item, final int position) {
        holder.setText(R.id.consumables_name_tv, item.consumableName);
        holder.setText(R.id.consumables_unit_tv, item.consumableUnit);
        holder.setText(R.id.consumables_price_tv, "￥" + item.getConsumablePrice());

        // The handler captures the position from this bind, so the listener receives the index of
        // the row as it was last bound.
        holder.findView(R.id.add_detailed_list_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.OnAddDetailedItemClick(position);
            }
        });
    }

    OnAddDetailedClick listener;

    public interface OnAddDetailedClick {
        void OnAddDetailedItemClick(int position);
    }

    public void setListener(OnAddDetailedClick listener) {
        this.listener = listener;
    }



}
