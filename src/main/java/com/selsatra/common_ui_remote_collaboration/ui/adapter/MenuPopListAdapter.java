/*
 * Abstract adapter for a menu list of any item type. Every position uses the same item layout, the
 * holder keeps that layout's text view, and binding writes whatever text the subclass returns for
 * the item.
 */
package com.selsatra.common_ui_remote_collaboration.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selsatra.common.ui.adapter.BaseAdapter;
import com.selsatra.common_ui_remote_collaboration.R;

public abstract class MenuPopListAdapter<T> extends BaseAdapter<T> {

    public MenuPopListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayoutId(int position) {
        return R.layout.item_menu_list;
    }

    @Override
    protected IViewHolder createViewHolder(int position, View view, ViewGroup parent) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindViewHolder(int position, IViewHolder holder, View layout, ViewGroup parent) {
        ViewHolder viewHolder = (ViewHolder) holder;
        T item = getItem(position);
        viewHolder.textView.setText(getDisplayText(item));
    }

    /**
     * Subclasses decide how an item becomes its single line of menu text; the result goes straight
     * to setText.
     */
    protected abstract String getDisplayText(T item);

    private class ViewHolder implements IViewHolder {
        TextView textView;

        public ViewHolder(View view) {
            this.textView = (TextView) view.findViewById(R.id.text);
        }
    }
}
