/*
 * Shows a list of strings in a RecyclerView, one text row per item. Each row inflates
 * uc_item_quick_character, and binding writes getItem(position) into the holder's cached TextView.
 */
package com.selsatra.biz_ultrasonic_consultation.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selsatra.biz_ultrasonic_consultation.R;
import com.selsatra.common.ui.adapter.BaseRecyclerAdapter;

public class QuickCharacterAdapter extends BaseRecyclerAdapter<String, QuickCharacterAdapter.ViewHolder> {
    public QuickCharacterAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public QuickCharacterAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent only supplies the
        // layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.uc_item_quick_character, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(QuickCharacterAdapter.ViewHolder holder, int position) {
        // The base adapter's bind runs before the text is set.
        super.onBindViewHolder(holder, position);

        String item = getItem(position);
        holder.itemTxt.setText(item);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView itemTxt;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The TextView is looked up once per holder, so rebinding a recycled row only sets its
            // text.
            itemTxt = itemView.findViewById(R.id.item_quick_character_txt);
        }
    }
}
