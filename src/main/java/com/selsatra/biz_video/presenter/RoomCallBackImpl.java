/*
 * Runs one live-room call over the SDK as a singleton whose SDK object, video callback, views and
 * host activity sit in static fields. initRoom builds the init parameters and starts RtComp.
 * onInited passes the returned room attribute to RtSdk.initWithParam, onInit then joins, and
 * onRoomJoin turns on the camera and microphone and marks the session live. When the other side
 * leaves, leaveRoom asks the SDK to leave; onRoomLeave or a failed join then ends in releaseRoom,
 * which frees the SDK and closes the activity. setActivity and setVideoViews are expected to run
 * before initRoom, since init and join read the activity and the local view.
 */
package com.selsatra.biz_video.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.gensee.callback.IRoomCallBack;
import com.gensee.common.ServiceType;
import com.gensee.entity.InitParam;
import com.gensee.net.RtComp;
import com.gensee.room.RtSdk;
import com.gensee.routine.State;
import com.gensee.routine.UserInfo;
import com.gensee.taskret.OnTaskRet;
import com.gensee.view.GSVideoView;
import com.gensee.view.LocalVideoViewEx;
import com.selsatra.biz_video.ui.BaseAudioAndVideoActivity;
import com.selsatra.biz_video.ui.VideoUtils;

public class RoomCallBackImpl implements IRoomCallBack, RtComp.Callback {

    /**
     * Host screen that receives UI updates and serves as the SDK context; it is static, so the
     * last one set is used by all callbacks.
     */
    private static BaseAudioAndVideoActivity activity;

    /**
     * Lazily created singleton handed out by getInstance.
     */
    private static RoomCallBackImpl instance;

    private static RtSdk sdk;
    /**
     * Init component for the latest initRoom call; each call replaces it after detaching the old
     * one's callback.
     */
    private static RtComp rtComp;

    /**
     * Receives video events; releaseRoom clears it and setVideoViews rebuilds it.
     */
    private static VideoCallBackImpl videoCallBack;

    private static GSVideoView videoView;
    private static LocalVideoViewEx localVideoView;

    /**
     * Set by onRoomJoin and onRoomUserJoin, and cleared by releaseRoom.
     */
    private UserInfo localUser;
    private UserInfo remoteUser;

    /**
     * Room attribute kept from onInited, cleared when the room is left.
     */
    String initKey;

    ServiceType serviceType = ServiceType.ST_TRAINING; // 默认服务类型

    /**
     * Each flag records the last successful toggle and flips only inside the SDK success callback,
     * so a failed call leaves it unchanged.
     */
    private boolean speakerOn = true; // 打开听筒
    private boolean micOn = false; // 关闭麦克风
    private boolean cameraOn = false;  // 关闭本地摄像头

    /**
     * Creates the SDK and its video callback together so both share one RtSdk.
     */
    private RoomCallBackImpl() {
        sdk = new RtSdk();
        videoCallBack = new VideoCallBackImpl(sdk);
    }

    /**
     * Double-checked lazy creation: the inner check stops two threads that both saw null from
     * building two instances.
     */
    public static RoomCallBackImpl getInstance() {
        if (instance == null) {
            synchronized (RoomCallBackImpl.class) {
                if (instance == null) {
                    instance = new RoomCallBackImpl();
                }
            }
        }
        return instance;
    }

    public void setActivity(BaseAudioAndVideoActivity activity) {
        this.activity = activity;
    }

    /**
     * Registers the local preview with the SDK at once and gives the remote view to the video
     * callback, first rebuilding that callback if releaseRoom cleared it.
     */
    public void setVideoViews(GSVideoView videoView, LocalVideoViewEx localVideoView) {
        this.videoView = videoView;
        this.localVideoView = localVideoView;
        sdk.setLocalVideoView(localVideoView);

        if (videoCallBack == null) {
            videoCallBack = new VideoCallBackImpl(sdk);
        }
        videoCallBack.setVideoView(videoView);
    }

    public RtSdk getSdk() {
        return sdk;
    }

    /**
     * An empty domain falls back to a fixed address. A roomId of exactly 8 characters is taken as
     * a room number and any other non-empty value as a live id: "12345678" goes to setNumber,
     * "ab12cd34ef" to setLiveId. An empty roomId sets neither. Login account, password and K stay
     * empty.
     */
    public void initRoom(String domain, String roomId, String nickName, String joinPwd, ServiceType serviceType) {
        if (rtComp != null) {
            // Detaches the previous component so a late result from it cannot reach this instance.
            rtComp.setCallback(null);
        }

        rtComp = new RtComp(activity, this);
        this.serviceType = serviceType;
        InitParam param = new InitParam();

        //domain
        if (TextUtils.isEmpty(domain)) {
            param.setDomain("203.0.113.10");
        } else {
            param.setDomain(domain);
        }

        //房间号，长度为8则认为是房间号，否则认为是liveId
        if (!TextUtils.isEmpty(roomId)) {
            if (roomId.length() == 8) {
                param.setNumber(roomId);
            } else {
                param.setLiveId(roomId);
            }
        }
        param.setLoginAccount("");
        param.setLoginPwd("");
        param.setK("");
        param.setNickName(nickName); // 用户昵称
        param.setJoinPwd(joinPwd);
        param.setServiceType(this.serviceType);
        // The outcome comes back through this class's RtComp.Callback methods.
        rtComp.initWithGensee(param);

    }


