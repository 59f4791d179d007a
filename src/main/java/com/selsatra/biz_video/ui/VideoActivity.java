/*
 * Runs a two-party video call screen: it checks camera and microphone permission, then reads the
 * meeting and the caller's role from the launch extras and either joins the room through the
 * shared RoomCallBackImpl or resumes a call already in progress. Button taps, a draggable local
 * preview and room callbacks (timer start, mute, speaker, signal level) drive the UI. A VideoUtils
 * singleton holds the notice, elapsed seconds and call state across instances. Hanging up before
 * the peer joins posts a hang-up notice first; after that it leaves the room directly. Back or
 * Home while connected closes the camera and hands the elapsed time to a floating window.
 */
package com.selsatra.biz_video.ui;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.gensee.common.ServiceType;
import com.gensee.taskret.OnTaskRet;
import com.gensee.view.GSVideoView;
import com.gensee.view.LocalVideoViewEx;
import com.selsatra.biz_video.R;
import com.selsatra.biz_video.model.domain.VideoMeeting;
import com.selsatra.biz_video.presenter.RoomCallBackImpl;
import com.selsatra.biz_video.utils.VideoUriUtils;
import com.selsatra.common.ui.listener.HomeWatcher;
import com.selsatra.model.base.response.base.trans.UITransformer;
import com.selsatra.model_account.manager.AccountSource;
import com.selsatra.model_common.entity.MessageContentEntity;
import com.selsatra.model_common.manager.CommonManager;
import com.selsatra.model_common.request.PostNoticeReq;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class VideoActivity extends BaseAudioAndVideoActivity implements View.OnClickListener {

    /**
     * Self reference so the anonymous subscriber in showVideo can pass this activity to
     * RoomCallBackImpl.setActivity.
     */
    private VideoActivity videoActivity;
    /**
     * 本地小窗口
     **/
    LocalVideoViewEx locVideo;
    /**
     * 远程大窗口
     **/
    GSVideoView remoteVideo;
    /**
     * 开关静音
     **/
    ImageView ivMute;
    /**
     * 听筒扬声器切换
     **/
    ImageView ivHandsfree;
    /**
     * 信号状态
     **/
    ImageView ivNetworkReport;
    /**
     * 通话时长
     **/
    TextView tvcalltime;
    /**
     * 本地小窗口的坐标
     **/
    private int startX;
    private int startY;
    /**
     * Latest raw touch point during a drag; dx and dy below are its offset from the previous
     * accepted point.
     */
    private int endX;
    private int endY;
    private int dx;
    private int dy;
    /**
     * Screen size in pixels from the default display, filled in initView and used as the drag
     * bounds for the local preview.
     */
    private int width;
    private int height;

    protected String uniqueId;
    private WindowManager wm;

    private ServiceType mServiceType = null;//当前连接的服务器类型
    /**
     * Becomes true only in startCountTime, and decides whether the hang-up button posts a notice
     * first or leaves at once.
     */
    private boolean isOtherUserJoinMeetting = false;//对方链接

    private RoomCallBackImpl mRoomCallbackImpl;
    private HomeWatcher mHomeWatcher;
    private AudioAndVideoMsgWatcher mMsgWatcher;
    private Bundle mBundle;

    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    final private static int VIDEO = 1;

    /**
     * Order matters: onRequestPermissionsResult reads grantResults[0] as camera and
     * grantResults[1] as audio.
     */
    private static String[] PERMISSIONS_VIDEO = {//视频聊天权限
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
    };
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.video_activity_chat_video;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        // The call timer formats a count of seconds as epoch milliseconds, so UTC is needed for it
        // to read as a duration: 3725 seconds becomes 3,725,000 ms and shows "01:02:05", where any
        // other zone would shift the hours.
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        videoActivity = this;
        // Read later by showVideo; if there are no extras, showVideo shows a failure message and
        // finishes.
        mBundle = getIntent().getExtras();
        // When both permissions are already granted this calls showVideo right away; otherwise
        // showVideo waits for onRequestPermissionsResult.
        verifyVideoPermissions(this);
        // This screen now shows the call itself, so any floating window from a minimized call is
        // hidden.
        VideoUtils.getInstance().hideFloatWindow();
    }

    /**
     * Binds views, starts the Home and message watchers and sets up the drag handler; it must run
     * before joinRoom, which hands remoteVideo and locVideo to the room callback.
     */
    private void initView() {
        remoteVideo = (GSVideoView) this.findViewById(R.id.module_remoteVideo);
        locVideo = (LocalVideoViewEx) this.findViewById(R.id.module_locVideo);
        ivMute = (ImageView) this.findViewById(R.id.iv_module_mute);
        ivHandsfree = (ImageView) this.findViewById(R.id.iv_module_handsfree);
        ivNetworkReport = (ImageView) this.findViewById(R.id.iv_module_networkreport);
        tvcalltime = (TextView) this.findViewById(R.id.tv_module_calltime);
        this.findViewById(R.id.iv_module_refuse_call).setOnClickListener(this);
        this.findViewById(R.id.iv_module_mute).setOnClickListener(this);
        this.findViewById(R.id.iv_module_camera_change).setOnClickListener(this);
        this.findViewById(R.id.iv_module_handsfree).setOnClickListener(this);
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        width = size.x;
        height = size.y;
        mHomeWatcher = new HomeWatcher(this);
        mHomeWatcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {
            @Override
            public void onHomePressed() {
                if (!isWebcast) {  //如果没有连上服务器就销毁此界面,
                    finish();
                }
                // Runs even after finish() above; it only closes the camera and minimizes when a
                // room callback exists with the camera on.
                openMotificationBarTip();
            }

            @Override
            public void onRecentAppsPressed() {

            }
        });
        mHomeWatcher.startWatch();
        mMsgWatcher = new AudioAndVideoMsgWatcher(this);
        mMsgWatcher.setOnMessageListener(new AudioAndVideoMsgWatcher.OnMessageListener() {
            @Override
            public void onMessage(MessageContentEntity messageEntity) {
                // Any message the watcher delivers is treated as the peer hanging up.
                showMsg("对方挂断");
                leaveCast();
            }
        });
        mMsgWatcher.register();
        // sendMsg checks this for null and leaves without posting when it was never created.
        mCommonManager = new CommonManager(this);

        locVideo.setOrientation(10);
        locVideo.setOnTouchListener(new View.OnTouchListener() {// 拖动本地视频事件开始
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startX = (int) event.getRawX();
                        startY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        endX = (int) event.getRawX();
                        endY = (int) event.getRawY();
                        // Example: a touch down at raw x 100 then a move to 130 gives dx 30, so a
                        // preview with left 50 is laid out at left 80 if it stays on screen.
                        dx = endX - startX;
                        dy = endY - startY;

                        int l = locVideo.getLeft() + dx;
                        int t = locVideo.getTop() + dy;
                        int r = locVideo.getRight() + dx;
                        int b = locVideo.getBottom() + dy;
                        // 如果超出屏幕则返回
                        if (t < 0 || b > (height - 20)) {
                            return true;
                        }
                        // Horizontal bound: the preview may not pass the left edge or the screen
                        // width.
                        if (l < 0 || r > width) {
                            return true;
                        }
                        locVideo.layout(l, t, r, b);
                        // The start point is reset only after an accepted move, so each delta is
                        // incremental; a rejected move keeps the old start, and the delta keeps
                        // growing from the last accepted spot.
                        startX = (int) event.getRawX();
                        startY = (int) event.getRawY();
                        break;
                }
                return true;
            }
        }); // 拖动本地视频事件结束
        remoteVideo.setRenderMode(GSVideoView.RenderMode.RM_FILL_CENTER_CROP); //设置视频充满SurfaceView，多余切掉
    }

    private void showVideo() {
        initView();
        if (mBundle != null) {
            final VideoMeeting videoMeeting = mBundle.getParcelable("VideoMeeting");
            final boolean isRecipient = mBundle.getBoolean("isRecipient",false);
            final int pageSource = mBundle.getInt("PageSource");
            // Only the caller side stores the outgoing notice, and stores the page source as the
            // notice id that sendMsg later reads to pick a type code.
            if (!isRecipient){
                PostNoticeReq notice = mBundle.getParcelable("NotificationReq");
                VideoUtils.getInstance().setPostNotice(notice);
                VideoUtils.getInstance().setNoticeId(pageSource);
            }
            // The flatMap reduces the meeting to the authority part of its attendee join URL and
            // sets mServiceType as a side effect, before initRoom uses it.
            Observable.just(videoMeeting)
                    .flatMap(new Func1<VideoMeeting, Observable<String>>() {
                        @Override
                        public Observable<String> call(VideoMeeting meeting) {
                            String roomUrl = videoMeeting.getAttendeeJoinUrl();
                            if (videoMeeting == null || TextUtils.isEmpty(roomUrl)) {
                                return null;
                            }
                            mServiceType = VideoUriUtils.getServiceType(roomUrl);
                            return Observable.just(VideoUriUtils.getAuthority(roomUrl));
                        }
                    }).compose(new UITransformer<String>())
                    .subscribe(new Subscriber<String>() {
                        @Override
                        public void onCompleted() { }

                        @Override
                        public void onError(Throwable e) { }

                        @Override
                        public void onNext(String roomUrl) {
                            joinRoom(roomUrl);
                        }

                        private void joinRoom(String url) {
                            mRoomCallbackImpl = RoomCallBackImpl.getInstance();
                            mRoomCallbackImpl.setActivity(videoActivity);
                            mRoomCallbackImpl.setVideoViews(remoteVideo, locVideo);
                            // An empty url or an existing video state from VideoUtils means a call
                            // is already running: this branch resumes it instead of joining again.
                            if (TextUtils.isEmpty(url) || VideoUtils.getInstance().isVideoState()) {
                                // Restores the seconds counted before minimizing, so the timer
                                // continues from there.
                                time = VideoUtils.getInstance().getElapsedSeconds();
                                isWebcast = true;
                                if (!mRoomCallbackImpl.isCameraOn()) {//如果摄像头未打开，则打开
                                    mRoomCallbackImpl.getSdk().videoOpenCamera(new OnTaskRet() {
                                        @Override
                                        public void onTaskRet(boolean ret, int arg, String desc) {
                                            mRoomCallbackImpl.setCameraOn(ret);//标记摄像头状态
                                        }
                                    });
                                }
                                // Brings the mute icon in line with the microphone state of the
                                // running session.
                                switchmute(mRoomCallbackImpl.isMicOn());
                                startCountTime();
                                locVideo.setOrientation(10);
                            } else {
                                // A fresh join starts with the camera marked off; the session is
                                // expected to report it when the camera opens.
                                mRoomCallbackImpl.setCameraOn(false);//标记摄像头关闭
                                // The nickname is just a millisecond timestamp string, so each
                                // join uses a different name.
                                String nickName = System.currentTimeMillis() + "";
                                // The caller joins with the organizer token and the recipient with
                                // the panelist token.
                                if (!isRecipient){
                                    mRoomCallbackImpl.initRoom(url,videoMeeting.getNumber(), nickName, videoMeeting.getOrganizerToken(), mServiceType);
                                }else {
                                    mRoomCallbackImpl.initRoom(url,videoMeeting.getNumber(), nickName, videoMeeting.getPanelistToken(), mServiceType);
                                }
                                // Resets the shared counter for the new call.
                                VideoUtils.getInstance().setElapsedSeconds(0);
                            }
                        }
                    });
        } else {
            showMsg("视频聊天连接失败");
            finish();
        }
    }

    /**
     * 动态权限判断
     */
    public void verifyVideoPermissions(Activity activity) {
        int permissionCamera = ActivityCompat.checkSelfPermission(activity,Manifest.permission.CAMERA);
        int permissionRecord = ActivityCompat.checkSelfPermission(activity,Manifest.permission.RECORD_AUDIO);
        if (permissionRecord != PackageManager.PERMISSION_GRANTED
                ||permissionCamera != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)
                    && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
                ActivityCompat.requestPermissions(
                        activity,
                        PERMISSIONS_VIDEO,
                        VIDEO);
            } else {
                showMsg("未授权相机或者录音权限");
            }
        } else {//已经授权了
            showVideo();
        }
    }

    /**
     * If the room is connected, leaving goes through the room callback; otherwise the screen
     * simply closes.
     */
    private void leaveCast() {
        if (isWebcast) {
            mRoomCallbackImpl.leaveRoom();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The hang-up button first notifies the other side while the peer has not joined yet, and
        // leaves directly once the timer has started.
        if (id == R.id.iv_module_refuse_call) {
            if (!isOtherUserJoinMeetting) {
            sendMsg(VideoUtils.getInstance().getNoticeId());
            } else {
                leaveCast();
            }
        } else if (id == R.id.iv_module_mute) {
            mRoomCallbackImpl.toggleMic();
        } else if (id == R.id.iv_module_handsfree) {
            mRoomCallbackImpl.toggleSpeaker();
        } else if (id == R.id.iv_module_camera_change) {
            locVideo.setOrientation(10);
            locVideo.doCameraSwitch();
            // The camera can be absent after a switch, so autofocus runs only when one exists.
            if (locVideo.getCamera() != null) {
                locVideo.getCamera().autoFocus(null);
            }
        }
    }

    /**
     * Static, so it outlives an instance; onDestroy removes the runnable to stop the ticks.
     */
    private static Handler handler = new Handler();
    /**
     * Elapsed call time in seconds, incremented once per tick and passed to the floating window on
     * minimize.
     */
    private int time = 0;
    private SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
    /**
     * Ticks once a second: adds a second, shows it as HH:mm:ss if the view exists, and posts
     * itself again until removed.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            time++;
            if(tvcalltime!=null)
            tvcalltime.setText(formatter.format(time * 1000));
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * 启动通话计时
     */
    @Override
    public void startCountTime() {
        // The first tick comes one second after the call starts; the flag set here switches the
        // hang-up button to leaving directly.
        handler.postDelayed(runnable, 1000);
        isOtherUserJoinMeetting = true;
    }

    /**
     * 信号质量分级
     */
    @Override
    public void setNetworkreport(byte level) {
        // Three icon levels: 0 to 40 is the weakest, 41 to 70 the middle, and 71 up the strongest;
        // for example 55 shows networkstatus_2. Negative byte values fall into the first level.
        if (level <= 40) {
            ivNetworkReport.setImageResource(R.drawable.ic_video_networkstatus_1);
        } else if (level <= 70) {
            ivNetworkReport.setImageResource(R.drawable.ic_video_networkstatus_2);
        } else {
            ivNetworkReport.setImageResource(R.drawable.ic_video_networkstatus_3);
        }
    }

    /**
     * 切换静音按钮
     */
    @Override
    public void switchmute(boolean mute) {
        if (mute) {
            ivMute.setImageResource(R.drawable.ic_mute_off);
        } else {
            ivMute.setImageResource(R.drawable.ic_mute_on);
        }
    }

    /**
     * 切换听筒扬声器按钮
     */
    @Override
    public void switchspeaker(boolean speaker) {
        if (speaker) {
            ivHandsfree.setImageResource(R.drawable.ic_speaker_off);
        } else {
            ivHandsfree.setImageResource(R.drawable.ic_speaker_on);
        }
    }

    /**
     * 关闭摄像头，开启悬浮窗
     */
    private void openFloatWindow() {
        // The camera is closed only when it is marked on, and setCameraOn stores the inverse of
        // the close result.
        boolean isClose=false;
        if(mRoomCallbackImpl.isCameraOn()){//如果摄像头开启，才去关闭摄像头
            isClose = mRoomCallbackImpl.getSdk().videoCloseCamera(null);//关闭摄像头
            mRoomCallbackImpl.setCameraOn(!isClose);//标记摄像头状态
        }
        // Minimizes only when the close succeeded: the floating window gets the elapsed seconds,
        // the call-state broadcast is sent, and this screen finishes.
        if(isClose) {
            VideoUtils.getInstance().showFloatWindow(time);
            VideoUtils.getInstance().sendVideoStateBroadcast(true, true);
            finish();
        }
    }

    /**
     * 关闭摄像头，开启悬浮窗
     */
    private void openMotificationBarTip() {
        boolean isClose=false;
        // Before the room join has run there is no callback, and no camera to close.
        if(mRoomCallbackImpl != null && mRoomCallbackImpl.isCameraOn()){//如果摄像头开启，才去关闭摄像头
            isClose = mRoomCallbackImpl.getSdk().videoCloseCamera(null);//关闭摄像头
            mRoomCallbackImpl.setCameraOn(!isClose);//标记摄像头状态
        }
        // Same hand-off as openFloatWindow: floating window with the current seconds, state
        // broadcast, then finish.
        if(isClose) {
            VideoUtils.getInstance().showFloatWindow(time);
            VideoUtils.getInstance().sendVideoStateBroadcast(true, true);
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode){
            case VIDEO:
                // Needs exactly two results, both granted, in the order of PERMISSIONS_VIDEO; any
                // denial only shows a message.
                if (grantResults.length == 2
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    // Permission Granted
                    showVideo();
                } else {
                    showMsg("授权相机或者录音失败");
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    CommonManager mCommonManager;
    /**
     * Maps the stored notice id to the type code of the hang-up notice, posts it, then leaves the
     * call.
     */
    private void sendMsg( int noticeId) {
        int typeCode = 0;
        // Only two notice ids are known: 10002 gives type code 12202 and 10001 gives 11327; any
        // other id leaves the call without a notice.
        if (noticeId == 10002) {
            typeCode = 12202;
        } else if (noticeId == 10001) {
            typeCode = 11327;
        } else {
            leaveCast();
            return;
        }
        PostNoticeReq notice = VideoUtils.getInstance().getPostNotice();
        if (notice != null) {
            // The new request copies service id, receiver, kind and room id from the stored
            // notice, and uses the current account as sender with the hang-up text.
            PostNoticeReq postNoticeReq = new PostNoticeReq(notice.getService_id(), AccountSource.instance.getCustomerGuid());
            postNoticeReq.setContent(AccountSource.instance.getCustomerName() + "挂断视频");
            postNoticeReq.setReceive_customer_guid(notice.getReceive_customer_guid());
            postNoticeReq.setKind(notice.getKind());
            postNoticeReq.setSend_kind(1);
            postNoticeReq.setMessage_kind("JM");
            postNoticeReq.setType_code(typeCode);
            postNoticeReq.setRoom_id(notice.getRoom_id());
            if (mCommonManager == null) {
                leaveCast();
                return;
            }
            // Leaves on both completion and error, so a failed post still ends the call after
            // showing the error.
            mCommonManager.postNotice(postNoticeReq)
                    .compose(new UITransformer<Boolean>())
                    .subscribe(new Subscriber<Boolean>() {
                        @Override
                        public void onCompleted() {
                            leaveCast();
                        }

                        @Override
                        public void onError(Throwable e) {
                            showMsg(e.getMessage());
                            leaveCast();
                        }

                        @Override
                        public void onNext(Boolean aBoolean) {
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the static handler's ticks so the runnable no longer updates this finished screen.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        if (mHomeWatcher != null) {
            mHomeWatcher.stopWatch();
        }
        if (mMsgWatcher != null) {
            mMsgWatcher.unregister();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back during a connected call is consumed and minimizes to the floating window instead of
        // closing; otherwise the default handling applies.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && isWebcast) {
            openFloatWindow();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Lazily caches the class name as the identifier, here
     * "com.selsatra.biz_video.ui.VideoActivity", and returns the same value on later calls.
     */
    private String getIdentifier() {
        if (uniqueId == null) {
            uniqueId = getClass().getName();
        }
        return uniqueId;
    }
}
