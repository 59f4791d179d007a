/*
 * Shows the review details of one consultation application, identified by a service id from the
 * launching intent; an empty id finishes the screen at once. A hosted fragment loads the details
 * and passes them back through a callback. That callback stores the response and decides which of
 * the refuse and approve buttons are visible, based on the service state. When a refuse or approve
 * dialog succeeds, it asks the fragment to reload, which runs the callback again. A FavPresenter
 * loads the favorite status and collects this item as JSON built from the loaded details, and it
 * is released in onDestroy.
 */
package com.selsatra.biz_consult_apply_review.ui.activity;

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
import com.selsatra.biz_consult_apply_review.R;
import com.selsatra.biz_consult_apply_review.ui.dialog.ReviewApprovedDialog;
import com.selsatra.biz_consult_apply_review.ui.dialog.ReviewRefuseDialog;
import com.selsatra.biz_consult_apply_review.ui.fragment.ConsultationApplyReviewDetailsFragment;
import com.selsatra.common.ui.activity.BaseActivity;
import com.selsatra.common.ui.pop.PopWindows;
import com.selsatra.common.utils.ScreenUtil;
import com.selsatra.common_ui_remote_collaboration.ui.activity.ConsultationTrackActivity;
import com.selsatra.favorite.entity.FavoritesListItemEntity;
import com.selsatra.model_common.manager.CommonManager;
import com.selsatra.model_remote_collaboration.response.specialist_consultation.ConsultDetailsResp;
import com.mibevo.browse.web.ConsultationInfoWebActivity;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 会诊申请审核详情
 */
public class ConsultationApplyReviewDetailsActivity extends BaseActivity {

