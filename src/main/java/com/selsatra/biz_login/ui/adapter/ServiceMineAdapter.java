/*
 * Binds the user's own service list and reorders items in place when told to move one. The list
 * may hold a "more" entry marked by type -2. An item with an icon URI loads that URI, the more
 * entry uses a local drawable, and every other item uses the enabled icon for its type.
 */
package com.selsatra.biz_login.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.selsatra.biz_login.R;
import com.selsatra.biz_login.model.domain.ServiceItemInfo;
import com.selsatra.biz_login.model.utils.ServiceItemUtils;
import com.selsatra.biz_login.ui.widget.helper.OnItemMoveListener;

public class ServiceMineAdapter extends BaseServiceAdapter implements OnItemMoveListener {
    /**
     * Type value reserved for the more entry; isMore compares against it.
     */
    private static final int SERVICE_TYPE_MORE = -2;//更多

    public ServiceMineAdapter(Context context) {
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
        if (item != null) {
            if (!TextUtils.isEmpty(item.getIconUri())) {
                Glide.with(context).load(item.getIconUri()).into(holder.iconImg);
            } else if (isMore(item.getType())) {
                holder.iconImg.setImageResource(R.drawable.ic_service_more);
            } else {
                Glide.with(context).load(ServiceItemUtils.getEnableIconImg(item.getType())).into(holder.iconImg);
            }
            holder.nameTv.setText(ServiceItemUtils.getName(item));
            // The delete marker is set only for active items.
            if (item.isActive()) {
                holder.opImg.setImageResource(R.drawable.ic_service_delete);
            }
        }
    }

    public static ServiceItemInfo createMoreItem() {
        // The second constructor argument is passed as true for the more entry.
        ServiceItemInfo itemInfo = new ServiceItemInfo(SERVICE_TYPE_MORE, true);
        itemInfo.setName("更多");
        return itemInfo;
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Removing and then inserting moves one item and shifts the ones between. Example: [A, B,
        // C, D] moving 0 to 2 becomes [B, C, A, D]; notifyItemMoved animates the move without a
        // full rebind.
        ServiceItemInfo item = data.get(fromPosition);
        data.remove(fromPosition);
        data.add(toPosition, item);
        notifyItemMoved(fromPosition, toPosition);
    }

    public static boolean isMore(int type) {
        return type == SERVICE_TYPE_MORE;
    }

    /**
     * Does nothing for this list.
     */
    @Override
    public void display(int position, boolean display) {

    }
}
