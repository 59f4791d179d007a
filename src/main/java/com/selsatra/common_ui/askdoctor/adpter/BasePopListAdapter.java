/*
 * Base adapter for a checkable popup list in which every row inflates one layout with a left icon,
 * a title and a right icon, and no footer is used. Subclasses supply each item's title and left
 * icon, optionally a right icon; bindViewHolder shows or hides the icons from those ids and from
 * isItemSelected, and gives selected rows a selected state and a primary-coloured title.
 */
package com.selsatra.common_ui.askdoctor.adpter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsatra.common.ui.adapter.BaseAdapter;
import com.selsatra.common.ui.adapter.BaseMultiSelectSpeedAdapter;
import com.selsatra.common_ui.askdoctor.R;

public abstract class BasePopListAdapter<T> extends BaseMultiSelectSpeedAdapter<T> {

    public BasePopListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.pop_item_check;
    }

    @Override
    protected IViewHolder createViewHolder(int position, View layout, ViewGroup parent) {
        return new ViewHolder(layout);
    }

    /**
     * This class defines no footer: layout id 0, a null holder and an empty bind.
     */
    @Override
    protected int getFooterLayoutId(int viewType) {
        return 0;
    }

    @Override
    protected IViewHolder createFooterViewHolder(int type, View layout, ViewGroup parent) {
        return null;
    }

    @Override
    protected void bindViewHolder(int position, IViewHolder holder, View layout, ViewGroup parent) {
        ViewHolder vh = (ViewHolder) holder;
        T item = getItem(position);
        int leftIconRes = getLeftIconRes(item);
        int rightIconRes = getRightIconRes(item);
        vh.itemView.setSelected(isItemSelected(position));
        vh.title.setSelected(isItemSelected(position));
        // Ids of zero or less hide the icon with INVISIBLE, which keeps its space so titles stay
        // aligned across rows.
        if (leftIconRes <= 0) {
            vh.leftIcon.setVisibility(View.INVISIBLE);
        } else {
            vh.leftIcon.setImageResource(leftIconRes);
            vh.leftIcon.setVisibility(View.VISIBLE);
        }
        if (rightIconRes <= 0) {
            vh.rightIcon.setVisibility(View.INVISIBLE);
        } else {
            vh.rightIcon.setImageResource(rightIconRes);
            vh.rightIcon.setVisibility(View.VISIBLE);
        }
        vh.title.setText(getText(item));
        // Selection decides the right icon's final visibility: shown on selected rows, hidden on
        // others, whatever getRightIconRes returned above.
        if (isItemSelected(position)) {
            vh.title.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            if (rightIconRes > 0) {
                vh.rightIcon.setImageResource(rightIconRes);
            }
            vh.rightIcon.setVisibility(View.VISIBLE);
        } else {
            // Unselected titles get a fixed hex colour rather than a colour resource.
            vh.title.setTextColor(Color.parseColor("#333333"));
            vh.rightIcon.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void bindFooterViewHolder(int position, IViewHolder holder, View layout, ViewGroup parent) {

    }

    protected abstract int getLeftIconRes(T item);

    protected abstract String getText(T item);

    /**
     * The default -1 falls under the zero-or-less rule, so the right icon only appears through
     * selection.
     */
    protected int getRightIconRes(T item) {
        return -1;
    }

    /**
     * Looks up the three child views once per inflated row, so binding reuses them without
     * searching the view tree again.
     */
    private class ViewHolder implements BaseAdapter.IViewHolder {

        View itemView;
        ImageView leftIcon;
        TextView title;
        ImageView rightIcon;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
            leftIcon = (ImageView) itemView.findViewById(R.id.icon_left);
            title = (TextView) itemView.findViewById(R.id.text);
            rightIcon = (ImageView) itemView.findViewById(R.id.icon_right);
        }

    }
}