    /**
     * Intent extra key for the service id. It is required, because initViewsAndEvents finishes the
     * activity when the value is missing or empty.
     */
    public static final String SERVICE_ID = "service_id";
    @BindView(R.id.fav_tv)
    TextView mFavTv;
    @BindView(R.id.fav_llayout)
    LinearLayout mFavLlayout;
    @BindView(R.id.consult_data_view_tv)
    TextView briroLinDataViewTv;
    @BindView(R.id.refuse_tv)
    TextView mRefuseTv;
    @BindView(R.id.approved_tv)
    TextView mApprovedTv;
    /**
     * Service id read from the intent. It is handed to the fragment, the favorites presenter, both
     * review dialogs and the tracking screen.
     */
    String mServiceId;
    private Subscription mSub;
    private CommonManager mCommonManager;
    private CompositeSubscription mComp;
    ConsultationApplyReviewDetailsFragment mDetailFragment;
    FavPresenter mFavPresenter;
    /**
     * Latest details delivered by the fragment callback. It stays null until the first load, so
     * the favorite, file-view and approve handlers check it first.
     */
    ConsultDetailsResp mDetailsResp;
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_consultation_apply_review_details;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        mServiceId = getIntent().getStringExtra(SERVICE_ID);
        // A missing id shows a message and finishes. The return stops the fragment and favorites
        // setup from running without an id.
        if(TextUtils.isEmpty(mServiceId)){
            showMsg("缺少业务唯一号");
            finish();
            return;
        }
        mCommonManager = new CommonManager(this);
        mComp = new CompositeSubscription();
        initTitleRightImg(R.drawable.ic_menu_flow);
        initFragment(mServiceId);
        initFav(mServiceId);
    }

    @Override
    public void onTitleRightClick(View view) {
        // Anchors a popup below the title bar's right icon. Its single item opens consultation
        // tracking for this service id.
        PopWindows.create(this, titleBarHelper.getRightIcon())
                .setWidthDp(130)
                .setBackgroundAlpha(0.8f)
                .setBackgroundRes(R.drawable.com_pop_bg_black_right)
                .setPosition(PopWindows.Postion.bottom_center)
                .setItems(new String[]{"会诊跟踪"}, new PopWindows.ItemClick() {
                    @Override
                    public void onItemClick(PopupWindow popupWindow, AdapterView<?> parent, int pos) {
                        Intent intent = new Intent(mContext, ConsultationTrackActivity.class);
                        // Uses the same "service_id" key string that SERVICE_ID holds.
                        intent.putExtra("service_id", mServiceId);
                        startActivity(intent);
                        popupWindow.dismiss();
                    }
                }, R.layout.comui_pop_item_simple)
                .show();
    }

    @OnClick(R.id.fav_llayout)
    void onClickFav(View v) {
        // Collecting does nothing until details have loaded, because every entity field except the
        // id is copied from mDetailsResp.
        if (mFavPresenter != null && mDetailsResp != null) {
            // Details values go into the favorite entity's generic slots by a fixed mapping, so
            // anything that reads the stored JSON has to use the same slots. For example, the
            // patient name is stored as cover and the patient sex as date.
            FavoritesListItemEntity entity = new FavoritesListItemEntity();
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
            Gson gson = new Gson();
            String json = gson.toJson(entity);
            // Hands the Gson-serialized entity to the presenter, keyed by the service id, along
            // with the fixed arguments 125 and 100.
            mFavPresenter.collect(mServiceId, 125, 100, json);
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is null when initViewsAndEvents finished early for a missing id, so the
        // release call needs this check.
        if (mFavPresenter != null)
            mFavPresenter.release();
        super.onDestroy();
    }

    private void initFragment(String serviceId) {
        // Reuses a fragment already attached to content_container, such as one the fragment
        // manager restored after recreation. A new fragment is created and committed only when
        // none is found.
        if (mDetailFragment == null) {
            mDetailFragment = (ConsultationApplyReviewDetailsFragment) getSupportFragmentManager().findFragmentById(R.id.content_container);
            if (mDetailFragment == null) {
                // 创建
                mDetailFragment = ConsultationApplyReviewDetailsFragment.newInstance(serviceId);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.content_container, mDetailFragment);
                transaction.commit();
            }
        }
        // The callback is set on every call, including on a reused fragment, so it refers to this
        // activity instance.
        mDetailFragment.setCallBack(new ConsultationApplyReviewDetailsFragment.CallBack() {
            @Override
            public void onDetailsLoaded(ConsultDetailsResp resp) {
                mDetailsResp = resp;
                // Both buttons are hidden first so that a reload after a review action resets
                // them. State -10 shows refuse and approve; state 0 shows only approve, relabelled
                // "re-review"; any other state shows neither.
                mRefuseTv.setVisibility(View.GONE);
                mApprovedTv.setVisibility(View.GONE);
                int state =  mDetailsResp.getService_state();
                if(state == -10){
                    mRefuseTv.setVisibility(View.VISIBLE);
                    mApprovedTv.setVisibility(View.VISIBLE);
                }else if(state == 0){
                    mApprovedTv.setVisibility(View.VISIBLE);
                    mApprovedTv.setText("重新审核");
                }
                if(TextUtils.isEmpty(mDetailsResp.getMobile_file_view_url()))
                    briroLinDataViewTv.setEnabled(false);// 没有资料地址时不可查看资料
            }
        });
    }

    /**
     * 查看资料
     */
    @OnClick(R.id.consult_data_view_tv)
    void onClickFileView(View v) {
        // Ignored until the details have loaded.
        if (mDetailsResp != null)
            startWebviewActivity(mDetailsResp.getMobile_file_view_url());
    }

    /**
     * 拒绝
     */
    @OnClick(R.id.refuse_tv)
    void onClickRefuse(View v) {
        // Shows the refuse dialog at 345x260 dp. A successful refusal makes the fragment reload,
        // which runs onDetailsLoaded again and updates the buttons.
        ReviewRefuseDialog dialog = new ReviewRefuseDialog();
        dialog.setServiceId(mServiceId);
        dialog.setSize(ScreenUtil.dp2px(mContext, 345f),ScreenUtil.dp2px(mContext, 260f) ).show(getSupportFragmentManager());
        dialog.setCallBack(new ReviewRefuseDialog.CallBack() {
            @Override
            public void onRefused() {
                mDetailFragment.pullLoad();
            }
        });
    }

    /**
     * 审核通过
     */
    @OnClick(R.id.approved_tv)
    void onClickApproved(View v) {
        // When the item is already reviewed (state 0), tapping "re-review" opens no dialog; it
        // only swaps to showing the refuse button. Otherwise the approve dialog (300x160 dp)
        // opens, and a successful approval reloads the details.
        if(mDetailsResp != null && mDetailsResp.getService_state() == 0){
            mRefuseTv.setVisibility(View.VISIBLE);
            mApprovedTv.setVisibility(View.GONE);
        }else{
            ReviewApprovedDialog dialog = new ReviewApprovedDialog();
            dialog.setServiceId(mServiceId);
            dialog.setSize(ScreenUtil.dp2px(mContext, 300f),ScreenUtil.dp2px(mContext, 160f) ).show(getSupportFragmentManager());
            dialog.setCallBack(new ReviewApprovedDialog.CallBack() {
                @Override
                public void onApproved() {
                    mDetailFragment.pullLoad();
                }
            });
        }
    }

    private void initFav(String serviceId) {
        mFavPresenter = new FavPresenter(this);
        // The callback is registered before loadCatalogs so that a result from that call can reach
        // it.
        mFavPresenter.setCallBack(new FavPresenter.CallBack() {
            @Override
            public void onCollectedChanged(boolean b) {
                // Returns when the views are unbound, for example when a result arrives after the
                // activity is gone.
                if (mFavTv == null)
                    return;
                mFavLlayout.setSelected(b);
                if (b)
                    mFavTv.setText(R.string.fav_exist);
                else
                    mFavTv.setText(R.string.medical_fav_task);
            }
        });
        mFavPresenter.loadCatalogs(serviceId);
    }

    /**
     * 打开会诊资料
     */
    private void startWebviewActivity(String url) {
        // Opens the web viewer with the file URL under the "url" extra.
        Intent intent = new Intent(this, ConsultationInfoWebActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }
}
