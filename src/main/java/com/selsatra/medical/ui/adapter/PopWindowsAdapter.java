/*
 * Base for pop-up lists whose rows each show one line of text. Every position uses
 * item_popwindows, and each row view gets a ViewHolder that finds item_name_tv once. Binding
 * writes getDisplayText(item) into that view, so subclasses only choose the row text.
 */
package com.selsatra.medical.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selsatra.common.ui.adapter.BaseAdapter;
import com.selsatra.medical.R;

public abstract class PopWindowsAdapter<T> extends BaseAdapter<T>
{
    public PopWindowsAdapter(Context context)
    {
        super(context);
    }

    @Override
    protected int getItemLayoutId(int position)
    {
        return R.layout.item_popwindows;
    }

    @Override
    protected IViewHolder createViewHolder(int position, View convertView, ViewGroup parent)
    {
        return new ViewHolder(convertView);
    }

    @Override
    protected void bindViewHolder(int position, IViewHolder holder, View convertView, ViewGroup parent)
    {
        final ViewHolder viewHolder = (ViewHolder) holder;
        final T item = getItem(position);
        viewHolder.nameTv.setText(getDisplayText(item));
    }

    /**
     * Returns the text shown in the row for the given item.
     */
    protected abstract String getDisplayText(T item);


    private class ViewHolder implements IViewHolder
    {
        View rootView;
        TextView nameTv;

        public ViewHolder(View convertView)
        {
            this.rootView = convertView;
            // Looked up once when the holder is created, so later binds reuse this TextView
            // without searching the row again.
            this.nameTv = (TextView) rootView.findViewById(R.id.item_name_tv);
        }
    }
}
