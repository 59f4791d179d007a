/*
 * Shows an incoming ultrasonic consultation call over the lock screen. The caller name,
 * organization, photo and call type come from intent extras, and the screen wakes the device.
 * Answering requests meeting info for the service id and hands the result to VideoFactory, which
 * starts the meeting. The screen then closes when the request completes. Hanging up just closes
 * the screen. The bound view fields must already be set when initViewsAndEvents runs, because it
 * writes to them directly.
 */
package com.selsatra.biz_ultrasonic_consultation.ui.activity;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.biz_ultrasonic_consultation.R;
import com.selsatra.biz_ultrasonic_consultation.R2;
import com.selsatra.biz_video_factory.VideoFactory;
import com.selsatra.biz_video_factory.VideoMeetInfoBean;
import com.selsatra.common.ui.activity.BaseActivity;
import com.selsatra.model.base.GlideApp;
import com.selsatra.model.base.response.base.trans.UITransformer;
import com.selsatra.model_account.manager.AccountSource;
import com.selsatra.model_common.manager.CommonManager;
import com.selsatra.model_common.request.MeetInfoReq;
import com.selsatra.model_common.response.MeetInfoResp;
import com.selsatra.model_remote_collaboration.manager.specialist_consultation.ConsultationManager;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class AnswerCallActivity extends BaseActivity {
    /**
     * Intent extra keys that callers use to pass the name, organization, photo URL, int call type
     * and service id.
     */
    public static final String CALL_NAME = "CALL_NAME";
    public static final String CALL_ORGANIZATION = "CALL_ORGANIZATION";
    public static final String CALL_PHOTO = "CALL_PHOTO";
    public static final String CALL_TYPE = "CALL_TYPE";
    public static final String SERVICE_ID = "SERVICE_ID";
    @BindView(R2.id.uc_answer_call_photo)
    ImageView mPhoto;
    @BindView(R2.id.uc_answer_call_name)
    TextView mName;
    @BindView(R2.id.uc_answer_call_type)
    TextView mType;
    @BindView(R2.id.uc_answer_call_hospital)
    TextView mHospital;
    @BindView(R2.id.uc_answer_call_answer_btn)
    ImageView mAnswerBtn;
    @BindView(R2.id.uc_answer_call_hang_up_btn)
    ImageView mHangUpBtn;
    private String mCallName;
    private String mCallOrganization;
    private String mCallPhotoUrl;
    /**
     * Set to -1 when the extra is absent. Only the value 122 changes the type label.
     */
    private int mCallType;

    private ConsultationManager mManager;
    private CommonManager mCommonManager;
    /**
     * Holds the meet-info request subscription so it is tied to this screen.
     */
    private CompositeSubscription mComp;
    private Subscription mSub;
    private String mServiceId;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.uc_activity_answer_call;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);//来电出现在锁屏之上
        transFitWindow();

        if (getIntent() != null) {
            mCallName = getIntent().getStringExtra(CALL_NAME);
            mCallOrganization = getIntent().getStringExtra(CALL_ORGANIZATION);
            mCallPhotoUrl = getIntent().getStringExtra(CALL_PHOTO);
            mCallType = getIntent().getIntExtra(CALL_TYPE, -1);
            mServiceId = getIntent().getStringExtra(SERVICE_ID);
        }
        mServiceId = getIntent().getStringExtra(SERVICE_ID);
        // A null or empty service id means no call can be joined. The screen reports this and
        // returns before waking the device or touching any views.
        if (TextUtils.isEmpty(mServiceId)) {
            showMsg("缺少业务唯一号");
            finish();
            return;
        }

        wakeUpAndUnlock(AnswerCallActivity.this);

        mManager = new ConsultationManager();
        mCommonManager = new CommonManager(this);
        mComp = new CompositeSubscription();

        mComp = new CompositeSubscription();
        mName.setText(mCallName);
        mHospital.setText(mCallOrganization);
        // For example, a call type of 122 shows "超声会诊". Any other value leaves whatever text the
        // layout supplies.
        if (mCallType == 122){
            mType.setText("超声会诊");
        }
        // If the photo load fails, ic_user_photo is shown instead.
        GlideApp.with(this).load(mCallPhotoUrl).error(R.drawable.ic_user_photo).into(mPhoto);
    }

    @OnClick(R2.id.uc_answer_call_answer_btn)
    void onAnswerCall() {
        requestMeetInfo(mServiceId);
    }

    @OnClick(R2.id.uc_answer_call_hang_up_btn)
    void onHangUpCall() {
        // Declining sends no request; it only closes the screen.
        finish();
    }

    /**
     * The parameter receives the service id and is paired with the signed-in customer guid. The
     * subscriber hands each response to handleMeetInfo. On completion the screen finishes. On
     * error it stays open with the message shown, so the user can tap answer again.
     */
    private void requestMeetInfo(String recipeUid) {
        showLoading(true);
        MeetInfoReq request = new MeetInfoReq(recipeUid, AccountSource.INSTANCE.getCustomerGuid());
        mSub = mCommonManager.getMeetInfo(request)
                .compose(new UITransformer<MeetInfoResp>())
                .subscribe(new Subscriber<MeetInfoResp>() {
                    @Override
                    public void onCompleted() {
                        showLoading(false);
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        showLoading(false);
                        showMsg(e.getMessage());
                    }

                    @Override
                    public void onNext(MeetInfoResp meetInfoResp) {
                        handleMeetInfo(meetInfoResp);
                    }
                });
        mComp.add(mSub);
    }

    /**
     * Chooses the parameter set by meet_kind. For 0 or 1, the join URL is meetingurl followed by
     * attendee_join_url, the panelist token is used as the password, and number is used as the
     * room. For 4, the uid, safe key, timestamp, expiry and mid are copied. Any other kind, for
     * example 2, starts no meeting, yet onCompleted still closes the screen.
     */
    private void handleMeetInfo(MeetInfoResp meetInfoResp) {
        VideoMeetInfoBean videoMeetInfoBean = new VideoMeetInfoBean();
        videoMeetInfoBean.setVideoType(meetInfoResp.getMeet_kind());
        // 0、1 使用 gensee 参数，4 使用惠视参数，其余类型不发起会议
        if (meetInfoResp.getMeet_kind() == 0
                ||meetInfoResp.getMeet_kind() == 1){
            MeetInfoResp.GenseeParamBean genseeParam =  meetInfoResp.getGensee_param();
            // When the parameter block is missing, the bean is still passed to VideoFactory with
            // only its type, person count and sender name set.
            if (genseeParam!=null){
                videoMeetInfoBean.setVideoUrl(genseeParam.getMeetingurl()+genseeParam.getAttendee_join_url());
                videoMeetInfoBean.setVideoPwd(genseeParam.getPanelist_token());
                videoMeetInfoBean.setRoomID(genseeParam.getNumber());
            }
            videoMeetInfoBean.setPersonNum(3);//固定为参与人数
            videoMeetInfoBean.setSenderName(meetInfoResp.getCustomer_name());//名称
            VideoFactory.startMeetingWithService(mContext,videoMeetInfoBean,mServiceId);
        }else if (meetInfoResp.getMeet_kind() == 4){
            MeetInfoResp.HushiParamBean hushiParam =  meetInfoResp.getHushi_param();
            if (hushiParam!=null){
                videoMeetInfoBean.setSenderGuid(hushiParam.getUid());
                videoMeetInfoBean.setSafeKey(hushiParam.getSafe_key());
                videoMeetInfoBean.setTimestamp(hushiParam.getTimestamp());
                videoMeetInfoBean.setExpiresIn(Long.valueOf(hushiParam.getExpires_in()));
                videoMeetInfoBean.setRoomID(hushiParam.getMid());
            }
            VideoFactory.startMeetingWithService(mContext,videoMeetInfoBean,mServiceId);
        }
    }

    /**
     * Static, so it works with any Context. It disables the keyguard and then acquires a wake lock
     * with ACQUIRE_CAUSES_WAKEUP, which turns the screen on at acquire time. The lock is released
     * at once.
     */
    public static void wakeUpAndUnlock(Context context) {

        KeyguardManager km = (KeyguardManager) context.getSystemService(KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock kl = km.newKeyguardLock("unLock");
        //解锁
        kl.disableKeyguard();
        //获取电源管理器对象
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        @SuppressWarnings("deprecation")
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "myapp:mywakelocktagight");
        //点亮屏幕
        wl.acquire();
        //释放
        wl.release();
    }
}
