/*
 * Shows one ultrasonic consultation, chosen by a service id from the intent. It hosts a details
 * fragment that loads the record and reports back through callbacks. Those callbacks store the
 * response and fill one shared SaveConsultResultReq from the current user's own expert entry. They
 * then choose which bottom buttons show, and with which labels, from the consult class and service
 * state. Button taps then call ConsultationManager or CommonManager to start the consult, fetch
 * meeting info and launch video, load replay URLs, save a finished result, or release an unstarted
 * non-interactive task on back. Every Rx subscription goes into one CompositeSubscription, and
 * favorites go through a FavPresenter that is released in onDestroy.
 */
package com.selsatra.biz_ultrasonic_consultation.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.selsatra.biz.favorite.plugin.FavPresenter;
import com.selsatra.biz_ultrasonic_consultation.R;
import com.selsatra.biz_ultrasonic_consultation.R2;
import com.selsatra.biz_ultrasonic_consultation.ui.dialog.ConsultConfirmationDialog;
import com.selsatra.biz_ultrasonic_consultation.ui.fragment.UltrasonicConsultationDetailsFragment;
import com.selsatra.biz_video_factory.VideoFactory;
import com.selsatra.biz_video_factory.VideoMeetInfoBean;
import com.selsatra.common.ui.activity.BaseActivity;
import com.selsatra.common.ui.adapter.BaseSimpleListAdapter;
import com.selsatra.common.ui.pop.PopWindows;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.ScreenUtil;
import com.selsatra.common_ui_remote_collaboration.ui.activity.ConsultationTrackActivity;
import com.selsatra.common_ui_remote_collaboration.ui.widget.DragView;
import com.selsatra.favorite.entity.FavoritesListItemEntity;
import com.selsatra.hushi.education.ui.room.RoomActivityTwo;
import com.selsatra.model.base.response.base.trans.UITransformer;
import com.selsatra.model_account.manager.AccountSource;
import com.selsatra.model_common.manager.CommonManager;
import com.selsatra.model_common.request.MeetInfoReq;
import com.selsatra.model_common.response.MeetInfoResp;
import com.selsatra.model_remote_collaboration.entity.VideoRecordEntity;
import com.selsatra.model_remote_collaboration.manager.specialist_consultation.ConsultationManager;
import com.selsatra.model_remote_collaboration.request.image_consultation.FreedConsultReq;
import com.selsatra.model_remote_collaboration.request.specialist_consultation.ControlConsultReq;
import com.selsatra.model_remote_collaboration.request.specialist_consultation.SaveConsultResultReq;
import com.selsatra.model_remote_collaboration.response.specialist_consultation.ConsultDetailsResp;
import com.selsatra.widget_dialogs.Builders;
import com.selsatra.widget_dialogs.ListDialog;
import com.mibevo.browse.web.ConsultationInfoWebActivity;
import com.mibevo.browse.web.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class UltrasonicConsultationDetailsActivity extends BaseActivity {

    @BindView(R2.id.fav_tv) TextView mFavTv;
    @BindView(R2.id.fav_llayout) LinearLayout mFavLlayout;
    @BindView(R2.id.video_call_tv) TextView mVideoCallTv;
    @BindView(R2.id.optional_tv) TextView mOptionalTv;
    @BindView(R2.id.bottom_ll) LinearLayout mBottomLL;
    /**
     * Floating view that is made visible only in video mode; a tap that is not the end of a drag
     * opens the video room.
     */
    @BindView(R2.id.drag_view) DragView mDragView;
    @BindView(R2.id.finish_consulation_layout) ConstraintLayout mFinishConsulationLayout;
    @BindView(R2.id.finish_consulation_btn) TextView mFinishConsulationBtn;

    /**
     * Intent extra key for the business id; without it the activity closes at once.
     */
    public static final String SERVICE_ID = "service_id";
    /**
     * Values of the MODE extra: 1 marks arrival from a running video call, 0 is the default.
     */
    public static final int VIEDEO_MODE = 1;
    public static final int NORMAL_MODE = 0;
    public static final String MODE = "MODE";
    private int mMode = NORMAL_MODE;
    String mServiceId;

    /**
     * Collects every subscription this activity starts, so each request is tracked even though
     * mSub is overwritten.
     */
    private CompositeSubscription mComp;

    private ConsultationManager mManager;
    /**
     * Holds only the latest request's subscription, because each request method reassigns it.
     */
    private Subscription mSub;
    private CommonManager mCommonManager;

    /**
     * Built from replay URLs in requestRecordUrlList and named 录播1, 录播2, … in URL order;
     * showRecordListDialog reads it.
     */
    private List<VideoRecordEntity> mVideoRecordEntities;
    FavPresenter mFavPresenter;

    /**
     * Stays null until the fragment calls onDetailsLoaded, and the click handlers read it without
     * a check.
     */
    ConsultDetailsResp mDetailsResp;
    UltrasonicConsultationDetailsFragment mDetailFragment;
    /**
     * Set in setOrganizerFlag; onClickOptional uses it to decide whether to offer the
     * start-consult confirmation.
     */
    private boolean mCurrentUserOrgFlag;
    /**
     * Created once in initViewsAndEvents for the current account, then filled by the fragment
     * callbacks, passed to the write screen and sent by requestSaveConsultResult.
     */
    private SaveConsultResultReq mSaveConsultResultReq;
    /**
     * Comes from onConclusionAvailable and is forwarded to the write screen as ARG_OTHER_EXPERT.
     */
    private boolean mIsOtherExpertOpinion;
    /**
     * Exam type and service center id are copied only when one of the experts is the current user,
     * so otherwise they stay null and 0.
     */
    private String mExamType;
    private int mServiceCenterId;
    /**
     * Only ever assigned false (in onDetailsLoaded), so it is false for every consult in this
     * activity.
     */
    private boolean mIsInteractive;

    @Override protected int getContentViewLayoutID() { return R.layout.uc_activity_ultrasonic_consultation_details; }

    @Override protected void initViewsAndEvents(Bundle savedInstanceState) {
        // A missing MODE extra falls back to NORMAL_MODE.
        mMode = getIntent().getIntExtra(MODE, NORMAL_MODE);
        mServiceId = getIntent().getStringExtra(SERVICE_ID);
        // Nothing can load without a service id, so the early return keeps the managers, the
        // fragment and the favorites from being set up.
        if (TextUtils.isEmpty(mServiceId)) {
            showMsg("缺少业务唯一号");
            finish();
            return;
        }

        mManager = new ConsultationManager();
        mCommonManager = new CommonManager(this);
        mComp = new CompositeSubscription();

        // Fixes the request's identity to the current account; onDetailsLoaded later matches
        // experts against this guid.
        mSaveConsultResultReq = new SaveConsultResultReq(mServiceId, AccountSource.instance.getCustomerGuid(),
                AccountSource.instance.getCustomerName());

        initTitleRightImg(R.drawable.ic_menu_flow);
        mDragView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // isDrag separates the end of a drag from a tap, so moving the floating view does
                // not open the room.
                if (!mDragView.isDrag()) {
                    //跳转到视频页面
                    Intent intent = new Intent(mContext, RoomActivityTwo.class);
                    startActivity(intent);
                }
            }
        });


        // In video mode the call button starts disabled; setOrganizerFlag re-enables it only
        // outside video mode, so it stays disabled here.
        if (mMode == VIEDEO_MODE) {
            mVideoCallTv.setEnabled(false);
            mDragView.setVisibility(View.VISIBLE);
        }

        // The fragment is attached before favorites load; its callbacks fill mDetailsResp, which
        // the favorite click later reads.
        initFragment(mServiceId);

        initFav(mServiceId);
    }

    @Override public void onTitleLeftClick(View view) {
        // Back releases the task on the server only when details are loaded, the consult is
        // non-interactive and its state is 0; every other case just finishes.
        if (mDetailsResp != null && "Non-InteractiveConsultation".equalsIgnoreCase(mDetailsResp.getConsult_class_code())
                && mDetailsResp.getService_state() == 0) {

            // 未开始再处理

            showLoading(true, "释放会诊任务...");
            Subscription sub = mManager.releaseConsult(new FreedConsultReq(AccountSource.instance.getCustomerGuid(), mDetailsResp.getService_id()))
                    .compose(new UITransformer()).subscribe(new Subscriber() {
                        @Override public void onNext(Object o) {
                            // The activity closes only on a true result; on false or on error it
                            // stays open and shows a message.
                            handleResult((Boolean) o);
                        }

                        @Override public void onCompleted() { showLoading(false); }
                        @Override public void onError(Throwable e) { showLoading(false); showMsg(e.getMessage());}

                        public void handleResult(Boolean success) { if (success) { finish(); } else { showMsg("释放会诊任务失败");} }
                    });
            mComp.add(sub);
        } else {
            finish();
        }
    }

    @Override public void onTitleRightClick(View view) {
        // Single-entry menu, so the click handler ignores the position and always opens
        // consultation tracking for this service id.
        final String[] items = {"会诊跟踪"};
        PopWindows.create(this, titleBarHelper.getTitleBar())
                .setWidthDp(130)
                .setBackgroundAlpha(0.80f)
                .setBackgroundRes(R.drawable.com_pop_bg_black_right)
                .setPosition(PopWindows.Postion.bottom_center)
                .setItems(items, new PopWindows.ItemClick() {
                    @Override
                    public void onItemClick(PopupWindow popupWindow, AdapterView<?> parent, int position) {
                        Intent intent = new Intent(mContext, ConsultationTrackActivity.class);
                        intent.putExtra("service_id", mServiceId);
                        startActivity(intent);
                        popupWindow.dismiss();
                    }
                }, R.layout.comui_pop_item_simple)
                .show();
    }

    /**
     * Maps loaded details onto a favorite entity by reusing its generic fields: cover holds the
     * patient name, date the sex, author age plus unit, enabled the urgency flag. It is serialized
     * with Gson and passed to collect with fixed numeric arguments, and it needs mDetailsResp to
     * be loaded.
     */
    @OnClick({R2.id.fav_llayout}) void onClickFav(View view) {
        if (mFavPresenter != null) {
            FavoritesListItemEntity itemEntity = new FavoritesListItemEntity();
            itemEntity.setChecked(true);
            itemEntity.setContent(mDetailsResp.getCosult_pre_date());
            itemEntity.setId(mServiceId);
            itemEntity.setTitle(mDetailsResp.getService_center_name());
            itemEntity.setType(mDetailsResp.getConsult_mode());
            itemEntity.setCover(mDetailsResp.getPatient_name());
            itemEntity.setDate(mDetailsResp.getPatient_sex());//性别
            itemEntity.setAuthor(mDetailsResp.getAge()+mDetailsResp.getAge_unit());//年龄+年龄单位
            itemEntity.setEnabled(mDetailsResp.isIs_urgency());//是否加急
            itemEntity.setRemark(mDetailsResp.getPurpose());//会诊目的

            String data = new Gson().toJson(itemEntity);
            mFavPresenter.collect(mServiceId, 125, 100, data);
        }
    }

    @Override protected void onDestroy() {
        if (mFavPresenter != null) {
            // Released before super.onDestroy, while the activity is still intact.
            mFavPresenter.release();
        }

        super.onDestroy();
    }

    private void initFragment(String serviceId) {
        // Reuses a fragment already in the container, for example after recreation, instead of
        // adding a second one; a new instance is added only when none is found.
        if (null == mDetailFragment) {
            mDetailFragment = (UltrasonicConsultationDetailsFragment)
                    getSupportFragmentManager().findFragmentById(R.id.content_container);

            if (mDetailFragment == null) {
                mDetailFragment = UltrasonicConsultationDetailsFragment.newInstance(serviceId);
                FragmentTransaction fr = getSupportFragmentManager().beginTransaction();
                fr.replace(R.id.content_container, mDetailFragment);
                fr.commit();
            }
        }

        // The callback is set whether the fragment was found or created, so either one reports to
        // this activity instance.
        mDetailFragment.setCallBack(new UltrasonicConsultationDetailsFragment.CallBack() {

            // Keeps the response, then scans the experts for the one whose guid equals the current
            // user's and copies that expert's diagnosis, memo, sight and state into the save
            // request. If several entries match, the last one wins; if none match, the request
            // keeps its earlier values.
            @Override public void onDetailsLoaded(ConsultDetailsResp resp) {
                mDetailsResp = resp;
                if (CollectionVerify.isNotEmpty(mDetailsResp.getConsult_experts())) {
                    for (ConsultDetailsResp.ConsultExpertBean bean : mDetailsResp.getConsult_experts()) {
                        if (TextUtils.equals(bean.getCustomer_guid(), mSaveConsultResultReq.getCustomer_guid())) {
                            mSaveConsultResultReq.setDiagnosis(bean.getDiagnsis());
                            mSaveConsultResultReq.setDiagnosis_memo(bean.getDiagnsis_memo());
                            mSaveConsultResultReq.setSight(bean.getSight());
                            mSaveConsultResultReq.setSign_type(bean.getState());
                            mExamType = mDetailsResp.getExamine_type();
                            mServiceCenterId = mDetailsResp.getService_center_id();
                        }
                    }
                }
                // For non-interactive consults there is no video button. The single action button
                // reads 会诊修订 at state 40 and 会诊书写 at any other state.
                if ("Non-InteractiveConsultation".equalsIgnoreCase(mDetailsResp.getConsult_class_code())) {
                    //非互动会诊
                    mIsInteractive = false;
                    mVideoCallTv.setVisibility(View.GONE);
                    mOptionalTv.setEnabled(true);
                    if (mDetailsResp.getService_state() == 40) {
                        mOptionalTv.setText("会诊修订");
                    } else {
                        mOptionalTv.setText("会诊书写");
                    }
                    mBottomLL.setVisibility(View.VISIBLE);
                }
            }
            // Reads mDetailsResp, so it relies on onDetailsLoaded having run first. It hides the
            // bottom bar, sets the buttons for the state, then shows the bar again. For states 30
            // and 40 the bar reappears only when the replay request finishes.
            @Override public void setOrganizerFlag(boolean currentUserIsOrganizerFlag) {
                mBottomLL.setVisibility(View.INVISIBLE);
                mSaveConsultResultReq.setService_state(mDetailsResp.getService_state());
                mSaveConsultResultReq.setIs_organizer(currentUserIsOrganizerFlag);
                int state = mDetailsResp.getService_state();
                if (mMode != VIEDEO_MODE) {
                    mVideoCallTv.setEnabled(true);
                }
                mVideoCallTv.setVisibility(View.VISIBLE);
                mOptionalTv.setEnabled(true);
                mCurrentUserOrgFlag = currentUserIsOrganizerFlag;
                // 根据会诊状态设置底部按钮
                if (state == 21 || state == 25 || state == 10 || state == 20) {
                    mVideoCallTv.setText("视频通话");
                    mFinishConsulationLayout.setVisibility(View.VISIBLE);
                    if (mSaveConsultResultReq.isIs_organizer() || mSaveConsultResultReq.getSign_type() != 2) {
                        mOptionalTv.setText("会诊书写");
                    } else {
                        mOptionalTv.setText("会诊修订");
                    }
                    mBottomLL.setVisibility(View.VISIBLE);
                } else if (state == 22) {
                    mVideoCallTv.setEnabled(false);
                    mVideoCallTv.setText("视频通话");
                    mFinishConsulationLayout.setVisibility(View.VISIBLE);
                    if (mSaveConsultResultReq.isIs_organizer() || mSaveConsultResultReq.getSign_type() != 2) {
                        mOptionalTv.setText("会诊书写");
                    } else {
                        mOptionalTv.setText("会诊修订");
                    }
                    mBottomLL.setVisibility(View.VISIBLE);
                } else if (state == 30) {
                    //加载视频回放列表
                    requestRecordUrlList(mServiceId);
                    mFinishConsulationLayout.setVisibility(View.VISIBLE);
                    if (mSaveConsultResultReq.isIs_organizer() || mSaveConsultResultReq.getSign_type() != 2) {
                        mOptionalTv.setText("会诊书写");
                    } else {
                        mOptionalTv.setText("会诊修订");
                    }
                } else if (state == 40) {
                    //加载视频回放列表
                    requestRecordUrlList(mServiceId);
                    mFinishConsulationLayout.setVisibility(View.GONE);
                    // State 40 uses a different rule: 会诊书写 only for a non-organizer with sign_type
                    // below 2. So sign_type 1 gives 会诊书写, sign_type 2 gives 会诊修订, and the
                    // organizer always sees 会诊修订.
                    if (!mSaveConsultResultReq.isIs_organizer() && mSaveConsultResultReq.getSign_type() < 2) {
                        mOptionalTv.setText("会诊书写");
                    } else {
                        mOptionalTv.setText("会诊修订");
                    }
                } else {
                    mFinishConsulationLayout.setVisibility(View.GONE);
                    mVideoCallTv.setVisibility(View.GONE);
                    mOptionalTv.setVisibility(View.GONE);
                    mBottomLL.setVisibility(View.VISIBLE);
                }
            }
            @Override public void onConclusionAvailable(boolean otherExpertOpinion) {
                mIsOtherExpertOpinion = otherExpertOpinion;
            }

        });
    }

    /**
     * Asks for confirmation. On confirm it marks the request finished with sign_type 2, blanks
     * diagnosis and sight, then saves. The callback is attached after show and fires only on
     * confirm.
     */
    @OnClick({R2.id.finish_consulation_btn}) void onClickFinishConsultation() {
        final ConsultConfirmationDialog dialog = new ConsultConfirmationDialog();
        dialog.setTipTitle("您确定要完成本次会诊吗？");
        dialog.setSize(ScreenUtil.dp2px(mContext, 300), ScreenUtil.dp2px(mContext, 160)).show(getSupportFragmentManager());
        dialog.setCallBack(new ConsultConfirmationDialog.CallBack() {
            @Override public void onConfirm() {
                mSaveConsultResultReq.setSign_type(2);//完成会诊
                mSaveConsultResultReq.setDiagnosis("");
                mSaveConsultResultReq.setSight("");
                requestSaveConsultResult(mSaveConsultResultReq);
                dialog.dismiss();
            }
        });
    }


    /**
     * States 10, 20 and 21 first ask the server to move the consult to 21, then fetch meeting
     * info; state 25 skips the control call. Both requests run at the same time, not one after the
     * other. States 30 and 40 open the replay list, and any other state does nothing.
     */
    @OnClick({R2.id.video_call_tv}) void onClickVideoCall(View view) {
        int state = mDetailsResp.getService_state();
        if (state == 21 || state == 25 || state == 10 || state == 20) {
            if (state == 10 || state == 20 || state == 21) {
                requestControlConsult(mServiceId, 21);
            }
            requestMeetInfo(mServiceId);
        } else {
            if (state == 30 || state == 40) {
                //视频回放
                showRecordListDialog(mVideoRecordEntities);
            }
        }
    }

    @OnClick({R2.id.optional_tv}) void onClickOptional(View view) {
        // An interactive consult in state 10 or 20 opened by its organizer asks to start the
        // consult and returns without opening the write screen. Everyone else, and every other
        // state, goes straight to the write screen.
        if ("InteractiveConsultation".equalsIgnoreCase(mDetailsResp.getConsult_class_code())) {
            int state = mDetailsResp.getService_state();
            if (mCurrentUserOrgFlag && (state == 10 || state == 20)) {
                //会诊组织者确认开始会诊
                final ConsultConfirmationDialog dialog = new ConsultConfirmationDialog();
                dialog.setTipTitle("您确定要开始会诊吗？");
                dialog.setSize(ScreenUtil.dp2px(mContext, 300), ScreenUtil.dp2px(mContext, 160)).show(getSupportFragmentManager());
                dialog.setCallBack(new ConsultConfirmationDialog.CallBack() {
                    @Override public void onConfirm() {
                        requestControlConsult(mServiceId, 21);
                        dialog.dismiss();
                    }
                });

                return;
            }
        }
        Intent iWrite = new Intent(this, UltrasonicConsultationWriteActivity.class);
        iWrite.putExtra("ARG_OTHER_EXPERT", mIsOtherExpertOpinion);
        //是否是互动会诊
        iWrite.putExtra("ARG_IS_INTERACTIVE_CONSULTATION", mIsInteractive);
        // Copies the consult time just before the request is handed over, so the write screen gets
        // the latest loaded value.
        mSaveConsultResultReq.setConsult_time(mDetailsResp.getConsult_time());
        iWrite.putExtra("ARG_Consult_Result", mSaveConsultResultReq);
        iWrite.putExtra("exam_type", mExamType);
        iWrite.putExtra("service_center_id", mServiceCenterId);
        startActivity(iWrite);
    }


    /**
     * The callback flips the selected state and label whenever the collected flag changes. The
     * null check on mFavTv skips the update when the views are not bound. loadCatalogs fetches the
     * initial state for this service id.
     */
    private void initFav(String serviceId) {
        mFavPresenter = new FavPresenter(this);
        mFavPresenter.setCallBack(new FavPresenter.CallBack() {
            @Override
            public void onCollectedChanged(boolean isCheck) {
                if (mFavTv == null) {
                    return;
                }
                mFavLlayout.setSelected(isCheck);

                if (isCheck) {
                    mFavTv.setText(R.string.fav_exist);
                } else {
                    mFavTv.setText(R.string.medical_fav_task);
                }
            }
        });
        mFavPresenter.loadCatalogs(serviceId);
    }

    /**
     * Asks the server to set the consult state. On any boolean result the fragment reloads through
     * pullLoad, which runs the callbacks again and redraws the buttons for the new state.
     */
    private void requestControlConsult(String serviceId, int state) {
        showLoading(true);
        ControlConsultReq req = new ControlConsultReq(serviceId, state);
        mSub = mManager.controlConsult(req).compose(new UITransformer())
                .subscribe(new Subscriber() {
                    @Override public void onNext(Object o) {
                        handleResult((Boolean) o);
                    }

                    @Override public void onCompleted() {
                        showLoading(false);
                    }

                    @Override public void onError(Throwable e) { showLoading(false); showMsg(e.getMessage());}
                    public void handleResult(Boolean success) { mDetailFragment.pullLoad(); }
                });

        mComp.add(mSub);
    }

    /**
     * Fetches meeting parameters for this user and launches a meeting through VideoFactory.
     * meet_kind 0 and 1 build the join URL by joining meetingurl and attendee_join_url, and take
     * the participant count from the expert list, so 3 experts give setPersonNum(3). Kind 4 copies
     * its uid, key, timestamp, expiry and room id. Any other kind launches nothing.
     */
    private void requestMeetInfo(String serviceId) {
        showLoading(true);
        MeetInfoReq req = new MeetInfoReq(serviceId, AccountSource.instance.getCustomerGuid());
        mSub = mCommonManager.getMeetInfo(req)
                .compose(new UITransformer())
                .subscribe(new Subscriber() {
                    @Override public void onNext(Object o) { handleMeetInfo((MeetInfoResp) o); }
                    @Override public void onCompleted() { showLoading(false);}
                    @Override public void onError(Throwable e) { showLoading(false); showMsg(e.getMessage());}
                    public void handleMeetInfo(MeetInfoResp resp) {
                        VideoMeetInfoBean videoMeetInfoBean = new VideoMeetInfoBean();
                        videoMeetInfoBean.setVideoType(resp.getMeet_kind());
                        if (resp.getMeet_kind() == 0 || resp.getMeet_kind() == 1) {
                            MeetInfoResp.GenseeParamBean gensee_param = resp.getGensee_param();
                            // A null parameter block still launches the meeting, only without the
                            // URL, password and room fields.
                            if (gensee_param != null) {
                                videoMeetInfoBean.setVideoUrl(gensee_param.getMeetingurl() + gensee_param.getAttendee_join_url());
                                videoMeetInfoBean.setVideoPwd(gensee_param.getPanelist_token());
                                videoMeetInfoBean.setRoomID(gensee_param.getNumber());
                            }
                            videoMeetInfoBean.setPersonNum(mDetailsResp.getConsult_experts().size());
                            videoMeetInfoBean.setSenderName(resp.getCustomer_name());
                            VideoFactory.startMeetingWithService(mContext, videoMeetInfoBean, mServiceId);
                        } else if (resp.getMeet_kind() == 4) {
                            MeetInfoResp.HushiParamBean hushi_param = resp.getHushi_param();
                            if (hushi_param != null) {
                                videoMeetInfoBean.setSenderGuid(hushi_param.getUid());
                                videoMeetInfoBean.setSafeKey(hushi_param.getSafe_key());
                                videoMeetInfoBean.setTimestamp(hushi_param.getTimestamp());
                                videoMeetInfoBean.setExpiresIn(Long.valueOf(hushi_param.getExpires_in()));
                                videoMeetInfoBean.setRoomID(hushi_param.getMid());
                            }
                            VideoFactory.startMeetingWithService(mContext, videoMeetInfoBean, mServiceId);
                        }
                    }
                });
        mComp.add(mSub);
    }

    /**
     * Loads replay URLs without a loading indicator. The bottom bar is shown on both completion
     * and error, and an error hides the video button. A non-empty list turns the video button into
     * 视频回放 and builds the entities; an empty one hides the button.
     */
    private void requestRecordUrlList(String serviceId) {
        mSub = mCommonManager.getRecordUrlList(serviceId)
                .compose(new UITransformer())
                .subscribe(new Subscriber() {
                    @Override public void onNext(Object o) {
                        List<String> urls = (List<String>) o;
                        handleRecordUrls(urls);
                    }

                    @Override public void onCompleted() { mBottomLL.setVisibility(View.VISIBLE); }
                    @Override public void onError(Throwable e) {
                        mVideoCallTv.setVisibility(View.GONE);
                        mBottomLL.setVisibility(View.VISIBLE);
                    }

                    public void handleRecordUrls(List<String> urls) {
                        if (CollectionVerify.isNotEmpty(urls)) {
                            mVideoCallTv.setVisibility(View.VISIBLE);
                            mVideoCallTv.setText("视频回放");
                            mVideoRecordEntities = new ArrayList<>(urls.size());
                            for (String item: urls) {
                                // The name number is the list size before the add plus one, so the
                                // first URL becomes 录播1 and the third becomes 录播3.
                                VideoRecordEntity entity = new VideoRecordEntity("录播" + (mVideoRecordEntities.size() + 1), item);
                                mVideoRecordEntities.add(entity);
                            }
                        } else {
                            mVideoCallTv.setVisibility(View.GONE);
                        }
                    }
                });
        mComp.add(mSub);
    }

    private void requestSaveConsultResult(SaveConsultResultReq req) {
        showLoading(true);
        mSub = mManager.saveConsultResult(req).compose(new UITransformer())
                .subscribe(new Subscriber() {
                    // The boolean is ignored; the follow-up steps run in onCompleted, so they
                    // follow any non-error reply.
                    @Override public void onNext(Object o) {
                        handleResult((Boolean) o);
                    }

                    // After saving it hides the finish area and fetches the details again, which
                    // fires the fragment callbacks and rebuilds the buttons for the new state.
                    @Override public void onCompleted() {
                        showLoading(false);
                        showMsg("已完成会诊");
                        //隐藏完成会诊Layout
                        mFinishConsulationLayout.setVisibility(View.GONE);
                        //刷新会诊事详情数据
                        mDetailFragment.requestConsultDetails(mServiceId);
                    }

                    @Override public void onError(Throwable e) { showLoading(false); showMsg(e.getMessage()); }
                    public void handleResult(Boolean success) {}
                });

        mComp.add(mSub);
    }

    private void showRecordListDialog(List<VideoRecordEntity> entities) {
        // With exactly one recording it opens directly; with any other count it shows a chooser
        // list.
        if (entities.size() == 1) {
            VideoRecordEntity entity = entities.get(0);
            startVideoWebviewActivity(entity.getUrl());
        } else {
            // The raw-typed overrides cast each item and delegate to the typed overloads: the
            // label is the recording name, and icon resource 0 is passed for every row.
            final BaseSimpleListAdapter<VideoRecordEntity> arrayAdapter = new BaseSimpleListAdapter(this) {
                @Override protected String getText(Object obj) { return getText((VideoRecordEntity) obj); }
                @Override protected int getIconRes(Object obj) { return getIconRes((VideoRecordEntity) obj); }
                protected String getText(VideoRecordEntity video) { return video.getName(); }
                protected int getIconRes(VideoRecordEntity video) { return 0; }
            };
            arrayAdapter.setData(entities);
            Builders.listDialog(this).setAdapter(arrayAdapter).setOnItemClickListener(new ListDialog.OnItemClickListener() {
                @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id, DialogInterface dialog) {
                    // The entry is read back from the adapter by the clicked position, and the
                    // dialog closes after the page opens.
                    VideoRecordEntity entity = (VideoRecordEntity) parent.getAdapter().getItem(position);
                    startVideoWebviewActivity(entity.getUrl());
                    dialog.dismiss();
                }
            }).show();
        }
    }

    /**
     * Opens a URL in ConsultationInfoWebActivity, passed as the url extra.
     */
    private void startWebviewActivity(String url) {
        Intent videoCallwebIntent = new Intent(this, ConsultationInfoWebActivity.class);
        videoCallwebIntent.putExtra("url", url);
        startActivity(videoCallwebIntent);
    }

    /**
     * Opens a replay URL in WebViewActivity, passed as the url extra.
     */
    private void startVideoWebviewActivity(String url) {
        Intent videoCallwebIntent = new Intent(this, WebViewActivity.class);
        videoCallwebIntent.putExtra("url", url);
        startActivity(videoCallwebIntent);
    }
}
