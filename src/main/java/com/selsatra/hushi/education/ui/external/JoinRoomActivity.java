/*
 * Runs the loading screen that gathers everything needed before entering a class or meeting room.
 * Launch extras are copied into the GlobalParams singleton, and once permissions are granted the
 * presenter requests service locations and calls updateUserInfo. The safe-key success callback
 * then requests user info and course info, and location plus course info together trigger the
 * room-server lookup. Each success sets one of four flags, and a 50 ms ticker moves a progress bar
 * whose cap grows with the number of flags set. Only with all four set does progress reach 100,
 * which opens the room and closes this screen; several failures close it earlier instead.
 */
package com.selsatra.hushi.education.ui.external;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selsatra.hushi.R;
import com.selsatra.hushi.education.base.BaseActivity;
import com.selsatra.hushi.education.base.BaseResponse;
import com.selsatra.hushi.education.constant.Constant;
import com.selsatra.hushi.education.data.bean.CourseInfo;
import com.selsatra.hushi.education.data.bean.GlobalParams;
import com.selsatra.hushi.education.data.bean.LocationBean;
import com.selsatra.hushi.education.data.bean.ServerBean;
import com.selsatra.hushi.education.data.bean.UpdateInfo;
import com.selsatra.hushi.education.data.bean.UserInfo;
import com.selsatra.hushi.education.ui.Interface.JoinInterface;
import com.selsatra.hushi.education.ui.presenter.JoinPresenter;
import com.selsatra.hushi.education.ui.room.RoomActivityTwo;
import com.selsatra.hushi.education.ui.room.VideoConferenceRoomActivity;
import com.selsatra.hushi.education.util.EnterViewUtil;
import com.selsatra.hushi.education.util.PermissionUtils;
import com.selsatra.hushi.education.util.Tools;
import com.selsatra.model_account.ServerCRM;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class JoinRoomActivity extends BaseActivity implements JoinInterface {

    private static String TAG_CLASS = "JoinRoomActivity";

    /**
     * Keys for launch extras; initView copies the values stored under the first eight of these
     * keys into GlobalParams.
     */
    public static final String KEY_USER_ID = "KEY_USER_ID";
    public static final String KEY_SAFE_KEY = "KEY_SAFE_KEY";
    public static final String KEY_TIME_STAMP = "KEY_TIME_STAMP";
    public static final String KEY_EXPIRES_IN = "KEY_EXPIRES_IN";
    public static final String KEY_CLASS_ID = "KEY_CLASS_ID";
    public static final String KEY_COMPANY = "KEY_COMPANY";
    public static final String KEY_CALL_TYPE = "KEY_CALL_TYPE";
    public static final String KEY_CALL_AUDIO = "KEY_CALL_AUDIO";
    public static final String KEY_HOST = "KEY_HOST";
    public static final String KEY_HOST_PORT = "KEY_HOST_PORT";
    public static final String SERVICE_ID = "SERVICE_ID";

    /**
     * Extra selecting the room kind; initView falls back to NORMAL when it is absent, and
     * createIntent never sets it.
     */
    public static final String JOIN_TYPE = "JOIN_TYPE";
    public static final int NORMAL = 0;
    public static final int MEETING = 1;

    private JoinPresenter mJoinPresenter;
    /**
     * Set only by getCourseInfoSuccess; getIpLocation, onIpLocationSccess and gotoRoom all read
     * it.
     */
    private CourseInfo mCourseInfo;
    private ProgressBar mProgressBar;
    private TextView mTvProgressNum;
    private TextView mTvStatusTip;

    /**
     * Ticker that drives the progress bar; it is cancelled on reaching 100 and in onDestroy.
     */
    private Subscription mSubscription;
    private String mServiceId;

    /**
     * Each flag that is true adds 20 to the progress cap in showProgress. The cap starts at 20, so
     * it reaches 100 only when all four are true.
     */
    private boolean isCourseInfoSuccess =false;
    private boolean isGetUserInfoSuccess =false;
    /**
     * Set to true up front in initView for the two fixed API servers, which skip the room-server
     * lookup.
     */
    private boolean isIpLocationSuccess =false;
    private boolean isLocationSuccess =false;
    private int mType = NORMAL;

    /**
     * Packs credentials, class and call settings into the launch intent. SERVICE_ID and JOIN_TYPE
     * must be added by the caller, otherwise the join type is NORMAL and the service id is null.
     */
    public static Intent createIntent(Context packageContext, String uId, String safeKey,
                                      String timeStamp, long expires_in, String classId, String company,
                                      String callType,boolean callAudio) {
        Intent intent = new Intent(packageContext, JoinRoomActivity.class);
        intent.putExtra(KEY_USER_ID, uId);
        intent.putExtra(KEY_SAFE_KEY, safeKey);
        intent.putExtra(KEY_TIME_STAMP, timeStamp);
        intent.putExtra(KEY_EXPIRES_IN, expires_in);
        intent.putExtra(KEY_CLASS_ID, classId);
        intent.putExtra(KEY_COMPANY, company);
        intent.putExtra(KEY_CALL_TYPE, callType);
        intent.putExtra(KEY_CALL_AUDIO,callAudio);
        return intent;
    }

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_join_room;
    }

    @Override
    protected void findView() {
        mProgressBar = findViewById(R.id.pb_progress_bar);
        mTvProgressNum = findViewById(R.id.tv_progress_num);
        mTvStatusTip = findViewById(R.id.tv_status_tip);
        ImageView iv_close = findViewById(R.id.iv_close);
        iv_close.setOnClickListener(v -> finish());
    }

    @Override
    protected void initView() {
        // For these two fixed API addresses no room-server lookup is made, so its flag is set now;
        // getIpLocation makes the same check and returns early.
        if ("http://203.0.113.1:9005".equalsIgnoreCase(ServerCRM.INSTANCE.getAPIAddress()) ||
                "http://203.0.113.2:9110".equalsIgnoreCase(ServerCRM.INSTANCE.getAPIAddress())) {
            //这两个服务器不需要获取服务器线路
            isIpLocationSuccess = true;
        }
        // Lets the window be shown over the lock screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        // Launch values go into GlobalParams before any request, because ininPresenter builds its
        // request parameters from there. A missing expires_in extra becomes 0 and a missing audio
        // flag becomes false.
        GlobalParams.getInstance().setUID(getIntent().getStringExtra(KEY_USER_ID));
        GlobalParams.getInstance().setSafeKey(getIntent().getStringExtra(KEY_SAFE_KEY));
        GlobalParams.getInstance().setTimeStamp(getIntent().getStringExtra(KEY_TIME_STAMP));
        GlobalParams.getInstance().setExpires_in(getIntent().getLongExtra(KEY_EXPIRES_IN, 0));
        GlobalParams.getInstance().setRoomId(getIntent().getStringExtra(KEY_CLASS_ID));
        GlobalParams.getInstance().setCompany(getIntent().getStringExtra(KEY_COMPANY));
        GlobalParams.getInstance().setCallType(getIntent().getStringExtra(KEY_CALL_TYPE));
        GlobalParams.getInstance().setAudio(getIntent().getBooleanExtra(KEY_CALL_AUDIO,false));
        mServiceId = getIntent().getStringExtra(SERVICE_ID);
        mType = getIntent().getIntExtra(JOIN_TYPE, NORMAL);
        // If permissions are still missing, the flow resumes from onRequestPermissionsResult or
        // onActivityResult, each of which calls ininPresenter once PermissionUtils reports
        // success.
        EnterViewUtil enterViewUtil = EnterViewUtil.create(this);//判断是否有权限
        if (enterViewUtil.permissionInit()) {
            //有权限，直接获取用户信息
            ininPresenter();
        }
    }

    /**
     * @describe: 权限请求回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (PermissionUtils.onRequestPermissionsResults(JoinRoomActivity.this, requestCode, permissions, grantResults)) {
            ininPresenter();
        }
    }

    /**
     * @describe: setting 里勾选权限后回调 检查权限
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (PermissionUtils.onActivityResults(JoinRoomActivity.this, requestCode)) {
            ininPresenter();
        }
    }

    /**
     * @describe 加入房间之前的准备操作  权限设置完后调用
     */
    private void ininPresenter() {
        // Starts the location request and the user-info update side by side; their callbacks set
        // the flags that showProgress watches.
        mJoinPresenter = new JoinPresenter(this);
        mJoinPresenter.locationReqService();

        // These parameters come from GlobalParams after initView filled it, so they carry the
        // launch credentials.
        HashMap<String, String> params = GlobalParams.getInstance().getGlobalParams();
        mJoinPresenter.updateUserInfo(params);
        showProgress();

    }

    private void showProgress() {
        // Emits tick counts 0, 1, 2 and so on every 50 ms, and each count is used as a percentage.
        // Even with every step done early, reaching 100 takes about 100 ticks, roughly five
        // seconds.
        mSubscription = Observable.interval(0,50, TimeUnit.MILLISECONDS)
                .map(aLong -> {
                    int value = aLong.intValue();
                    // The cap is one step of 20 plus 20 per finished step. For example, with user
                    // info and course info done, point is 3 * 20 = 60, so tick 80 is shown as 60
                    // until another flag turns true.
                    int point = 1;
                    if (isCourseInfoSuccess) {
                        point = point + 1;
                    }
                    if (isGetUserInfoSuccess) {
                        point = point + 1;
                    }
                    if (isIpLocationSuccess) {
                        point = point + 1;
                    }
                    if (isLocationSuccess) {
                        point = point + 1;
                    }
                    //每完成一步，进度上限增加20
                    point = point * 20;
                    if (value > point) {
                        value = point;
                    }
                    return value;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(progress -> {
                    // Status text follows the capped value: below 25 it shows the user-info stage,
                    // from 25 to 74 the room-info stage, and from 75 up the server stage.
                    if (progress >= 0 && progress < 25) {
                        mTvStatusTip.setText("获取用户信息...");
                    } else if (25 <= progress && progress < 75) {
                        mTvStatusTip.setText("获取房间信息...");
                    } else {
                        mTvStatusTip.setText("获取服务器信息...");
                    }
                })
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onError(Throwable e) {
                        // Any error in the ticker closes the screen.
                        mTvStatusTip.setText("服务器连接失败，请重试");
                        finish();
                    }

                    @Override
                    public void onNext(Integer progress) {
                        // The cap never exceeds 100, so this guard only keeps the bar and label
                        // within 0 to 100.
                        if (progress <= 100) {
                            mProgressBar.setProgress(progress);
                            mTvProgressNum.setText(progress + "%");
                        }

                        // A value of 100 means all four flags were true when it was computed, so
                        // mCourseInfo is set. The ticker is cancelled right after so the room is
                        // started only once.
                        if (progress >= 100) {
                            //进入房间
                            gotoRoom(mCourseInfo);
                            mTvStatusTip.setText("服务器连接成功");
                            mSubscription.unsubscribe();
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                });

    }

    private void gotoRoom(CourseInfo courseInfo) {
        // A NORMAL join also needs user info and the room server. Course type "1" opens the class
        // room and forwards the service id; any other type only shows the live-video message.
        // MEETING opens the meeting room without these checks, and any other join type opens
        // nothing.
        if (isGetUserInfoSuccess && isIpLocationSuccess && mType == NORMAL) {
            if ("1".equals(courseInfo.getType())) {
                Intent pIntent = RoomActivityTwo.createIntent(mContext, courseInfo);
                pIntent.putExtra(SERVICE_ID, mServiceId);
                startActivity(pIntent);
            } else {
                //视频直播
                toastShort(R.string.live_video_type);
            }
        } else if (mType == MEETING) {
            //教研模式
            startActivity(VideoConferenceRoomActivity.createIntent(mContext, courseInfo));
        }
        // The screen closes in every branch, including when no room was opened.
        finish();
    }

    /**
     * 获取服务器的Ip,和端口.
     */
    private void getIpLocation() {
        // No lookup is made for the fixed servers; their flag was already set in initView.
        if ("http://203.0.113.1:9005".equalsIgnoreCase(ServerCRM.INSTANCE.getAPIAddress()) ||
                "http://203.0.113.2:9110".equalsIgnoreCase(ServerCRM.INSTANCE.getAPIAddress())) {
            return;
        }
        // Both the location and course-info callbacks call this method, so the request goes out
        // when the second of them arrives. It needs the lookup URL from the first and the class id
        // and app id from the second.
        if (isCourseInfoSuccess && isLocationSuccess) {
            if (mCourseInfo != null) {
                // Room id and class id both take the course's class id, and ip is sent empty.
                HashMap<String, String> ipLocationParam = new HashMap<>(5);
                ipLocationParam.put("userId", GlobalParams.getInstance().getUID());
                ipLocationParam.put("roomId", mCourseInfo.getClass_id());
                ipLocationParam.put("ip", "");
                ipLocationParam.put("appId", GlobalParams.getInstance().getAppId());
                ipLocationParam.put("classId", mCourseInfo.getClass_id());
                mJoinPresenter.getIpLocation(GlobalParams.getInstance().getiPLocationUrl(), ipLocationParam, this);
            }
        }
    }

    /**
     * 绑定生命周期.解除绑定.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticker so it no longer updates views or starts a room after the screen is
        // destroyed.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    @Override
    public void locationSuccess(BaseResponse<LocationBean> response) {
        // A null response leaves the flag false and triggers no lookup, so progress stays below
        // 100.
        if (response != null) {
            isLocationSuccess = true;
            // Copies the returned endpoints into the static Constant fields and into GlobalParams.
            // The IP-location URL must be stored before getIpLocation reads it below. The share
            // URL gets "/?code=" appended so that a code can follow it.
            String ipLocationUrl = Constant.iPLocationUrl = response.getData().getIpLocation().getHostHttp();
            Constant.setDocUrl(response.getData().getDocsWbUrl());
            Constant.SDK_HOST_SERVICE = response.getData().getSdk().getHost();
            Constant.SDK_PORT_SERVICE = response.getData().getSdk().getPort();
            Constant.SERVER_CLAUSE_URL = response.getData().getServerClause();
            Constant.SHARE_CLASS_ROOM_URL = response.getData().getClassroomUrl() + "/?code=";
            GlobalParams.getInstance().setiPLocationUrl(ipLocationUrl);
            GlobalParams.getInstance().setSdkHost(response.getData().getSdk().getHost());
            GlobalParams.getInstance().setSdkPort(response.getData().getSdk().getPort());
            GlobalParams.getInstance().setVideoProfile(response.getData().getVideoProfile().getDefaultX());
            getIpLocation();
        }
        Log.i(TAG_CLASS, " locationSuccess isLocationSuccess : " + isLocationSuccess);
    }

    @Override
    public void getLocationError() {
        // Unlike a course-info or user-info failure, a location failure always closes the screen.
        isLocationSuccess = false;
        Log.i(TAG_CLASS, " getLocationError isLocationSuccess : " + isLocationSuccess);
        toastShort(R.string.msg_unknown_error);
        finish();
    }

    @Override
    public void showUnknownException() {
        Log.i(TAG_CLASS, " showUnknownException ");
        toastShort(R.string.msg_unknown_error);
        finish();
    }

    @Override
    public void getCourseInfoSuccess(CourseInfo courseInfo) {
        isCourseInfoSuccess = true;
        Log.i(TAG_CLASS, " getCourseInfoSuccess isCourseInfoSuccess : " + isCourseInfoSuccess);
        Log.i(TAG_CLASS, " getCourseInfoSuccess courseInfo : " + courseInfo.toString());
        //获取到了课程信息
        mCourseInfo = courseInfo;
        // The app id is stored before getIpLocation, which sends it in the lookup parameters.
        GlobalParams.getInstance().setPushRtmp(courseInfo.getPush_rtmp());
        GlobalParams.getInstance().setPullRtmp(courseInfo.getPull_rtmp());
        GlobalParams.getInstance().setAppId(courseInfo.getAppId());
        GlobalParams.getInstance().setTeacherId(courseInfo.getTeacherId());
        GlobalParams.getInstance().setTeacherName(courseInfo.getTeacher_name());
        GlobalParams.getInstance().setAssitantId(courseInfo.getAssistantId());
        getIpLocation();
    }

    @Override
    public void getCourseInfoFailed(BaseResponse.ErrorInfoBean mErrorInfoBean) {
        isCourseInfoSuccess = false;
        Log.i(TAG_CLASS, " getCourseInfoFailed isCourseInfoSuccess : " + isCourseInfoSuccess);
        // Only errno 102 closes the screen. Other errors just show their message while the course
        // flag stays false, so progress cannot reach 100.
        if (mErrorInfoBean.getErrno() == 102) {
            finish();
        }
        toastShort(mErrorInfoBean.getError());
    }

    @Override
    public void onUpdateSafeKeySuccess(UpdateInfo data) {
        // A null result ends the chain here: neither user info nor course info is requested, so
        // progress cannot reach 100.
        if (data == null) {
            return;
        }
        GlobalParams.getInstance().setSafeKey(data.getSafeKey());
        GlobalParams.getInstance().setTimeStamp(String.valueOf(data.getTimeStamp()));
        GlobalParams.getInstance().setExpires_in(data.getExpires_in());
        // Parameters are rebuilt after the new key, timestamp and expiry are stored, so both
        // requests use the refreshed credentials.
        HashMap<String, String> params = GlobalParams.getInstance().getGlobalParams();
        mJoinPresenter.getUserInfo(params);
        mJoinPresenter.getCourseInfo(params);

    }

    @Override
    public void onUpdateSafeKeyFailed(BaseResponse.ErrorInfoBean mErrorInfoBean) {
        // errno 102 closes the screen. Any failure here leaves user info unrequested, so its flag
        // stays false.
        if (mErrorInfoBean.getErrno() == 102) {
            finish();
        }
        isGetUserInfoSuccess = false;
        Log.i(TAG_CLASS, " onUpdateSafeKeyFailed isGetUserInfoSuccess : " + isGetUserInfoSuccess);
        toastShort(mErrorInfoBean.getError());

    }

    @Override
    public void getUserInfoSuccess(UserInfo userInfo) {
        if (userInfo != null) {
            isGetUserInfoSuccess = true;
            Log.i(TAG_CLASS, " getUserInfoSuccess isGetUserInfoSuccess : " + isGetUserInfoSuccess);
            // An empty nickname falls back to the user id as the display name.
            if (TextUtils.isEmpty(userInfo.getNickName())) {
                GlobalParams.getInstance().setNickName(userInfo.getId());
            } else {
                GlobalParams.getInstance().setNickName(userInfo.getNickName());
            }
            GlobalParams.getInstance().setAvatar(userInfo.getAvatar());
        }
    }

    @Override
    public void getUserInfoFailed(BaseResponse.ErrorInfoBean mErrorInfoBean) {
        isGetUserInfoSuccess = false;
        Log.i(TAG_CLASS, " getUserInfoFailed isGetUserInfoSuccess : " + isGetUserInfoSuccess);
        if (mErrorInfoBean.getErrno() == 102) {
            finish();
        }
        toastShort(mErrorInfoBean.getError());
    }


    @Override
    public void onIpLocationSccess(ServerBean serverBean) {
        ServerBean.ServerData.RoomServerBean roomServer = serverBean.getData().getRoomServer();
        String host = roomServer.getHost();
        String port = roomServer.getPort();
        Constant.setSocketUrlIp(host);
        Constant.setSocketUrlPort(Integer.parseInt(port));
        Constant.setSocketUrl("ws://" + host + ":" + port);
        // The server flag is set only when the network is up and course info exists; otherwise a
        // network error is shown and progress stays capped.
        if (Tools.isNetworkAvailable(mContext)) {
            if (mCourseInfo == null) {
                toastShort(getResources().getString(R.string.msg_network_error));
                return;
            }
            isIpLocationSuccess = true;
        } else {
            toastShort(getResources().getString(R.string.msg_network_error));
            dismissLoadingDialog();
        }
        Log.i(TAG_CLASS, " onIpLocationSccess isIpLocationSuccess : " + isIpLocationSuccess);
    }

    @Override
    public void onIpLocationError() {
        // A failed room-server lookup closes the screen.
        toastShort(getResources().getString(R.string.msg_unknown_error));
        finish();
    }
}
