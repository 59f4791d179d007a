/*
 * Shows an incoming voice or video call invitation screen that works over the lock screen, then
 * lets the user accept or reject it. onCreate reads a ChatCallEvent from the intent extras, and
 * requestVideoMeetting loads the meeting details for the invitation's sender. Only when usable
 * meeting details arrive does it show the caller's name and start a looping ringtone. A button tap
 * posts an accept or reject notice back to the caller, and the completion of that post opens
 * AudioActivity or VideoActivity on accept. A ChatMeCancelCallEvent received through EventBus
 * closes the screen when the caller hangs up. onDestroy stops the ringtone and cancels pending
 * requests.
 */
package com.selsatra.biz_video.ui;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selsatra.biz_video.R;
import com.selsatra.biz_video.event.ChatCallEvent;
import com.selsatra.biz_video.event.ChatMeCancelCallEvent;
import com.selsatra.biz_video.model.domain.VideoMeeting;
import com.selsatra.model.base.response.base.trans.UITransformer;
import com.selsatra.model_account.manager.AccountSource;
import com.selsatra.model_common.entity.MessageContentEntity;
import com.selsatra.model_common.manager.CommonManager;
import com.selsatra.model_common.request.MeetInfoReq;
import com.selsatra.model_common.request.PostNoticeReq;
import com.selsatra.model_common.response.MeetInfoResp;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.Subscription;

