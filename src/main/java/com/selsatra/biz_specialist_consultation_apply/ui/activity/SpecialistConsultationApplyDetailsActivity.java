/*
 * Shows one consultation, named by the service id extra, inside a hosted detail fragment. The
 * fragment's loaded response drives the bottom bar: a favourite toggle, a file-view link and a
 * video button. The response is kept in mDetailsResp through the fragment callback, and the click
 * handlers and the favourite payload read it from there. Meeting-info and recording-list requests
 * go through CommonManager as Rx subscriptions collected in mComp. The recording list fills
 * mVideoRecordEntities, which the video button later reads when it offers playback. The title-bar
 * menu opens consultation tracking for the same service id.
 */
package com.selsatra.biz_specialist_consultation_apply.ui.activity;

import android.content.Intent;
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
import com.selsatra.biz_specialist_consultation_apply.R;
import com.selsatra.biz_specialist_consultation_apply.ui.fragment.SpecialistConsultationApplyDetailsFragment;
import com.selsatra.biz_video_factory.VideoFactory;
import com.selsatra.biz_video_factory.VideoMeetInfoBean;
import com.selsatra.common.ui.activity.BaseActivity;
import com.selsatra.common.ui.adapter.BaseSimpleListAdapter;
import com.selsatra.common.ui.pop.PopWindows;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common_ui_remote_collaboration.ui.activity.ConsultationTrackActivity;
import com.selsatra.favorite.entity.FavoritesListItemEntity;
import com.selsatra.model.base.response.base.trans.UITransformer;
import com.selsatra.model_account.manager.AccountSource;
import com.selsatra.model_common.manager.CommonManager;
import com.selsatra.model_common.request.MeetInfoReq;
import com.selsatra.model_common.response.MeetInfoResp;
import com.selsatra.model_remote_collaboration.entity.VideoRecordEntity;
import com.selsatra.model_remote_collaboration.response.specialist_consultation.ConsultDetailsResp;
import com.selsatra.widget_dialogs.Builders;
import com.mibevo.browse.web.ConsultationInfoWebActivity;
import com.mibevo.browse.web.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class SpecialistConsultationApplyDetailsActivity extends BaseActivity {

    /**
     * Intent extra key for the service id. The tracking menu passes the same literal string rather
     * than this constant.
     */
    public static final String SERVICE_ID = "service_id";
    @BindView(R.id.bottom_layout)
    LinearLayout mBottonLL;
    @BindView(R.id.fav_tv)
    TextView mFavTv;
    @BindView(R.id.fav_llayout)
    LinearLayout mFavLlayout;
    @BindView(R.id.consult_data_view_tv)
    TextView briroLinDataViewTv;
    @BindView(R.id.video_call_tv)
    TextView mVideoCallTv;
    String mServiceId;
    /**
     * Holds only the latest request; each new request overwrites it, while mComp keeps all of
     * them.
     */
    private Subscription mSub;
    private CompositeSubscription mComp;
    private CommonManager mCommonManager;
    SpecialistConsultationApplyDetailsFragment mDetailFragment;
    /**
     * Null until the fragment reports loaded details, because only onDetailsLoaded assigns it.
     */
    ConsultDetailsResp mDetailsResp;
    /**
     * Assigned only when the recording-list request returns at least one URL.
     */
    List<VideoRecordEntity> mVideoRecordEntities;
    FavPresenter mFavPresenter;
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_specialist_consultation_apply_details;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        // TextUtils.isEmpty is true for both null and "". In either case the screen shows a
        // message and finishes before any manager, fragment or presenter exists.
        mServiceId = getIntent().getStringExtra(SERVICE_ID);
        if(TextUtils.isEmpty(mServiceId)){
            showMsg("缺少业务唯一号");
            finish();
            return;
        }
        // Created before initFragment because the callback it installs can call
        // requestRecordUrlList, which uses both.
        mCommonManager = new CommonManager(this);
        mComp = new CompositeSubscription();
        initTitleRightImg(R.drawable.ic_menu_flow);
        initFragment(mServiceId);
        initFav(mServiceId);
    }

    @Override
    public void onTitleRightClick(View view) {
        // Anchors a one-item popup under the title bar; picking the item opens consultation
        // tracking.
        PopWindows.create(this, titleBarHelper.getTitleBar())
                .setWidthDp(130)
                .setBackgroundAlpha(0.8f)
                .setBackgroundRes(R.drawable.com_pop_bg_black_right)
                .setPosition(PopWindows.Postion.bottom_center)
                .setItems(new String[]{"会诊跟踪"}, new PopWindows.ItemClick() {
                    @Override
                    public void onItemClick(PopupWindow window, AdapterView<?> parent, int position) {
                        // The service id is sent under the literal key "service_id", and the popup
                        // is dismissed after the launch.
                        Intent intent = new Intent(mContext, ConsultationTrackActivity.class);
                        intent.putExtra("service_id", mServiceId);
                        startActivity(intent);
                        window.dismiss();
                    }
                }, R.layout.comui_pop_item_simple)
                .show();
    }

    /**
     * 收藏／取消收藏
     */
    @OnClick(R.id.fav_llayout)
    void onClickFav(View v) {
        // Builds the favourite payload from mDetailsResp by mapping detail fields onto the
        // entity's generic slots. Content takes the pre-consultation date, title the service
        // center, type the consult mode, cover the patient name, date the sex, author the
        // concatenated age and age unit, enabled the urgency flag, and remark the purpose.
        if(null != mFavPresenter){
            FavoritesListItemEntity  item = new FavoritesListItemEntity();
            item.setChecked(true);
            item.setContent(mDetailsResp.getCosult_pre_date());
            item.setId(mServiceId);;
            item.setTitle(mDetailsResp.getService_center_name());
            item.setType(mDetailsResp.getConsult_mode());
            item.setCover(mDetailsResp.getPatient_name());
            item.setDate(mDetailsResp.getPatient_sex());
            item.setAuthor(mDetailsResp.getAge()+mDetailsResp.getAge_unit());
            item.setEnabled(mDetailsResp.isIs_urgency());
            item.setRemark(mDetailsResp.getPurpose());
            // The entity is serialized with Gson and passed with the service id and two fixed
            // codes to collect.
            String json = new Gson().toJson(item);
            mFavPresenter.collect(mServiceId, 125, 100, json);
        }
    }

    @Override
    protected void onDestroy() {
        // mFavPresenter stays null when initViewsAndEvents returned early for a missing service
        // id, so release is called only when it exists.
        if(null != mFavPresenter){
            mFavPresenter.release();
        }
        super.onDestroy();
    }

    private void initFragment(String serviceId) {
        //获取fragment实例
        if (this.mDetailFragment == null){
            this.mDetailFragment = (SpecialistConsultationApplyDetailsFragment)getSupportFragmentManager().findFragmentById(R.id.content_container);
            if (this.mDetailFragment == null) {
                this.mDetailFragment = SpecialistConsultationApplyDetailsFragment.newInstance(serviceId);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.content_container, this.mDetailFragment);
                transaction.commit();
            }
        }
        // Set outside the null checks, so a reused fragment gets the callback as well as a new
        // one.
        mDetailFragment.setCallBack(new SpecialistConsultationApplyDetailsFragment.CallBack() {
            @Override
            public void onDetailsLoaded(ConsultDetailsResp resp) {
                mDetailsResp = resp;
                // The bar is hidden first, so the state branches below decide when it appears. It
                // uses INVISIBLE rather than GONE, so its space is kept.
                mBottonLL.setVisibility(View.INVISIBLE);

                // Without a file-view URL the data link is disabled, so onClickFileView is never
                // asked to open an empty URL.
                if (TextUtils.isEmpty(mDetailsResp.getMobile_file_view_url())) {
                    briroLinDataViewTv.setEnabled(false);
                }

                // The video button starts disabled, and only states 21, 25, 30 and 40 enable it.
                // For example, state 22 shows the bar with the button disabled, and any unlisted
                // state does the same through the final else.
                mVideoCallTv.setEnabled(false);
                int consult_state = mDetailsResp.getService_state();

                if (consult_state == 21 || consult_state == 25) {
                    mVideoCallTv.setEnabled(true);
                    mBottonLL.setVisibility(View.VISIBLE);
                } else if (consult_state == 22) {
                    mVideoCallTv.setEnabled(false);
                    mBottonLL.setVisibility(View.VISIBLE);
                } else if (consult_state == 30 || consult_state == 40) {
                    // 请求获得列表回放 Url 数量（> 1 提供选择，= 1 直接查看）
                    mVideoCallTv.setEnabled(true);
                    // For 30 and 40 the bar stays invisible until the recording-list request
                    // completes or fails. Those handlers show it after the button's label or
                    // visibility is settled.
                    requestRecordUrlList(mServiceId);
                } else {
                    mBottonLL.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @OnClick(R.id.consult_data_view_tv)
    void onClickFileView(View view){
        // Guarded because the link can be tapped before the detail response has arrived.
        if (mDetailsResp != null) {
            startWebviewActivity(mDetailsResp.getMobile_file_view_url());
        }
    }

    @OnClick(R.id.video_call_tv)
    void onClickVideoCall(View view){
        // The branches match the states that onDetailsLoaded enables the button for. States 21 and
        // 25 join a meeting; states 30 and 40 play back the recordings gathered by
        // requestRecordUrlList.
        int consult_state = mDetailsResp.getService_state();

        if (consult_state == 21 || consult_state == 25) {
            // 请求会议室信息
            requestMeetInfo(mServiceId);
        } else if (consult_state == 30 || consult_state == 40) {
            showRecordListDialog(mVideoRecordEntities);
        }
    }

    /**
     * 初始化收藏
     */
    private void initFav(String serviceId) {
        // Registered before loadCatalogs so any state it reports reaches the views.
        mFavPresenter = new FavPresenter(this);
        mFavPresenter.setCallBack(new FavPresenter.CallBack() {
            @Override
            public void onCollectedChanged(boolean state) {
                // Returns when the views are already unbound. Unbinding clears mFavTv and
                // mFavLlayout together, so checking one covers both.
                if (mFavTv == null) return;
                mFavLlayout.setSelected(state);
                if (state) {
                    mFavTv.setText(R.string.fav_exist);
                } else {
                    mFavTv.setText(R.string.medical_fav_task);
                }
            }
        });
        mFavPresenter.loadCatalogs(serviceId);
    }

    /**
     * 请求会议室信息
     */
    private void requestMeetInfo(String serviceId) {
        // The loading indicator is cleared in onCompleted or onError, not in onNext. A response
        // with an unhandled meet kind still ends the loading.
        showLoading(true);
        MeetInfoReq param = new MeetInfoReq(serviceId, AccountSource.instance.getCustomerGuid());
        mSub = mCommonManager.getMeetInfo(param)
                .compose(new UITransformer<>())
                .subscribe(new Subscriber<MeetInfoResp>() {
                    @Override
                    public void onNext(MeetInfoResp meetInfoResp) {
                        handleMeetInfo(meetInfoResp);
                    }

                    @Override
                    public void onCompleted() {
                        showLoading(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showLoading(false);
                        showMsg(e.getMessage());
                    }

                    public void handleMeetInfo(MeetInfoResp meetInfoResp) {

                        VideoMeetInfoBean videoMeetInfoBean = new VideoMeetInfoBean();
                        // The meet kind is copied as the video type and also picks the branch.
                        // Kinds 0 and 1 read one parameter block and kind 4 reads the other. Any
                        // other kind starts no meeting.
                        videoMeetInfoBean.setVideoType(meetInfoResp.getMeet_kind());

                        if (meetInfoResp.getMeet_kind() == 0
                                || meetInfoResp.getMeet_kind() == 1) {
                            MeetInfoResp.GenseeParamBean genseeParamBean = meetInfoResp.getGensee_param();
                            if (genseeParamBean != null) {
                                // The join URL is the meeting URL and the attendee join path
                                // concatenated as they arrive, with no separator added.
                                videoMeetInfoBean.setVideoUrl(genseeParamBean.getMeetingurl() + genseeParamBean.getAttendee_join_url());
                                videoMeetInfoBean.setVideoPwd(genseeParamBean.getPanelist_token());
                                videoMeetInfoBean.setRoomID(genseeParamBean.getNumber());
                            }

                            // The participant count is the number of consulting experts in the
                            // loaded detail; three experts give 3.
                            videoMeetInfoBean.setPersonNum(mDetailsResp.getConsult_experts().size());
                            videoMeetInfoBean.setSenderName(meetInfoResp.getCustomer_name());

                            VideoFactory.startMeeting(mContext, videoMeetInfoBean);
                        } else if (meetInfoResp.getMeet_kind() == 4) {
                            MeetInfoResp.HushiParamBean hushiParamBean = meetInfoResp.getHushi_param();

                            if (hushiParamBean != null) {
                                videoMeetInfoBean.setSenderGuid(hushiParamBean.getUid());
                                videoMeetInfoBean.setSafeKey(hushiParamBean.getSafe_key());
                                videoMeetInfoBean.setTimestamp(hushiParamBean.getTimestamp());
                                // Long.valueOf converts the expiry value to a Long for the bean.
                                videoMeetInfoBean.setExpiresIn(Long.valueOf(hushiParamBean.getExpires_in()));
                                videoMeetInfoBean.setRoomID(hushiParamBean.getMid());
                            }

                            VideoFactory.startMeeting(mContext, videoMeetInfoBean);
                        }
                    }
                });
        // Every request is added to mComp, which tracks it even after mSub is overwritten.
        mComp.add(mSub);
    }

    /**
     * 请求获得列表回放 Url 数量（> 1 提供选择，= 1 直接查看）
     */
    private void requestRecordUrlList(String serviceId) {
        mSub = mCommonManager.getRecordUrlList(serviceId)
                .compose(new UITransformer<>())
                .subscribe(new Subscriber<List<String>>() {
                    @Override
                    public void onNext(List<String> urls) {
                        handleRecordUrlList(urls);
                    }

                    @Override
                    public void onCompleted() {
                        // Completion and failure both reveal the bar that onDetailsLoaded left
                        // invisible for states 30 and 40.
                        mBottonLL.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the video button is removed entirely, so no playback can be
                        // attempted.
                        mVideoCallTv.setVisibility(View.GONE);
                        mBottonLL.setVisibility(View.VISIBLE);
                    }

                    public void handleRecordUrlList(List<String> urls) {
                        // A non-empty list relabels the button and turns each URL into a named
                        // entry. An empty or null-checked-empty list hides the button instead, so
                        // showRecordListDialog is never reached with nothing to play.
                        if (CollectionVerify.isNotEmpty(urls)) {
                            mVideoCallTv.setText("视频回放");
                            mVideoRecordEntities = new ArrayList<>(urls.size());
                            String recordName;
                            for (String temp : urls) {
                                // Each name is numbered from the list's current size before the
                                // add. Three URLs therefore become 录播1, 录播2 and 录播3, in URL order.
                                recordName = "录播" + (mVideoRecordEntities.size() + 1);
                                VideoRecordEntity entity = new VideoRecordEntity(recordName, temp);
                                mVideoRecordEntities.add(entity);
                            }
                        } else {
                            mVideoCallTv.setVisibility(View.GONE);
                        }
                    }
                });
        mComp.add(mSub);
    }

    private void showRecordListDialog(List<VideoRecordEntity> entities) {
        // A single recording opens directly; two or more show a list dialog of their names.
        if (entities.size() == 1) {
            startVideoWebviewActivity(entities.get(0).getUrl());
        } else {
            BaseSimpleListAdapter<VideoRecordEntity> simpleListAdapter = new BaseSimpleListAdapter<VideoRecordEntity>(SpecialistConsultationApplyDetailsActivity.this) {
                @Override
                protected String getText(VideoRecordEntity item) {
                    return item.getName();
                }

                @Override
                protected int getIconRes(VideoRecordEntity item) {
                    return 0;
                }
            };
            simpleListAdapter.setData(entities);

            Builders.listDialog(SpecialistConsultationApplyDetailsActivity.this)
                    .setAdapter(simpleListAdapter)
                    .setOnItemClickListener((parent, view, position, id, dialog) -> {
                        // The tapped entry is taken back from the adapter by position. Its URL is
                        // opened, then the dialog is dismissed.
                        VideoRecordEntity entity = (VideoRecordEntity) parent.getAdapter().getItem(position);
                        startVideoWebviewActivity(entity.getUrl());
                        dialog.dismiss();
                    })
                    .show();
        }
    }

    /**
     * Opens the file view. startVideoWebviewActivity below uses a different activity but the same
     * "url" extra key.
     */
    private void startWebviewActivity(String url) {
        Intent intent = new Intent(this, ConsultationInfoWebActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    private void startVideoWebviewActivity(String url) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

}
