/*
 * Shows the details of one consultation, identified by the service_id extra, by hosting
 * ImageConsultationApplyDetailsFragment and reacting to the details it delivers through its
 * CallBack. That callback stores mDetailsResp and sets up the bottom bar's action button from the
 * service state and consult class code: start a video meeting, play recordings, re-apply, or hide
 * the button. The click handlers read mDetailsResp, so they depend on the callback having run.
 * Network calls are RxJava subscriptions collected in mComp, favourites go through FavPresenter,
 * and a title-bar menu opens consultation tracking.
 */
package com.selsatra.biz_image_consultation_apply.ui.activity;

import android.content.DialogInterface;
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
import com.selsatra.biz_image_consultation_apply.R;
import com.selsatra.biz_image_consultation_apply.R2;
import com.selsatra.biz_image_consultation_apply.ui.fragment.ImageConsultationApplyDetailsFragment;
import com.selsatra.biz_video_factory.VideoFactory;
import com.selsatra.biz_video_factory.VideoMeetInfoBean;
import com.selsatra.common.ui.activity.BaseActivity;
import com.selsatra.common.ui.adapter.BaseSimpleListAdapter;
import com.selsatra.common.ui.pop.PopWindows;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.ScreenUtil;
import com.selsatra.common_ui_remote_collaboration.ui.activity.ConsultationTrackActivity;
import com.selsatra.common_ui_remote_collaboration.ui.dialog.ReApplyConsultDialog;
import com.selsatra.favorite.entity.FavoritesListItemEntity;
import com.selsatra.model.base.response.base.trans.UITransformer;
import com.selsatra.model_account.manager.AccountSource;
import com.selsatra.model_common.manager.CommonManager;
import com.selsatra.model_common.request.MeetInfoReq;
import com.selsatra.model_common.response.MeetInfoResp;
import com.selsatra.model_remote_collaboration.entity.VideoRecordEntity;
import com.selsatra.model_remote_collaboration.manager.specialist_consultation.ConsultationManager;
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

public class ImageConsultationApplyDetailsActivity extends BaseActivity {

    ImageConsultationApplyDetailsFragment mDetailFragment;

    /**
     * Intent extra key for the service id; a missing or empty value makes the screen show a
     * message and finish.
     */
    public final static String SERVICE_ID = "service_id";
    String mServiceId;

    @BindView(R2.id.ll_favorite)
    LinearLayout mFavLlayout;
    @BindView(R2.id.tv_favorite)
    TextView mFavTv;
    /**
     * Created only in initFav, so it stays null when the screen finishes early; that is why the
     * favourite click and onDestroy check it.
     */
    FavPresenter mFavPresenter;

    @BindView(R2.id.ll_consult_file)
    LinearLayout mBottonLL;

    @BindView(R2.id.tv_consult_file_view)
    TextView briroLinDataViewTv;
    @BindView(R2.id.tv_consult_video_call)
    TextView mVideoCallTv;

    /**
     * Null until the fragment callback fires; the favourite, file view and video call handlers all
     * read it.
     */
    ConsultDetailsResp mDetailsResp;
    /**
     * Filled only when the record list request returns a non-empty list; read when the replay
     * button is clicked.
     */
    List<VideoRecordEntity> mVideoRecordEntities;

    private ConsultationManager mManager;
    private CommonManager mCommonManager;
    /**
     * Holds the most recent request; each request is also added to mComp.
     */
    private Subscription mSub;
    private CompositeSubscription mComp;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_image_consultation_apply_details;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        mServiceId = getIntent().getStringExtra(SERVICE_ID);
        // Returns before the managers, the fragment and the favourite presenter are set up.
        if (TextUtils.isEmpty(mServiceId)) {
            showMsg("缺少业务唯一号");
            finish();
            return;
        }

        mCommonManager = new CommonManager(this);
        mManager = new ConsultationManager();
        mComp = new CompositeSubscription();

        // The title-bar icon set here is the anchor that onTitleRightClick uses for its popup.
        initTitleRightImg(R.drawable.ic_menu_flow);

