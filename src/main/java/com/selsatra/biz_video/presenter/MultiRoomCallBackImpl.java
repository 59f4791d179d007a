/*
 * Drives one video room session through a single shared instance. startSession hands the
 * connection parameters to RtComp, whose onInited key starts RtSdk, whose successful onInit
 * triggers join. A successful onRoomJoin records the local user and toggles camera and mic, which
 * opens them from their default off state. Remote users who join are given views from the list
 * passed to setVideoViews, and those views are registered with the MultiVideoCallBackImpl that
 * draws their frames. The SDK, views, activity and video callback sit in static fields. A failed
 * join, any room leave, or releaseRoom clears the users, drops the video callback and closes the
 * activity once the SDK is released.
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
import com.selsatra.biz_video.ui.VideoMultiActivity;
import com.selsatra.biz_video.ui.VideoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MultiRoomCallBackImpl implements IRoomCallBack, RtComp.Callback {

    /**
     * Set from the key RtComp delivers in onInited and passed on to RtSdk; cleared in onRoomLeave.
     */
    String initKey;
    private static MultiRoomCallBackImpl instance;
    /**
     * Static, so setActivity called through the instance replaces it for every caller; it supplies
     * the SDK context and receives all UI messages.
     */
    private static VideoMultiActivity activity;
    private static RtSdk sdk;
    private static RtComp rtComp;

    private static LocalVideoViewEx localVideoView;

    /**
     * Maps a remote user id to the view slot it was given; entries are added in onRoomUserJoin and
     * removed in onRoomUserLeave.
     */
    private static HashMap<Long, GSVideoView> userVideoViews = new HashMap<>();

    /**
     * Views in slot order; a joining remote user's view is picked from here by index.
     */
    private static List<GSVideoView> videoViews;

    /**
     * Nulled by releaseRoom and recreated by setVideoViews, so setVideoViews must run before the
     * next join, because onRoomJoin hands the local user to this callback.
     */
    private static MultiVideoCallBackImpl videoCallBack;
    private UserInfo localUser;
    /**
     * Overwritten by startSession and returned to the SDK from getServiceType.
     */
    ServiceType serviceType = ServiceType.TRAINING;

    /**
     * Remote users in join order, with no two entries sharing an id; its size decides the next
     * free view slot.
     */
    private ArrayList<UserInfo> remoteUsers = new ArrayList<>();
    /**
     * These flags change only in the success branch of the SDK task callbacks, so a failed toggle
     * leaves them as they were.
     */
    private boolean speakerOn = true;
    private boolean micOn = false;
    private boolean cameraOn = false;

    /**
     * Creates the instance lazily under a class lock, checking again inside the lock so a thread
     * that waited does not build a second one.
     */
    public static MultiRoomCallBackImpl getInstance() {
        if (instance == null) {
            synchronized (MultiRoomCallBackImpl.class) {
                if (instance == null) {
                    instance = new MultiRoomCallBackImpl();
                }
            }
        }
        return instance;
    }

    /**
     * Replaces the static SDK and builds a video callback bound to it; being private, it runs only
     * through getInstance.
     */
    private MultiRoomCallBackImpl() {
        sdk = new RtSdk();
        videoCallBack = new MultiVideoCallBackImpl(sdk);
    }

    public void setActivity(VideoMultiActivity activity) {
        this.activity = activity;
    }

    public void setVideoViews(List<GSVideoView> videoViews, LocalVideoViewEx localVideoView) {
        this.videoViews = videoViews;
        this.localVideoView = localVideoView;
        // The local view is handed to the SDK here and again in onInit once init succeeds.
        sdk.setLocalVideoView(this.localVideoView);
        // Recreates the callback that releaseRoom drops, so a new session can register views
        // again.
        if (videoCallBack == null) {
            videoCallBack = new MultiVideoCallBackImpl(sdk);
        }
    }

    public RtSdk getSdk() {
        return sdk;
    }

    public void startSession(String domain, String roomId, String nickName, String joinPwd, ServiceType type) {
        // Detaches the previous RtComp so a late result from it no longer reaches this object.
        if (rtComp != null) {
            rtComp.setCallback(null);
        }

        // Init is asynchronous: RtComp reports back through onInited with a key or onErr with a
        // code.
        rtComp = new RtComp(activity, this);
        serviceType = type;
        InitParam initParam = new InitParam();
        // An empty or null domain falls back to the built-in default.
        if (TextUtils.isEmpty(domain)) {
            initParam.setDomain("203.0.113.10");// 站点域名, 必须
        }else{
            initParam.setDomain(domain);
        }

        // WEBCAST sessions address a live id and the other service types a room number, each with
        // the same default when roomId is empty.
        if (serviceType == ServiceType.WEBCAST) {
            if (TextUtils.isEmpty(roomId)) {
                initParam.setLiveId("13582730");// 直播间编号
            }else{
                initParam.setLiveId(roomId);
            }
        } else {// 其它两种类型, 设置房间号
            if (TextUtils.isEmpty(roomId)) {
                initParam.setNumber("13582730");// 房间号
            }else{
                initParam.setNumber(roomId);
            }
        }

        initParam.setLoginAccount("");// 非第三方登入,该项不填
        initParam.setLoginPwd("");// 登录密码, 可选
        initParam.setK("");// 非第三方登入,该项不填
        initParam.setNickName(nickName);
        initParam.setJoinPwd(joinPwd);// 加入口令, 可选

        initParam.setServiceType(serviceType);
        rtComp.initWithGensee(initParam);
    }

    @Override
    public void onInit(boolean succ) {
        // Only success continues; the video callback and local view are attached to the SDK before
        // joining.
        if(succ){
            sdk.setVideoCallBack(videoCallBack);
            sdk.setLocalVideoView(localVideoView);
            sdk.join(new OnTaskRet() {
                @Override
                public void onTaskRet(boolean ret, int arg, String desc) {
                    // Only a failed join task is reported here; success continues in onRoomJoin.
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
     * Picks close or open from the flag. The flag flips only when the SDK reports success, and a
     * successful open also autofocuses the local camera and shows a message.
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
            sdk.videoOpenCamera(new OnTaskRet() {
                @Override
                public void onTaskRet(boolean ret, int arg, String desc) {
                    if (ret) {
                        cameraOn = true;
                        localVideoView.getCamera().autoFocus(null);
                        activity.showErrMsg("打开本地视频成功");
                    }
                }
            });
        }
    }

    public boolean isMicOn() {
        return micOn;
    }

    /**
     * Returns early without an SDK; otherwise closes or opens the mic by the flag and tells the
     * activity the new state after success.
     */
    public void toggleMic() {
        if (sdk == null) {
            return;
        }
        if(micOn) {
            sdk.audioCloseMic(new OnTaskRet() {
                @Override
                public void onTaskRet(boolean ret, int arg, String desc) {
                    if (ret) {
                        micOn = false;
                        activity.switchmute(micOn);
                    }
                }
            });
        }else{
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

    public void toggleSpeaker(){
        if (sdk == null) {
            return;
        }
        if(speakerOn){
            sdk.audioCloseSpeaker(new OnTaskRet() {
                @Override
                public void onTaskRet(boolean ret, int arg, String desc) {
                    if(ret){
                        speakerOn = false;
                        // The activity is given the inverse of speakerOn, e.g. true right after
                        // the speaker closes and false after it opens.
                        activity.switchspeaker(!speakerOn);
                    }
                }
            });
        }else {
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

    @Override
    public void onRoomJoin(int code, UserInfo userInfo, boolean isUserOnly) {
        // Code 0 is success: the local user is kept for the id checks in onRoomUserJoin and handed
        // to the video callback, then camera and mic are toggled.
        switch (code) {
            case 0:
                localUser = userInfo;
                videoCallBack.setLocalUser(localUser);
                toggleCamera();
                toggleMic();
                activity.setWebcast(true);
                break;
            default:

                break;
        }
        // Any other code releases the SDK and closes the activity.
        if (code != 0){
            releaseRoom();
        }
    }

    @Override
    public void onRoomLeave(int code) {
        // Every leave code takes the same path: forget the init key and release.
        initKey = null;
        switch (code) {
            default:
                releaseRoom();
                break;
        }

    }

    @Override
    public void onRoomPublish(State status) {

    }

    @Override
    public void onRoomLock(boolean lock) {

    }

    @Override
    public void onRoomRecord(State status) {

    }

    @Override
    public void onFreeMode(boolean flag) {

    }

    @Override
    public void onRoomData(String key, long value) {

    }

    @Override
    public void onChatMode(int mod) {

    }

    @Override
    public void onRoomUserJoin(UserInfo user) {
        // Needs onRoomJoin to have set localUser first, since the local user is filtered out by id
        // here.
        long userId = user.getId();
        if (userId != localUser.getId()) {
            // The first remote user always takes slot 0 and starts the activity's timer; later
            // users go through the duplicate check.
            if(remoteUsers.size() == 0) {
                remoteUsers.add(user);
                userVideoViews.put(userId, videoViews.get(0));
                videoCallBack.addVideoView(userId, userVideoViews.get(userId));
                activity.startCountTime();
            }else{
                boolean bNew = true;
                int i = 0;
                // If no match is found, the loop ends with i equal to the list size, and that
                // becomes the slot index. With two remote users listed, a new third user gets
                // videoViews.get(2), so the list needs one view per remote user.
                for(i = 0; i < remoteUsers.size(); i++){
                    UserInfo u = remoteUsers.get(i);
                    if(user.getId() == u.getId()){
                        bNew = false;
                        break;
                    }
                }
                if(bNew){
                    // Views are keyed by user id, like the users, so two users of one name
                    // each get a view. An id that already has a view keeps it.
                    if(userVideoViews.get(userId)==null){
                        userVideoViews.put(userId, videoViews.get(i));
                    }
                    remoteUsers.add(user);
                    // addVideoView ignores an id that is already registered, so a kept view is not
                    // registered twice.
                    videoCallBack.addVideoView(userId, userVideoViews.get(userId));
                }
            }
        }
    }

    @Override
    public void onRoomUserUpdate(UserInfo user) {

    }

    /**
     * Clears the user's view back to its default picture and frees the user's slot. The hang-up
     * message is shown even when the user was not in the list.
     */
    @Override
    public void onRoomUserLeave(UserInfo user) {
        if (user != null) {
            for (int i = 0; i < remoteUsers.size(); i++) {
                UserInfo u = remoteUsers.get(i);
                if (user.getId() == u.getId()) {
                    remoteUsers.remove(i);
                    // The view is reset before its map entry is removed, since the entry is the
                    // only way back to it here.
                    userVideoViews.get(user.getId()).renderDefault();
                    userVideoViews.remove(user.getId());
                    break;
                }
            }
            activity.showMsg(user.getName() + "已挂断");
        }
    }

    @Override
    public void onRoomRollcall(int times) {

    }

    @Override
    public void onRoomRollcallAck(long userId) {

    }

    @Override
    public void onRoomPhoneServiceStatus(boolean opened) {

    }

    @Override
    public void onRoomPhoneCallingStatus(String number, int status, int direct) {

    }

    @Override
    public void onRoomHandup(long userId, String userName) {

    }

    @Override
    public void onRoomHanddown(long userId) {

    }

    @Override
    public void onRoomBroadcastMsg(String broadcastMsg) {

    }

    @Override
    public void onRoomReconnecting() {

    }

    @Override
    public Context onGetContext() {
        // Null until setActivity runs; the SDK is given this as its context.
        return activity;
    }

    @Override
    public ServiceType getServiceType() {
        return serviceType;
    }

    @Override
    public void onLottery(byte result, String desc) {

    }

    @Override
    public void onNetworkBandwidth(int recvBandWidth, int sendBandWidth) {

    }

    @Override
    public void onNetworkReport(byte status) {
        if (activity != null) {
            activity.setNetworkreport(status);
        }
    }

    @Override
    public void onInited(String initKey) {
        this.initKey = initKey;
        // Second stage of init: the key from RtComp starts RtSdk, which answers through onInit
        // with this object as its room callback.
        sdk.initWithParam("", initKey, this);
    }

    @Override
    public void onJoin(boolean flag) {

    }

    @Override
    public void onErr(int errId) {
        if (activity == null) {
            return;
        }
        // Any error marks the activity as not in webcast before the message is chosen.
        activity.setWebcast(false);
        switch (errId) {
            case -107:
                activity.showErrMsg("initParam 不正确");
                break;
            case -100:
                activity.showErrMsg("domain不正确");
                break;
            case 4:
                activity.showErrMsg("口令错误");
                break;
            case -108:// 第三方认证失败
                activity.showErrMsg("第三方认证失败");
                break;
            case 0:
                activity.showErrMsg("直播间不存在");
                break;
            case -104:
                activity.showErrMsg("请检查网络");
                break;
            case -101:
                activity.showErrMsg("连接超时，请重试");
                break;
            case -106:
                activity.showErrMsg("请选择正确服务类型（webcast meeting training）");
                break;
            // Codes without a mapping show the raw number, e.g. an errId of 7 gives a message
            // ending in 7.
            default:
                activity.showErrMsg("初始化错误，错误码：" + errId + ",请查对");
        }
    }

    /**
     * 离开房间, 注意退出房间需要处理的逻辑
     */
    public void leaveRoom() {
        // Asks the SDK to leave, then updates the video state broadcast and hides the float
        // window. SDK and room state are freed in releaseRoom, which onRoomLeave calls.
        sdk.leave(false,null);
        VideoUtils.getInstance().sendVideoStateBroadcast(false, true);
        VideoUtils.getInstance().hideFloatWindow();
    }

    /**
     * 释放房间资源并关闭页面
     */
    public void releaseRoom() {
        // Local state is cleared at once; the activity is closed only in the release callback.
        localUser = null;
        remoteUsers.clear();
        videoCallBack = null;
        sdk.release(new OnTaskRet() {
            @Override
            public void onTaskRet(boolean ret, int arg, String desc) {
                if(activity!=null){
                    // Posted to the UI thread so the activity is closed there, whatever thread the
                    // release callback runs on.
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


    @Override
    public void OnUpgradeNotify(String message) {

    }

    /**
     * No settings are stored: string queries return null, int queries return 0, and writes are
     * dropped.
     */
    @Override
    public String onSettingQuery(String key) {
        return null;
    }

    @Override
    public int onSettingQuery(String key, int type) {
        return 0;
    }

    @Override
    public void onSettingSet(String key, String value) {

    }

    @Override
    public void onSettingSet(String key, int value) {

    }

}
