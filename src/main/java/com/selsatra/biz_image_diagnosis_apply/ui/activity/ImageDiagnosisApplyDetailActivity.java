/*
 * Shows one remote image diagnosis application identified by the service_id extra. It hosts
 * ImageDiagnosisApplyDetailFragment in content_container and learns the service state through the
 * fragment's callback. That state decides whether the re-apply button and the cancel menu entry
 * appear. In parallel it asks ImageDiagnosisManager for an image view URL, which the browse button
 * opens in a WebViewActivity. Cancel and re-apply requests run behind a confirmation dialog and a
 * loading indicator, and every request's subscription is kept in mCompositeSub.
 */
package com.selsatra.biz_image_diagnosis_apply.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.biz_image_diagnosis_apply.R;
import com.selsatra.biz_image_diagnosis_apply.R2;
import com.selsatra.biz_image_diagnosis_apply.ui.fragment.ImageDiagnosisApplyDetailFragment;
import com.selsatra.common.ui.activity.BaseActivity;
import com.selsatra.common.ui.pop.PopWindows;
import com.selsatra.common.utils.ScreenUtil;
import com.selsatra.common_ui_remote_collaboration.ui.activity.ImageDiagnosisTrackActivity;
import com.selsatra.common_ui_remote_collaboration.ui.adapter.MenuPopListAdapter;
import com.selsatra.common_ui_remote_collaboration.ui.dialog.CancelDiagonsisApplyDialog;
import com.selsatra.model.base.response.base.trans.UITransformer;
import com.selsatra.model_remote_collaboration.manager.image_diagnosis.ImageDiagnosisManager;
import com.selsatra.model_remote_collaboration.response.image_diagnosis.ImageDiagnosisApplyDetailResp;
import com.selsatra.model_remote_collaboration.response.image_diagnosis.ImageViewUrlResp;
import com.mibevo.browse.web.WebViewActivity;

import java.util.ArrayList;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 类名称：影像诊断申请详情活动
 */
public class ImageDiagnosisApplyDetailActivity extends BaseActivity {

    public static final String SERVICE_ID = "service_id";
    String mServiceId;
    ImageDiagnosisManager mManager;
    Subscription mSub;
    CompositeSubscription mCompositeSub;
    ImageDiagnosisApplyDetailFragment mFragment;
    /**
     * onTitleRightClick matches menu entries by their text, so these strings must equal the ones
     * compared there; the cancel entry can be removed from this list and is never put back.
     */
    private ArrayList<String> mMenuItem = new ArrayList<String>() {{
        add("诊断跟踪");
        add("取消远程诊断");
    }};

    /**
     * Service state from the last loaded detail; it stays 0 until the fragment reports, so the
     * menu offers cancel before the detail arrives.
     */
    private int mState;
    /**
     * Image viewer URL; it is set only when the server returns a non-empty one, so browsing
     * reports no images until then.
     */
    private String mUrl;

    @BindView(R2.id.image_browse_tv)
    TextView mImageBrowseTv;
    @BindView(R2.id.re_apply_tv)
    TextView mReApplyTv;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_image_diagnosis_apply_detail;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        mCompositeSub = new CompositeSubscription();
        mManager = new ImageDiagnosisManager();

        mServiceId = getIntent().getStringExtra(SERVICE_ID);
        // Without a service id nothing can be loaded, so the user is told the id is empty and the
        // activity is finished.
        if (TextUtils.isEmpty(mServiceId)) {
            showMsg("业务唯一号为空");
            finish();
        }

        initTitleRightImg(R.drawable.ic_menu_flow);

