/*
 * Binds each item of the complete service list: its icon comes from the icon URI, or otherwise
 * from an enabled or disabled icon chosen by type, and an add or already-added marker follows the
 * active flag. display sets an item's active flag and rebinds just that cell.
 */
package com.selsatra.biz_login.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.selsatra.biz_login.R;
import com.selsatra.biz_login.model.domain.ServiceItemInfo;
import com.selsatra.biz_login.model.utils.ServiceItemUtils;

public class ServiceAllAdapter extends BaseServiceAdapter {

    public ServiceAllAdapter(Context context) {
        super(context);
    }

    @Override
    public myViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(myViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ServiceItemInfo item = getItem(position);

        // Re-enabled on each bind because a recycled holder may come from a disabled item.
        holder.frameLayout.setEnabled(true);
        if (item != null) {
            if (!TextUtils.isEmpty(item.getIconUri())) {
                Glide.with(context).load(item.getIconUri()).into(holder.iconImg);
            } else if (item.isEnableFunction()) {
                Glide.with(context).load(ServiceItemUtils.getEnableIconImg(item.getType())).into(holder.iconImg);
                holder.opImg.setImageResource(item.isActive() ? R.drawable.ic_service_has_added : R.drawable.ic_service_add);
            } else {
                // Hidden after the base bind, so disabled items never show the operation icon,
                // even in edit mode.
                holder.opImg.setVisibility(View.GONE);
                Glide.with(context).load(ServiceItemUtils.getUnEnableIconImg(item.getType())).into(holder.iconImg);
                holder.frameLayout.setEnabled(false);
            }
            holder.nameTv.setText(ServiceItemUtils.getName(item));
        }
    }

    @Override
    public void display(int position, boolean display) {
        ServiceItemInfo item = getItem(position);
        if (item != null) {
            // notifyItemChanged rebinds only this cell, which swaps the add and added markers.
            getItem(position).setActive(display);
            notifyItemChanged(position);
        }
    }
}
