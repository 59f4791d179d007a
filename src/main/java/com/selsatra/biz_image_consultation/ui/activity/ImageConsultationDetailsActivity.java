/*
 * Shows the details of one consultation, found by the service id extra, and drives the actions a
 * user can take on it. A hosted details fragment loads the data and reports back through
 * callbacks: first the loaded details, then the current user's organizer flag, then whether other
 * experts' opinions are present. Those callbacks fill a shared SaveConsultResultReq and set the
 * labels, enabled state and visibility of the bottom buttons from the consultation class and
 * numeric service state. The buttons then start a consultation, join a video meeting, play
 * recordings or open the write screen with that request. RxJava subscriptions from every network
 * call are gathered in one CompositeSubscription, and a favorites presenter keeps the favorite
 * toggle in step.
 */
package com.selsatra.biz_image_consultation.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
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
import com.selsatra.biz_image_consultation.R;
import com.selsatra.biz_image_consultation.R2;
import com.selsatra.biz_image_consultation.ui.fragment.ImageConsultationDetailsFragment;
import com.selsatra.biz_video_factory.VideoFactory;
import com.selsatra.biz_video_factory.VideoMeetInfoBean;
import com.selsatra.common.ui.activity.BaseActivity;
import com.selsatra.common.ui.adapter.BaseSimpleListAdapter;
import com.selsatra.common.ui.pop.PopWindows;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.ScreenUtil;
import com.selsatra.common_ui_remote_collaboration.ui.activity.ConsultationTrackActivity;
import com.selsatra.common_ui_remote_collaboration.ui.dialog.ConsultConfirmationDialog;
import com.selsatra.favorite.entity.FavoritesListItemEntity;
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

public class ImageConsultationDetailsActivity extends BaseActivity {

    /**
     * Intent key for the service id. The caller must supply a non-empty value, or the screen
     * closes at once. ConsultationTrackActivity is given the same key as a literal string.
     */
    public static final String SERVICE_ID = "service_id";
    @BindView(R2.id.bottomLL)
    LinearLayout mBottomLL;
    /**
     * Enabled only when the loaded details carry a non-empty mobile file view URL.
     */
    @BindView(R2.id.consultDataViewTv)
    TextView briroLinDataViewTv;
    /**
     * Its label and action depend on the service state: in states 21 and 25 it joins a meeting,
     * and in states 30 and 40 it plays recordings once any are found.
     */
    @BindView(R2.id.videoCallTv)
    TextView mVideoCallTv;
    /**
     * Opens the write screen, or for an organizer in an early interactive state asks to start the
     * consultation. Its label switches between write and revise forms.
     */
    @BindView(R2.id.optionalTv)
    TextView mOptionalTv;
    @BindView(R2.id.fav_ll)
    LinearLayout mFavLlayout;
    @BindView(R2.id.fav_tv)
    TextView mFavTv;
    /**
     * Stays null until the fragment calls onDetailsLoaded. onTitleLeftClick and onClickFileView
     * check it for null, while the other handlers read it directly.
     */
    ConsultDetailsResp mDetailsResp;
    private ConsultationManager mManager;
    private Subscription mSub;
    /**
     * Holds the subscriptions from the release, control, meet-info and record-list requests.
     */
    private CompositeSubscription mComp;
    private CommonManager mCommonManager;
    /**
     * Filled by requestRecordUrlList when recordings exist, and read by showRecordListDialog when
     * the video button is pressed in state 30 or 40.
     */
    private List<VideoRecordEntity> mVideoRecordEntities;
    /**
     * Copied from the fragment's organizer callback. Together with the class and the state, it
     * selects the start-consultation path in onClickOptional.
     */
    private boolean mCurrentUserOrgFlag;
    /**
     * Passed to the write screen as ARG_IS_INTERACTIVE_CONSULTATION. It is decided in the
     * organizer callback.
     */
    private boolean mIsInteractive;
    /**
     * Reported by the fragment's onConclusionAvailable and passed to the write screen as
     * ARG_OTHER_EXPERT.
     */
    private boolean mIsOtherExpertOpinion;
    /**
     * Built once with the service id and the current user, then filled step by step by the
     * fragment callbacks. Its sign_type and is_organizer are read back to choose button labels,
     * and the whole object goes to the write screen.
     */
    private SaveConsultResultReq mSaveConsultResultReq;
    FavPresenter mFavPresenter;
    ImageConsultationDetailsFragment mDetailFragment;
    String mServiceId;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_image_consultation_details;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        mServiceId = getIntent().getStringExtra(SERVICE_ID);
        // Without an id nothing else is set up: the managers, the fragment and the favorites stay
        // uncreated, and the return stops the rest of this method from using them.
        if (TextUtils.isEmpty(mServiceId)) {
            showMsg("缺少业务唯一号");
            finish();
            return;
        }

