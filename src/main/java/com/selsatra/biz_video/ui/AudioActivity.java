/*
 * Runs a voice call screen. It checks camera and microphone permissions, and only when both are
 * granted does it build the views and join the call room through the shared RoomCallBackImpl
 * instance. The join address and service type come from the VideoMeeting in the intent extras; a
 * caller joins with the organizer token and a recipient with the panelist token. If VideoUtils
 * already reports a call in progress, it skips the join and resumes the shared elapsed-seconds
 * counter and mute icon. Hang-up either posts a hang-up notice first or leaves the room directly,
 * and Home or Back during a live call try to move it into a float window.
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
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gensee.common.ServiceType;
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

public class AudioActivity extends BaseAudioAndVideoActivity implements View.OnClickListener {

    /**
     * Request code for the camera and microphone request; onRequestPermissionsResult matches on
     * it.
     */
    private final static int VIDEO = 1;

    /**
     * The order matters: onRequestPermissionsResult reads grantResults[0] as camera and
     * grantResults[1] as record audio.
     */
    private static String[] PERMISSIONS_VIDEO = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO};

    private Bundle mBundle;

    /**
     * Holds the activity so it can be passed to RoomCallBackImpl from inside the anonymous
     * Subscriber, where this is the subscriber.
     */
    private AudioActivity audioActivity = null;

    private HomeWatcher mHomeWatcher;
    private AudioAndVideoMsgWatcher mMsgWatcher;
    private RoomCallBackImpl mRoomCallbackImpl;
    private ServiceType mServiceType = null;
    /**
     * Becomes true only in startCountTime; until then a hang-up tap goes through sendMsg, and
     * afterwards it leaves directly.
     */
    private boolean isOtherUserJoinMeetting = false;
    TextView tvUserName;
    TextView tvcalltime;
    ImageView ivMute;
    ImageView ivHandsfree;
    ImageView ivNetworkReport;
    private static Handler handler = new Handler();
    /**
     * Elapsed call seconds: restored from VideoUtils when resuming, and handed to the float window
     * when the screen closes.
     */
    private int time = 0;
    /**
     * Formats elapsed milliseconds as a time of day, which reads as a duration only because
     * initViewsAndEvents sets the zone to UTC.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");

    /**
     * Ticks once a second and reposts itself until onDestroy removes it from the shared handler.
     */
    private Runnable runnable = new Runnable() {
        public void run() {
            time++;
            if (tvcalltime != null) {
                // For example time 3725 becomes 3,725,000 ms and shows 01:02:05; after 24 hours
                // the hour field wraps back to 00.
                tvcalltime.setText(formatter.format(time * 1000));
            }
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.audio_activity_chat;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        // Without UTC the device offset would be added, so at UTC+8 zero seconds would show
        // 08:00:00.
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        audioActivity = this;
        mBundle = getIntent().getExtras();
        // Views are built and the room joined only through this check, either right away or later
        // from onRequestPermissionsResult.
        verifyVideoPermissions(this);
        VideoUtils.getInstance().hideFloatWindow();
    }

    /**
     * 初始化界面并加入聊天房间
     */
    private void showVideo() {
        // The views must exist before tvUserName is set below.
        initView();
        if (mBundle != null) {
            final VideoMeeting videoMeeting = mBundle.getParcelable("VideoMeeting");
            final boolean isRecipient = mBundle.getBoolean("isRecipient", false);
            // Defaults to 0 when absent; it is stored as the notice id that sendMsg later maps to
            // a type code.
            int pagerSource = mBundle.getInt("PageSource");
            tvUserName.setText(mBundle.getString("UserName", ""));
            // Only the calling side stores the notice request and id that sendMsg later uses to
            // tell the other side about a hang-up.
            if (!isRecipient) {
                PostNoticeReq req = mBundle.getParcelable("NotificationReq");
                VideoUtils.getInstance().setPostNotice(req);
                VideoUtils.getInstance().setNoticeId(pagerSource);
            }
            // Splits the attendee join URL into the service type, kept in a field for joinRoom,
            // and the authority, which is emitted as the room address.
            Observable.just(videoMeeting).flatMap(new Func1<VideoMeeting, Observable<String>>() {
                @Override
                public Observable<String> call(VideoMeeting videoMeeting) {
                    if (videoMeeting == null)
                        return null;
                    String joinUrl = videoMeeting.getAttendeeJoinUrl();
                    mServiceType = VideoUriUtils.getServiceType(joinUrl);
                    return Observable.just(VideoUriUtils.getAuthority(joinUrl));
                }
            }).compose(new UITransformer()).subscribe(new Subscriber() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable throwable) {

                }

                @Override
                public void onNext(Object o) {
                    String linkUrl = (String) o;
                    joinRoom(linkUrl);
                }

                private void joinRoom(String address) {
                    mRoomCallbackImpl = RoomCallBackImpl.getInstance();
                    mRoomCallbackImpl.setActivity(audioActivity);
                    // A new join happens only with a non-empty address while VideoUtils is not
                    // already in video state; otherwise the call is resumed.
                    if (!TextUtils.isEmpty(address) && !VideoUtils.getInstance().isVideoState()) {
                        mRoomCallbackImpl.setCameraOn(false);
                        // The current time in milliseconds, as a string, is passed as the third
                        // initRoom argument on each join.
                        String number = String.valueOf(System.currentTimeMillis());
                        if (!isRecipient){
                            mRoomCallbackImpl.initRoom(address, videoMeeting.getNumber(), number, videoMeeting.getOrganizerToken(), mServiceType);
                        } else {
                            mRoomCallbackImpl.initRoom(address, videoMeeting.getNumber(), number, videoMeeting.getPanelistToken(), mServiceType);
                        }
                        // Resets the shared counter so the new call's timer starts from zero.
                        VideoUtils.getInstance().setElapsedSeconds(0);
                    } else {
                        // On resume the timer continues from the stored seconds, the call counts
                        // as live, and the mute icon follows the current mic state.
                        AudioActivity.this.time = VideoUtils.getInstance().getElapsedSeconds();
                        isWebcast = true;
                        AudioActivity.this.switchmute(mRoomCallbackImpl.isMicOn());
                        AudioActivity.this.startCountTime();
                    }
                }
            });
        }else {
            // With no extras there is nothing to join, so the screen shows a message and closes.
            showMsg("语音聊天连接失败");
            finish();
        }
    }


    private void initView() {
        ivMute = (ImageView) findViewById(R.id.iv_module_mute);
        ivHandsfree = (ImageView) findViewById(R.id.iv_module_handsfree);
        ivNetworkReport = (ImageView) findViewById(R.id.iv_module_networkreport);
        tvcalltime = (TextView) findViewById(R.id.tv_module_calltime);
        tvUserName = (TextView) findViewById(R.id.tv_module_username);
        findViewById(R.id.iv_module_refuse_call).setOnClickListener(this);
        findViewById(R.id.iv_module_mute).setOnClickListener(this);
        findViewById(R.id.iv_module_handsfree).setOnClickListener(this);
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);

        mHomeWatcher = new HomeWatcher(this);
        mHomeWatcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {
            @Override
            public void onHomePressed() {
                // Before the call is live Home closes the screen; the camera-close step below
                // still runs either way.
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
        // Any broadcast carrying a chat message is taken as the other side hanging up.
        mMsgWatcher.setOnMessageListener(new AudioAndVideoMsgWatcher.OnMessageListener() {
            @Override
            public void onMessage(MessageContentEntity entity) {
                showMsg("对方挂断");
                leaveCast();
            }
        });
        mMsgWatcher.register();
        // mCommonManager is set only here, so sendMsg called before showVideo finishes the screen
        // without posting.
        mCommonManager = new CommonManager(this);
    }

    /**
     * 检查相机和录音的权限
     */
    public void verifyVideoPermissions(Activity activity) {
        int permission_camera = ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.CAMERA);
        int permission_record = ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.RECORD_AUDIO);
        // A request is made if either permission is missing.
        if (permission_record != PackageManager.PERMISSION_GRANTED
                || permission_camera != PackageManager.PERMISSION_GRANTED) {
            // The system dialog is requested only when neither permission needs a rationale;
            // otherwise only a message is shown and showVideo is not called.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.CAMERA) && !ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.RECORD_AUDIO)) {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_VIDEO,
                        VIDEO);
            } else {
                showMsg("未授权相机或者录音权限");
            }
        } else {
            showVideo();
        }
    }

    /**
     * 离开本次聊天
     */
    private void leaveCast() {
        // A live call is left through RoomCallBackImpl.leaveRoom; before that the screen just
        // closes.
        if (isWebcast) {
            mRoomCallbackImpl.leaveRoom();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_module_refuse_call) {
            // Before the timer has started the hang-up goes through sendMsg, which notifies the
            // other side first.
            if (!isOtherUserJoinMeetting) {
                sendMsg(VideoUtils.getInstance().getNoticeId());
            } else {
                leaveCast();
            }
        } else if (id == R.id.iv_module_mute) {
            mRoomCallbackImpl.toggleMic();
        } else if (id == R.id.iv_module_handsfree) {
            mRoomCallbackImpl.toggleSpeaker();
        }
    }

    @Override
    public void startCountTime() {
        // The first tick comes one second later, and the flag switches hang-up to the direct path.
        handler.postDelayed(runnable, 1000);
        isOtherUserJoinMeetting = true;
    }

    @Override
    public void switchmute(boolean mute) {
        // A true value shows ic_mute_off and false shows ic_mute_on.
        if (mute) {
            ivMute.setImageResource(R.drawable.ic_mute_off);
        } else {
            ivMute.setImageResource(R.drawable.ic_mute_on);
        }
    }

    @Override
    public void switchspeaker(boolean speaker) {
        if (speaker) {
            ivHandsfree.setImageResource(R.drawable.ic_speaker_off);
        } else {
            ivHandsfree.setImageResource(R.drawable.ic_speaker_on);
        }
    }

    /**
     * Only when the camera was on and closing it succeeded does it pass the elapsed time to the
     * float window, broadcast the state and finish; with the camera already off the screen stays
     * open.
     */
    private void openFloatWindow() {
        boolean isClose = false;
        if (mRoomCallbackImpl.isCameraOn()) {
            isClose = mRoomCallbackImpl.getSdk().videoCloseCamera(null);
            mRoomCallbackImpl.setCameraOn(!isClose);
        }
        if (isClose) {
            VideoUtils.getInstance().showFloatWindow(time);
            VideoUtils.getInstance().sendVideoStateBroadcast(true, true);
            finish();
        }
    }

    /**
     * Same steps as openFloatWindow, used on Home, but it also copes with the room callback not
     * being set yet.
     */
    private void openMotificationBarTip() {
        boolean isClose = false;
        // Before the room join has run there is no callback, and no camera to close.
        if (mRoomCallbackImpl != null && mRoomCallbackImpl.isCameraOn()) {
            isClose = mRoomCallbackImpl.getSdk().videoCloseCamera(null);
            mRoomCallbackImpl.setCameraOn(!isClose);
        }
        if (isClose) {
            VideoUtils.getInstance().showFloatWindow(time);
            VideoUtils.getInstance().sendVideoStateBroadcast(true, true);
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case VIDEO:
                // Both results must be present and granted, in PERMISSIONS_VIDEO order.
                if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    showVideo();
                } else {
                    showMsg("授权相机或者录音失败");
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }


    CommonManager mCommonManager;

    /**
     * Maps the stored notice id to a type code: 10002 gives 12212 and 10001 gives 11357. Any other
     * id, including the default 0, skips the notice and leaves directly.
     */
    private void sendMsg(int noticeId) {
        int typeCode = 0;
        switch (noticeId) {
            case 10002:
                typeCode = 12212;
                break;
            case 10001:
                typeCode = 11357;
                break;
            default:
                leaveCast();
                return;
        }

        // With no stored request, as on the recipient side, nothing is posted and leaveCast is not
        // called here.
        PostNoticeReq req = VideoUtils.getInstance().getPostNotice();
        if (req != null) {
            // Copies the service id, receiver, kind and room id from the caller's original
            // request; the current account is the sender.
            PostNoticeReq hangUpNotice = new PostNoticeReq(req.getService_id(), AccountSource.instance.getCustomerGuid());
            hangUpNotice.setContent(AccountSource.instance.getCustomerName() + "挂断语音");
            hangUpNotice.setReceive_customer_guid(req.getReceive_customer_guid());
            hangUpNotice.setKind(req.getKind());
            hangUpNotice.setSend_kind(1);
            hangUpNotice.setMessage_kind("JM");
            hangUpNotice.setType_code(typeCode);
            hangUpNotice.setRoom_id(req.getRoom_id());

            if (mCommonManager == null) {
                finish();
                return;
            }

            // Completion and error both end in leaveCast, so the call ends whether or not the
            // notice is posted.
            mCommonManager.postNotice(hangUpNotice).compose(new UITransformer()).subscribe(new Subscriber() {
                @Override
                public void onCompleted() {
                    leaveCast();
                }

                @Override
                public void onError(Throwable throwable) {
                    showMsg(throwable.getMessage());
                    leaveCast();
                }

                @Override
                public void onNext(Object o) {
                    Boolean res = (Boolean) o;
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the counter; without this the runnable would keep reposting itself on the static
        // handler.
        if (handler != null)
            handler.removeCallbacks(runnable);

        if (mHomeWatcher != null) {
            mHomeWatcher.stopWatch();
        }

        if (mMsgWatcher != null) {
            // Unregistering also clears the watcher's static listener.
            mMsgWatcher.unregister();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 按下键盘上返回按钮
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // During a live call Back is consumed and tries to move the call to the float window;
            // otherwise the default handling applies.
            if (isWebcast) {
                openFloatWindow();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


}