        // Reuses a fragment already in content_container, e.g. one the FragmentManager restored
        // after recreation, and creates and commits a new one only when none exists, so no
        // duplicate is added.
        if (mFragment == null) {
            mFragment = (ImageDiagnosisApplyDetailFragment) getSupportFragmentManager().findFragmentById(R.id.content_container);
            if (mFragment == null) {
                // 创建Fragment
                mFragment = ImageDiagnosisApplyDetailFragment.newInstance(mServiceId);

                // 设置内容Fragment
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.content_container, mFragment);
                transaction.commit();
            }
        }

        // The callback is set on both a reused and a new fragment, so mState follows each detail
        // load.
        mFragment.setCallBack(new ImageDiagnosisApplyDetailFragment.CallBack() {
            @Override
            public void onDetailLoaded(ImageDiagnosisApplyDetailResp resp) {
                mState = resp.getServiceState();
                // State -1 is the only state that shows the re-apply button.
                if (mState == -1) {
                    mReApplyTv.setVisibility(View.VISIBLE);
                } else {
                    mReApplyTv.setVisibility(View.GONE);
                }
            }
        });

        requestImageUrl(mServiceId);
    }

    @Override
    public void onTitleRightClick(View view) {
        // States at or above 2014, and -1, hide the cancel entry; the removal edits the field, so
        // the entry stays gone for later menu openings in this activity.
        if (mState >= 2014 || mState == -1) {
            mMenuItem.remove("取消远程诊断");
        }
        PopWindows.create(this, titleBarHelper.getTitleBar())
                .setWidthDp(130)
                .setBackgroundAlpha(0.5f)
                .setBackgroundRes(R.drawable.com_pop_bg_black_right)
                .setPosition(PopWindows.Postion.bottom_center)
                .setAdapterItems(mMenuItem, new MenuPopListAdapter<String>(this) {
                    @Override
                    protected String getDisplayText(String o) {
                        return o;
                    }

                }, new PopWindows.ItemClick() {
                    @Override
                    public void onItemClick(final PopupWindow window, AdapterView<?> parent, int position) {
                        // Dispatch goes by label text rather than position, because the list may
                        // have lost its cancel entry.
                        String clickMenuItem = mMenuItem.get(position);
                        if (TextUtils.equals(clickMenuItem, "诊断跟踪")) {
                            Intent intent = new Intent(mContext, ImageDiagnosisTrackActivity.class);
                            intent.putExtra(SERVICE_ID, mServiceId);
                            startActivity(intent);
                        } else if (TextUtils.equals(clickMenuItem, "取消远程诊断")) {
                            final CancelDiagonsisApplyDialog dialog = new CancelDiagonsisApplyDialog();
                            dialog.setTipTitle("您确定要取消当前远程诊断吗？");
                            dialog.setSize(ScreenUtil.dp2px(mContext, 300.0F), ScreenUtil.dp2px(mContext, 160.0F)).show(getSupportFragmentManager());
                            dialog.setCallBack(new CancelDiagonsisApplyDialog.CallBack() {
                                @Override
                                public void onConfirm() {
                                    // Cancel runs only after the user confirms; on success the
                                    // activity shows that the cancel succeeded and finishes.
                                    requestCancelImageApply(mServiceId);
                                    dialog.dismiss();
                                }
                            });
                        }
                        // The popup closes after every selection, including one that opens the
                        // confirmation dialog.
                        window.dismiss();
                    }
                })
                .show();
    }

    @OnClick(R2.id.image_browse_tv)
    void onClickImageBrowse() {
        //查看影像
        if (TextUtils.isEmpty(mUrl)) {
            // With no URL yet, the user is told there are no images instead of getting an empty
            // web page.
            showMsg("暂无影像");
            return;
        }
        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra("url", mUrl);
        startActivity(intent);
    }

    @OnClick(R2.id.re_apply_tv)
    void onClickReApply() {
        // Re-applying also asks for confirmation, with the dialog's second tip line turned on.
        final CancelDiagonsisApplyDialog dialog = new CancelDiagonsisApplyDialog();
        dialog.setTipTitle("您确定要重新申请远程诊断吗？");
        dialog.setShowTipTitle2(true);
        dialog.setSize(ScreenUtil.dp2px(mContext, 300.0F), ScreenUtil.dp2px(mContext, 160.0F)).show(getSupportFragmentManager());
        dialog.setCallBack(new CancelDiagonsisApplyDialog.CallBack() {
            @Override
            public void onConfirm() {
                requestResubmitImageApply(mServiceId);
                dialog.dismiss();
            }
        });
    }

    /**
     * 获取查看影像的url
     *
     * @param serviceId 业务服务号
     */
    private void requestImageUrl(String serviceId) {
        // Fetches the image URL once at startup; an error is shown as its message and leaves the
        // browse view as it was.
        mSub = mManager.getViewUrl(serviceId)
                .compose(new UITransformer())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMsg(e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        ImageViewUrlResp resp = (ImageViewUrlResp) o;
                        handleImageUrl(resp);
                    }

                    public void handleImageUrl(ImageViewUrlResp resp) {
                        // The browse view is enabled only when a non-empty URL arrives.
                        if (!TextUtils.isEmpty(resp.getImageViewUrl())) {
                            mUrl = resp.getImageViewUrl();
                            mImageBrowseTv.setEnabled(true);
                        }
                    }
                });
        mCompositeSub.add(mSub);
    }

    /**
     * 取消影像诊断申请
     *
     * @param serviceId 业务服务号
     */
    private void requestCancelImageApply(String serviceId) {
        showLoading(true);
        // mSub is overwritten by each request; cleanup relies on mCompositeSub, which holds every
        // one of them.
        mSub = mManager.cancelDiagnosis(serviceId)
                .compose(new UITransformer())
                .subscribe(new Subscriber() {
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
                    public void onNext(Object o) {
                        // The Boolean result is not inspected; any onNext counts as a successful
                        // cancel.
                        Boolean resp = (Boolean) o;
                        handleCancelSuccess(resp);
                    }

                    public void handleCancelSuccess(Boolean success) {
                        showMsg("取消成功");
                        finish();
                    }
                });
        mCompositeSub.add(mSub);
    }

    private void requestResubmitImageApply(String serviceId) {
        showLoading(true);
        mSub = mManager.resubmitDiagnosis(serviceId)
                .compose(new UITransformer())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                        showLoading(false);
                        // The fragment reloads only on completion; onError skips this, so a failed
                        // resubmission leaves the shown detail unchanged.
                        mFragment.reload();
                    }

                    @Override
                    public void onError(Throwable e) {
                        showLoading(false);
                        showMsg(e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        Boolean resp = (Boolean) o;
                        handleResubmitSuccess(resp);
                    }

                    public void handleResubmitSuccess(Boolean success) {
                        showMsg("重新申请成功");
                    }
                });
        mCompositeSub.add(mSub);
    }

    private void refreshUI() {
        // Reloads the detail fragment when one is attached; a null mFragment is ignored.
        if (mFragment != null) {
            mFragment.reload();
        }
    }
}