    /**
     * Runs after initWithParam. On success it attaches the video callback and local view again
     * before joining, because setVideoViews or releaseRoom may have changed them. A failed init
     * does nothing here. A failed join shows an error only when an activity is set.
     */
    @Override
    public void onInit(boolean result) {
        if (result) {
            if (videoCallBack != null) {
                sdk.setVideoCallBack(videoCallBack);
                sdk.setLocalVideoView(localVideoView);
            }

            sdk.join(new OnTaskRet() {
                @Override
                public void onTaskRet(boolean ret, int arg, String desc) {
                    if (!ret && activity != null) {
                        activity.showErrMsg("加入房间失败");
                    }
                }
            });
        }
    }

    public void setCameraOn(boolean cameraOn) {
        this.cameraOn = cameraOn;
    }

    public boolean isCameraOn() {
        return cameraOn;
    }

    /**
     * Requests the opposite of the current cameraOn state. The flag changes only when the SDK
     * reports success, so a second call made before the result arrives repeats the same request.
     */
    public void toggleCamera() {
        if (cameraOn) {
            sdk.videoCloseCamera(new OnTaskRet() {
                @Override
                public void onTaskRet(boolean ret, int arg, String desc) {
                    if (ret) {
                        cameraOn = false;
                    }
                }
            });
        } else {
            //打开本地摄像头
            sdk.videoOpenCamera(new OnTaskRet() {
                @Override
                public void onTaskRet(boolean ret, int arg, String desc) {
                    if (ret) {
                        cameraOn = true;
                        // Triggers one autofocus on the preview camera once it is open.
                        localVideoView.getCamera().autoFocus(null);

                        RoomCallBackImpl.activity.showErrMsg("打开本地视频成功");
                    }
                }
            });
        }
    }


    public boolean isMicOn() {
        return micOn;
    }

    /**
     * Uses the same request-then-flip pattern as the camera; switchmute receives the new micOn
     * value, which is true after opening.
     */
    public void toggleMic() {
        if (sdk == null) {
            return;
        }
        if (micOn) {
            sdk.audioCloseMic(new OnTaskRet() {
                @Override
                public void onTaskRet(boolean ret, int arg, String desc) {
                    if (ret) {
                        micOn = false;
                        activity.switchmute(micOn);
                    }
                }
            });
        } else {
            //打开麦克风
            sdk.audioOpenMic(new OnTaskRet() {
                @Override
                public void onTaskRet(boolean ret, int arg, String desc) {
                    if (ret) {
                        micOn = true;
                        activity.switchmute(micOn);
                    }
                }
            });
        }
    }

    /**
     * The speaker starts on, so the first call closes it. switchspeaker receives the inverse of
     * speakerOn: true after closing, false after opening.
     */
    public void toggleSpeaker() {
        if (sdk == null) {
            return;
        }
        if (speakerOn) {
            sdk.audioCloseSpeaker(new OnTaskRet() {
                @Override
                public void onTaskRet(boolean ret, int arg, String desc) {
                    if (ret) {
                        speakerOn = false;

                        activity.switchspeaker(!speakerOn);

                    }
                }
            });
        } else {
            sdk.audioOpenSpeaker(new OnTaskRet() {
                @Override
                public void onTaskRet(boolean ret, int arg, String desc) {
                    if (ret) {
                        speakerOn = true;

                        activity.switchspeaker(!speakerOn);
                    }
                }
            });
        }
    }


    /**
     * Result 0 means the join succeeded. The local user is stored so video events can be matched
     * against it, and because cameraOn and micOn start false, the two toggles open the camera and
     * microphone. Any other result releases the room, which closes the activity.
     */
    @Override
    public void onRoomJoin(int result, UserInfo userInfo, boolean resume) {
        switch (result) {
            case 0:
                localUser = userInfo;

                if (videoCallBack != null) {
                    videoCallBack.setLocalUser(localUser);
                }
                toggleCamera();
                toggleMic();

                activity.setWebcast(true);

                break;
        }

        // 加入房间出错需退出
        if (result != 0) {
            releaseRoom();
        }
    }

    /**
     * Clears the room attribute and releases the SDK, whatever the reason.
     */
    @Override
    public void onRoomLeave(int reason) {
        initKey = null;

        switch (reason) {

            default:
                releaseRoom();
                break;
        }
    }