        mManager = new ConsultationManager();
        mCommonManager = new CommonManager(this);
        mComp = new CompositeSubscription();
        // Must exist before initFragment runs, because the fragment callbacks write expert and
        // state data into it.
        mSaveConsultResultReq = new SaveConsultResultReq(mServiceId,
                AccountSource.INSTANCE.getCustomerGuid(),
                AccountSource.INSTANCE.getCustomerName());

        initTitleRightImg(R.drawable.ic_menu_flow);

        // The fragment is set up before the favorites so its callback is in place early. Both
        // steps use the same service id.
        initFragment(mServiceId);
        initFav(mServiceId);
    }

    @Override
    public void onTitleLeftClick(View view) {
        // A release is sent only for a non-interactive consultation that is still in state 0 and
        // has no call. For example, class Non-InteractiveConsultation, state 0 and is_call false
        // sends a release. Any other combination, or details not yet loaded, just closes the
        // screen.
        if (mDetailsResp != null
                && "Non-InteractiveConsultation".equalsIgnoreCase(mDetailsResp.getConsult_class_code())
                && mDetailsResp.getService_state() == 0
                && !mDetailsResp.isIs_call()) {
            FreedConsultReq req = new FreedConsultReq(AccountSource.INSTANCE.getCustomerGuid(),
                    mDetailsResp.getService_id());
            // The subscriber is raw, so onNext receives an Object and casts it to Boolean.
            Subscription subscription = mManager.releaseConsult(req)
                    .compose(new UITransformer())
                    .subscribe(new Subscriber() {
                        @Override
                        public void onNext(Object result) {
                            onReleaseResult((Boolean) result);
                        }

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            showMsg(e.getMessage());
                        }

                        // A true result closes the screen. A false result keeps it open and shows
                        // a failure message.
                        protected void onReleaseResult(Boolean result) {
                            if (result) {
                                finish();
                            } else {
                                showMsg("释放会诊任务失败");
                            }
                        }

                    });
            mComp.add(subscription);
        } else {
            finish();
        }
    }

    @Override
    public void onTitleRightClick(View view) {
        // Anchors a popup under the title bar. Its only item opens consultation tracking for this
        // service id.
        PopWindows.create(this, titleBarHelper.getTitleBar())
                .setWidthDp(130)
                .setBackgroundAlpha(0.8f)
                .setBackgroundRes(R.drawable.com_pop_bg_black_right)
                .setPosition(PopWindows.Postion.bottom_center)
                .setItems(new String[]{"会诊跟踪"}, new PopWindows.ItemClick() {
                    @Override
                    public void onItemClick(PopupWindow parent, AdapterView<?> adapterView, int position) {
                        Intent intent = new Intent(mContext, ConsultationTrackActivity.class);
                        // The literal key matches SERVICE_ID.
                        intent.putExtra("service_id", mServiceId);
                        startActivity(intent);
                        parent.dismiss();
                    }
                }, R.layout.comui_pop_item_simple)
                .show();
    }

    @OnClick(R2.id.fav_ll)
    void onClickFav(View view) {
        // Builds a favorite entry from the loaded details and reuses the entity's generic fields.
        // Content holds the pre-date, title the service center, type the consult mode, cover the
        // patient name, date the sex, author the age with its unit, enabled the urgency flag and
        // remark the purpose.
        if (mFavPresenter != null) {
            FavoritesListItemEntity itemEntity = new FavoritesListItemEntity();
            itemEntity.setChecked(true);
            itemEntity.setContent(mDetailsResp.getCosult_pre_date());
            itemEntity.setId(mServiceId);
            itemEntity.setTitle(mDetailsResp.getService_center_name());
            itemEntity.setType(mDetailsResp.getConsult_mode());
            itemEntity.setCover(mDetailsResp.getPatient_name());
            itemEntity.setDate(mDetailsResp.getPatient_sex());
            itemEntity.setAuthor(mDetailsResp.getAge() + mDetailsResp.getAge_unit());
            itemEntity.setEnabled(mDetailsResp.isIs_urgency());
            itemEntity.setRemark(mDetailsResp.getPurpose());
            // The entry is sent to the presenter as a JSON string produced by Gson. The numbers
            // 125 and 100 are passed through unchanged.
            String strD = new Gson().toJson(itemEntity);
            mFavPresenter.collect(mServiceId, 125, 100, strD);
        }
    }

    @Override
    protected void onDestroy() {
        if (mFavPresenter != null) {
            // The presenter is released before the base class tears down the activity, and only if
            // initFav created it.
            mFavPresenter.release();
        }
        super.onDestroy();
    }

    private void initFragment(final String serviceId) {
        // After the activity is recreated, the FragmentManager may already hold a restored
        // fragment in content_container. Reusing it prevents adding a second one, so a new
        // fragment is created and committed only when none is found.
        if (mDetailFragment == null) {
            mDetailFragment = (ImageConsultationDetailsFragment) getSupportFragmentManager().findFragmentById(R.id.content_container);
            if (mDetailFragment == null) {
                mDetailFragment = ImageConsultationDetailsFragment.newInstance(serviceId);
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                transaction.replace(R.id.content_container, mDetailFragment);
                transaction.commit();
            }
        }
        // The callback is attached on both paths, so a restored fragment also reports to this
        // activity instance.
        mDetailFragment.setCallBack(new ImageConsultationDetailsFragment.CallBack() {
            @Override
            public void onDetailsLoaded(ConsultDetailsResp detailsResp) {
                mDetailsResp = detailsResp;

                mSaveConsultResultReq.setExamType(mDetailsResp.getExamine_type());
                mSaveConsultResultReq.setServiceCenterID(mDetailsResp.getService_center_id());
                // Finds the current user among the consultation experts by customer guid and
                // copies that expert's diagnosis, memo, sight and state (sign type) into the
                // request. If no expert matches, these fields keep their initial values. If
                // several match, the last one wins.
                if (CollectionVerify.isNotEmpty(mDetailsResp.getConsult_experts())) {
                    for (ConsultDetailsResp.ConsultExpertBean bean : mDetailsResp.getConsult_experts()) {
                        if (TextUtils.equals(bean.getCustomer_guid(), mSaveConsultResultReq.getCustomer_guid())) {
                            mSaveConsultResultReq.setDiagnosis(bean.getDiagnsis());
                            mSaveConsultResultReq.setDiagnosis_memo(bean.getDiagnsis_memo());
                            mSaveConsultResultReq.setSight(bean.getSight());
                            mSaveConsultResultReq.setSign_type(bean.getState()); // 签字
                        }
                    }
                }

                // An empty URL disables the file view button and leaves the request's data-view
                // URL unset.
                if (TextUtils.isEmpty(mDetailsResp.getMobile_file_view_url())) {
                    briroLinDataViewTv.setEnabled(false);
                } else {
                    briroLinDataViewTv.setEnabled(true);
                    mSaveConsultResultReq.setConsultDataViewUrl(mDetailsResp.getMobile_file_view_url());
                }
            }

            @Override
            public void onCurrentUserOrganizerChanged(boolean currentUserFlag) {
                // Hides the bar while the buttons are rebuilt. Every branch shows it again, except
                // states 30 and 40, which leave that to the record-list request's completion or
                // error.
                mBottomLL.setVisibility(View.INVISIBLE);
                // Reads mDetailsResp, so it relies on onDetailsLoaded having run before this
                // callback.
                mSaveConsultResultReq.setService_state(mDetailsResp.getService_state());
                mSaveConsultResultReq.setIs_organizer(currentUserFlag);

                final int state = mDetailsResp.getService_state();
                // Resets the button defaults first, because a reload after pullLoad calls this
                // again with a new state, and earlier settings would otherwise carry over.
                mVideoCallTv.setEnabled(true);
                mVideoCallTv.setVisibility(View.VISIBLE);
                mOptionalTv.setEnabled(true);
                mCurrentUserOrgFlag = currentUserFlag;

                if ("InteractiveConsultation".equalsIgnoreCase(mDetailsResp.getConsult_class_code())) {
                    mIsInteractive = true;
                    switch (state) {
                        // In states 10 and 20 the organizer sees only the start button. Other
                        // users see both buttons disabled.
                        case 20:
                        case 10:
                            // 组织者：开始会诊
                            if (currentUserFlag) {
                                mVideoCallTv.setVisibility(View.GONE);
                                mOptionalTv.setText("开始会诊");
                            } else {
                                mVideoCallTv.setEnabled(false);
                                mVideoCallTv.setText("视频通话");
                                mOptionalTv.setEnabled(false);
                                mOptionalTv.setText("会诊书写");
                            }
                            mBottomLL.setVisibility(View.VISIBLE);
                            break;
                        // In states 21 and 25 the video button stays enabled. A non-organizer
                        // whose sign type is 2 gets the revise label, and everyone else gets the
                        // write label.
                        case 21:
                        case 25:
                            // 视频通话 + 会诊书写
                            mVideoCallTv.setText("视频通话");
                            if (mSaveConsultResultReq.isIs_organizer() == false &&
                                    mSaveConsultResultReq.getSign_type() == 2) {
                                mOptionalTv.setText("会诊修订");
                            } else {
                                mOptionalTv.setText("会诊书写");
                            }

                            mBottomLL.setVisibility(View.VISIBLE);
                            break;
                        // Same labels as 21 and 25, but the video button is disabled, so
                        // onClickVideoCall is never reached in state 22.
                        case 22:
                            // 视频通话按钮灰色
                            mVideoCallTv.setEnabled(false);
                            mVideoCallTv.setText("视频通话");

                            if (mSaveConsultResultReq.isIs_organizer() == false &&
                                    mSaveConsultResultReq.getSign_type() == 2) {
                                mOptionalTv.setText("会诊修订");
                            } else {
                                mOptionalTv.setText("会诊书写");
                            }
                            mBottomLL.setVisibility(View.VISIBLE);
                            break;
                        // Starts the recording lookup, which decides the video button's visibility
                        // and label and shows the bar. The revise label is drawn in red.
                        case 30:
                            requestRecordUrlList(mServiceId);
                            if (mSaveConsultResultReq.isIs_organizer() == false &&
                                    mSaveConsultResultReq.getSign_type() == 2) {
                                mOptionalTv.setTextColor(Color.parseColor("#ff6f6f"));
                                mOptionalTv.setText("会诊修订");
                            } else {
                                mOptionalTv.setText("会诊书写");
                            }
                            break;
                        // The test is inverted from state 30: only a non-organizer with a sign
                        // type below 2 gets write. For example, an organizer with sign type 0 gets
                        // the red revise label.
                        case 40:
                            requestRecordUrlList(mServiceId);
                            if (mSaveConsultResultReq.isIs_organizer() == false &&
                                    mSaveConsultResultReq.getSign_type() < 2) {
                                mOptionalTv.setText("会诊书写");
                            } else {
                                mOptionalTv.setTextColor(Color.parseColor("#ff6f6f"));
                                mOptionalTv.setText("会诊修订");
                            }
                            break;
                        default: {
                            // For any other interactive state, both buttons are hidden and the
                            // empty bar is shown.
                            mVideoCallTv.setVisibility(View.GONE);
                            mOptionalTv.setVisibility(View.GONE);
                            mBottomLL.setVisibility(View.VISIBLE);
                        }
                        break;
                    }


                } else {
                    // 非实时会诊
                    mIsInteractive = false;
                    // Non-interactive consultations never offer a video action.
                    mVideoCallTv.setVisibility(View.GONE);
                    mOptionalTv.setEnabled(true);
                    // Revise is offered only after completion (state 40) with sign type 2,
                    // whatever the organizer flag. For example, state 40 with sign type 1 shows
                    // write.
                    if (mDetailsResp.getService_state() == 40 && mSaveConsultResultReq.getSign_type() == 2) {
                        mOptionalTv.setTextColor(Color.parseColor("#ff6f6f"));
                        mOptionalTv.setText("会诊修订");
                    } else {
                        mOptionalTv.setText("会诊书写");
                    }

                    mBottomLL.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onConclusionAvailable(boolean isAvailable) {
                // Stored for the write screen.
                mIsOtherExpertOpinion = isAvailable;
            }
        });
    }

    @OnClick(R2.id.consultDataViewTv)
    void onClickFileView(View view) {
        // Does nothing until the details have loaded.
        if (mDetailsResp != null) {
            startWebviewActivity(mDetailsResp.getMobile_file_view_url());
        }
    }

    @OnClick(R2.id.videoCallTv)
    void onClickVideoCall(View view) {
        // States 21 and 25 fetch meeting info and join, states 30 and 40 play recordings, and
        // every other state does nothing.
        int state = mDetailsResp.getService_state();
        switch (state) {
            case 21:
            case 25:
                requestMeetInfo(mServiceId);
                break;
            case 30:
            case 40:
                showRecordListDialog(mVideoRecordEntities);
                break;
            default:
                break;
        }
    }

    @OnClick(R2.id.optionalTv)
    void onClickOptional(View view) {
        // Three paths. An interactive organizer in state 10 or 20 confirms, then asks to move to
        // state 21. Any class in state 40 with sign type 2 confirms, then writes. Everything else
        // goes straight to writing.
        final int state = mDetailsResp.getService_state();
        if ("InteractiveConsultation".equalsIgnoreCase(mDetailsResp.getConsult_class_code())
                && mCurrentUserOrgFlag && (state == 10 || state == 20)) {
            final ConsultConfirmationDialog confirmationDialog = new ConsultConfirmationDialog();
            confirmationDialog.setTipTitle("您确定要开始会诊吗？");
            confirmationDialog.setSize(ScreenUtil.dp2px(mContext, 300F), ScreenUtil.dp2px(mContext, 160F))
                    .show(getSupportFragmentManager());
            confirmationDialog.setCallBack(new ConsultConfirmationDialog.CallBack() {
                @Override
                public void onConfirm() {
                    // After confirming, the state 21 request runs before the dialog is dismissed.
                    // The state change is then picked up when the fragment reloads.
                    requestControlConsult(mServiceId, 21);
                    confirmationDialog.dismiss();
                }
            });
        } else if (state == 40 && mSaveConsultResultReq.getSign_type() == 2) {
            final ConsultConfirmationDialog confirmationDialog = new ConsultConfirmationDialog();
            confirmationDialog.setTipTitle("会诊已完成，您确定要修改会诊意见吗？");
            confirmationDialog.setSize(ScreenUtil.dp2px(mContext, 300F), ScreenUtil.dp2px(mContext, 160F))
                    .show(getSupportFragmentManager());
            confirmationDialog.setCallBack(new ConsultConfirmationDialog.CallBack() {
                @Override
                public void onConfirm() {
                    // Here the dialog is dismissed before moving to the write screen.
                    confirmationDialog.dismiss();
                    readyGoWriteActivity();
                }
            });
        } else {
            readyGoWriteActivity();
        }
    }

    private void initFav(String serviceId) {
        // The callback updates the favorite toggle's selected state and text. The mFavTv null
        // check returns early if the views are not bound.
        mFavPresenter = new FavPresenter(this);
        mFavPresenter.setCallBack(new FavPresenter.CallBack() {
            @Override
            public void onCollectedChanged(boolean collected) {
                if (mFavTv == null) {
                    return;
                }
                mFavLlayout.setSelected(collected);
                if (collected) {
                    mFavTv.setText(R.string.fav_exist);
                } else {
                    mFavTv.setText(R.string.medical_fav_task);
                }
            }
        });

        // Loads the current favorite state for this service id, which reaches the screen through
        // onCollectedChanged.
        mFavPresenter.loadCatalogs(serviceId);
    }

    /**
     * Sends the requested visit state with a loading indicator. Whatever Boolean comes back,
     * onNext asks the fragment to reload, and the reload's callbacks then rebuild the buttons for
     * the new state.
     */
    private void requestControlConsult(String serviceId, int visitState) {
        showLoading(true);
        ControlConsultReq req = new ControlConsultReq(serviceId, visitState);
        // mSub keeps only the most recent subscription; mComp keeps all of them.
        mSub = mManager.controlConsult(req)
                .compose(new UITransformer())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        showLoading(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showLoading(false);
                        showMsg(e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean result) {
                        onControlResult(result);
                    }

                    protected void onControlResult(Boolean result) {
                        mDetailFragment.pullLoad();
                    }
                });
        mComp.add(mSub);
    }

    private void requestMeetInfo(String serviceId) {
        showLoading(true);
        // Meeting info is requested for this service and the current user.
        MeetInfoReq req = new MeetInfoReq(serviceId, AccountSource.INSTANCE.getCustomerGuid());
        mSub = mCommonManager.getMeetInfo(req)
                .compose(new UITransformer())
                .subscribe(new Subscriber<MeetInfoResp>() {
                    @Override
                    public void onCompleted() {
                        showLoading(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showLoading(false);
                        showMsg(e.getMessage());
                    }

                    @Override
                    public void onNext(MeetInfoResp result) {
                        onMeetInfo(result);
                    }

                    protected void onMeetInfo(MeetInfoResp resp) {
                        VideoMeetInfoBean bean = new VideoMeetInfoBean();
                        bean.setVideoType(resp.getMeet_kind());
                        // For meet kinds 0 and 1, the URL joins the meeting URL and the attendee
                        // join URL, and the participant count is the number of consultation
                        // experts. Kind 4 fills user, key, timestamp, expiry and room from its own
                        // parameter set. Other kinds start nothing, and onCompleted still clears
                        // the loading indicator.
                        if (resp.getMeet_kind() == 0 || resp.getMeet_kind() == 1) {
                            MeetInfoResp.GenseeParamBean genseeParam = resp.getGensee_param();
                            // If the parameter set is missing, the meeting still starts with only
                            // the type, person count and sender name.
                            if (genseeParam != null) {
                                bean.setVideoUrl(genseeParam.getMeetingurl() + genseeParam.getAttendee_join_url());
                                bean.setVideoPwd(genseeParam.getPanelist_token());
                                bean.setRoomID(genseeParam.getNumber());
                            }
                            bean.setPersonNum(mDetailsResp.getConsult_experts().size());
                            bean.setSenderName(resp.getCustomer_name());
                            VideoFactory.startMeeting(mContext, bean);
                        } else if (resp.getMeet_kind() == 4) {
                            MeetInfoResp.HushiParamBean hushiParam = resp.getHushi_param();
                            if (hushiParam != null) {
                                bean.setSenderGuid(hushiParam.getUid());
                                bean.setSafeKey(hushiParam.getSafe_key());
                                bean.setTimestamp(hushiParam.getTimestamp());
                                // The expiry is converted into a Long for the bean.
                                bean.setExpiresIn(Long.valueOf(hushiParam.getExpires_in()));
                                bean.setRoomID(hushiParam.getMid());
                            }
                            VideoFactory.startMeeting(mContext, bean);
                        }
                    }
                });
        mComp.add(mSub);
    }

    private void requestRecordUrlList(final String serviceId) {
        // Runs without a loading indicator. The bottom bar is shown from onCompleted or onError,
        // whichever ends the request.
        mSub = mCommonManager.getRecordUrlList(serviceId)
                .compose(new UITransformer())
                .subscribe(new Subscriber<List<String>>() {
                    @Override
                    public void onCompleted() {
                        mBottomLL.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the video button is hidden, so no playback is offered.
                        mVideoCallTv.setVisibility(View.GONE);
                        mBottomLL.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(List<String> result) {
                        onRecordUrls(result);
                    }

                    // A non-empty list switches the video button to playback and builds numbered
                    // entries. An empty list hides the button.
                    protected void onRecordUrls(List<String> list) {
                        if (CollectionVerify.isNotEmpty(list)) {
                            mVideoCallTv.setVisibility(View.VISIBLE);
                            mVideoCallTv.setText("视频回放");
                            mVideoRecordEntities = new ArrayList<VideoRecordEntity>(list.size());
                            for (String url : list) {
                                // Each title number is the count before adding plus one. For
                                // example, three URLs give 录播1, 录播2 and 录播3, in list order.
                                VideoRecordEntity recordEntity = new VideoRecordEntity("录播" + (mVideoRecordEntities.size() + 1), url);
                                mVideoRecordEntities.add(recordEntity);
                            }
                        } else {
                            mVideoCallTv.setVisibility(View.GONE);
                        }
                    }
                });
        mComp.add(mSub);
    }

    private void showRecordListDialog(List<VideoRecordEntity> list) {
        // A single recording plays directly. Any other count, including zero, opens a chooser
        // dialog.
        if (list.size() == 1) {
            startVideoWebviewActivity(list.get(0).getUrl());
        } else {
            @SuppressWarnings("unchecked")
            BaseSimpleListAdapter<VideoRecordEntity> adapter = new BaseSimpleListAdapter(this) {
                @Override
                protected String getText(Object o) {
                    return getRecordText((VideoRecordEntity) o);
                }

                @Override
                protected int getIconRes(Object o) {
                    return getRecordIconRes((VideoRecordEntity) o);
                }

                protected String getRecordText(VideoRecordEntity recordEntity) {
                    return recordEntity.getTitle();
                }

                protected int getRecordIconRes(VideoRecordEntity recordEntity) {
                    return 0;
                }
            };
            adapter.setData(list);
            Builders.listDialog(this)
                    .setAdapter(adapter)
                    .setOnItemClickListener(new ListDialog.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id, DialogInterface dialog) {
                            // The clicked entry is read back from the adapter at the tapped
                            // position. It opens the video page and closes the dialog.
                            VideoRecordEntity recordEntity = (VideoRecordEntity) adapterView.getAdapter().getItem(position);
                            startVideoWebviewActivity(recordEntity.getUrl());
                            dialog.dismiss();
                        }
                    }).show();
        }
    }

    private void startWebviewActivity(String url) {
        // The consultation file view opens in a dedicated web screen, with the URL under the "url"
        // key.
        Intent intent = new Intent(this, ConsultationInfoWebActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    private void startVideoWebviewActivity(String url) {
        // Recordings open in the general web view screen, using the same "url" key.
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    private void readyGoWriteActivity() {
        Intent writeIntent = new Intent(ImageConsultationDetailsActivity.this, ImageConsultationWriteActivity.class);
        writeIntent.putExtra("ARG_OTHER_EXPERT", mIsOtherExpertOpinion);
        writeIntent.putExtra("ARG_IS_INTERACTIVE_CONSULTATION", mIsInteractive);
        // The consult time is copied from the latest loaded details just before launch, so the
        // request the write screen receives reflects the most recent reload.
        mSaveConsultResultReq.setConsult_time(mDetailsResp.getConsult_time());
        writeIntent.putExtra("ARG_Consult_Result", mSaveConsultResultReq);
        startActivity(writeIntent);
    }
}