        initFragment(mServiceId);
        initFav(mServiceId);
    }

    @Override
    public void onTitleRightClick(View v) {
        // Single-item popup under the right icon; choosing the item opens
        // ConsultationTrackActivity with the same service id and then dismisses the popup.
        PopWindows.create(this, titleBarHelper.getRightIcon())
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

    @OnClick(R2.id.ll_favorite)
    void onClickFav(View v) {
        if (mFavPresenter != null) {
            // Maps detail fields into the generic favourite slots: content gets the pre-date,
            // title the service center, type the consult mode, cover the patient name, date the
            // patient sex, author the age with its unit, enabled the urgency flag and remark the
            // purpose.
            FavoritesListItemEntity listItemEntity = new FavoritesListItemEntity();
            listItemEntity.setChecked(true);
            listItemEntity.setContent(mDetailsResp.getCosult_pre_date());
            listItemEntity.setId(mServiceId);

            listItemEntity.setTitle(mDetailsResp.getService_center_name());
            listItemEntity.setType(mDetailsResp.getConsult_mode());
            listItemEntity.setCover(mDetailsResp.getPatient_name());
            listItemEntity.setDate(mDetailsResp.getPatient_sex());
            listItemEntity.setAuthor(mDetailsResp.getAge() + mDetailsResp.getAge_unit());
            listItemEntity.setEnabled(mDetailsResp.isIs_urgency());
            listItemEntity.setRemark(mDetailsResp.getPurpose());

            // The whole entity is serialized to JSON and passed as extras, together with the
            // service id and the numbers 125 and 100 as given.
            Gson gson = new Gson();
            String extras = gson.toJson(listItemEntity);

            mFavPresenter.collect(mServiceId, 125, 100, extras);
        }
    }

    @Override
    protected void onDestroy() {
        if (mFavPresenter != null) {
            mFavPresenter.release();
        }
        super.onDestroy();
    }

    private void initFragment(String mServiceId) {
        if (mDetailFragment == null) {
            // Reuses a fragment already in the container, for example after the activity is
            // recreated, so a second copy is not added.
            mDetailFragment = (ImageConsultationApplyDetailsFragment) getSupportFragmentManager().findFragmentById(R.id.content_container);
            if (mDetailFragment == null) {
                mDetailFragment = ImageConsultationApplyDetailsFragment.newInstance(mServiceId);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.content_container, mDetailFragment);
                transaction.commit();
            }
        }

        // Set on both paths, found or newly created, so the details always report back to this
        // activity.
        mDetailFragment.setCallBack(new ImageConsultationApplyDetailsFragment.CallBack() {
            @Override
            public void onConsultDetails(ConsultDetailsResp resp) {
                mDetailsResp = resp;
                // The bar stays hidden until the button is decided; for interactive states 30 and
                // 40 it stays hidden until the record list request completes or fails.
                mBottonLL.setVisibility(View.INVISIBLE);

                if (TextUtils.isEmpty(mDetailsResp.getMobile_file_view_url())) {
                    // An empty mobile file view URL disables the file view button.
                    briroLinDataViewTv.setEnabled(false);
                }

                int serviceState = mDetailsResp.getService_state();
                // State -1 wins over the class code: whatever the consult class, the button
                // becomes an enabled re-apply action.
                if (serviceState == -1) {
                    mVideoCallTv.setEnabled(true);
                    mVideoCallTv.setText("重新申请");
                    mBottonLL.setVisibility(View.VISIBLE);
                } else if ("InteractiveConsultation".equalsIgnoreCase(mDetailsResp.getConsult_class_code())) {
                    mVideoCallTv.setEnabled(false);
                    mVideoCallTv.setText("视频通话");
                    if (serviceState == 21 || serviceState == 25) {
                        mVideoCallTv.setEnabled(true);
                        mBottonLL.setVisibility(View.VISIBLE);
                    } else if (serviceState == 22) {
                        mVideoCallTv.setEnabled(false);
                        mBottonLL.setVisibility(View.VISIBLE);
                    } else if (serviceState == 30 || serviceState == 40) {
                        mVideoCallTv.setEnabled(true);
                        requestRecordUrlList(mServiceId);
                    } else {
                        mBottonLL.setVisibility(View.VISIBLE);
                    }
                } else if ("Non-InteractiveConsultation".equalsIgnoreCase(mDetailsResp.getConsult_class_code())) {
                    // Non-interactive and unrecognised class codes both remove the video button
                    // but still show the bar.
                    mVideoCallTv.setVisibility(View.GONE);
                    mBottonLL.setVisibility(View.VISIBLE);
                } else {
                    mVideoCallTv.setVisibility(View.GONE);
                    mBottonLL.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @OnClick(R2.id.tv_consult_file_view)
    void onClickFileView(View v) {
        // Does nothing until the details have arrived.
        if (mDetailsResp != null) {
            startWebviewActivity(mDetailsResp.getMobile_file_view_url());
        }
    }

    @OnClick(R2.id.tv_consult_video_call)
    void onClickVideoCall(View v) {

        // Dispatches on the service state alone; which branch can be reached depends on how the
        // details callback set up the button, and any other state does nothing.
        int serviceState = mDetailsResp.getService_state();
        if (serviceState == 21 || serviceState == 25) {
            requestMeetInfo(mServiceId);
        } else if (serviceState == 30 || serviceState == 40) {
            //视频回放点击
            showRecordListDialog(mVideoRecordEntities);
        } else if (serviceState == -1) {
            // Opens a 300 by 160 dp re-apply dialog; confirming it calls pullLoad on the detail
            // fragment to load the details again.
            ReApplyConsultDialog reApplyConsultDialog = new ReApplyConsultDialog();
            reApplyConsultDialog.setServiceId(mServiceId);
            reApplyConsultDialog.setSize(ScreenUtil.dip2px(mContext, 300f), ScreenUtil.dip2px(mContext, 160f))
                    .show(getSupportFragmentManager());
            reApplyConsultDialog.setCallBack(new ReApplyConsultDialog.CallBack() {
                @Override
                public void onConfirm() {
                    mDetailFragment.pullLoad();
                }
            });
        }
    }

    private void initFav(String id) {
        // The collected state comes back through this callback, which marks the favourite layout
        // as selected and switches its label between two string resources.
        mFavPresenter = new FavPresenter(this);
        mFavPresenter.setCallBack(new FavPresenter.CallBack() {
            @Override
            public void onCollectedChanged(boolean isCollected) {
                // Skips the update when the bound label is null.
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
        mFavPresenter.loadCatalogs(id);
    }

    private void requestMeetInfo(String mServiceId) {
        // The loading indicator stays up until onCompleted or onError closes it.
        showLoading(true);

        String userGuid = AccountSource.instance.getCustomerGuid();
        final MeetInfoReq p = new MeetInfoReq(mServiceId, userGuid);
        // The raw Subscriber receives Object, so onNext casts the result to MeetInfoResp.
        mSub = mCommonManager.getMeetInfo(p)
                .compose(new UITransformer())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object meetInfoResp) {
                        handleMeetInfo((MeetInfoResp) meetInfoResp);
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

                    void handleMeetInfo(MeetInfoResp meetInfoResp) {
                        VideoMeetInfoBean videoMeetInfoBean = new VideoMeetInfoBean();
                        videoMeetInfoBean.setVideoType(meetInfoResp.getMeet_kind());
                        // Meet kinds 0 and 1 build the join URL by joining meetingurl and
                        // attendee_join_url, use the panelist token as password and the meeting
                        // number as room, and set the participant count to the number of consult
                        // experts.
                        if (meetInfoResp.getMeet_kind() == 0 || meetInfoResp.getMeet_kind() == 1) {
                            MeetInfoResp.GenseeParamBean genseeParamBean = meetInfoResp.getGensee_param();
                            // When gensee_param is null, the meeting still starts with only the
                            // type, person count and sender name set.
                            if (genseeParamBean != null) {
                                videoMeetInfoBean.setVideoUrl(genseeParamBean.getMeetingurl() + genseeParamBean.getAttendee_join_url());
                                videoMeetInfoBean.setVideoPwd(genseeParamBean.getPanelist_token());

                                videoMeetInfoBean.setRoomID(genseeParamBean.getNumber());
                            }

                            videoMeetInfoBean.setPersonNum(mDetailsResp.getConsult_experts().size());
                            videoMeetInfoBean.setSenderName(meetInfoResp.getCustomer_name());
                            VideoFactory.startMeeting(mContext, videoMeetInfoBean);
                        } else if (meetInfoResp.getMeet_kind() == 4) {
                            MeetInfoResp.HushiParamBean paramBean = meetInfoResp.getHushi_param();
                            if (paramBean != null) {
                                videoMeetInfoBean.setSenderGuid(paramBean.getUid());
                                videoMeetInfoBean.setSafeKey(paramBean.getSafe_key());
                                videoMeetInfoBean.setTimestamp(paramBean.getTimestamp());
                                videoMeetInfoBean.setExpiresIn(Long.valueOf(paramBean.getExpires_in()).longValue());
                                videoMeetInfoBean.setRoomID(paramBean.getMid());
                            }
                            VideoFactory.startMeeting(mContext, videoMeetInfoBean);
                        }
                    }
                });
        // Added to the composite alongside the other requests.
        mComp.add(mSub);
    }

    //************************************会诊回放 http start********************************************
    private void requestRecordUrlList(String mServiceId) {
        //获取视频回放的list
        mSub = mCommonManager.getRecordUrlList(mServiceId)
                .compose(new UITransformer())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object strings) {
                        // The list arrives as Object and is cast to List<String>.
                        handleRecordUrls((List<String>) strings);
                    }

                    @Override
                    public void onCompleted() {
                        // Shows the bar after success whether or not recordings exist, since
                        // handleRecordUrls has already relabelled or hidden the button.
                        mBottonLL.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the replay button is hidden, but the bar is still shown.
                        mVideoCallTv.setVisibility(View.GONE);
                        mBottonLL.setVisibility(View.VISIBLE);
                    }

                    void handleRecordUrls(List<String> urls) {
                        // A non-empty list relabels the button for replay and names entries by
                        // 1-based position, so three URLs become 录播1, 录播2 and 录播3 in order.
                        if (CollectionVerify.isNotEmpty(urls)) {
                            mVideoCallTv.setText("视频回放");
                            mVideoRecordEntities = new ArrayList<>(urls.size());
                            for (String url : urls) {
                                // The count before the add supplies the number, so the first entry
                                // gets 1.
                                VideoRecordEntity videoRecordEntity = new VideoRecordEntity("录播" + (mVideoRecordEntities.size() + 1), url);
                                mVideoRecordEntities.add(videoRecordEntity);
                            }
                        } else {
                            // Otherwise the button is hidden, leaving no replay action.
                            mVideoCallTv.setVisibility(View.GONE);
                        }
                    }
                });
        mComp.add(mSub);

    }

    private void showRecordListDialog(List<VideoRecordEntity> data) {
        // A single recording opens directly; with more than one, a list dialog shows each entry's
        // name.
        if (data.size() == 1) {
            startVideoWebviewActivity(data.get(0).getUrl());
        } else {
            BaseSimpleListAdapter<VideoRecordEntity> adapter = new BaseSimpleListAdapter<VideoRecordEntity>(this) {
                @Override
                protected String getText(VideoRecordEntity bean) {
                    return bean.getName();
                }

                @Override
                protected int getIconRes(VideoRecordEntity bean) {
                    return 0;
                }
            };
            adapter.setData(data);
            Builders.listDialog(this)
                    .setAdapter(adapter)
                    .setOnItemClickListener(new ListDialog.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id, DialogInterface dialog) {
                            // The tapped row's entity is read back from the dialog's adapter, and
                            // its URL is opened before the dialog is dismissed.
                            VideoRecordEntity bean = (VideoRecordEntity) parent.getAdapter().getItem(position);
                            startVideoWebviewActivity(bean.getUrl());
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    }

    /**
     * File view URLs open in ConsultationInfoWebActivity, and recording URLs open in
     * WebViewActivity; both read the "url" extra.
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

    //************************************会诊回放 http end********************************************
}
