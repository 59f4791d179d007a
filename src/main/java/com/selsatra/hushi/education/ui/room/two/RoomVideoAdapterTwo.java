/*
 * Lists prebuilt RelativeVideoViewTwo tiles in a RecyclerView, so the items are views rather than
 * data, and each bind moves the tile at that position into the row's container. addItem,
 * removeItem and updateIndexItem change the shared list in place, match tiles by user id and
 * device id, and send the matching notify call. Mic and whiteboard icons are refreshed through
 * payload binds sent by updateMic and updateWhiteAccess. Row clicks pass a per-row 3-second
 * throttle and a shared flag that a Handler resets 3 seconds after each accepted click; destroy
 * drops that pending reset.
 */
package com.selsatra.hushi.education.ui.room.two;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selsatra.hushi.R;
import com.selsatra.hushi.education.data.bean.GlobalParams;
import com.selsatra.hushi.education.util.BaseTools;
import com.selsatra.hushi.initSdk.RoomLiveHelp;
import com.selsatra.model.base.response.base.subscriber.ViewOnSubscribe;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class RoomVideoAdapterTwo extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int typeHead1 = 1;
    private final int typeHead2 = 2;

    /**
     * Window size in pixels from BaseTools, read once at construction.
     */
    private int mapWidth;
    private int mapHeight;

    private List<RelativeVideoViewTwo> mUserList;

    private Activity mContext;

    private int mSmallSize;

    private int mBigSize;

    /**
     * Payload keys sent with notifyItemChanged and matched in the payload bind.
     */
    private static final String MIC_CONNTECT = "micType";
    private static final String WHITE_CONNTECT = "whiteBoardAccess";
    private static final String SCREEN_CONNTECT = "screen";

    private OnItemVideoClickListener onItemVideoClickListener = null;

    private RoomLiveHelp mRoomLiveHelp;

    /**
     * Shared by all rows: false from an accepted click until the Handler message arrives, which
     * blocks clicks on every row in between; volatile so the filter sees the latest write.
     */
    private volatile boolean flag = true;

    /**
     * The no-arg constructor ties it to the looper of the thread that builds the adapter; any
     * message resets the flag.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            flag = true;
        }
    };

    interface OnItemVideoClickListener {
        void onItemVideoClick(RelativeLayout layout, int position);
    }

    public RoomVideoAdapterTwo(Activity context, List<RelativeVideoViewTwo> userList,RoomLiveHelp mRoomLiveHelp) {
        mContext = context;
        mUserList = userList;
        this.mRoomLiveHelp=mRoomLiveHelp;

        mapWidth = BaseTools.getWindowsWidth(context);
        mapHeight = BaseTools.getWindowsHeight(context);

        // Both sizes are 5/17 of the window width with integer division; a window 1080 pixels wide
        // gives 5400 / 17 = 317.
        mSmallSize = mapWidth * 5 / 17;
        mBigSize = mapWidth * 5 / 17;

    }

    public void setOnItemVideoClickListener(OnItemVideoClickListener onItemVideoClickListener) {
        this.onItemVideoClickListener = onItemVideoClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Both view types inflate the same layout and differ only in holder class and click
        // handling.
        if (viewType == typeHead1) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.room_video_adapter_two, parent, false);
            return new MyVideoHolderOne(itemView);
        } else {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.room_video_adapter_two, parent, false);
            return new MyVideoHolderTwo(itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyVideoHolderOne) {
            MyVideoHolderOne myVideoHolderOne = (MyVideoHolderOne) holder;
            // Clearing the recycled container first drops the tile it held before; addView throws
            // if the tile still has another parent.
            myVideoHolderOne.relativeVideoViewOne.removeAllViews();
            myVideoHolderOne.relativeVideoViewOne.addView(mUserList.get(position));

            // Tiles whose device id contains "capscreen" keep the icons hidden, as initView left
            // them; getDeviceId must be non-null here.
            if (!mUserList.get(position).getDeviceId().contains("capscreen")) { //不是屏幕共享
                if (mUserList.get(position).isMicClosed()) {
                    mUserList.get(position).getMuteAudio().setVisibility(View.VISIBLE);
                } else {
                    mUserList.get(position).getMuteAudio().setVisibility(View.GONE);
                }

                if (mUserList.get(position).isWhiteBoard()) {
                    mUserList.get(position).getWhiteAccess().setVisibility(View.VISIBLE);
                } else {
                    mUserList.get(position).getWhiteAccess().setVisibility(View.GONE);
                }
            }

        } else if (holder instanceof MyVideoHolderTwo) {

            MyVideoHolderTwo myHolderTwo = (MyVideoHolderTwo) holder;
            myHolderTwo.relativeVideoViewTwo.removeAllViews();
            myHolderTwo.relativeVideoViewTwo.addView(mUserList.get(position));
        }
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {

        // With no payload this is a full bind; otherwise only the icons named by the payloads are
        // refreshed and the tile is not re-added. The loop checks every payload because
        // RecyclerView may merge several into one bind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            if (holder instanceof MyVideoHolderOne) {
                for (int i = 0; i < payloads.size(); i++) {
                    if (!mUserList.get(position).getDeviceId().contains("capscreen")) { //不是屏幕共享
                        if (payloads.get(i).equals(MIC_CONNTECT)) {
                            if (mUserList.get(position).isMicClosed()) {
                                mUserList.get(position).getMuteAudio().setVisibility(View.VISIBLE);
                            } else {
                                mUserList.get(position).getMuteAudio().setVisibility(View.GONE);
                            }
                        }

                        if (payloads.get(i).equals(WHITE_CONNTECT)) {
                            if (mUserList.get(position).isWhiteBoard()) {
                                mUserList.get(position).getWhiteAccess().setVisibility(View.VISIBLE);
                            } else {
                                mUserList.get(position).getWhiteAccess().setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        if (mUserList == null) {
            return 0;
        } else {
            return mUserList.size();
        }
    }

    public void addItem(RelativeVideoViewTwo item) {

        if (mUserList != null) {

            // In landscape a new tile gets 5x5-pixel params before insertion; updateVideoSize
            // later replaces them.
            if (isLandscape()) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.width = 5;
                params.height = 5;
                item.setLayoutParams(params);
            }

            if (mUserList.size() > 0) {

                // New tiles go at the end. The loop keeps the last tile with the same user id, and
                // the device id is compared only with that tile: a different device, such as a
                // second stream for the same user, is appended too, and a match adds nothing.
                int position = mUserList.size();//新插入的位置
                int index = -1;
                for (int i = 0; i < mUserList.size(); i++) {
                    RelativeVideoViewTwo existing = mUserList.get(i);

                    if (existing.getUserId().equals(item.getUserId())) { //存在同样的人员
                        index = i;
                    }
                }
                if (index == -1) { //不存在相同的
                    mUserList.add(position, item);
                    notifyItemInserted(position);
                } else { //存在同一个人，判断deviceId是否一致
                    if (!mUserList.get(index).getDeviceId().equals(item.getDeviceId())) {
                        mUserList.add(mUserList.size(), item);
                        // position still equals the size before the add, which is the index of the
                        // appended tile.
                        notifyItemInserted(position);
                    }
                }
            } else {
                // For the first tile, updateItem keeps the same list and redraws every row.
                mUserList.add(item);
                updateItem(mUserList);
            }
        }
    }

    /**
     * 更新用户
     *
     * @param mUserList
     */
    public void updateItem(List<RelativeVideoViewTwo> mUserList) {
        // The list is stored, not copied, so the caller and this adapter see the same changes.
        this.mUserList = mUserList;
        notifyDataSetChanged();
    }

    /**
     * 更新麦克风操作
     *
     * @param index
     */
    public void updateMic(int index) {
        // The payload sends the rebind to the payload branch of onBindViewHolder, which only
        // touches the mic icon.
        notifyItemChanged(index, MIC_CONNTECT);
    }

    /**
     * 更新白板权限操作
     *
     * @param index
     */
    public void updateWhiteAccess(int index) {
        notifyItemChanged(index, WHITE_CONNTECT);
    }

    /**
     * 更新窗口视频操作
     *
     * @param oldItem 老窗口
     * @param newItem 新窗口
     */
    public void updateIndexItem(RelativeVideoViewTwo oldItem, RelativeVideoViewTwo newItem) {

        // A tile matches only when both its user id and device id equal oldItem's; the last match
        // is replaced at the same index, then mic and whiteboard payloads refresh the icons there.
        if (getmUserList() != null && getmUserList().size() > 0) {

            int index = -1;

            for (int i = 0; i < getmUserList().size(); i++) {
                RelativeVideoViewTwo existing = getmUserList().get(i);

                if (existing.getUserId().equals(oldItem.getUserId())
                        && existing.getDeviceId().equals(oldItem.getDeviceId()) ) {//存在同样的人员
                    index = i;
                }
            }

            if (index != -1) { //存在列表中
                getmUserList().remove(index);
                getmUserList().add(index, newItem);
                updateMic(index);
                updateWhiteAccess(index);
            }
        }
    }


    public List<RelativeVideoViewTwo> getmUserList() {
        return mUserList;
    }

    /**
     * 按用户移除操作
     *
     * @param userId
     */
    public void removeItem(String userId) {
        if (mUserList != null && mUserList.size() > 0) {

            int index = -1;

            // The last tile with this user id is the one removed; other tiles of the same user
            // stay.
            for (int i = 0; i < mUserList.size(); i++) {
                RelativeVideoViewTwo item = mUserList.get(i);
                if (item.getUserId().equals(userId)) {
                    index = i;
                }
            }

            if (index != -1) {
                // The tile's own inflated children are removed before it leaves the list.
                mUserList.get(index).removeAllViews();
                mUserList.remove(mUserList.get(index));
                notifyItemRemoved(index);
            }
        }
    }

    /**
     * 移除操作
     *
     * @param userId
     * @param deviceId
     */
    public void removeItem(String userId, String deviceId) {
        // A null or empty device id removes nothing. The last tile with this device id is removed
        // only if its user id also matches; userId must be non-null.
        if (!TextUtils.isEmpty(deviceId)) {

            int index = -1;
            if (mUserList != null && mUserList.size() > 0) {

                for (int i = 0; i < mUserList.size(); i++) {
                    RelativeVideoViewTwo item = mUserList.get(i);
                    if (item.getDeviceId().equals(deviceId)) {
                        index = i;
                    }
                }
            }
            if (index != -1) {
                if (userId.equals(mUserList.get(index).getUserId())) {
                    mUserList.get(index).removeAllViews();
                    mUserList.remove(mUserList.get(index));
                    notifyItemRemoved(index);
                }
            }
        }
    }

    /**
     * 更新窗口大小
     *
     * @param mode 1:大窗口 ，2：浮窗
     */
    public void updateVideoSize(int mode) {
        // Mode 1 makes every tile an mSmallSize square; mode 2 makes the current user's tile 20x20
        // pixels and the others 5x5; any other mode leaves both at WRAP_CONTENT. Only tile params
        // change, and no notify call is made.
        if (mUserList != null && mUserList.size() > 0) {
            for (int k = 0; k < mUserList.size(); k++) {
                RelativeVideoViewTwo item = mUserList.get(k);

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                if (mode == 1) {
                    params.width = mSmallSize;
                    params.height = mSmallSize;
                } else if (mode == 2) {
                    if (mUserList.get(k).getUserId().equals(GlobalParams.getInstance().getUID())) { //当前用户
                        params.width = 20;
                        params.height = 20;
                    } else { //其他用户
                        params.width = 5;
                        params.height = 5;
                    }
                }
                item.setLayoutParams(params);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every branch returns typeHead1, so each row gets MyVideoHolderOne; trim needs a non-null
        // device id whenever the list is non-empty.
        if (mUserList != null && mUserList.size() > 0) {
            String deviceId = mUserList.get(position).getDeviceId().trim();

            if (!TextUtils.isEmpty(deviceId)) {
                if (deviceId.contains("capscreen")) { //屏幕录制
                    return typeHead1;
                } else {
                    return typeHead1;
                }
            }
        }
        return typeHead1;
    }

    public class MyVideoHolderOne extends RecyclerView.ViewHolder {

        private RelativeLayout relativeVideoViewOne;

        public MyVideoHolderOne(@NonNull View itemView) {
            super(itemView);

            // The row container is fixed to an mSmallSize square.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mSmallSize,
                    mSmallSize); //改变宽度和高度的值

            relativeVideoViewOne = (RelativeLayout) itemView.findViewById(R.id.relative_two_video_view);
            relativeVideoViewOne.setLayoutParams(params);

            Observable<View> observable = Observable.create(new ViewOnSubscribe(relativeVideoViewOne));

            // throttleFirst keeps the first event in each 3-second window for this row; the flag
            // filter then drops events while any row's click holds the lock.
            observable.throttleFirst(3L, TimeUnit.SECONDS)
                    .filter(new Func1<View, Boolean>() {
                        @Override
                        public Boolean call(View view) {
                            return flag;
                        }
                    })
                    .subscribe(new Action1<View>() {
                        @Override
                        public void call(View view) {
                            flag = false;
                            // onItemVideoClickListener must be set before the first click;
                            // getAdapterPosition returns NO_POSITION (-1) if the row has no
                            // position at that moment. The delayed message releases the lock after
                            // 3000 ms.
                            onItemVideoClickListener.onItemVideoClick(relativeVideoViewOne, getAdapterPosition());
                            mHandler.sendEmptyMessageDelayed(0, 3000);
                        }
                    });
        }
    }

    public class MyVideoHolderTwo extends RecyclerView.ViewHolder {

        private RelativeLayout relativeVideoViewTwo;

        public MyVideoHolderTwo(@NonNull View itemView) {
            super(itemView);

            // Rows of this holder are mBigSize squares, which has the same value as mSmallSize.
            relativeVideoViewTwo = (RelativeLayout) itemView.findViewById(R.id.relative_two_video_view);

            relativeVideoViewTwo.setLayoutParams(new LinearLayout.LayoutParams(mBigSize,
                    mBigSize));
        }
    }

    /**
     * 移除销毁Handler监听
     */
    public void destroy() {
        if (mHandler != null) {
            // A null token removes every pending message, so a lock set by a recent click stays
            // false afterwards.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    public boolean isLandscape() {
        // Reads the orientation from the activity's current resource configuration.
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) { //横屏
            return true;
        } else {
            return false;
        }
    }

}
