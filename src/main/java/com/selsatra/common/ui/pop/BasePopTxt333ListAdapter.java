/*
 * Abstract popup list adapter that shows each item as one line of text. Every row inflates the
 * same simple text layout, a holder caches its TextView, and binding writes getItemText for the
 * item at that position.
 */
package com.selsatra.common.ui.pop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selsatra.common.ui.R;
import com.selsatra.common.ui.adapter.BaseAdapter;

public abstract class BasePopTxt333ListAdapter<T> extends BaseAdapter<T> {

    public BasePopTxt333ListAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected int getItemLayoutId(int position) {
        return R.layout.comui_pop_item_simple_txt_333;
    }

    @Override
    protected IViewHolder createViewHolder(int position, View view, ViewGroup parent) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindViewHolder(int position, IViewHolder holder, View view, ViewGroup parent) {
        // The cast relies on the holder coming from createViewHolder, which always builds this
        // class's ViewHolder.
        ViewHolder viewHolder = (ViewHolder) holder;
        T item = getItem(position);
        viewHolder.textView.setText(getItemText(item));
    }

    protected abstract String getItemText(T item);

    private class ViewHolder implements IViewHolder {
        TextView textView;
        public ViewHolder(View view) {
            textView = (TextView) view.findViewById(R.id.pop_txt);
        }

    }
}
