/*
 * Lists an order's service charges, one row per ChargesBean showing its title, its body text and
 * the price from getServePrice prefixed with the yuan sign.
 */
package com.dalmevex.ui.adapter.order;

import android.content.Context;

import com.dalmevex.R;
import com.dalmevex.net.res.order.ChargesBean;

import modulebase.ui.adapter.CommonAdapter;


public class OrderDetailsCostsAdapter extends CommonAdapter<ChargesBean> {
    public OrderDetailsCostsAdapter(Context context) {
        super(context, R.layout.mnurse_item_order_details_costs);
    }

    @Override
    public void convertWithPosition(ViewHolder vh, ChargesBean bean, int position) {
        vh.setText(R.id.costs_project_title_tv,bean.serveTitle);
        vh.setText(R.id.project_fee_tv,"￥"+bean.getServePrice());
        vh.setText(R.id.costs_project_name_tv,bean.serveBody);
    }
}
