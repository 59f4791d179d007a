/*
 * Shows each item as an icon plus a line of text from one fixed row layout, with subclasses
 * supplying only the text and the icon resource for each item.
 */
package com.selsatra.common.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsatra.common.ui.R;

public abstract class BaseSimpleListAdapter<T> extends BaseAdapter<T> {

    public BaseSimpleListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayoutId(int position) {
        return R.layout.comui_item_simple_list_ic_text;
    }

    @Override
    protected IViewHolder createViewHolder(int position, final View view, ViewGroup parent) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindViewHolder(int position, IViewHolder baseViewHolder, View view, ViewGroup parent) {
        ViewHolder viewHolder = (ViewHolder) baseViewHolder;

        final T item = getItem(position);
        // A resource id of zero or less hides the icon. Otherwise the icon is set and made visible
        // again, so a view reused from a hidden-icon row shows it.
        int iconRes = getIconRes(item);
        if (iconRes <= 0) {
            viewHolder.icon.setVisibility(View.GONE);
        } else {
            viewHolder.icon.setImageResource(iconRes);
            viewHolder.icon.setVisibility(View.VISIBLE);
        }
        viewHolder.text.setText(getText(item));
    }

    protected abstract String getText(T item);
    protected abstract int getIconRes(T item);

    private class ViewHolder implements IViewHolder {

        ImageView icon;
        TextView text;

        public ViewHolder(View view) {
            // The row layout must contain an ImageView with id icon and a TextView with id text,
            // or binding fails.
            icon = (ImageView) view.findViewById(R.id.icon);
            text = (TextView) view.findViewById(R.id.text);
        }

    }

}
