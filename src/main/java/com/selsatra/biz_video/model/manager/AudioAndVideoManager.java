/*
 * Starts an outgoing audio or video call. It fetches meeting details, sends a call notice to the
 * other user, then opens AudioActivity or VideoActivity. Both public methods call pushMessage,
 * which chains getMeetInfo into postNotice with RxJava and shows a progress dialog until the chain
 * ends. The PostNoticeReq and a VideoMeeting are shared along the chain: the first step fills
 * them, and the subscriber puts them into the launched activity's extras.
 */
package com.selsatra.biz_video.model.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.selsatra.biz_video.model.domain.VideoMeeting;
import com.selsatra.biz_video.ui.AudioActivity;
import com.selsatra.biz_video.ui.VideoActivity;
import com.selsatra.model.base.response.base.trans.UITransformer;
import com.selsatra.model_common.manager.CommonManager;
import com.selsatra.model_common.request.MeetInfoReq;
import com.selsatra.model_common.request.PostNoticeReq;
import com.selsatra.model_common.response.MeetInfoResp;
import com.selsatra.widget_dialogs.Dialogs;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class AudioAndVideoManager {
    /**
     * Supplies both network calls, getMeetInfo and postNotice; it is built from the context given
     * to the constructor.
     */
    CommonManager mCommonManager;
    Context context;

    public AudioAndVideoManager(Context context) {
        this.context = context;
        mCommonManager = new CommonManager(context);
    }

    public void pushVideoMessage(PostNoticeReq postNoticeReq) {
        pushMessage(postNoticeReq, false);
    }

    public void pushAudioMessage(PostNoticeReq postNoticeReq) {
        pushMessage(postNoticeReq, true);
    }

    private void pushMessage(PostNoticeReq postNoticeReq, boolean isAudio) {
        Dialogs.showProgress(context, "连接服务器...", false);
        // Captured both by the flatMap step, which fills it, and by onNext, which parcels it. It
        // stays empty when the meeting check fails, but onNext then gets false and never uses it.
        VideoMeeting videoMeeting = new VideoMeeting();
        mCommonManager.getMeetInfo(new MeetInfoReq(postNoticeReq.getService_id(), postNoticeReq.getSend_customer_guid()))
                .flatMap(new Func1<MeetInfoResp, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(MeetInfoResp meetInfoResp) {
                        // Needs a non-empty meeting URL. A null response, a missing gensee_param
                        // or an empty URL emits false instead of posting, and onNext turns that
                        // into an error toast.
                        if (null != meetInfoResp && meetInfoResp.getGensee_param() != null && !TextUtils.isEmpty(meetInfoResp.getGensee_param().getMeetingurl())) {
                            // The join link is plain string concatenation, so "a" + "b" gives "ab"
                            // with no separator added.
                            videoMeeting.setAttendeeJoinUrl(meetInfoResp.getGensee_param().getMeetingurl() + meetInfoResp.getGensee_param().getAttendee_join_url());
                            videoMeeting.setNumber(meetInfoResp.getGensee_param().getNumber());
                            videoMeeting.setPanelistToken(meetInfoResp.getGensee_param().getPanelist_token());
                            videoMeeting.setOrganizerToken(meetInfoResp.getGensee_param().getAttendee_token());
                            // The request is changed in place before posting: content, type code
                            // 12211 for audio or 12201 for video, and message kind JM. The same
                            // object later goes into the bundle.
                            if (isAudio) {
                                postNoticeReq.setContent(postNoticeReq.getSend_customer_name() + "邀请你进行语音通话");
                                postNoticeReq.setType_code(12211);
                            } else {
                                postNoticeReq.setContent(postNoticeReq.getSend_customer_name() + "邀请你进行视频通话");
                                postNoticeReq.setType_code(12201);
                            }
                            postNoticeReq.setMessage_kind("JM");
                            return mCommonManager.postNotice(postNoticeReq);
                        } else {
                            return Observable.just(false);
                        }
                    }
                })
                .compose(new UITransformer())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        // Runs after onNext, so the dialog stays up while the activity starts or
                        // the toast shows.
                        Dialogs.dismissProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
                        Dialogs.dismissProgress();
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            Bundle bundle = new Bundle();
                            // The launched activity receives these extras. isRecipient false marks
                            // this side as the caller, and only the audio path adds UserName,
                            // taken from the receiver's name.
                            bundle.putInt("PageSource", 10002);
                            bundle.putParcelable("NotificationReq", postNoticeReq);
                            bundle.putParcelable("VideoMeeting", videoMeeting);
                            bundle.putBoolean("isRecipient", false);
                            Intent intent;
                            if (isAudio) {
                                bundle.putString("UserName", postNoticeReq.getReceive_customer_name());
                                intent = new Intent(context, AudioActivity.class);
                            } else {
                                intent = new Intent(context, VideoActivity.class);
                            }
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else {
                            Toast.makeText(context, "无法联系到用户", Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }
}
