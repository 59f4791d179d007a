/*
 * A tree row for one camera. createView builds a fixed two-child row, and onBindViewHolder fills
 * it from the bound device and the closed flag. A tap on the icon goes to the click listener of
 * the parent UserItemParent, which receives this row and its device. setImage stores the camera
 * state for the next bind.
 */
package com.selsatra.hushi.education.ui.room.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsatra.hushi.R;
import com.selsatra.hushi.education.data.bean.UserInfo;

/**
 * A camera of a member: its id and a button that turns its video on or off.
 */
public class DeviseItemParent extends TreeItem<UserInfo.DeviceBean> {

    /**
     * Defaults to false, so a new row shows the camera as on until setImage says otherwise.
     */
    private boolean closed;

    /** Shows whether the camera's video is off. */
    public void setImage(boolean closed) {
        // Stored before refresh(), so the following bind chooses the icon from the new value.
        this.closed = closed;
        refresh();
    }

    @Override
    public View createView(Context context) {
        // The child order matters: onBindViewHolder reads the text at index 0 and the icon at
        // index 1.
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(72, 12, 24, 12);
        row.addView(new TextView(context), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        row.addView(new ImageView(context), new LinearLayout.LayoutParams(72, 72));
        return row;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder) {
        LinearLayout row = (LinearLayout) holder.itemView;
        ((TextView) row.getChildAt(0)).setText("摄像头 " + data.getDeviceID());
        ImageView camera = (ImageView) row.getChildAt(1);
        // The icon reflects only the stored flag, not any state read from the device data.
        camera.setImageResource(closed ? R.drawable.ic_turn_off_the_camera : R.drawable.ic_turn_on_the_camera);
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row must sit under a UserItemParent, otherwise this cast throws. A missing
                // parent or listener makes the tap do nothing.
                UserItemParent parent = (UserItemParent) parentItem;
                if (parent != null && parent.getClickListener() != null) {
                    parent.getClickListener().voiceVideo(DeviseItemParent.this, data);
                }
            }
        });
    }
}
