/*
 * Shows one ECG consultation, whose details are loaded and displayed by an embedded fragment, and
 * drives a bottom bar holding a video button and a write/revise button. The consultation class,
 * the service state and the user's organiser role decide how that bar looks. On start the activity
 * reads the service id and builds managers and a result request seeded with the current account.
 * Fragment callbacks then store the details, copy this user's diagnosis and ECG values into the
 * request, and configure the buttons. Button handlers start a meeting, replay recordings, advance
 * the consultation state or open the write screen with the request. Network calls are Rx
 * subscriptions gathered in one composite, and favourites go through a presenter that is released
 * on destroy.
 */
package com.selsatra.biz_consultation_ecg.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import com.selsatra.biz_consultation_ecg.R;
import com.selsatra.biz_consultation_ecg.R2;
import com.selsatra.biz_consultation_ecg.ui.fragment.EcgConsultationDetailsFragment;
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
import com.selsatra.model_remote_collaboration.response.ecg_consultation.EcgCheckValueResp;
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

public class EcgConsultationDetailsActivity extends BaseActivity {

    /**
     * Intent extra key for the consultation's service id. An empty or missing value makes the
     * activity show a message and finish at once.
     */
    public final static String SERVICE_ID = "service_id";
    String mServiceId;

    /**
     * Gathers the subscriptions for the release, state-control, meeting-info and record-list
     * requests.
     */
    private CompositeSubscription mComp;

    @BindView(R2.id.textView_consultDataView)
    TextView briroLinDataViewTv;
    @BindView(R2.id.button_movieCall)
    TextView mVideoCallTv;
    @BindView(R2.id.button_optional)
    TextView mOptionalTv;
    @BindView(R2.id.btns_layout)
    LinearLayout mBottomLL;