public class ChatCallActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView ivUserHeadImg;//对方头像
    TextView tvUsername;
    TextView tvMessage;

    LinearLayout llHangUp;
    LinearLayout llAnswer;

    private MediaPlayer mediaPlayer;

    Unbinder unbinder;

    CommonManager mCommonManager;

    /**
     * The invitation message being answered; it supplies the service id and sender guid for both
     * the meeting lookup and the reply notice.
     */
    MessageContentEntity mMessageDO;
    /**
     * Stays null unless a meeting-info response carried a non-empty meeting URL, and accepting
     * only starts a call when it is set.
     */
    VideoMeeting mVideoMeeting = null;

    /**
     * At most one of these flags becomes true, chosen by the invitation's type code; if neither is
     * set, both buttons send nothing.
     */
    boolean isAudio = false;
    boolean isVideo = false;

    Subscription mVideoSubscription;
    Subscription mHeadPicSubscription;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the call screen appear above the keyguard and wake the display, so an incoming call
        // is seen on a locked device.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        setContentView(R.layout.video_activity_video_chat_call);

        unbinder = ButterKnife.bind(this);
        mCommonManager = new CommonManager(this);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // Without extras there is no invitation to show, so the activity closes before registering
        // with EventBus.
        if (null == extras) {
            finish();
            return;
        }

        initView();

        // Registers for ChatMeCancelCallEvent so a hang-up by the caller can close this screen;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);

        ChatCallEvent event = extras.getParcelable("Bundle_chat_call_event");

        requestVideoMeetting(event);
    }

    private void initView() {
        ivUserHeadImg = (ImageView) findViewById(R.id.iv_module_user_head_img);
        tvUsername = (TextView) findViewById(R.id.tv_module_username);
        tvMessage = (TextView) findViewById(R.id.tv_module_message);
        llHangUp = (LinearLayout) findViewById(R.id.ll_module_hang_up);
        llAnswer = (LinearLayout) findViewById(R.id.ll_module_answer);

        // The listeners are set on fresh findViewById lookups of the same two views held in
        // llHangUp and llAnswer.
        findViewById(R.id.ll_module_hang_up).setOnClickListener(this);
        findViewById(R.id.ll_module_answer).setOnClickListener(this);
    }

    private void requestVideoMeetting(ChatCallEvent event) {
        if (null == event) {
            finish();
            return;
        }
        mMessageDO = event.getMessage();
        if (null == mMessageDO) {
            finish();
            return;
        }

        // Codes 12211 to 12214 mark a voice invitation and 12201 to 12204 a video one, so for
        // example 12202 sets isVideo. A code outside both ranges leaves the message text
        // unchanged.
        int typeCode = mMessageDO.getTypeCode();
        if (typeCode >= 12211 && typeCode <= 12214) {
            isAudio = true;
            tvMessage.setText("邀请您进行语音通话");
        } else if (typeCode >= 12201 && typeCode <= 12204) {
            isVideo = true;
            tvMessage.setText("邀请您进行视频通话");
        }
        // Cancels any earlier lookup so that a stale response cannot overwrite mVideoMeeting or
        // the caller name.
        if (null != mVideoSubscription)
            mVideoSubscription.unsubscribe();
        if (null != mHeadPicSubscription)
            mHeadPicSubscription.unsubscribe();
        if (null == mCommonManager)
            return;
        mVideoSubscription = mCommonManager.getMeetInfo(new MeetInfoReq(mMessageDO.getServiceId(), mMessageDO.getSenderGuid()))
                .compose(new UITransformer())
                .subscribe(new Subscriber<MeetInfoResp>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(ChatCallActivity.this, "媒体服务器连接不上" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    @Override
                    public void onNext(MeetInfoResp meetInfoResp) {
                        // A meeting is only built when the response, its gensee_param and a
                        // non-empty meeting URL are all present.
                        if (null != meetInfoResp && null != meetInfoResp.getGensee_param() && !TextUtils.isEmpty(meetInfoResp.getGensee_param().getMeetingurl())) {
                            mVideoMeeting = new VideoMeeting();
                            // The join URL is the meeting URL with the attendee join path
                            // appended, so "A" plus "B" gives "AB".
                            mVideoMeeting.setAttendeeJoinUrl(meetInfoResp.getGensee_param().getMeetingurl() + meetInfoResp.getGensee_param().getAttendee_join_url());
                            mVideoMeeting.setNumber(meetInfoResp.getGensee_param().getNumber());
                            mVideoMeeting.setPanelistToken(meetInfoResp.getGensee_param().getPanelist_token());
                            mVideoMeeting.setOrganizerToken(meetInfoResp.getGensee_param().getAttendee_token());
                        }
                        // A missing meeting means the call cannot be joined, so the screen closes
                        // instead of ringing.
                        if (null != mVideoMeeting) {
                            tvUsername.setText(meetInfoResp.getCustomer_name());
                            ringSound();
                        }else{
                            Toast.makeText(ChatCallActivity.this, "媒体服务器连接不上", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                });
    }

    /**
     * Plays the bundled ringtone from assets on a loop until onDestroy stops and releases the
     * player. If the asset cannot be opened or prepared, the screen closes.
     */
    private void ringSound() {
        try {
            AssetFileDescriptor fileDescriptor = getResources().getAssets().openFd("sound/phonering.mp3");
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(),
                    fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            mediaPlayer.setLooping(true);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // The local user's name becomes the prefix of the notice text the caller receives.
        String name = AccountSource.INSTANCE.getCustomerName();
        int id = v.getId();
        if (id == R.id.ll_module_hang_up) {
            // Reject sends the top code of the invitation's range (12214 or 12204), and accept
            // sends the one below it (12213 or 12203).
            if (isAudio) {
                sendMsg(mMessageDO, name + "拒绝语音邀请", 12214);
            } else if (isVideo) {
                sendMsg(mMessageDO, name + "拒绝视频邀请", 12204);
            }
        } else if (id == R.id.ll_module_answer) {
            if (isAudio) {
                sendMsg(mMessageDO, name + "接受语音邀请", 12213);
            } else if (isVideo) {
                sendMsg(mMessageDO, name + "接受视频邀请", 12203);
            }
        }
    }


    /**
     * Posts a notice from the local user back to the invitation's sender, tagged with typeCode.
     * The follow-up step runs in onCompleted rather than onNext, so the call starts only after the
     * post finishes without error.
     */
    private void sendMsg(MessageContentEntity message, String content, final int typeCode) {
        PostNoticeReq req = new PostNoticeReq(message.getServiceId(), AccountSource.INSTANCE.getCustomerGuid());
        req.setContent(content);
        // Addresses the reply to whoever sent the invitation.
        req.setReceive_customer_guid(message.getSenderGuid());
        req.setKind(210);
        req.setSend_kind(1);
        req.setMessage_kind("JM");
        req.setRoom_id("123456");
        req.setType_code(typeCode);
        if (null == mCommonManager) {
            finish();
            return;
        }
        mCommonManager.postNotice(req)
                .compose(new UITransformer())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        // Only the two accept codes start a call; reject codes fall through to the
                        // finish() below.
                        if (typeCode == 12203
                                || typeCode == 12213) {
                            if (mVideoMeeting != null) {
                                Intent intent = null;
                                Bundle bundle = new Bundle();
                                bundle.putParcelable("VideoMeeting", mVideoMeeting);
                                // Tells the call screen that this side received the call rather
                                // than started it.
                                bundle.putBoolean("isRecipient", true);
                                if (isAudio) {
                                    // Only the audio screen gets the caller name, read back from
                                    // the label filled in from the meeting response.
                                    bundle.putString("UserName", tvUsername.getText().toString());
                                    intent = new Intent(ChatCallActivity.this, AudioActivity.class);
                                } else if (isVideo) {
                                    intent = new Intent(ChatCallActivity.this, VideoActivity.class);
                                }
                                if (null != intent) {
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                } else {
                                    finish();
                                }
                            } else {
                                Toast.makeText(ChatCallActivity.this, "连接服务器失败..,请稍后再试", Toast.LENGTH_SHORT).show();
                            }
                        }
                        // The invitation screen closes after every completed post, whether or not
                        // a call screen was started.
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed post shows the error text and closes the screen without
                        // starting a call.
                        Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {

                    }
                });
    }

    /**
     * Delivered on the main thread, so the Toast and finish() run on the UI thread no matter which
     * thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChatMeCancelCallEvent event) {
        Toast.makeText(getBaseContext(), "对方挂断", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }

        EventBus.getDefault().unregister(this);

        // Stops the looping ringtone and frees the player, which is only created once a meeting
        // was found.
        if(null != mediaPlayer) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }

        // Unsubscribing keeps late network callbacks from touching views or starting activities
        // after destruction.
        if (null != mVideoSubscription)
            mVideoSubscription.unsubscribe();
        if (null != mHeadPicSubscription)
            mHeadPicSubscription.unsubscribe();
    }
}
