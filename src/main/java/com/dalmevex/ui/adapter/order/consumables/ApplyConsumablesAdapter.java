/*
 * Shows each consumable applied to an order as a swipeable row with its name, unit, an adjustable
 * count and a line total of unit price times count. Changing a row's count writes the new value
 * into that list item and redraws the whole list, so each total follows its count. Tapping a row's
 * delete button closes its swipe menu and passes the row position to the OnConsListener, which
 * does the actual removal. setListener must therefore be called before any delete tap reaches
 * onClick.
 */
package com.dalmevex.ui.adapter.order.consumables;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.adapter.list.AbstractListAdapter;
import com.dalmevex.R;
import com.dalmevex.net.res.order.ConsumableRes;
import com.dalmevex.ui.view.count.CustomCountView;

import java.math.BigDecimal;

import modulebase.ui.view.itemmenulayout.SwipeMenuLayout;

public class ApplyConsumablesAdapter extends AbstractListAdapter<ConsumableRes> {

    @Override
    @SuppressLint("SetTextI18n")
    protected View getItemView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        ConsumableRes consumablesRes = getItem(position);
        // Rows are recycled. The holder is built once for each inflated view and kept as its tag,
        // and later binds read it back instead of looking up the views again.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mnurse_item_apply_consumables, null);
            holder = new ViewHolder();
            holder.swipeLayout = (SwipeMenuLayout) convertView.findViewById(R.id.item_swipe);
            holder.deleteView = (TextView) convertView.findViewById(R.id.delete_tv);
            holder.nameView = (TextView) convertView.findViewById(R.id.consumables_name_tv);
            holder.unitView = (TextView) convertView.findViewById(R.id.consumables_unit_tv);
            holder.countView = (CustomCountView) convertView.findViewById(R.id.custom_count);
            holder.priceView = (TextView) convertView.findViewById(R.id.consumables_price_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Appending "" means a null name or unit shows as the text "null" rather than passing null
        // to setText.
        holder.nameView.setText(consumablesRes.consumableName + "");
        holder.unitView.setText(consumablesRes.consumableUnit + "");
        // The count listener is replaced on every bind, so a recycled view reports changes for the
        // position it currently shows, not the one it first showed.
        holder.countView.setValueListener(new CustomCountView.onCurrentValueListener() {
            @Override
            public void onValueChanged(int value) {
                selectedPosition = position;
                getItem(selectedPosition).count = value;
                notifyDataSetChanged();
            }
        });
        holder.countView.setCurrentValue(consumablesRes.count);

        // The price string is parsed as a BigDecimal so the total is exact. For example, price
        // "12.50" with count 3 shows ￥37.50. A price that is not a decimal number throws
        // NumberFormatException here.
        BigDecimal itemPrice = new BigDecimal(consumablesRes.getConsumablePrice());
        holder.priceView.setText("￥" + itemPrice.multiply(BigDecimal.valueOf(consumablesRes.count)));
         // The holder is copied to a final local so the anonymous click handler can close this
         // row's swipe menu.
         final ViewHolder clickHolder=holder;
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickHolder.swipeLayout.closeMenu();

               listener.onRemoveConsItem(position);
            }
        });
        return convertView;
    }

    /**
     * Position of the last row whose count changed. It is -1 until the first change and is only
     * written by the count listener.
     */
    private int selectedPosition = -1;
    public OnConsListener listener;

    public interface OnConsListener {
        void onRemoveConsItem(int position);
    }


    public void setListener(OnConsListener listener) {
        this.listener=listener;
    }

    public static class ViewHolder {
        private SwipeMenuLayout swipeLayout;
        private TextView deleteView;
        private TextView nameView;
        private TextView unitView;
        private CustomCountView countView;
        private TextView priceView;
    }

}
