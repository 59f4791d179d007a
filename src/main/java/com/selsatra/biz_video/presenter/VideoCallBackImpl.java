/*
 * Routes SDK video events for a one-to-one call. It marks the local video active when the camera
 * opens, shows or hides the remote user's video as that user joins or leaves, and draws each
 * received frame into a single view. The owner supplies the view and both users through setters.
 * Events for the remote user are ignored until one has been set.
 */
package com.selsatra.biz_video.presenter;

import com.gensee.callback.IVideoCallBack;
import com.gensee.room.RtSdk;
import com.gensee.routine.UserInfo;
import com.gensee.view.GSVideoView;

public class VideoCallBackImpl implements IVideoCallBack {

    private GSVideoView videoView;

    private UserInfo localUser;
    private UserInfo remoteUser;

    private RtSdk sdk;

    public VideoCallBackImpl(RtSdk sdk) {
        this.sdk = sdk;
    }

    public void setVideoView(GSVideoView videoView) {
        this.videoView = videoView;
    }

    public void setLocalUser(UserInfo localUser) {
        this.localUser = localUser;
    }

    public void setRemoteUser(UserInfo remoteUser) {
        this.remoteUser = remoteUser;
    }


    @Override
    public void onVideoCameraAvailiable(boolean avail) {

    }

    /**
     * Needs localUser to be set; it marks the local user's video as active once the camera is
     * open.
     */
    @Override
    public void onVideoCameraOpened() {
        //激活本端摄像头
        sdk.videoActive(localUser.getId(), true, null);
    }

    @Override
    public void onVideoCameraClosed() {

    }

    @Override
    public void onVideoActived(UserInfo userInfo, boolean actived) {

    }

    /**
     * Displays only the remote user's video; joins by anyone else, or before a remote user is
     * known, are ignored.
     */
    @Override
    public void onVideoJoin(UserInfo userInfo) {
        if (userInfo != null && remoteUser != null) {
            long userId = userInfo.getId();
            if (userId == remoteUser.getId()) {
                sdk.displayVideo(userId, null);
            }
        }
    }

    @Override
    public void onVideoLeave(long userId) {
        if (remoteUser != null && userId == remoteUser.getId()) {
            sdk.unDisplayVideo(userId, null);
        }
    }

    @Override
    public void onVideoDisplay(UserInfo userInfo) {

    }

    @Override
    public void onVideoUndisplay(long userId) {

    }

    @Override
    public void onVideoJoinConfirm(boolean allow) {

    }

    /**
     * Hands each frame and its size to the view. Frames that arrive before a view is set are
     * dropped, and a NullPointerException from rendering is printed rather than thrown on.
     */
    @Override
    public void onVideoDataRender(long userId, int width, int height,
                                  int dateLen, float timetmp, byte[] data) {
        try {
            if (videoView != null) {
                videoView.onReceiveFrame(data, width, height);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

}
