/*
 * Row for one member of the room, built in code as a name, three icon buttons and a text button,
 * with the member's cameras as its child rows. Setting the data reads the member's mic, whiteboard
 * and chat-ban state from RoomStore and builds DeviseItemParent child rows from the member's
 * devices through ItemHelperFactory, passing this row. Taps on the buttons go to the click
 * listener set on the row; a later change of state comes in through setImage, which updates one
 * flag and redraws the row through its kept holder.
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
import com.selsatra.hushi.education.data.bean.RoomStore;
import com.selsatra.hushi.education.data.bean.UserInfo;

import java.util.List;

/**
 * A member's row: name, and buttons for the mic (1), whiteboard right (2), chat ban (3) and
 * putting the member out; the member's cameras are the rows under it.
 */
public class UserItemParent extends TreeItemGroup<UserInfo> {

    /**
     * Values for setImage's which argument; any other value changes no flag but still redraws the
     * row.
     */
    private static final int MIC = 1;
    private static final int BOARD = 2;
    private static final int BANNED = 3;

    /**
     * Null until set; while null, every button does nothing on tap.
     */
    private TreeRecyclerAdapter.OnUserInfoClickListener clickListener;
    /**
     * The three flags onBindViewHolder draws; first read from RoomStore in initChildList,
     * afterwards changed only through setImage.
     */
    private boolean micClosed;
    private boolean boardAccess;
    private boolean chatBanned;

    public void setClickListener(TreeRecyclerAdapter.OnUserInfoClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected List<TreeItem> initChildList(UserInfo data) {
        // Runs from setData, before the row can be bound, so the first bind already shows the
        // stored state.
        micClosed = RoomStore.getInstance().getmicClosed(data.getId());
        boardAccess = RoomStore.getInstance().hasAuthorization(data.getId());
        chatBanned = RoomStore.getInstance().hasBanned(data.getId());
        // The member's devices become the child rows, with this row passed to each.
        return ItemHelperFactory.createTreeItemList(data.getDevises(), DeviseItemParent.class, this);
    }

    /** Shows a button's state: the mic closed, the whiteboard right given, or the chat banned. */
    public void setImage(int which, boolean on) {
        // Example: setImage(3, true) sets chatBanned, and refresh redraws the ban icon as
        // ic_no_talk if the row has a holder; with no holder yet the flag shows at the next bind.
        if (which == MIC) {
            micClosed = on;
        } else if (which == BOARD) {
            boardAccess = on;
        } else if (which == BANNED) {
            chatBanned = on;
        }
        refresh();
    }

    /**
     * Package-private, so other rows in this package can reach the same listener.
     */
    TreeRecyclerAdapter.OnUserInfoClickListener getClickListener() {
        return clickListener;
    }

    @Override
    public View createView(Context context) {
        // Child order matters: onBindViewHolder finds the views by index, 0 name, 1 mic, 2
        // whiteboard, 3 chat ban, 4 put-out text.
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(24, 16, 24, 16);
        TextView name = new TextView(context);
        // Width 0 with weight 1 lets the name take the space left after the fixed-size buttons.
        row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        for (int i = 0; i < 3; i++) {
            // 72 by 72 pixels, not dp, so the buttons' size on screen changes with the display
            // density.
            row.addView(new ImageView(context), new LinearLayout.LayoutParams(72, 72));
        }
        TextView kick = new TextView(context);
        kick.setText("移出");
        kick.setPadding(16, 0, 0, 0);
        row.addView(kick);
        return row;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder) {
        // Listeners are set again on every bind because the holder's views may last have shown
        // another member; each click reads this row's data when tapped.
        LinearLayout row = (LinearLayout) holder.itemView;
        ((TextView) row.getChildAt(0)).setText(data.getNickName());
        ImageView mic = (ImageView) row.getChildAt(1);
        ImageView board = (ImageView) row.getChildAt(2);
        ImageView banned = (ImageView) row.getChildAt(3);
        // A true flag picks the first icon of each pair: micClosed true shows ic_hs_mute_off.
        mic.setImageResource(micClosed ? R.drawable.ic_hs_mute_off : R.drawable.ic_hs_mute_on);
        board.setImageResource(boardAccess ? R.drawable.icon_file_img : R.drawable.icon_file_word);
        banned.setImageResource(chatBanned ? R.drawable.ic_no_talk : R.drawable.ic_talking);
        mic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.voiceAudio(data);
                }
            }
        });
        board.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.authorizationSelect();
                }
            }
        });
        banned.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.banned(data);
                }
            }
        });
        row.getChildAt(4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.kickUser(data.getId());
                }
            }
        });
    }
}
