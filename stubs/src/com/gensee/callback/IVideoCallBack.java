// Stand-in for the Gensee RtSdk (a video-meeting engine and its media service, not served): the video events of a room.
package com.gensee.callback;

import com.gensee.routine.UserInfo;

public interface IVideoCallBack {
    void onVideoCameraAvailiable(boolean avail);

    void onVideoCameraOpened();

    void onVideoCameraClosed();

    void onVideoActived(UserInfo userInfo, boolean actived);

    void onVideoJoin(UserInfo userInfo);

    void onVideoLeave(long userId);

    void onVideoDisplay(UserInfo userInfo);

    void onVideoUndisplay(long userId);

    void onVideoJoinConfirm(boolean allow);

    void onVideoDataRender(long userId, int width, int height, int dateLen, float timetmp, byte[] data);
}
