/*
 * Shows the details of one consultation, identified by a service id taken from the launching
 * intent, by hosting a detail fragment and driving a bottom action bar from the fragment's
 * callbacks. The details callback fills a shared SaveConsultResultReq with the current user's own
 * expert entry. The organizer callback then reads the stored details, and the service state
 * chooses the labels, enabled flags and visibility of the video and write buttons. Clicks branch
 * on the same state: starting the consultation through a control request, joining a meeting from
 * fetched meeting info, replaying recordings, or opening the write screen with the prepared
 * request. Network calls are Rx subscriptions added to one CompositeSubscription, and a
 * FavPresenter drives the favorite row.
 */
package com.selsatra.biz_specialist_consultation.ui.activity;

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
import com.selsatra.biz_specialist_consultation.R;
import com.selsatra.biz_specialist_consultation.R2;
import com.selsatra.biz_specialist_consultation.ui.dialog.ConsultConfirmationDialog;
import com.selsatra.biz_specialist_consultation.ui.fragment.SpecialistConsultationDetailsFragment;
import com.selsatra.biz_video_factory.VideoFactory;
import com.selsatra.biz_video_factory.VideoMeetInfoBean;
import com.selsatra.common.ui.activity.BaseActivity;
import com.selsatra.common.ui.adapter.BaseSimpleListAdapter;
import com.selsatra.common.ui.pop.PopWindows;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.ScreenUtil;
import com.selsatra.common_ui_remote_collaboration.ui.activity.ConsultationTrackActivity;
import com.selsatra.favorite.entity.FavoritesListItemEntity;
import com.selsatra.model.base.response.base.trans.UITransformer;
import com.selsatra.model_account.manager.AccountSource;
import com.selsatra.model_common.manager.CommonManager;
import com.selsatra.model_common.request.MeetInfoReq;
import com.selsatra.model_common.response.MeetInfoResp;
import com.selsatra.model_remote_collaboration.entity.VideoRecordEntity;
import com.selsatra.model_remote_collaboration.manager.specialist_consultation.ConsultationManager;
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

public class SpecialistConsultationDetailsActivity extends BaseActivity {
    /**
     * Intent extra key that callers must set; initViewsAndEvents shows a message and closes the
     * screen when the value is missing or empty.
     */
    public static final String SERVICE_ID = "service_id";

    /**
     * Used for the fragment, the favorite, every request and the tracking screen.
     */
    String mServiceId;

    @BindView(R2.id.bottom_ll)
    LinearLayout mBottomLL;
    @BindView(R2.id.optional_tv)
    TextView mOptionalTv;
    @BindView(R2.id.video_call_tv)
    TextView mVideoCallTv;
    @BindView(R2.id.consult_view_id)
    TextView briroLinDataViewTv;
    @BindView(R2.id.fav_ll)
    LinearLayout mFavLlayout;
    @BindView(R2.id.fav_tv)
    TextView mFavTv;

    SpecialistConsultationDetailsFragment mDetailFragment;
    /**
     * Null until the fragment's onDetailsLoaded callback fires; the click handlers and
     * onOrganizerChecked read it.
     */
    ConsultDetailsResp mDetailsResp;

    FavPresenter mFavPresenter;

    private ConsultationManager mManager;
    private CompositeSubscription mComp;
    private Subscription mSub;
    /**
     * Built once with the service id and the current account, then filled by the fragment
     * callbacks (diagnosis, sign type, organizer flag, state, data URL) and by
     * readyGoWriteActivity (consult time), and handed whole to the write screen.
     */
    private SaveConsultResultReq mSaveConsultResultReq;
    private CommonManager mCommonManager;
    /**
     * Filled only when the recording URL list comes back non-empty, and read by the video button
     * in states 30 and 40.
     */
    private List<VideoRecordEntity> mVideoRecordEntities;
    private boolean mIsOtherExpertOpinion;
    /**
     * Copy of the organizer flag from onOrganizerChecked; onClickOptional uses it to decide
     * whether the click starts the consultation.
     */
    private boolean mCurrentUserOrgFlag;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_specialist_consultation_details;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        mServiceId = getIntent().getStringExtra(SERVICE_ID);
        // Returns before the managers and the request are created, so nothing below runs without
        // an id.
        if (TextUtils.isEmpty(mServiceId)) {
            showMsg("缺少业务唯一号");
            finish();
            return;
        }

        mManager = new ConsultationManager();
        mCommonManager = new CommonManager(this);
        mComp = new CompositeSubscription();
        // The customer guid stored here is what onDetailsLoaded matches against the expert list to
        // find the current user's own entry.
        mSaveConsultResultReq = new SaveConsultResultReq(mServiceId, AccountSource.instance.getCustomerGuid(),
                AccountSource.instance.getCustomerName());