    /**
     * Skips the join event for the local user by comparing ids, which relies on localUser having
     * been set in onRoomJoin. Any other user becomes the remote user that the video callback
     * displays.
     */
    @Override
    public void onRoomUserJoin(UserInfo userInfo) {
        if (userInfo.getId() != localUser.getId()) {
            remoteUser = userInfo;

            if (videoCallBack != null) videoCallBack.setRemoteUser(remoteUser);

            /** 在是否成功还未判断，就开始接通计时 */
            activity.startCountTime();
        }
    }

    @Override
    public void onRoomUserUpdate(UserInfo userInfo) {

    }

    /**
     * Any non-null departing user ends this side's call as well.
     */
    @Override
    public void onRoomUserLeave(UserInfo userInfo) {
        if (userInfo != null) {
            activity.showMsg("对方已挂断");
            /** 对方挂断时自己也挂断 */
            leaveRoom();
        }
    }

    @Override
    public void onRoomHandup(long userId, String keyName) {

    }

    @Override
    public void onRoomHanddown(long userId) {

    }

    @Override
    public void onRoomPublish(State state) {

    }

    @Override
    public void onRoomBroadcastMsg(String msg) {

    }

    @Override
    public void onRoomLock(boolean lock) {

    }

    @Override
    public void onRoomRecord(State status) {

    }

    @Override
    public void onRoomRollcall(int left) {

    }

    @Override
    public void onRoomRollcallAck(long userId) {

    }

    @Override
    public void onRoomPhoneServiceStatus(boolean available) {

    }

    @Override
    public void onRoomPhoneCallingStatus(String number, int status, int direct) {

    }

    @Override
    public void onRoomReconnecting() {

    }

    /**
     * Supplies the host activity as the SDK context.
     */
    @Override
    public Context onGetContext() {
        return activity;
    }

    /**
     * Returns the type stored by initRoom, which defaults to training.
     */
    @Override
    public ServiceType getServiceType() {
        return serviceType;
    }

    /**
     * Forwards the network quality value to the screen; the value is dropped when no activity is
     * set.
     */
    @Override
    public void onNetworkReport(byte value) {
        if (activity != null) {
            activity.setNetworkreport(value);
        }
    }

    @Override
    public void onNetworkBandwidth(int recvBandwidth, int sendBandwidth) {

    }

    /**
     * Keeps the room attribute and hands it to RtSdk.initWithParam with this object as the room
     * callback, which leads to onInit.
     */
    @Override
    public void onInited(String roomAttribute) {
        initKey = roomAttribute;

        sdk.initWithParam("", roomAttribute, this);
    }

    /**
     * Marks the session not live and maps known error codes to messages; unknown codes are shown
     * with their number. Nothing happens when no activity is set.
     */
    @Override
    public void onErr(int err) {
        if (activity == null) {
            return;
        }

        activity.setWebcast(false);

        switch (err) {
            case 0:
                activity.showErrMsg("直播间不存在");
                break;
            case 4:
                activity.showErrMsg("口令错误");
                break;
            case -101:
                activity.showErrMsg("连接超时，请重试");
                break;
            case -100:
                activity.showErrMsg("domain不正确");
                break;
            case -104:
                activity.showErrMsg("请检查网络");
                break;
            case -106:
                activity.showErrMsg("请选择正确服务类型（webcast meeting training）");
                break;
            case -107:
                activity.showErrMsg("initParam 不正确");
                break;
            case -108:
                activity.showErrMsg("第三方认证失败");
                break;
            default:
                activity.showErrMsg("初始化错误，错误码：" + err + ",请查对");
                break;
        }

    }

    @Override
    public void onSettingSet(String key, String value) {

    }

    @Override
    public void onSettingSet(String key, int value) {

    }

    @Override
    public String onSettingQuery(String key) {
        return null;
    }

    @Override
    public int onSettingQuery(String key, int type) {
        return 0;
    }

    @Override
    public void OnUpgradeNotify(String msg) {

    }

    @Override
    public void onLottery(byte result, String desc) {

    }

    @Override
    public void onFreeMode(boolean hasPrivi) {

    }

    @Override
    public void onChatMode(int runMode) {

    }

    @Override
    public void onJoin(boolean result) {

    }

    @Override
    public void onRoomData(String key, long value) {

    }

    /**
     * Asks the SDK to leave without waiting for its result, then broadcasts a video state change
     * and hides the floating window. Final cleanup follows in onRoomLeave.
     */
    public void leaveRoom() {
        /** 挂断自己 */
        sdk.leave(false, null);

        VideoUtils.getInstance().sendVideoStateBroadcast(false, true);

        VideoUtils.getInstance().hideFloatWindow();

    }

    /**
     * Drops the user references and the video callback first, so video events stop being routed
     * until setVideoViews builds a new callback. When the SDK release completes, quitActivity is
     * posted through runOnUiThread.
     */
    public void releaseRoom() {

        localUser = null;
        remoteUser = null;
        videoCallBack = null;

        sdk.release(new OnTaskRet() {
            @Override
            public void onTaskRet(boolean ret, int arg, String desc) {
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.quitActivity();
                        }
                    });
                }

            }
        });

    }

}
