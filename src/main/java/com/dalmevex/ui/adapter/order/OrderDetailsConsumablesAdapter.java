/*
 * Lists an order's consumables, one row each with name, unit and a price-times-quantity text such
 * as ￥5X2. With setLimited(true), getCount reports at most limitCount rows; otherwise it reports
 * the full count.
 */
package com.dalmevex.ui.adapter.order;

import android.content.Context;

import com.dalmevex.R;
import com.dalmevex.net.res.order.ConsumableRes;

import modulebase.ui.adapter.CommonAdapter;


public class OrderDetailsConsumablesAdapter extends CommonAdapter<ConsumableRes> {
    private boolean limited;
    private final int limitCount=2;

    public OrderDetailsConsumablesAdapter(Context context) {
        super(context, R.layout.mnurse_item_order_details_consumables);
    }

    @Override
    public void convertWithPosition(ViewHolder vh, ConsumableRes consumableRes, int position) {
        vh.setText(R.id.consumables_name_tv,consumableRes.consumableName);
        vh.setText(R.id.consumables_unit_tv,consumableRes.consumableUnit);
        vh.setText(R.id.consumables_num_tv,"￥"+consumableRes.getConsumablePrice()+"X"+consumableRes.consumableNum);
    }

    @Override
    public int getCount() {
        // The cap applies only when limiting is on and the list has more than two items: five
        // items report 2, one item reports 1.
        if (limited){
            if (super.getCount()>limitCount) {
                return  limitCount;
            }
        }
        return super.getCount();
    }

    public void setLimited(boolean limited) {
        this.limited = limited;
    }
}
