/*
 * A RelativeLayout tile for one user's stream. It inflates a layout with a video container, a name
 * label and mute, whiteboard and video icons, and stores the user id, the device id and three
 * status flags. Setting the user id looks the user up in RoomStore to fill the label. The flags
 * are only stored here; RoomVideoAdapterTwo reads them on bind to show or hide the mic and
 * whiteboard icons.
 */
package com.selsatra.hushi.education.ui.room.two;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selsatra.hushi.R;
import com.selsatra.hushi.education.data.bean.RoomStore;
import com.selsatra.hushi.education.data.bean.UserInfo;

public class RelativeVideoViewTwo extends RelativeLayout {

    private Context mContext;

    private RelativeLayout rlVideoView;

    private TextView tvUserId;

    private ImageView muteAudio; //关闭麦克风

    private ImageView whiteAccess; //白板权限

    private ImageView muteVideo;

    private String userId;

    private String deviceId;

    private boolean micClosed = false; //麦克风关闭开启

    private boolean whiteBoard = false; //白板权限

    private View inflate;

    private boolean videoClosed = false;

    public RelativeVideoViewTwo(Context context) {
        super(context);
        mContext = context;
        initView(context);
    }

    public RelativeVideoViewTwo(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RelativeVideoViewTwo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // With this view as root, the inflated children are attached here and the call returns
        // this view, so the lookups below search this tile's own children.
        inflate = inflate(context, R.layout.relative_view_two, this);

        rlVideoView = (RelativeLayout) inflate.findViewById(R.id.relative_video_view_two);
        tvUserId = (TextView) inflate.findViewById(R.id.tv_people_user_id);
        muteAudio = (ImageView) inflate.findViewById(R.id.iv_mute_audio);
        whiteAccess = (ImageView) inflate.findViewById(R.id.iv_white_access);
        muteVideo = (ImageView) inflate.findViewById(R.id.iv_mute_video);

        // Both icons start hidden and appear only when the adapter binds a tile whose flag is
        // true; the video icon keeps the layout's visibility.
        muteAudio.setVisibility(GONE);
        whiteAccess.setVisibility(GONE);
    }

    public RelativeLayout getRlVideoView() {
        return rlVideoView;
    }

    public void setRlVideoView(RelativeLayout rlVideoView) {
        this.rlVideoView = rlVideoView;
    }

    public TextView getTvUserId() {
        return tvUserId;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * The adapter matches tiles with getUserId().equals, so the user id must be set before the
     * tile is added there.
     */
    public void setUserId(String userId) {
        this.userId = userId;
        setUserNickname(userId); //设置用户昵称
    }

    private void setUserNickname(String userId) {
        // If RoomStore has no such user, the label keeps its current text; a found user with an
        // empty or null nickname shows the raw id instead.
        UserInfo currentUserInfo = RoomStore.getInstance().findUserById(userId);
        if (currentUserInfo != null) {
            if (!TextUtils.isEmpty(currentUserInfo.getNickName())) { //设置昵称
                getTvUserId().setText(currentUserInfo.getNickName());
            } else {
                getTvUserId().setText(userId);
            }
        }
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * The adapter calls contains and equals on the device id when binding and matching, so it must
     * be non-null by then.
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public ImageView getMuteAudio() {
        return muteAudio;
    }

    public ImageView getWhiteAccess() {
        return whiteAccess;
    }

    public ImageView getMuteVideo() {
        return muteVideo;
    }

    public boolean isMicClosed() {
        return micClosed;
    }

    public void setMicClosed(boolean micClosed) {
        // Only the field changes; the icon follows on the next adapter bind, for example after
        // updateMic.
        this.micClosed = micClosed;
    }

    public boolean isWhiteBoard() {
        return whiteBoard;
    }

    public void setWhiteBoard(boolean whiteBoard) {
        this.whiteBoard = whiteBoard;
    }

    public boolean isVideoClosed() {
        return videoClosed;
    }

    public void setVideoClosed(boolean videoClosed) {
        this.videoClosed = videoClosed;
    }
}
