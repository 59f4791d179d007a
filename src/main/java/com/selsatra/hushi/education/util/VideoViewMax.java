/*
 * Custom RelativeLayout that inflates a large video tile layout into itself and shows a user's
 * name, a mute badge and a whiteboard badge over it. setUserId drives the name label through a
 * RoomStore lookup. updateMic and updateWhite record a flag and toggle the matching badge. A
 * hidden minimise button forwards the stored user id to the listener given to
 * setMaxOnClickListener. The child views exist only after the Context-only constructor has run
 * initView.
 */
package com.selsatra.hushi.education.util;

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

public class VideoViewMax extends RelativeLayout {

    private Context mContext;

    private View video_max_view;
    private ImageView iv_video_min_tool;
    private TextView tv_max_user_name;
    private TextView tv_max_room_id;

    private String userId;
    private String devicesID;

    private VideoOnClickListener videoOnClickListener = new VideoOnClickListener();
    private maxOnClickListener onMaxOnClickListener=null;
    private RelativeLayout rlVideoMaxView;

    private ImageView muteAudio;
    private ImageView whiteAccess;

    /**
     * Read back through the getters; the update methods change only micClosed and whiteBoard, and
     * videoClosed changes only through its setter.
     */
    private boolean micClosed;
    private boolean whiteBoard;
    private boolean videoClosed;

    public VideoViewMax(Context context) {
        super(context);
        this.mContext = context;
        initView(context);
    }

    /**
     * Does not run initView, so the child view fields and mContext stay null for views built this
     * way, including inflation from XML.
     */
    public VideoViewMax(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoViewMax(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TextView getTv_max_user_name() {
        return tv_max_user_name;
    }

    public RelativeLayout getRlVideoMaxView() {
        return rlVideoMaxView;
    }

    public void setRlVideoMaxView(RelativeLayout rlVideoMaxView) {
        this.rlVideoMaxView = rlVideoMaxView;
    }

    public String getUserId() {
        return userId;
    }

    //设置userid并且更新view中的userid
    public void setUserId(String userId) {
        this.userId = userId;
        // The label update needs tv_max_user_name, so initView must have run first.
        setUserNickname(userId);
    }

    public interface maxOnClickListener{
        void onClickListener(String userID);
    }

    private void setUserNickname(String userId) {

        // Falls back to the raw id both when the user is not in RoomStore and when its nickname is
        // null or empty.
        UserInfo userInfo = RoomStore.getInstance().findUserById(userId);
        if (userInfo != null) {
            if (!TextUtils.isEmpty(userInfo.getNickName())) {
                getTv_max_user_name().setText(userInfo.getNickName());
            } else {
                getTv_max_user_name().setText(userId);
            }
        } else {
            getTv_max_user_name().setText(userId);
        }
    }

    private void setRoomId(String roomId) {
        // Null or empty hides the label with GONE, which also frees its space in the layout.
        if (!TextUtils.isEmpty(roomId)) {
            tv_max_room_id.setVisibility(VISIBLE);
            tv_max_room_id.setText(roomId);
        } else {
            tv_max_room_id.setVisibility(GONE);
        }

    }

    private void initView(Context context) {

        // With a non-null root, View.inflate attaches the layout to this view and returns this
        // view itself, so the lookups below search the inflated children.
        video_max_view = inflate(context, R.layout.video_max_view, this);
        rlVideoMaxView = video_max_view.findViewById(R.id.rl_video_max_view);
        iv_video_min_tool = video_max_view.findViewById(R.id.iv_video_min_tool);
        tv_max_user_name = video_max_view.findViewById(R.id.tv_people_max_name);
        tv_max_room_id = video_max_view.findViewById(R.id.tv_room_max_id);
        muteAudio = video_max_view.findViewById(R.id.iv_mute_audio);
        whiteAccess = video_max_view.findViewById(R.id.iv_white_access);

        //view中最小化的按钮
        iv_video_min_tool.setVisibility(GONE);
        // The button starts hidden, so its listener can fire only after some caller makes it
        // visible.
        iv_video_min_tool.setOnClickListener(videoOnClickListener);

        // The size is in scaled pixels, the default unit of setTextSize(float).
        tv_max_user_name.setTextSize(16);
    }

    public ImageView getIv_video_min_tool() {
        return iv_video_min_tool;
    }

    public void updateMic(boolean isMicClosed) {
        // The flag is stored before the badge changes; true shows the mute badge and false hides
        // it.
        setMicClosed(isMicClosed);
        if (isMicClosed) {
            getMuteAudio().setVisibility(VISIBLE);
        } else {
            getMuteAudio().setVisibility(GONE);
        }
    }

    public void updateWhite(boolean isWhiteBoard) {
        setWhiteBoard(isWhiteBoard);
        if (isWhiteBoard) {
            getWhiteAccess().setVisibility(VISIBLE);
        } else {
            getWhiteAccess().setVisibility(GONE);
        }
    }

    /**
     * The meaning is inverted from updateMic: true hides the badge and false shows it, and
     * micClosed keeps its value.
     */
    public void micVisibility(boolean isVisibility) {
        if (isVisibility) {
            getMuteAudio().setVisibility(GONE);
        } else {
            getMuteAudio().setVisibility(VISIBLE);
        }
    }

    /**
     * Same inverted rule for the whiteboard badge, and whiteBoard keeps its value.
     */
    public void whiteVisibility(boolean isVisibility) {
        if (isVisibility) {
            getWhiteAccess().setVisibility(GONE);
        } else {
            getWhiteAccess().setVisibility(VISIBLE);
        }
    }

    class VideoOnClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // onMaxOnClickListener starts null and is called without a check, so
            // setMaxOnClickListener has to be called before the button is shown.
            onMaxOnClickListener.onClickListener(userId);
        }
    }

    public void setMaxOnClickListener(maxOnClickListener listener){
        this.onMaxOnClickListener=listener;
    }

    public String getDevicesID() {
        return devicesID;
    }

    public void setDevicesID(String devicesID) {
        this.devicesID = devicesID;
    }

    public ImageView getMuteAudio() {
        return muteAudio;
    }

    public ImageView getWhiteAccess() {
        return whiteAccess;
    }

    public boolean isMicClosed() {
        return micClosed;
    }

    public void setMicClosed(boolean micClosed) {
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
