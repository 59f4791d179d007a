/*
 * Routes SDK video events to per-user views. The room callback registers a view per remote user
 * id, and a user whose video joins is displayed only if it has a view. Each rendered frame goes to
 * the view of its user id. When the local camera opens, the local user's video is activated, so
 * setLocalUser must run before that.
 */
package com.selsatra.biz_video.presenter;

import com.gensee.callback.IVideoCallBack;
import com.gensee.room.RtSdk;
import com.gensee.routine.UserInfo;
import com.gensee.view.GSVideoView;

import java.util.HashMap;

public class MultiVideoCallBackImpl implements IVideoCallBack {

    private UserInfo localUser;
    /**
     * Separate from the room's own map; an id keeps the first view registered for it.
     */
    private HashMap<Long, GSVideoView> videoViews = new HashMap<>();
    private RtSdk sdk;

    public MultiVideoCallBackImpl(RtSdk sdk) {
        this.sdk = sdk;
    }

    public void addVideoView(long id, GSVideoView videoView) {
        // Null views and ids already registered are ignored, so adding again never replaces a
        // view.
        if (videoViews.get(id) == null && videoView != null) {
            videoViews.put(id, videoView);
        }
    }

    public void setLocalUser(UserInfo localUser) {
        this.localUser = localUser;
    }

    @Override
    public void onVideoLeave(long userId) {
        sdk.unDisplayVideo(userId, null);
    }

    @Override
    public void onVideoJoin(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        long userId = userInfo.getId();
        // Video from users without a registered view is not displayed.
        if (videoViews.get(userId) != null) {
            sdk.displayVideo(userId, null);
        }
    }

    @Override
    public void onVideoActived(UserInfo userInfo, boolean bActive) {

    }

    @Override
    public void onVideoDataRender(long userId, int width, int height, int format, float sampleAspectRatio, byte[] rgbData) {
        try {
            // Frames for ids without a view are dropped; a NullPointerException while drawing is
            // printed and the frame is skipped.
            if (videoViews != null) {
                GSVideoView v = videoViews.get(userId);
                if (v != null) {
                    v.onReceiveFrame(rgbData, width, height);
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onVideoUndisplay(long userId) {

    }

    @Override
    public void onVideoDisplay(UserInfo userInfo) {

    }

    @Override
    public void onVideoCameraOpened() {
        // Uses the local user set from onRoomJoin, which runs before the room callback opens the
        // camera.
        sdk.videoActive(localUser.getId(), true, null);
    }

    @Override
    public void onVideoJoinConfirm(boolean allow) {

    }

    @Override
    public void onVideoCameraAvailiable(boolean ret) {

    }

    @Override
    public void onVideoCameraClosed() {

    }
}