        // The request must exist before initFragment, because the fragment callbacks write into
        // it.
        initTitleRightImg(R.drawable.ic_menu_flow);
        initFragment(mServiceId);
        initFav(mServiceId);
    }

    @Override
    public void onTitleRightClick(View view) {
        // Popup anchored to the right title icon with a single item, which opens the tracking
        // screen for this service id and then dismisses the popup.
        PopWindows.create(this, titleBarHelper.getRightIcon())
                .setWidthDp(130)
                .setBackgroundAlpha(0.8f)
                .setBackgroundRes(R.drawable.com_pop_bg_black_right)
                .setPosition(PopWindows.Postion.bottom_center)
                .setItems(new String[]{"会诊跟踪"}, new PopWindows.ItemClick() {
                    @Override
                    public void onItemClick(PopupWindow popWindow, AdapterView<?> parent, int position) {
                        Intent intent = new Intent(mContext, ConsultationTrackActivity.class);
                        intent.putExtra("service_id", mServiceId);
                        startActivity(intent);
                        popWindow.dismiss();
                    }
                }, R.layout.comui_pop_item_simple)
                .show();
    }

    @OnClick(R2.id.fav_ll)
    void onClickFav(View view) {
        if (mFavPresenter != null) {
            // The favorite entity's fields carry consultation data: content holds the pre date,
            // cover the patient name, date the patient sex, author the age joined with its unit,
            // enabled the urgency flag and remark the purpose. The whole entity is then serialized
            // to JSON and passed with the service id to collect.
            FavoritesListItemEntity entity=new FavoritesListItemEntity();
            entity.setChecked(true);
            entity.setContent(mDetailsResp.getCosult_pre_date());
            entity.setId(mServiceId);
            entity.setTitle(mDetailsResp.getService_center_name());
            entity.setType(mDetailsResp.getConsult_mode());
            entity.setCover(mDetailsResp.getPatient_name());
            entity.setDate(mDetailsResp.getPatient_sex());
            entity.setAuthor(mDetailsResp.getAge()+mDetailsResp.getAge_unit());
            entity.setEnabled(mDetailsResp.isIs_urgency());
            entity.setRemark(mDetailsResp.getPurpose());
            Gson gson=new Gson();
            String json=gson.toJson(entity);
            mFavPresenter.collect(mServiceId, 125, 100,json);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter before the base class tears down the activity.
        if (mFavPresenter != null) {
            mFavPresenter.release();
        }
        super.onDestroy();
    }

    private void initFragment(String guid) {
        // Reuses a fragment already attached to the container, such as one the fragment manager
        // restored. Otherwise it creates a new fragment for the id and commits it with a replace.
        if (mDetailFragment == null) {
            mDetailFragment = (SpecialistConsultationDetailsFragment) getSupportFragmentManager().findFragmentById(R.id.content_container);
            if (mDetailFragment == null) {
                mDetailFragment = SpecialistConsultationDetailsFragment.newInstance(guid);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.content_container, mDetailFragment);
                transaction.commit();
            }
        }

        // The callback is attached on both paths, so a reused fragment also reports to this
        // activity instance.
        mDetailFragment.setCallBack(new SpecialistConsultationDetailsFragment.CallBack() {
            @Override
            public void onDetailsLoaded(ConsultDetailsResp detailsResp) {
                SpecialistConsultationDetailsActivity.this.mDetailsResp = detailsResp;
                // Copies the diagnosis fields from the expert entry whose guid equals the current
                // user's. If several match, the last one wins. If none match, the request keeps
                // its previous values.
                if (CollectionVerify.isNotEmpty(mDetailsResp.getConsult_experts()))
                    for (ConsultDetailsResp.ConsultExpertBean consultExpertBean : mDetailsResp.getConsult_experts()) {
                        if (TextUtils.equals(consultExpertBean.getCustomer_guid(),
                                mSaveConsultResultReq.getCustomer_guid())) {
                            mSaveConsultResultReq.setDiagnosis(consultExpertBean.getDiagnsis());
                            mSaveConsultResultReq.setDiagnosis_memo(consultExpertBean.getDiagnsis_memo());
                            mSaveConsultResultReq.setSight(consultExpertBean.getSight());
                            mSaveConsultResultReq.setSign_type(consultExpertBean.getState());
                        }

                    }
                // The data view button is enabled only when a view URL exists, and the same URL is
                // also stored in the request for the write screen.
                if (TextUtils.isEmpty(mDetailsResp.getMobile_file_view_url())) {
                    briroLinDataViewTv.setEnabled(false);
                } else {
                    briroLinDataViewTv.setEnabled(true);
                    mSaveConsultResultReq.setConsultDataViewUrl(mDetailsResp.getMobile_file_view_url());
                }
            }

            @Override
            public void onOrganizerChecked(boolean isOrganizer) {
                // The bar is hidden and both buttons are reset to enabled and visible, then each
                // case sets its own labels. States 30 and 40 leave the bar invisible until the
                // recording request completes or fails.
                mBottomLL.setVisibility(View.INVISIBLE);
                mSaveConsultResultReq.setService_state(mDetailsResp.getService_state());
                mSaveConsultResultReq.setIs_organizer(isOrganizer);
                int state = mDetailsResp.getService_state();
                mVideoCallTv.setEnabled(true);
                mVideoCallTv.setVisibility(View.VISIBLE);
                mOptionalTv.setEnabled(true);
                mCurrentUserOrgFlag=isOrganizer;
                // the service state decides which bottom actions are offered
                switch (state) {
                    // In states 10 and 20 an organizer sees only the start button. Everyone else
                    // sees the video and write buttons, both disabled.
                    case 10:
                    case 20: {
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
                    }
                    // Both buttons stay enabled. The revision label appears only for a
                    // non-organizer whose sign type is 2; for example, a non-organizer with sign
                    // type 1 gets the write label.
                    case 21:
                    case 25: {
                        mVideoCallTv.setText("视频通话");
                        if (mSaveConsultResultReq.isIs_organizer() || mSaveConsultResultReq.getSign_type() != 2) {
                            mOptionalTv.setText("会诊书写");
                        } else {
                            mOptionalTv.setText("会诊修订");
                        }
                        mBottomLL.setVisibility(View.VISIBLE);
                        break;
                    }
                    // Same labels as states 21 and 25, but the video button is disabled.
                    case 22: {
                        mVideoCallTv.setEnabled(false);
                        mVideoCallTv.setText("视频通话");
                        if (mSaveConsultResultReq.isIs_organizer() || mSaveConsultResultReq.getSign_type() != 2) {
                            mOptionalTv.setText("会诊书写");
                        } else {
                            mOptionalTv.setText("会诊修订");
                        }
                        mBottomLL.setVisibility(View.VISIBLE);
                        break;
                    }

                    // The recording request decides whether the video button shows replay. A
                    // non-organizer with sign type 2 gets the revision label in red; everyone else
                    // gets the write label.
                    case 30: {
                        requestRecordUrlList(mServiceId);
                        if (!mSaveConsultResultReq.isIs_organizer() && mSaveConsultResultReq.getSign_type() == 2) {
                            mOptionalTv.setTextColor(Color.parseColor("#ff6f6f"));
                            mOptionalTv.setText("会诊修订");
                        } else {
                            mOptionalTv.setText("会诊书写");
                        }
                        break;
                    }

                    // Only a non-organizer with a sign type below 2 gets the write label. An
                    // organizer, or anyone with sign type 2 or more, gets the red revision label;
                    // for example, an organizer with sign type 0 still sees revision.
                    case 40: {
                        requestRecordUrlList(mServiceId);
                        if (!mSaveConsultResultReq.isIs_organizer() && mSaveConsultResultReq.getSign_type() < 2) {
                            mOptionalTv.setText("会诊书写");
                        } else {
                            mOptionalTv.setTextColor(Color.parseColor("#ff6f6f"));
                            mOptionalTv.setText("会诊修订");
                        }
                        break;
                    }
                    // Any other state hides both action buttons but shows the bar.
                    default: {
                        mVideoCallTv.setVisibility(View.GONE);
                        mOptionalTv.setVisibility(View.GONE);
                        mBottomLL.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onConclusionChecked(boolean other) {
                // Stored only so that readyGoWriteActivity can forward it as ARG_OTHER_EXPERT.
                mIsOtherExpertOpinion = other;
            }
        });
    }

    //会诊资料查看
    @OnClick(R2.id.consult_view_id)
    void onClickFileView(View v) {
        // Does nothing until the details have loaded.
        if (mDetailsResp != null)
            startWebviewActivity(mDetailsResp.getMobile_file_view_url());
    }

    @OnClick(R2.id.video_call_tv)
    void onClickVideoCall(View v) {
        // In states 21 and 25 the click joins the live meeting. In states 30 and 40 it plays a
        // recording. Any other state does nothing.
        int state = mDetailsResp.getService_state();
        switch (state) {
            case 21:
            case 25: {
                requestMeetInfo(mServiceId);
                break;
            }
            case 30:
            case 40: {
                showRecordListDialog(mVideoRecordEntities);
                break;
            }
        }
    }

    @OnClick(R2.id.optional_tv)
    void onClickOptional(View v) {
        int state = mDetailsResp.getService_state();
        // Only an organizer in state 10 or 20 gets the start confirmation; on confirm it requests
        // state 21 for this service.
        if (mCurrentUserOrgFlag&&(state == 10|| state ==20)) {
            //开始会诊
            ConsultConfirmationDialog confirmDialog = new ConsultConfirmationDialog();
            confirmDialog.setTipTitle("您确定要开始会诊吗？");
            confirmDialog.setSize(ScreenUtil.dp2px(mContext, 300), ScreenUtil.dp2px(mContext, 160))
                    .show(getSupportFragmentManager());
            confirmDialog.setCallBack(new ConsultConfirmationDialog.CallBack() {
                @Override
                public void onConfirm() {
                    requestControlConsult(mServiceId, 21);
                    confirmDialog.dismiss();

                }
            });
        } else if (state == 40 && mSaveConsultResultReq.getSign_type() == 2) {
            //会诊意见改变
            ConsultConfirmationDialog confirmDialog = new ConsultConfirmationDialog();
            // In state 40 with sign type 2, the user confirms before editing; the dialog is
            // dismissed before the write screen opens. This check looks only at the sign type, not
            // the organizer flag.
            confirmDialog.setTipTitle("会诊已完成，您确定要修改会诊意见吗？");
            confirmDialog.setSize(ScreenUtil.dp2px(mContext, 300), ScreenUtil.dp2px(mContext, 160))
                    .show(getSupportFragmentManager());
            confirmDialog.setCallBack(new ConsultConfirmationDialog.CallBack() {
                @Override
                public void onConfirm() {
                    confirmDialog.dismiss();
                    readyGoWriteActivity();
                }
            });
        } else {
            // All other combinations open the write screen directly.
            readyGoWriteActivity();
        }
    }

    private void initFav(String serviceId) {
        mFavPresenter = new FavPresenter(this);
        // Maps the presenter's collected flag onto the favorite row: the row's selected state plus
        // one of two string resources for its text.
        mFavPresenter.setCallBack(new FavPresenter.CallBack() {
            @Override
            public void onCollectedChanged(boolean isCollected) {
                if (mFavTv == null) {
                    return;
                }
                mFavLlayout.setSelected(isCollected);
                if (isCollected) {
                    mFavTv.setText(R.string.fav_exist);
                } else {
                    mFavTv.setText(R.string.medical_fav_task);
                }
            }
        });
        mFavPresenter.loadCatalogs(serviceId);
    }

    // 控制会诊
    private void requestControlConsult(String serviceId, int state) {
        // The loading indicator is hidden on completion or on error. On success the fragment is
        // asked to reload its details.
        showLoading(true);
        ControlConsultReq controlConsultReq = new ControlConsultReq(serviceId, state);
        mSub = mManager.controlConsult(controlConsultReq)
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
                    public void onNext(Boolean o) {
                        mDetailFragment.pullLoad();
                    }
                });
        // Each subscription goes into the composite; mSub keeps only the most recent one.
        mComp.add(mSub);
    }

    private void requestMeetInfo(String serviceId) {
        showLoading(true);
        MeetInfoReq req = new MeetInfoReq(serviceId, AccountSource.instance.getCustomerGuid());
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

                    // Meet kinds 0 and 1 build the URL by joining the meeting URL and the attendee
                    // join URL, and set the participant count to the number of experts. Kind 4
                    // uses uid, safe key, timestamp, expiry and mid. In both cases a null
                    // parameter block still starts the meeting without those fields. Any other
                    // kind starts nothing.
                    void handleMeetInfo(MeetInfoResp resp) {
                        VideoMeetInfoBean meetInfoBean = new VideoMeetInfoBean();
                        meetInfoBean.setVideoType(resp.getMeet_kind());
                        if (resp.getMeet_kind() == 0
                                || resp.getMeet_kind() == 1) {
                            MeetInfoResp.GenseeParamBean param = resp.getGensee_param();
                            if (param != null) {
                                meetInfoBean.setVideoUrl(param.getMeetingurl() + param.getAttendee_join_url());
                                meetInfoBean.setVideoPwd(param.getPanelist_token());
                                meetInfoBean.setRoomID(param.getNumber());
                            }
                            meetInfoBean.setPersonNum(mDetailsResp.getConsult_experts().size());
                            meetInfoBean.setSenderName(resp.getCustomer_name());
                            VideoFactory.startMeeting(mContext, meetInfoBean);
                        } else if (resp.getMeet_kind() == 4) {
                            MeetInfoResp.HushiParamBean param = resp.getHushi_param();
                            if (param != null) {
                                meetInfoBean.setSenderGuid(param.getUid());
                                meetInfoBean.setSafeKey(param.getSafe_key());
                                meetInfoBean.setTimestamp(param.getTimestamp());
                                meetInfoBean.setExpiresIn(Long.valueOf(param.getExpires_in()));
                                meetInfoBean.setRoomID(param.getMid());
                            }
                            VideoFactory.startMeeting(mContext, meetInfoBean);
                        }

                    }
                });
        mComp.add(mSub);

    }

    // 读取视频回放地址列表
    private void requestRecordUrlList(String serviceId) {
        // No loading indicator is shown here. Completion or failure reveals the bar, and a failure
        // also hides the video button.
        mSub = mCommonManager.getRecordUrlList(serviceId)
                .compose(new UITransformer<List<String>>())
                .subscribe(new Subscriber<List<String>>() {
                    @Override
                    public void onCompleted() {
                        mBottomLL.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mVideoCallTv.setVisibility(View.GONE);
                        mBottomLL.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(List<String> list) {
                        handleRecordUrls(list);
                    }

                    void handleRecordUrls(List<String> list) {
                        // A non-empty list relabels the video button for replay; an empty list
                        // hides it.
                        if (CollectionVerify.isNotEmpty(list)) {
                            mVideoCallTv.setVisibility(View.VISIBLE);
                            mVideoCallTv.setText("视频回放");
                            mVideoRecordEntities = new ArrayList<>(list.size());
                            for (String s : list) {
                                // Titles are numbered from the growing list size, so three URLs
                                // become the fixed prefix followed by 1, 2 and 3, in URL order.
                                VideoRecordEntity entity = new VideoRecordEntity("录播" + (mVideoRecordEntities.size() + 1), s);
                                mVideoRecordEntities.add(entity);
                            }
                        } else {
                            mVideoCallTv.setVisibility(View.GONE);
                        }
                    }
                });
        mComp.add(mSub);
    }

    private void showRecordListDialog(List<VideoRecordEntity> list) {
        // Exactly one recording opens directly; any other count shows a picker dialog.
        if (list.size() == 1) {
            VideoRecordEntity entity = list.get(0);
            startVideoWebviewActivity(entity.getUrl());
        } else {
            // The adapter shows each recording's title, and getIconRes returns 0 for every item.
            BaseSimpleListAdapter<VideoRecordEntity> adapter = new BaseSimpleListAdapter<VideoRecordEntity>(this) {
                @Override
                protected String getText(VideoRecordEntity obj) {
                    return getRecordText(obj);
                }

                @Override
                protected int getIconRes(VideoRecordEntity obj) {
                    return getRecordIconRes(obj);
                }

                protected String getRecordText(VideoRecordEntity entity) {
                    return entity.getTitle();
                }

                protected int getRecordIconRes(VideoRecordEntity entity) {
                    return 0;
                }
            };
            adapter.setData(list);
            Builders.listDialog(this).setAdapter(adapter).setOnItemClickListener(new ListDialog.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id, DialogInterface dialog) {
                    // The item is read back from the dialog's adapter by its position.
                    VideoRecordEntity item = (VideoRecordEntity) parent.getAdapter().getItem(position);
                    startVideoWebviewActivity(item.getUrl());
                    dialog.dismiss();
                }
            }).show();
        }
    }

    private void readyGoWriteActivity() {
        Intent intent = new Intent(this, SpecialistConsultationWriteActivity.class);
        // The consult time is copied at launch, so it reflects the latest loaded details. The
        // request travels as an intent extra together with the other-expert flag.
        mSaveConsultResultReq.setConsult_time(mDetailsResp.getConsult_time());
        intent.putExtra("ARG_Consult_Result", mSaveConsultResultReq);
        intent.putExtra("ARG_OTHER_EXPERT", mIsOtherExpertOpinion);
        startActivity(intent);
    }

    //会诊资料
    private void startWebviewActivity(String mobileFileViewUrl) {
        // Opens the consultation data viewer with the URL under the "url" key.
        Intent intent = new Intent(this, ConsultationInfoWebActivity.class);
        intent.putExtra("url", mobileFileViewUrl);
        startActivity(intent);
    }

    private void startVideoWebviewActivity(String mobileFileViewUrl) {
        // Recordings play in the generic web view activity, under the same "url" key.
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", mobileFileViewUrl);
        startActivity(intent);
    }
}