    /**
     * Set by onOrgFlagChanged; onClickOptional needs it to pick the start-consultation path over
     * the write path.
     */
    private boolean mCurrentUserOrgFlag;
    /**
     * True only when the class code is InteractiveConsultation. It is forwarded to the write
     * screen as ARG_IS_INTERACTIVE_CONSULTATION.
     */
    private boolean mIsInteractive;
    /**
     * Set by onConclusionShown and forwarded to the write screen as ARG_OTHER_EXPERT.
     */
    private boolean mIsOtherExpertOpinion;
    /**
     * Null until handleRecordUrls gets a non-empty URL list. showRecordListDialog reads it when
     * the video button is clicked in states 30 or 40.
     */
    private List<VideoRecordEntity> mVideoRecordEntities;
    @BindView(R2.id.fav_layout)
    LinearLayout mFavLlayout;
    @BindView(R2.id.tv_fav)
    TextView mFavTv;
    FavPresenter mFavPresenter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_ecg_consultation_details;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        // The service id is required: without it nothing is initialised and the activity closes
        // before any fragment or request is created.
        mServiceId = getIntent().getStringExtra(SERVICE_ID);
        if (TextUtils.isEmpty(mServiceId)) {
            showMsg("缺少业务唯一号");
            finish();
            return;
        }
        mManager = new ConsultationManager();
        mCommonManager = new CommonManager(this);
        mComp = new CompositeSubscription();
        // The request starts with the current account's guid and name. The detail callbacks later
        // match expert entries and ECG values against this guid.
        mSaveConsultResultReq = new SaveConsultResultReq(mServiceId,
                AccountSource.INSTANCE.getCustomerGuid(), AccountSource.INSTANCE.getCustomerName());
        // The right title image opens the tracking popup in onTitleRightClick.
        initTitleRightImg(R.drawable.ic_menu_flow);
        initFragment(mServiceId);
        initFav(mServiceId);
    }

    @Override
    public void onTitleLeftClick(View v) {
        // Back press on a non-interactive consultation in state 0 that has not been called first
        // releases the task on the server. The activity closes only if the server answers true; on
        // an error the message is shown and the screen stays open. In every other case, including
        // details not yet loaded, back just finishes.
        if (mDetailsResp != null && "Non-InteractiveConsultation".equalsIgnoreCase(mDetailsResp.getConsult_class_code())
                && mDetailsResp.getService_state() == 0
                && !mDetailsResp.isIs_call()) {

            Subscription sub = mManager.releaseConsult(
                    new FreedConsultReq(AccountSource.INSTANCE.getCustomerGuid(),
                            mDetailsResp.getService_id()))
                    .compose(new UITransformer<Boolean>())
                    .subscribe(new Subscriber<Boolean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            showMsg(e.getMessage());
                        }

                        @Override
                        public void onNext(Boolean aBoolean) {
                            handleReleaseResult(aBoolean);
                        }
                    });
            // Kept in the composite with the other requests.
            mComp.add(sub);
        } else {
            finish();
        }
    }

    /**
     * A true result closes the screen; false keeps it open and shows a failure message.
     */
    public void handleReleaseResult(Boolean result) {
        if (result) {
            finish();
        } else {
            showMsg("释放会诊任务失败");
        }
    }

    @Override
    public void onTitleRightClick(View v) {

        // Popup with a single tracking item. Tapping it opens ConsultationTrackActivity with the
        // service id under the same "service_id" key this activity reads, then dismisses the
        // popup.
        PopWindows.create(this, titleBarHelper.getTitleBar())
                .setWidthDp(130)
                .setBackgroundAlpha(0.8f)
                .setBackgroundRes(R.drawable.com_pop_bg_black_right)
                .setPosition(PopWindows.Postion.bottom_center)
                .setItems(new String[]{"会诊跟踪"}, new PopWindows.ItemClick() {
                    @Override
                    public void onItemClick(PopupWindow window, AdapterView<?> parent, int position) {
                        Intent intent = new Intent(mContext, ConsultationTrackActivity.class);
                        intent.putExtra("service_id", mServiceId);
                        startActivity(intent);
                        window.dismiss();
                    }
                }, R.layout.comui_pop_item_simple)
                .show();
    }

    @OnClick(R2.id.fav_layout)
    void onClickFav(View view) {
        // Builds a favourite entry from the loaded details and serialises it with Gson as the
        // extra payload for collect. It dereferences mDetailsResp, so details must have loaded
        // before the favourite button is used.
        if (mFavPresenter != null) {
            FavoritesListItemEntity itemEntity = new FavoritesListItemEntity();
            itemEntity.setChecked(true);
            itemEntity.setContent(mDetailsResp.getCosult_pre_date());
            itemEntity.setId(mServiceId);
            itemEntity.setTitle(mDetailsResp.getService_center_name());
            itemEntity.setCover(String.valueOf(mDetailsResp.getConsult_mode()));
            itemEntity.setCover(mDetailsResp.getPatient_name());
            itemEntity.setDate(mDetailsResp.getPatient_sex());
            itemEntity.setAuthor(mDetailsResp.getAge() + mDetailsResp.getAge_unit());
            itemEntity.setEnabled(mDetailsResp.isIs_urgency());
            itemEntity.setRemark(mDetailsResp.getPurpose());
            String ext = new Gson().toJson(itemEntity);
            mFavPresenter.collect(mServiceId, 125, 100, ext);
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the base class tears the activity down.
        if (mFavPresenter != null) {
            mFavPresenter.release();
        }
        super.onDestroy();
    }

    /**
     * Fragment that loads and shows the details and reports back through CallBack. It is the
     * source of mDetailsResp.
     */
    EcgConsultationDetailsFragment mDetailFragment;

    private void initFragment(String serviceId) {
        // Reuses a fragment already in the container, for example after the activity is recreated,
        // so a second copy is not added. A new one is created and committed only when none is
        // found.
        if (mDetailFragment == null) {
            mDetailFragment = (EcgConsultationDetailsFragment) getSupportFragmentManager().findFragmentById(R.id.content_container);
            if (mDetailFragment == null) {
                mDetailFragment = EcgConsultationDetailsFragment.newInstance(serviceId);
                final FragmentTransaction ts = getSupportFragmentManager().beginTransaction();
                ts.replace(R.id.content_container, mDetailFragment);
                ts.commit();
            }
        }
        // The callback is set on both new and reused fragments, so events reach the current
        // activity instance.
        mDetailFragment.setCallBack(new EcgConsultationDetailsFragment.CallBack() {
            @Override
            public void onDetailsLoaded(ConsultDetailsResp detailsResp) {
                // Stores the details and copies the exam, centre, institution, accession and
                // patient identifiers into the save request.
                mDetailsResp = detailsResp;
                mSaveConsultResultReq.setExamType(mDetailsResp.getExamine_type());
                mSaveConsultResultReq.setServiceCenterID(mDetailsResp.getService_center_id());
                mSaveConsultResultReq.setInstitutionGuid(mDetailsResp.getInstitution_guid());
                mSaveConsultResultReq.setAccessionNumber(mDetailsResp.getAccession_number());
                mSaveConsultResultReq.setPatientId(mDetailsResp.getPatient_id());
                // Copies the diagnosis, memo, sight and sign type from the expert entry whose guid
                // matches the current user. If several entries match, the last one wins. If none
                // match, these fields keep their earlier values.
                if (CollectionVerify.isNotEmpty(mDetailsResp.getConsult_experts())) {
                    for (ConsultDetailsResp.ConsultExpertBean bean : mDetailsResp.getConsult_experts()) {
                        if (TextUtils.equals(bean.getCustomer_guid(), mSaveConsultResultReq.getCustomer_guid())) {
                            mSaveConsultResultReq.setDiagnosis(bean.getDiagnsis());
                            mSaveConsultResultReq.setDiagnosis_memo(bean.getDiagnsis_memo());
                            mSaveConsultResultReq.setSight(bean.getSight());
                            mSaveConsultResultReq.setSign_type(bean.getState());
                        }
                    }
                }

                // The list is attached to the request before it is filled and holds only the ECG
                // values this user authored. For example, three replies with one matching give a
                // list of one. An empty reply list leaves the request's list untouched.
                if (CollectionVerify.isNotEmpty(mDetailsResp.getEcg_check_value_reply_list())) {
                    List<EcgCheckValueResp> ecgCheckValue = new ArrayList<>();
                    mSaveConsultResultReq.setEcg_check_value_list(ecgCheckValue);
                    for (EcgCheckValueResp resp : mDetailsResp.getEcg_check_value_reply_list()) {
                        if (TextUtils.equals(resp.getExpert_uid(), mSaveConsultResultReq.getCustomer_guid())) {
                            ecgCheckValue.add(resp);
                        }
                    }
                }

                // The data-view link is enabled only when a mobile file view URL exists; that URL
                // is also put into the save request.
                if (TextUtils.isEmpty(mDetailsResp.getMobile_file_view_url())) {
                    briroLinDataViewTv.setEnabled(false);
                } else {
                    briroLinDataViewTv.setEnabled(true);
                    mSaveConsultResultReq.setConsultDataViewUrl(mDetailsResp.getMobile_file_view_url());
                }
            }

            @Override
            public void onOrgFlagChanged(boolean isOrganizer) {
                mBottomLL.setVisibility(View.INVISIBLE);
                mSaveConsultResultReq.setService_state(mDetailsResp.getService_state());
                mSaveConsultResultReq.setIs_organizer(isOrganizer);
                int serviceState = mDetailsResp.getService_state();
                // Enabled and visible defaults are restored before branching, because this
                // callback can run again after a state change.
                mVideoCallTv.setEnabled(true);
                mVideoCallTv.setVisibility(View.VISIBLE);
                mOptionalTv.setEnabled(true);
                mCurrentUserOrgFlag = isOrganizer;
                if ("InteractiveConsultation".equalsIgnoreCase(mDetailsResp.getConsult_class_code())) {
                    mIsInteractive = true;
                    switch (serviceState) {
                        // In states 10 and 20 the organiser sees only the start button. Other
                        // experts see both buttons, disabled.
                        case 10:
                        case 20:
                            if (isOrganizer) {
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
                        // In state 22 the video button is disabled. A non-organiser whose sign
                        // type is 2 gets the revise label; everyone else gets the write label.
                        case 22:
                            mVideoCallTv.setEnabled(false);
                            mVideoCallTv.setText("视频通话");
                            if (!mSaveConsultResultReq.isIs_organizer() && mSaveConsultResultReq.getSign_type() == 2) {
                                mOptionalTv.setText("会诊修订");
                            } else {
                                mOptionalTv.setText("会诊书写");
                            }
                            mBottomLL.setVisibility(View.VISIBLE);
                            break;
                        // States 21 and 25 leave the video button enabled; clicking it fetches
                        // live meeting info.
                        case 21:
                        case 25:
                            mVideoCallTv.setText("视频通话");
                            if (!mSaveConsultResultReq.isIs_organizer() && mSaveConsultResultReq.getSign_type() == 2) {
                                mOptionalTv.setText("会诊修订");
                            } else {
                                mOptionalTv.setText("会诊书写");
                            }
                            mBottomLL.setVisibility(View.VISIBLE);
                            break;
                        // The record-list request decides whether the video button shows as
                        // playback. The revise label is drawn in the colour #ff6f6f.
                        case 30:
                            requestRecordUrlList(mServiceId);
                            if (!mSaveConsultResultReq.isIs_organizer() && mSaveConsultResultReq.getSign_type() == 2) {
                                mOptionalTv.setTextColor(Color.parseColor("#ff6f6f"));
                                mOptionalTv.setText("会诊修订");
                            } else {
                                mOptionalTv.setText("会诊书写");
                            }
                            break;
                        // The test here is inverted compared with state 30. Only a non-organiser
                        // with sign type below 2 writes; organisers and sign types of 2 or above
                        // see revise. For example, an organiser with sign type 0 sees revise.
                        case 40:
                            requestRecordUrlList(mServiceId);
                            if (!mSaveConsultResultReq.isIs_organizer() && mSaveConsultResultReq.getSign_type() < 2) {
                                mOptionalTv.setText("会诊书写");
                            } else {
                                mOptionalTv.setTextColor(Color.parseColor("#ff6f6f"));
                                mOptionalTv.setText("会诊修订");
                            }
                            break;
                        // Any other interactive state shows the bar with both buttons gone.
                        default:
                            mVideoCallTv.setVisibility(View.GONE);
                            mOptionalTv.setVisibility(View.GONE);
                            mBottomLL.setVisibility(View.VISIBLE);
                            break;
                    }
                } else {
                    // Non-interactive consultations have no video. Revise appears only when the
                    // state is 40 and the sign type is 2; otherwise the label is write.
                    mIsInteractive = false;
                    mVideoCallTv.setVisibility(View.GONE);
                    mOptionalTv.setEnabled(true);
                    if (mDetailsResp.getService_state() == 40
                            && mSaveConsultResultReq.getSign_type() == 2) {
                        mOptionalTv.setTextColor(Color.parseColor("#ff6f6f"));
                        mOptionalTv.setText("会诊修订");
                    } else {
                        mOptionalTv.setText("会诊书写");
                    }
                    mBottomLL.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onConclusionShown(boolean need) {
                mIsOtherExpertOpinion = need;
            }
        });
    }

    /**
     * Opens the mobile file view URL in the consultation web screen, and does nothing before
     * details load.
     */
    @OnClick(R2.id.textView_consultDataView)
    void onClickFileView(View view) {
        if (mDetailsResp != null) {
            startWebviewActivity(mDetailsResp.getMobile_file_view_url());
        }
    }

    @OnClick(R2.id.button_movieCall)
    void onClickVideoCall(View view) {
        // States 21 and 25 fetch live meeting info; 30 and 40 play recordings; any other state
        // does nothing. The handler reads mDetailsResp without a null check.
        int serviceState = mDetailsResp.getService_state();
        switch (serviceState) {
            case 21:
            case 25:
                // 接口获取视频直播地址
                requestMeetInfo(mServiceId);
                break;
            case 30:
            case 40:
                // 显示录播列表dialog，若只有一个直接打开
                showRecordListDialog(mVideoRecordEntities);
                break;
        }
    }

    @OnClick(R2.id.button_optional)
    void onClickOptional(View view) {
        int serviceState = mDetailsResp.getService_state();
        if ("InteractiveConsultation".equalsIgnoreCase(mDetailsResp.getConsult_class_code()) && mCurrentUserOrgFlag
                && (serviceState == 10 || serviceState == 20)) {
            // 交互式会诊，组织者，切换任务状态
            ConsultConfirmationDialog dialog = new ConsultConfirmationDialog();
            dialog.setTipTitle("您确定要开始会诊吗？");
            dialog.setSize(ScreenUtil.dip2px(mContext, 300), ScreenUtil.dip2px(mContext, 160))
                    .show(getSupportFragmentManager());
            dialog.setCallBack(new ConsultConfirmationDialog.CallBack() {
                @Override
                public void onConfirm() {
                    // 21 is one of the states whose video button fetches live meeting info.
                    requestControlConsult(mServiceId, 21);
                    dialog.dismiss();
                }
            });
        } else {
            if (serviceState == 40 && mSaveConsultResultReq.getSign_type() == 2) {
                ConsultConfirmationDialog dialog = new ConsultConfirmationDialog();
                dialog.setTipTitle("会诊已完成，您确定要修改会诊意见吗？");
                dialog.setSize(ScreenUtil.dip2px(mContext, 300), ScreenUtil.dip2px(mContext, 160))
                        .show(getSupportFragmentManager());
                dialog.setCallBack(new ConsultConfirmationDialog.CallBack() {
                    @Override
                    public void onConfirm() {
                        // The dialog is dismissed before the write screen opens.
                        dialog.dismiss();
                        readyGoWriteActivity();
                    }
                });
            } else {
                readyGoWriteActivity();
            }
        }
    }

    private void initFav(String serviceId) {
        // The presenter's callback toggles the favourite layout's selected state and label. The
        // null check on mFavTv skips the update when the bound view is unavailable.
        mFavPresenter = new FavPresenter(this);
        mFavPresenter.setCallBack(new FavPresenter.CallBack() {
            @Override
            public void onCollectedChanged(boolean collected) {
                if (mFavTv == null) return;
                mFavLlayout.setSelected(collected);
                if (collected) {
                    mFavTv.setText(R.string.fav_exist);
                } else {
                    mFavTv.setText(R.string.medical_fav_task);
                }
            }
        });
        // Loads the favourite state for this service id; the result arrives through
        // onCollectedChanged.
        mFavPresenter.loadCatalogs(serviceId);
    }

    /**
     * Holds only the most recent request subscription, because each request overwrites it; the
     * composite keeps all of them.
     */
    private Subscription mSub;
    private ConsultationManager mManager;
    private CommonManager mCommonManager;
    /**
     * Built in initViewsAndEvents, filled by the fragment callbacks, and handed to the write
     * screen.
     */
    private SaveConsultResultReq mSaveConsultResultReq;
    /**
     * Null until the fragment reports details through onDetailsLoaded.
     */
    ConsultDetailsResp mDetailsResp;

    //<editor-fold desc="以下为请求相关">

    private void requestControlConsult(String serviceId, int consultState) {
        // The loading indicator is cleared in onCompleted or onError.
        showLoading(true);
        ControlConsultReq req = new ControlConsultReq(serviceId, consultState);
        mSub = mManager.controlConsult(req)
                .compose(new UITransformer<Boolean>())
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
                        handleControlResult(result);
                    }
                });

        mComp.add(mSub);
    }

    /**
     * Calls pullLoad on the detail fragment whatever Boolean comes back.
     */
    public void handleControlResult(Boolean result) {
        mDetailFragment.pullLoad();
    }

    private void requestMeetInfo(String serviceId) {
        showLoading(true);
        MeetInfoReq req = new MeetInfoReq(serviceId,
                AccountSource.INSTANCE.getCustomerGuid());
        mSub = mCommonManager.getMeetInfo(req)
                .compose(new UITransformer<MeetInfoResp>())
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
                    public void onNext(MeetInfoResp meetInfoResp) {
                        handleMeetInfo(meetInfoResp);
                    }
                });

        mComp.add(mSub);
    }

    /**
     * Kinds 0 and 1 use the gensee parameters: the video URL is the meeting URL followed by the
     * attendee join URL, and the password is the panelist token. Kind 4 uses the hushi parameters.
     * Other kinds start no meeting. If the parameter bean is missing, the meeting still starts
     * without those fields.
     */
    public void handleMeetInfo(MeetInfoResp meetInfoResp) {
        VideoMeetInfoBean bean = new VideoMeetInfoBean();
        bean.setVideoType(meetInfoResp.getMeet_kind());
        if (meetInfoResp.getMeet_kind() == 0
                || meetInfoResp.getMeet_kind() == 1) {
            MeetInfoResp.GenseeParamBean paramBean = meetInfoResp.getGensee_param();
            if (paramBean != null) {
                bean.setVideoUrl(paramBean.getMeetingurl() + paramBean.getAttendee_join_url());
                bean.setVideoPwd(paramBean.getPanelist_token());
                bean.setRoomID(paramBean.getNumber());
            }
            // The person count is the number of consult experts, so three experts give 3.
            bean.setPersonNum(mDetailsResp.getConsult_experts().size());
            bean.setSenderName(meetInfoResp.getCustomer_name());
            VideoFactory.startMeeting(mContext, bean);

        } else if (meetInfoResp.getMeet_kind() == 4) {
            MeetInfoResp.HushiParamBean paramBean = meetInfoResp.getHushi_param();
            if (paramBean != null) {
                bean.setSenderGuid(paramBean.getUid());
                bean.setSafeKey(paramBean.getSafe_key());
                bean.setTimestamp(paramBean.getTimestamp());
                bean.setExpiresIn(Long.valueOf(paramBean.getExpires_in()));
                bean.setRoomID(paramBean.getMid());
            }
            VideoFactory.startMeeting(mContext, bean);
        }
    }

    /**
     * Runs without a loading indicator. Completion shows the bar; an error hides the video button
     * and still shows the bar, null-checking the bound views first.
     */
    private void requestRecordUrlList(String serviceId) {
        mSub = mCommonManager.getRecordUrlList(serviceId)
                .compose(new UITransformer<List<String>>())
                .subscribe(new Subscriber<List<String>>() {
                    @Override
                    public void onCompleted() {
                        mBottomLL.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mVideoCallTv != null) mVideoCallTv.setVisibility(View.GONE);
                        if (mBottomLL != null) mBottomLL.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(List<String> urls) {
                        handleRecordUrls(urls);
                    }
                });
        mComp.add(mSub);
    }

    /**
     * A non-empty list turns the video button into playback and names the recordings from the
     * running list size: the first URL gets 录播1 and the third gets 录播3. An empty or null list
     * hides the button and leaves mVideoRecordEntities as it was.
     */
    public void handleRecordUrls(List<String> urls) {
        if (CollectionVerify.isNotEmpty(urls)) {
            mVideoCallTv.setVisibility(View.VISIBLE);
            mVideoCallTv.setText("视频回放");
            mVideoRecordEntities = new ArrayList<>(urls.size());
            for (String url : urls) {
                VideoRecordEntity entity = new VideoRecordEntity("录播" + (mVideoRecordEntities.size() + 1), url);
                mVideoRecordEntities.add(entity);
            }
        } else {
            mVideoCallTv.setVisibility(View.GONE);
        }
    }
    //</editor-fold>

    //<editor-fold desc="以下为弹框">
    private void showRecordListDialog(List<VideoRecordEntity> records) {
        // A single recording opens directly; any other count goes through the list dialog.
        if (records.size() == 1) {
            VideoRecordEntity bean = records.get(0);
            startVideoWebviewActivity(bean.getUrl());
        } else {
            BaseSimpleListAdapter<VideoRecordEntity> adapter = new BaseSimpleListAdapter<VideoRecordEntity>(this) {
                @Override
                protected String getText(VideoRecordEntity item) {
                    return item.getName();
                }

                @Override
                protected int getIconRes(VideoRecordEntity item) {
                    return 0;
                }
            };
            adapter.setData(records);
            Builders.listDialog(this)
                    .setAdapter(adapter)
                    .setOnItemClickListener(new ListDialog.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int pos, long id, DialogInterface dialog) {
                            // The tapped recording is read back from the dialog's adapter at the
                            // clicked position.
                            VideoRecordEntity entity = (VideoRecordEntity) parent.getAdapter().getItem(pos);
                            startVideoWebviewActivity(entity.getUrl());
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    }
    //</editor-fold>

    //<editor-fold desc="以下为跳转相关">
    private void startWebviewActivity(String url) {
        // The URL is passed under the "url" extra key.
        Intent intent = new Intent(EcgConsultationDetailsActivity.this, ConsultationInfoWebActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    private void startVideoWebviewActivity(String url) {
        Intent intent = new Intent(EcgConsultationDetailsActivity.this, WebViewActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * Stamps the consult time from the details onto the request, then passes the request and both
     * flags to the write screen. Details must be loaded before this runs.
     */
    private void readyGoWriteActivity() {
        Intent intent = new Intent(EcgConsultationDetailsActivity.this, EcgConsultationWriteActivity.class);
        intent.putExtra("ARG_OTHER_EXPERT", mIsOtherExpertOpinion);
        intent.putExtra("ARG_IS_INTERACTIVE_CONSULTATION", mIsInteractive);
        mSaveConsultResultReq.setConsult_time(mDetailsResp.getConsult_time());
        intent.putExtra("ARG_Consult_Result", mSaveConsultResultReq);
        startActivity(intent);
    }
    //</editor-fold>
}
