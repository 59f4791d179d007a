/*
 * Runs a multi-party video call screen. Once camera and microphone permissions are held, it binds
 * the local preview and three or five remote video views. It derives a room authority and service
 * type from the meeting's attendee join URL and passes them, with the views, to the shared
 * MultiRoomCallBackImpl. That object either resumes an active session or starts a new one. A
 * one-second scheduled task posts to a main-thread Handler that advances the call timer. Pressing
 * Home, or Back during a webcast, closes the camera and, when that succeeds, hands the elapsed
 * time to the float window in VideoUtils.
 */
package com.selsatra.biz_video.ui;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gensee.common.ServiceType;
import com.gensee.taskret.OnTaskRet;
import com.gensee.view.GSVideoView;
import com.gensee.view.GSVideoView.RenderMode;
import com.gensee.view.LocalVideoViewEx;
import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.selsatra.biz_video.R;
import com.selsatra.biz_video.model.domain.VideoMeeting;
import com.selsatra.biz_video.presenter.MultiRoomCallBackImpl;
import com.selsatra.biz_video.utils.VideoUriUtils;
import com.selsatra.common.ui.activity.BaseActivity;
import com.selsatra.common.ui.listener.HomeWatcher;
import com.selsatra.model.base.response.base.trans.UITransformer;
import com.selsatra.model_account.manager.AccountSource;
import com.selsatra.model_common.entity.MessageContentEntity;
import com.selsatra.model_common.manager.CommonManager;
import com.selsatra.model_common.request.PostNoticeReq;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;
import java.util.TimerTask;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class VideoMultiActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Used both as the permission request code and as the Handler message code posted on each
     * timer tick.
     */
    private final static int VIDEO = 1;

    /**
     * Both entries must be granted, and onRequestPermissionsResult expects exactly two results in
     * this order.
     */
    private static String[] PERMISSIONS_VIDEO = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
    };

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.video_activity_multi_chat_video;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        // Formatting elapsed milliseconds with HH:mm:ss needs UTC, otherwise the device offset
        // would be added to the hours; e.g. 65 seconds becomes 65000 ms and prints 00:01:05.
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        // Kept so the anonymous subscriber in showVideo can hand this activity to the callback
        // object.
        videoMultiActivity = this;
        mBundle = getIntent().getExtras();
        // Views and the room join are set up only through showVideo, which runs here when
        // permissions are already held, or later from onRequestPermissionsResult.
        verifyVideoPermissions(this);
        // The call is shown on this screen again, so any float window left from an earlier Back or
        // Home press is hidden.
        VideoUtils.getInstance().hideFloatWindow();
    }


    /**
     * Binds the controls, starts the Home and hang-up watchers, and fills mRemoteVideoViewList in
     * layout order. The callback object receives this list in joinRoom, so its order and length
     * decide which views it can render into.
     */
    private void initView() {
        locVideo = (LocalVideoViewEx) findViewById(R.id.module_locVideo);
        ivMute = (ImageView) findViewById(R.id.iv_module_mute);
        ivHandsfree = (ImageView) findViewById(R.id.iv_module_handsfree);
        ivNetworkReport = (ImageView) findViewById(R.id.iv_module_networkreport);
        tvcalltime = (TextView) findViewById(R.id.tv_module_calltime);
        findViewById(R.id.iv_module_refuse_call).setOnClickListener(this);
        findViewById(R.id.iv_module_mute).setOnClickListener(this);
        findViewById(R.id.iv_module_camera_change).setOnClickListener(this);
        findViewById(R.id.iv_module_handsfree).setOnClickListener(this);

        mHomeWatcher = new HomeWatcher(this);
        mHomeWatcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {

            @Override
            public void onHomePressed() {
                // Outside a webcast the screen closes; the float-window step below then acts only
                // if the camera is on.
                if (!isWebcast) {
                    finish();
                }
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
            public void onMessage(MessageContentEntity message) {
                // A hang-up message from the other side ends the call the same way as a local
                // hang-up.
                showMsg("对方挂断");
                leaveCast();
            }
        });
        mMsgWatcher.register();
        mCommonManager = new CommonManager(this);

        locVideo.setOrientation(10);
        GSVideoView remoteVideo = (GSVideoView) findViewById(R.id.module_remoteVideo);
        /*** 屏幕适应 */
        remoteVideo.setRenderMode(RenderMode.RM_FILL_XY);
        mRemoteVideoViewList.add(remoteVideo);

        GSVideoView remoteVideo_1 = (GSVideoView) findViewById(R.id.module_remoteVideo_1);
        /*** 屏幕适应 */
        remoteVideo_1.setRenderMode(RenderMode.RM_FILL_XY);
        mRemoteVideoViewList.add(remoteVideo_1);

        GSVideoView remoteVideo_2 = (GSVideoView) findViewById(R.id.module_remoteVideo_2);
        /*** 屏幕适应 */
        remoteVideo_2.setRenderMode(RenderMode.RM_FILL_XY);
        mRemoteVideoViewList.add(remoteVideo_2);

        if (mBundle != null) {
            int peopleNum = mBundle.getInt("Bundle_Vdieo_People_Number", 0);
            // With more than four people the hidden row is shown and two more views are added: 5
            // people give five remote views, 4 or fewer give three.
            if (peopleNum > 4) {
                findViewById(R.id.layout_video_3).setVisibility(View.VISIBLE);
                GSVideoView remoteVideo_3 = (GSVideoView) findViewById(R.id.module_remoteVideo_3);
                /*** 屏幕适应 */
                remoteVideo_3.setRenderMode(RenderMode.RM_FILL_XY);
                mRemoteVideoViewList.add(remoteVideo_3);

                GSVideoView remoteVideo_4 = (GSVideoView) findViewById(R.id.module_remoteVideo_4);
                /*** 屏幕适应 */
                remoteVideo_4.setRenderMode(RenderMode.RM_FILL_XY);
                mRemoteVideoViewList.add(remoteVideo_4);
            }
        }
    }

    LocalVideoViewEx locVideo;
    ImageView ivMute;
    ImageView ivHandsfree;
    ImageView ivNetworkReport;
    TextView tvcalltime;

    private Bundle mBundle;
    private MultiRoomCallBackImpl mMultiRoomCallbackImpl;

    /**
     * 服务类型
     */
    private ServiceType mServiceType = null;

    private boolean isWebcast = false;//是否是视频直播
    private boolean isOtherUserJoinMeetting = false;//是否是其他的人进来会议

    /**
     * Same order as the layout's remote view ids; after initView it holds three or five views.
     */
    ArrayList<GSVideoView> mRemoteVideoViewList = new ArrayList<GSVideoView>();

    ThreadFactory namedThreadFactory = new ThreadFactoryBuilder().setNameFormat("time-pool-%d").build();

    /**
     * A single named thread runs only the call timer; it is shut down in onDestroy.
     */
    private ScheduledExecutorService scheduledExecutorService = new ScheduledThreadPoolExecutor(1, namedThreadFactory);

    /**
     * Runs on the executor thread, so it only posts VIDEO to the Handler and does not touch views.
     */
    private TimerTask task = new TimerTask() {
        public void run() {
            handler.sendEmptyMessage(VIDEO);
        }
    };

    /**
     * Seconds elapsed in the call. It advances once per tick and is seeded from VideoUtils when an
     * active session is resumed.
     */
    private int time = 0;
    private SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");

    /**
     * Created without a Looper argument, it binds to the thread that builds the activity, so
     * handleMessage runs on the main thread and can update tvcalltime.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            time++;
            if (tvcalltime != null) {
                tvcalltime.setText(formatter.format(time * 1000));
            }
            super.handleMessage(msg);
        }
    };

    CommonManager mCommonManager;
    private static long DOUBLE_CLICK_TIME = 0;

    private HomeWatcher mHomeWatcher;

    private VideoMultiActivity videoMultiActivity;

    private AudioAndVideoMsgWatcher mMsgWatcher;

    /**
     * Reads the meeting from the intent extras. A caller (isRecipient false) also stores its
     * outgoing notice request and page source in VideoUtils, so that sendMsg can later post a
     * hang-up notice. Without extras the screen reports failure and closes.
     */
    private void showVideo() {
        initView();
        if (mBundle != null) {
            final VideoMeeting videoMeeting = mBundle.getParcelable("VideoMeeting");
            final boolean isRecipient = mBundle.getBoolean("isRecipient", false);
            final int pageSource = mBundle.getInt("PageSource");
            if (isRecipient == false) {
                final PostNoticeReq req = mBundle.getParcelable("NotificationReq");
                VideoUtils.getInstance().setPostNotice(req);
                VideoUtils.getInstance().setNoticeId(pageSource);
            }
            // The join URL is parsed inside flatMap, and the authority is then delivered through
            // UITransformer to joinRoom as the webcast id.
            Observable.just(videoMeeting)
                    .flatMap(new Func1<VideoMeeting, Observable<String>>() {

                        @Override
                        public Observable<String> call(VideoMeeting meeting) {
                            if (videoMeeting == null) {
                                return null;
                            }
                            // Stored in a field because startSession needs the service type after
                            // the stream emits.
                            mServiceType = VideoUriUtils.getServiceType(videoMeeting.getAttendeeJoinUrl());
                            return Observable.just(VideoUriUtils.getAuthority(videoMeeting.getAttendeeJoinUrl()));
                        }
                    })
                    .compose(new UITransformer())
                    .subscribe(new Subscriber<String>() {

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(String webCastId) {
                            joinRoom(webCastId);
                        }

                        public void joinRoom(String webCastId) {
                            mMultiRoomCallbackImpl = MultiRoomCallBackImpl.getInstance();
                            mMultiRoomCallbackImpl.setActivity(videoMultiActivity);
                            mMultiRoomCallbackImpl.setVideoViews(mRemoteVideoViewList, locVideo);
                            // An empty id, or an active video state in VideoUtils, means a session
                            // is already running, so this branch resumes it instead of starting
                            // another.
                            if (TextUtils.isEmpty(webCastId) || VideoUtils.getInstance().isVideoState()) {
                                /*** 视频active状态 **/
                                time = VideoUtils.getInstance().getElapsedSeconds();
                                isWebcast = true;
                                // The camera is reopened here because moving to the float window
                                // closed it.
                                if (!mMultiRoomCallbackImpl.isCameraOn()) {
                                    mMultiRoomCallbackImpl.getSdk().videoOpenCamera(new OnTaskRet() {

                                        @Override
                                        public void onTaskRet(boolean success, int code, String msg) {
                                            mMultiRoomCallbackImpl.setCameraOn(success);
                                        }
                                    });
                                }
                                switchmute(mMultiRoomCallbackImpl.isMicOn());
                                startCountTime();
                                locVideo.setOrientation(10);
                            } else {
                                // New session: the camera flag is reset, the nickname is the
                                // current millisecond timestamp, and the token follows the role,
                                // with the organizer token for the caller and the panelist token
                                // for the recipient.
                                mMultiRoomCallbackImpl.setCameraOn(false);
                                String nickName = String.valueOf(System.currentTimeMillis());
                                if (!isRecipient) {
                                    mMultiRoomCallbackImpl.startSession(webCastId, videoMeeting.getNumber(), nickName, videoMeeting.getOrganizerToken(), mServiceType);
                                } else {
                                    mMultiRoomCallbackImpl.startSession(webCastId, videoMeeting.getNumber(), nickName, videoMeeting.getPanelistToken(), mServiceType);
                                }
                                // Clears the stored elapsed seconds, so a later resume starts
                                // counting from zero.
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
     * Both permissions must be granted before showVideo runs. If either is missing and the system
     * says a rationale should be shown, only a message is displayed and no request is made.
     * Otherwise a request is sent, and the answer arrives in onRequestPermissionsResult.
     */
    public void verifyVideoPermissions(Activity activity) {
        int permission_camera = ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
        int permission_record = ActivityCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO);

        if (permission_camera != PackageManager.PERMISSION_GRANTED || permission_record != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
                showMsg("未授权相机或者录音权限");
            } else {
                ActivityCompat.requestPermissions(
                        activity,
                        PERMISSIONS_VIDEO,
                        VIDEO
                );
                return;
            }
        } else {
            showVideo();
        }
    }

    public void showErrMsg(final String msg) {
        // The engine calls back on threads of its own, so the toast is shown on the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(VideoMultiActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 设置是否是视频直播
     */
    public void setWebcast(boolean webcast) {
        isWebcast = webcast;
    }

    public void quitActivity() {
        setResult(Activity.RESULT_CANCELED, null);
        this.finish();
    }

    /**
     * 退出现场
     */
    private void leaveCast() {
        // In a webcast the room is left through the callback object; otherwise the screen just
        // closes.
        if (isWebcast) {
            mMultiRoomCallbackImpl.leaveRoom();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_module_refuse_call) {
            // Before startCountTime has run, hanging up first posts a hang-up notice through
            // sendMsg; once it has run, the room is left directly.
            if (!isOtherUserJoinMeetting) {
                int noticeId = VideoUtils.getInstance().getNoticeId();
                sendMsg(noticeId);
            } else {
                leaveCast();
            }
        } else if (id == R.id.iv_module_mute) {
            mMultiRoomCallbackImpl.toggleMic();
        } else if (id == R.id.iv_module_handsfree) {
            mMultiRoomCallbackImpl.toggleSpeaker();
        } else if (id == R.id.iv_module_camera_change) {
            locVideo.setOrientation(10);
            // After the camera switch, autofocus is started once if a camera object is available.
            locVideo.doCameraSwitch();
            if (locVideo.getCamera() != null) {
                locVideo.getCamera().autoFocus(null);
            }
        }
    }

    /**
     * 开始计时
     */
    public void startCountTime() {
        // The first tick comes after one second, then one every second; the TimerTask is used here
        // only as a Runnable.
        scheduledExecutorService.scheduleAtFixedRate(task, 1000, 1000, TimeUnit.MILLISECONDS);
        // From here on the hang-up button skips the notice and calls leaveCast.
        isOtherUserJoinMeetting = true;
    }

    /**
     * Maps the report to one of three icons: up to 40 gives the first, 41 to 70 the second, and
     * above 70 the third, so 55 shows the second. A byte is signed, so negative values also get
     * the first.
     */
    public void setNetworkreport(byte networkReport) {
        if (networkReport <= 40) {
            ivNetworkReport.setImageResource(R.drawable.ic_video_networkstatus_1);
        } else if (networkReport <= 70) {
            ivNetworkReport.setImageResource(R.drawable.ic_video_networkstatus_2);
        } else {
            ivNetworkReport.setImageResource(R.drawable.ic_video_networkstatus_3);
        }
    }

    /**
     * Only updates the icon; the mic itself is toggled through the callback object in onClick.
     */
    public void switchmute(boolean micOn) {
        if (micOn) {
            ivMute.setImageResource(R.drawable.ic_mute_off);
        } else {
            ivMute.setImageResource(R.drawable.ic_mute_on);
        }
    }

    public void switchspeaker(boolean speakerOn) {
        if (speakerOn) {
            ivHandsfree.setImageResource(R.drawable.ic_speaker_off);
        } else {
            ivHandsfree.setImageResource(R.drawable.ic_speaker_on);
        }
    }

    /**
     * Closes the camera, and only if that close reports success does it show the float window with
     * the elapsed seconds, broadcast the active state and close this screen. If the camera was
     * already off, nothing happens and the screen stays.
     */
    private void openFloatWindow() {
        boolean floatOpenCamera = false;
        if (mMultiRoomCallbackImpl.isCameraOn()) {
            floatOpenCamera = mMultiRoomCallbackImpl.getSdk().videoCloseCamera(null);
            mMultiRoomCallbackImpl.setCameraOn(!floatOpenCamera);
        }
        if (floatOpenCamera) {
            VideoUtils.getInstance().showFloatWindow(time);
            VideoUtils.getInstance().sendVideoStateBroadcast(true, true);
            finish();
        }
    }

    /**
     * Same steps as openFloatWindow, reached from the Home key handler.
     */
    private void openMotificationBarTip() {
        boolean floatOpenCamera = false;
        // Before the room join has run there is no callback, and no camera to close.
        if (mMultiRoomCallbackImpl != null && mMultiRoomCallbackImpl.isCameraOn()) {
            floatOpenCamera = mMultiRoomCallbackImpl.getSdk().videoCloseCamera(null);
            mMultiRoomCallbackImpl.setCameraOn(!floatOpenCamera);
        }
        if (floatOpenCamera) {
            VideoUtils.getInstance().showFloatWindow(time);
            VideoUtils.getInstance().sendVideoStateBroadcast(true, true);
            finish();
        }
    }

    /*
     *请求权限返回结果
     * @param requestCode 请求码
     * @param permissions 请求的权限
     * @param grantResults 授予或拒绝的权限,对应permissions中的权限序列
     * */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // The call starts only when both requested permissions are granted; any denial shows a
        // message and the screen stays without video.
        if (requestCode == VIDEO) {
            if (grantResults.length == 2
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                showVideo();
            } else {
                showMsg("授权相机或者录音失败");
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    /**
     * Only two known notice ids map to a message type code; any other id skips the notice and
     * leaves at once. With a stored request, a new notice is built for the same service, receiver,
     * kind and room, then posted. Without a stored request or a manager, nothing is posted and
     * leaveCast is not called here.
     */
    private void sendMsg(int msg) {
        int typeCode;
        if (msg == 10002) {
            typeCode = 12202;
        } else if (msg == 10001) {
            typeCode = 11327;
        } else {
            leaveCast();
            return;
        }
        final PostNoticeReq req = VideoUtils.getInstance().getPostNotice();
        if (req != null) {
            PostNoticeReq messageInfo = new PostNoticeReq(req.getService_id(), AccountSource.instance.getCustomerGuid());
            messageInfo.setContent(AccountSource.instance.getCustomerName() + "挂断视频");
            messageInfo.setReceive_customer_guid(req.getReceive_customer_guid());
            messageInfo.setKind(req.getKind());
            messageInfo.setSend_kind(1);
            messageInfo.setMessage_kind("JM");
            messageInfo.setType_code(typeCode);
            messageInfo.setRoom_id(req.getRoom_id());
            if (mCommonManager == null) {
                return;
            }
            mCommonManager.postNotice(messageInfo)
                    .compose(new UITransformer())
                    .subscribe(new Subscriber<Boolean>() {

                        @Override
                        public void onCompleted() {
                            // leaveCast runs after completion as well as after an error, so
                            // hanging up goes ahead either way.
                            leaveCast();
                        }

                        @Override
                        public void onError(Throwable e) {
                            showMsg(e.getMessage());
                            leaveCast();
                        }

                        @Override
                        public void onNext(Boolean result) {
                            handleResult(result);
                        }

                        public void handleResult(Boolean result) {
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHomeWatcher != null) {
            mHomeWatcher.stopWatch();
        }
        if (mMsgWatcher != null) {
            mMsgWatcher.unregister();
        }
        // Shutdown stops further timer ticks; the task is also cancelled and dropped.
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdown();
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // During a webcast, Back is consumed and moves the call to the float window; otherwise the
        // default key handling applies.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (isWebcast) {
                openFloatWindow();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    protected String uniqueId;

    /**
     * Lazily caches the class name as the identifier.
     */
    private String getIdentifier() {
        if (uniqueId == null) {
            uniqueId = getClass().getName();
        }
        return uniqueId;
    }

}
