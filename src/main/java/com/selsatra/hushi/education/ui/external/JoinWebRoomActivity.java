/*
 * Opens a consultation room from a deep link. It copies the link's query values into GlobalParams,
 * then starts two request chains through JoinPresenter: one fetches the server location config,
 * the other refreshes the safe key and then fetches user and course info. The JoinInterface
 * callbacks set four success flags, and a 50 ms ticker turns those flags into a capped progress
 * value shown on screen. Once both course info and location config are in, the IP-location request
 * picks the room socket server. When progress reaches 100, the activity starts RoomActivityTwo if
 * the needed steps succeeded, and then it finishes in every case.
 */
package com.selsatra.hushi.education.ui.external;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import com.selsatra.hushi.education.util.Tools;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import modulebase.net.common.MBaseUrlManger;

public class JoinWebRoomActivity extends BaseActivity implements JoinInterface {

    private static String TAG_CLASS = "JoinWebRoomActivity";
    private CourseInfo mCourseInfo;
    private ProgressBar mProgressBar;
    private TextView mTvProgressNum;
    private TextView mTvStatusTip;
    private JoinPresenter mJoinPresenter;
    /**
     * Held so that onNext can stop the ticker at 100, and so that onDestroy can stop it if the
     * activity closes first.
     */
    private Subscription mSubscription;
    /**
     * These flags are set by the callbacks below and read on the ticker thread in showProgress.
     * Each true flag raises the progress cap by 25.
     */
    private boolean isCourseInfoSuccess = false;
    private boolean isGetUserInfoSuccess = false;
    private boolean isIpLocationSuccess = false;
    private boolean isLocationSuccess = false;

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_join_room;
    }

    @Override
    protected void findView() {
        mProgressBar = findViewById(R.id.pb_progress_bar);
        mTvProgressNum = findViewById(R.id.tv_progress_num);
        mTvStatusTip = findViewById(R.id.tv_status_tip);
        findViewById(R.id.iv_close).setOnClickListener(view -> finish());

    }

    private void initWebView() {

        // Without link data nothing is copied and GlobalParams keeps what it already held. Only
        // non-empty parameters overwrite the stored values.
        Uri uri = getIntent().getData();

        if (uri != null) {
            // Logs the link with its query removed, so uid and safekey do not reach the log.
            Log.i(TAG_CLASS, uri.buildUpon().clearQuery().build().toString());
            String uid = uri.getQueryParameter("uid");
            String safeKey = uri.getQueryParameter("safekey");
            String timeStamp = uri.getQueryParameter("time");
            String expiresIn = uri.getQueryParameter("expiresIn");
            String classId = uri.getQueryParameter("classId");
            String company = uri.getQueryParameter("company");
            String callType = uri.getQueryParameter("callType");
            if (!TextUtils.isEmpty(uid))
                GlobalParams.getInstance().setUID(uid);
            if (!TextUtils.isEmpty(safeKey))
                GlobalParams.getInstance().setSafeKey(safeKey);
            if (!TextUtils.isEmpty(timeStamp))
                GlobalParams.getInstance().setTimeStamp(timeStamp);
            if (!TextUtils.isEmpty(expiresIn) && expiresIn != null)
                GlobalParams.getInstance().setExpires_in(Long.parseLong(expiresIn));
            if (!TextUtils.isEmpty(classId))
                GlobalParams.getInstance().setRoomId(classId);
            if (!TextUtils.isEmpty(company))
                GlobalParams.getInstance().setCompany(company);
            if (!TextUtils.isEmpty(callType))
                GlobalParams.getInstance().setCallType(callType);
        }
        // Runs whether or not a link was present, setting the static base URL from MBaseUrlManger.
        RoomManager.getInstance().setBaseUrl(MBaseUrlManger.getRcUrl());

    }

    @Override
    protected void initView() {
        // Link values must be in GlobalParams before the next lines read them through
        // getGlobalParams.
        initWebView();
        mJoinPresenter = new JoinPresenter(this);
        // This is the first of two independent chains. The location config handled in
        // locationSuccess is needed, together with course info, before getIpLocation sends
        // anything.
        mJoinPresenter.locationReqService();
        HashMap<String, String> mParams = GlobalParams.getInstance().getGlobalParams();
        // Refreshes the safe key. onUpdateSafeKeySuccess then requests user and course info with
        // the new values.
        mJoinPresenter.updateUserInfo(mParams);
        showProgress();

    }

    /**
     * progress bar
     */
    private void showProgress() {
        // Emits 0, 1, 2, ... every 50 ms, and the tick count is the raw progress. That count is
        // clamped to 25 times one more than the number of finished steps. For example, with course
        // info and location done the cap is (1+2)*25 = 75, so tick 76 and later all show 75 until
        // another flag turns true.
        mSubscription = Observable.interval(0L, 50L, TimeUnit.MILLISECONDS)
                .map(aLong -> {
                    // each finished step unlocks another 25% of progress
                    int integer = aLong.intValue();
                    int temp = 1;
                    if (isCourseInfoSuccess) {
                        temp = temp + 1;
                    }
                    if (isGetUserInfoSuccess) {
                        temp = temp + 1;
                    }
                    if (isIpLocationSuccess) {
                        temp = temp + 1;
                    }
                    if (isLocationSuccess) {
                        temp = temp + 1;
                    }
                    // With all four flags the cap is 125, so the clamp no longer binds and tick
                    // 100 arrives after about 5 s. With any three flags the cap is exactly 100,
                    // which also reaches the end.
                    temp = temp * 25;
                    if (integer > temp) {
                        integer = temp;
                    }
                    return integer;
                }).observeOn(AndroidSchedulers.mainThread())
                .doOnNext((Action1<Integer>) integer -> {
                    // The status text is chosen by the shown value in the bands 0-24, 25-49, 50-74
                    // and 75 upward. It therefore tracks the cap, not which request actually
                    // finished.
                    if (integer >= 0 && integer < 25) {
                        mTvStatusTip.setText("获取用户信息...");
                    } else if (25 <= integer && integer < 50) {
                        mTvStatusTip.setText("获取会诊信息...");
                    } else if (50 <= integer && integer < 75) {
                        mTvStatusTip.setText("获取会诊间信息...");
                    } else {
                        mTvStatusTip.setText("获取服务器信息...");
                    }
                }).subscribe(new Observer<Integer>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error in the ticker chain shows the failure text and closes the
                        // activity.
                        mTvStatusTip.setText("会诊服务器连接失败，请重试");
                        finish();
                    }

                    @Override
                    public void onNext(Integer integer) {
                        // Values above 100 are never drawn, but they still trigger the room step
                        // below.
                        if (integer <= 100) {
                            mProgressBar.setProgress(integer);
                            mTvProgressNum.setText(integer + "%");
                        }
                        if (integer >= 100) {
                            gotoRoom(mCourseInfo);
                            mTvStatusTip.setText("会诊服务器连接成功");
                            // Stopping here keeps later ticks from calling gotoRoom again.
                            mSubscription.unsubscribe();
                        }
                    }
                });
    }


    /**
     * Opens the room only when user info and IP location both succeeded and the course type is
     * "1"; other types show a toast. The activity finishes in every case, so reaching 100 with
     * either flag false just closes it.
     */
    private void gotoRoom(CourseInfo mData) {
        if (isGetUserInfoSuccess && isIpLocationSuccess) {

            if ("1".equals(mData.getType())) {
                startActivity(RoomActivityTwo.createIntent(mContext, mData));
            } else {
                toastShort(R.string.live_video_type);
            }
        }
        finish();
    }

    private void getIpLocation() {
        // Called from both getCourseInfoSuccess and locationSuccess. Only the later of the two
        // finds both flags true and sends the request, because it needs the course's class id and
        // the iPLocationUrl stored by locationSuccess.
        if (isCourseInfoSuccess && isLocationSuccess && mCourseInfo != null) {
            HashMap<String, String> params = new HashMap<>(5);
            params.put("userId", GlobalParams.getInstance().getUID());
            params.put("roomId", mCourseInfo.getClass_id());
            // The ip value is sent empty, and roomId and classId both carry the course's class id.
            params.put("ip", "");
            params.put("appId", GlobalParams.getInstance().getAppId());
            params.put("classId", mCourseInfo.getClass_id());
            mJoinPresenter.getIpLocation(GlobalParams.getInstance().getiPLocationUrl(), params, this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticker so it cannot call gotoRoom or touch views after destruction.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    @Override
    public void locationSuccess(BaseResponse<LocationBean> response) {
        // A null response leaves the flag false, which holds the progress cap lower.
        if (response != null) {
            isLocationSuccess = true;
            String ipLocationUrl = response.getData().getIpLocation().getHostHttp();
            // Server settings go both into static Constant fields and into GlobalParams. The share
            // URL gets "/?code=" appended so that a code can follow it.
            Constant.iPLocationUrl = ipLocationUrl;
            Constant.setDocUrl(response.getData().getDocsWbUrl());
            Constant.SDK_HOST_SERVICE = response.getData().getSdk().getHost();
            Constant.SDK_PORT_SERVICE = response.getData().getSdk().getPort();
            Constant.SERVER_CLAUSE_URL = response.getData().getServerClause();
            Constant.SHARE_CLASS_ROOM_URL = response.getData().getClassroomUrl() + "/?code=";
            GlobalParams.getInstance().setiPLocationUrl(ipLocationUrl);
            GlobalParams.getInstance().setSdkHost(response.getData().getSdk().getHost());
            GlobalParams.getInstance().setSdkPort(response.getData().getSdk().getPort());
            GlobalParams.getInstance().setVideoProfile(response.getData().getVideoProfile().getDefaultX());
            // Must come after setiPLocationUrl, because getIpLocation reads that URL from
            // GlobalParams.
            getIpLocation();
        }
        Log.i(TAG_CLASS, " locationSuccess isLocationSuccess : " + isLocationSuccess);
    }

    @Override
    public void getLocationError() {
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
    public void getCourseInfoSuccess(CourseInfo mCourseInfo) {
        isCourseInfoSuccess = true;
        Log.i(TAG_CLASS, " getCourseInfoSuccess isCourseInfoSuccess : " + isCourseInfoSuccess);
        this.mCourseInfo = mCourseInfo;
        GlobalParams.getInstance().setPushRtmp(mCourseInfo.getPush_rtmp());
        GlobalParams.getInstance().setPullRtmp(mCourseInfo.getPull_rtmp());
        GlobalParams.getInstance().setAppId(mCourseInfo.getAppId());
        GlobalParams.getInstance().setTeacherId(mCourseInfo.getTeacherId());
        GlobalParams.getInstance().setTeacherName(mCourseInfo.getTeacher_name());
        GlobalParams.getInstance().setAssitantId(mCourseInfo.getAssistantId());
        getIpLocation();
    }

    @Override
    public void getCourseInfoFailed(BaseResponse.ErrorInfoBean mInfoBean) {
        isCourseInfoSuccess = false;
        Log.i(TAG_CLASS, " getCourseInfoFailed isCourseInfoSuccess : " + isCourseInfoSuccess);
        // Error number 102 closes the activity, and the error text is shown as a toast in every
        // case.
        if (mInfoBean.getErrno() == 102) {
            finish();
        }
        toastShort(mInfoBean.getError());
    }

    @Override
    public void onUpdateSafeKeySuccess(UpdateInfo updateInfo) {
        if (updateInfo == null) {
            return;
        }
        GlobalParams.getInstance().setSafeKey(updateInfo.getSafeKey());
        GlobalParams.getInstance().setTimeStamp(String.valueOf(updateInfo.getTimeStamp()));
        GlobalParams.getInstance().setExpires_in(updateInfo.getExpires_in());
        HashMap<String, String> mParams = GlobalParams.getInstance().getGlobalParams();

        // Both requests reuse the same params map, which holds the refreshed safe key and time
        // stamp just stored.
        mJoinPresenter.getUserInfo(mParams);

        mJoinPresenter.getCourseInfo(mParams);
    }

    @Override
    public void onUpdateSafeKeyFailed(BaseResponse.ErrorInfoBean mInfoBean) {
        if (mInfoBean.getErrno() == 102) {
            finish();
        }
        // A failed key refresh also counts as a user-info failure, because user info is only
        // requested after a refresh succeeds.
        isGetUserInfoSuccess = false;
        Log.i(TAG_CLASS, " onUpdateSafeKeyFailed isGetUserInfoSuccess : " + isGetUserInfoSuccess);
        toastShort(mInfoBean.getError());
    }


    @Override
    public void getUserInfoSuccess(UserInfo mUserInfo) {
        if (mUserInfo != null) {
            isGetUserInfoSuccess = true;
            Log.i(TAG_CLASS, " getUserInfoSuccess isGetUserInfoSuccess : " + isGetUserInfoSuccess);
            // Uses the user id as the display name when the nickname is empty.
            if (TextUtils.isEmpty(mUserInfo.getNickName())) {
                GlobalParams.getInstance().setNickName(mUserInfo.getId());
            } else {
                GlobalParams.getInstance().setNickName(mUserInfo.getNickName());
            }
            GlobalParams.getInstance().setAvatar(mUserInfo.getAvatar());
        }
    }

    @Override
    public void getUserInfoFailed(BaseResponse.ErrorInfoBean mInfoBean) {
        isGetUserInfoSuccess = false;
        Log.i(TAG_CLASS, " getUserInfoFailed isGetUserInfoSuccess : " + isGetUserInfoSuccess);
        if (mInfoBean.getErrno() == 102) {
            finish();
        }
        toastShort(mInfoBean.getError());
    }

    @Override
    public void onIpLocationSccess(ServerBean mData) {

        ServerBean.ServerData.RoomServerBean roomServer = mData.getData().getRoomServer();
        String host = roomServer.getHost();
        String port = roomServer.getPort();
        Constant.setSocketUrlIp(host);
        Constant.setSocketUrlPort(Integer.parseInt(port));
        Constant.setSocketUrl("ws://" + host + ":" + port);
        // The IP-location flag is set only when the network is up and course info exists.
        // Otherwise it stays false and gotoRoom will not open the room.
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
        Log.i(TAG_CLASS, " onSuccess isIpLocationSuccess : " + isIpLocationSuccess);
    }


    @Override
    public void onIpLocationError() {
        toastShort(getResources().getString(R.string.msg_unknown_error));
        finish();
    }


}
