/*
 * Shows one image-diagnosis service. An ImageDiagnosisDetailFragment loads the detail and hands it
 * back through a callback, which sets the state, exam type, center and permission bits; these
 * drive the write button, the title menu and the exit path. Separately, the image view URL is
 * fetched once to enable the browse button. When the current user may act on the report, the
 * screen occupies it on load and releases it before leaving. Menu entries open DealWorkFlowDialog
 * to move the service to another state, and every network subscription goes into one
 * CompositeSubscription that onDestroy clears.
 */
package com.selsatra.biz_image_diagnosis.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.biz_image_diagnosis.R;
import com.selsatra.biz_image_diagnosis.R2;
import com.selsatra.biz_image_diagnosis.entity.ImageDiagnosisPermissionEntity;
import com.selsatra.biz_image_diagnosis.ui.dialog.DealWorkFlowDialog;
import com.selsatra.biz_image_diagnosis.ui.fragment.ImageDiagnosisDetailFragment;
import com.selsatra.common.ui.activity.BaseActivity;
import com.selsatra.common.ui.pop.PopWindows;
import com.selsatra.common_ui_remote_collaboration.ui.activity.ImageDiagnosisTrackActivity;
import com.selsatra.common_ui_remote_collaboration.ui.adapter.MenuPopListAdapter;
import com.selsatra.model.base.response.base.trans.UITransformer;
import com.selsatra.model_account.manager.AccountSource;
import com.selsatra.model_remote_collaboration.manager.image_diagnosis.ImageDiagnosisManager;
import com.selsatra.model_remote_collaboration.request.image_diagnosis.ImageDiagnosisSubmitWorkFlowReq;
import com.selsatra.model_remote_collaboration.request.image_diagnosis.OccupyAndReleaseReportReq;
import com.selsatra.model_remote_collaboration.response.image_diagnosis.ImageDiagnosisApplyDetailResp;
import com.selsatra.model_remote_collaboration.response.image_diagnosis.ImageViewUrlResp;
import com.mibevo.browse.web.WebViewActivity;

import java.util.ArrayList;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class ImageDiagnosisDetailActivity extends BaseActivity {

    /**
     * Intent extra keys read in initViewsAndEvents; a caller that omits SERVICE_ID or passes it
     * empty gets a message and a finish call.
     */
    public static final String SERVICE_ID = "service_id";
    public static final String IS_VIEWER_IDENTITY = "is_viewer_identity";

    /**
     * Filled by ImageDiagnosisDetailActivity_ViewBinding through the R2 constants.
     */
    @BindView(R2.id.image_browse_tv)
    TextView mImageBrowseTv;
    @BindView(R2.id.write_report_tv)
    TextView mWriteReportTv;

    private String mServiceId;
    /**
     * Starts from the intent extra, but onDetailLoaded also sets it to true whenever the
     * permission bit for the current state is missing; that disables writing and changes how
     * quitDetails leaves.
     */
    private boolean mIsViewerIdentity;
    private ImageDiagnosisApplyDetailResp mDetailEntity;
    /**
     * Service state taken from the loaded detail. It stays 0 until onDetailLoaded runs, so before
     * that the title menu is empty and a non-viewer's quitDetails takes the release branch.
     */
    private int mState;
    private int mServiceCenterId;
    /**
     * Bitmask from ImageDiagnosisPermissionEntity for this center and exam type, 0 when none was
     * stored. Bit 1 gates 报告书写, bit 2 gates 报告审核 and the 报告回退 entry at 2030, and bit 4 gates 报告修订.
     */
    private int mPermission;
    private String mExamType;

    /**
     * Stays null until requestImageUrl receives a non-empty URL, which onClickImageBrowse checks.
     */
    private String mUrl;

    private ImageDiagnosisDetailFragment mFragment;


    ImageDiagnosisManager mManager;
    /**
     * Holds only the latest request; every subscription is also added to mCompositeSub, and that
     * is what gets unsubscribed.
     */
    Subscription mSub;
    CompositeSubscription mCompositeSub;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_image_diagnosis_detail;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        // Created before any request, because both request methods add to it and onDestroy
        // unsubscribes it.
        mCompositeSub = new CompositeSubscription();
        mManager = new ImageDiagnosisManager();

        mServiceId = getIntent().getStringExtra(SERVICE_ID);
        mIsViewerIdentity = getIntent().getBooleanExtra(IS_VIEWER_IDENTITY, false);

        if (TextUtils.isEmpty(mServiceId)) {
            showMsg("业务唯一号为空");
            finish();
        }
        // initCtrl installs the fragment callback that fills mState and the other detail fields;
        // the image URL request runs independently of it.
        initCtrl();
        requestImageUrl(mServiceId);
    }

    /**
     * The back key and the title back button both go through quitDetails, so a report this screen
     * occupied is released before it closes.
     */
    @Override
    public void onBackPressed() {
        quitDetails();
    }

    @Override
    public void onTitleLeftClick(View v) {
        quitDetails();
    }

    /**
     * Reused between openings of the menu; onItemClick reads the label back from this list by
     * position, so the list must still match what the popup was built from.
     */
    private ArrayList<String> mMenuItem;

    @Override
    public void onTitleRightClick(View v) {
        if (mMenuItem != null) {
            mMenuItem.clear();
        } else {
            mMenuItem = new ArrayList<>();
        }
        // Entries depend on mState, and a state that matches no case, including 0 before the
        // detail loads, gives an empty list. Example: at 2030 with mPermission 3, 3 & 2 = 2, so
        // 报告回退 is added between 回    科 and 诊断跟踪.
        switch (mState) {
            case 3:
            case 4:
            case 5:
            case 2015:
                mMenuItem.add("诊断跟踪");
                break;
            case 10:
            case 1030:
            case 1040:
            case 2014:
            case 2020:
            case 3030:
            case 4020:
            case 4030:
                mMenuItem.add("追加摄片");
                mMenuItem.add("重新摄片");
                mMenuItem.add("回    科");
                mMenuItem.add("诊断跟踪");
                break;
            case 2030:
                mMenuItem.add("追加摄片");
                mMenuItem.add("重新摄片");
                mMenuItem.add("回    科");
                if ((mPermission & 2) != 0) {
                    mMenuItem.add("报告回退");
                }
                mMenuItem.add("诊断跟踪");
                break;
            case 3020:
                mMenuItem.add("追加摄片");
                mMenuItem.add("重新摄片");
                mMenuItem.add("回    科");
                mMenuItem.add("报告回退");
                mMenuItem.add("诊断跟踪");
                break;
        }

        PopWindows.create(this, titleBarHelper.getTitleBar())
                .setWidthDp(130)
                .setBackgroundAlpha(0.5f)
                .setBackgroundRes(R.drawable.com_pop_bg_black_right)
                .setPosition(PopWindows.Postion.bottom_center)
                .setAdapterItems(mMenuItem, new MenuPopListAdapter<String>(ImageDiagnosisDetailActivity.this) {
                    @Override
                    protected String getDisplayText(String item) {
                        return item;
                    }
                }, new PopWindows.ItemClick() {
                    @Override
                    public void onItemClick(PopupWindow popupWindow, AdapterView<?> parent, int position) {
                        // Dispatches on the label text; the workflow entries map to the target
                        // states 4, 5, 3 and 1030 passed to showDealDialog.
                        String title = mMenuItem.get(position);

                        if (TextUtils.equals(title, "诊断跟踪")) {
                            Intent intent = new Intent(mContext, ImageDiagnosisTrackActivity.class);
                            intent.putExtra("service_id", mServiceId);
                            startActivity(intent);
                        } else if (TextUtils.equals(title, "申请会诊")) {
                            // no action for this item
                        } else if (TextUtils.equals(title, "追加摄片")) {
                            showDealDialog(4, title);
                        } else if (TextUtils.equals(title, "重新摄片")) {
                            showDealDialog(5, title);
                        } else if (TextUtils.equals(title, "回    科")) {
                            // The menu label is padded with spaces for display, so the dialog
                            // title and workflow name get the unpadded 回科.
                            showDealDialog(3, "回科");
                        } else if (TextUtils.equals(title, "报告回退")) {
                            showDealDialog(1030, title);
                        } else if (TextUtils.equals(title, "取消审核")) {
                            showDealDialog(2014, title);
                        }
                        popupWindow.dismiss();
                    }
                })
                .show();
    }

    @OnClick(R2.id.image_browse_tv)
    void onClickImageBrowse() {
        // mUrl is set only from a non-empty response, so a failed or empty URL request ends in the
        // 暂无影像 message.
        if (!TextUtils.isEmpty(mUrl)) {
            Intent intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtra("url", mUrl);
            startActivity(intent);
        } else {
            showMsg("暂无影像");
        }
    }

    @OnClick(R2.id.write_report_tv)
    void onClickWriteReport() {
        // Reads mDetailEntity, which is set only in onDetailLoaded, and passes on the state,
        // permission bits and detail text for the report screen.
        Intent intent = new Intent(mContext, ReportWriteActivity.class);
        intent.putExtra("image_url", mUrl);
        intent.putExtra("service_id", mServiceId);
        intent.putExtra("service_state", mState);
        intent.putExtra("exam_type", mExamType);
        intent.putExtra("service_center_id", mServiceCenterId);
        intent.putExtra("image_diagnosis", mDetailEntity.getImage_diagnosis());
        intent.putExtra("image_sight", mDetailEntity.getImage_sight());
        intent.putExtra("is_masculine", mDetailEntity.isMasculine());
        intent.putExtra("permission", mPermission);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Cancels any pending occupy, release or URL request, so their callbacks no longer run for
        // this activity after it is destroyed.
        mCompositeSub.unsubscribe();
        super.onDestroy();
    }

    /**
     * Builds the workflow request from the current service, the chosen target state and the
     * logged-in user's guid, then hands it to the dialog; the dialog title doubles as the workflow
     * name. On success, mFragment.onResume() is called directly, so the fragment's resume logic
     * runs again after the state change.
     */
    private void showDealDialog(int serviceState, String dialogTitle) {
        DealWorkFlowDialog dialog = new DealWorkFlowDialog();
        dialog.setTitle(dialogTitle);
        ImageDiagnosisSubmitWorkFlowReq req = new ImageDiagnosisSubmitWorkFlowReq();
        req.setService_id(mServiceId);
        req.setWork_flow_name(dialogTitle);
        req.setService_state(serviceState);
        req.setCreate_user_guid(AccountSource.instance.getCustomerGuid());
        dialog.setImageDiagnosisWorkFlowReq(req);
        dialog.show(getSupportFragmentManager(), "deal_work_flow_dialog");
        dialog.setCallBack(new DealWorkFlowDialog.CallBack() {
            @Override
            public void onSuccess() {
                mFragment.onResume();
            }
        });
    }

    /**
     * A viewer leaves at once unless the state is 2030 and the current user holds the report;
     * because of the short-circuit, getOccupy_guid is read only once mState is 2030, which happens
     * only after the detail has loaded. Otherwise, the listed states finish directly. They are
     * exactly the states in which onDetailLoaded never requests occupation, and every other state
     * sends a release first.
     */
    private void quitDetails() {
        if (mIsViewerIdentity &&  !(mState == 2030 &&
                AccountSource.instance.getCustomerGuid().equalsIgnoreCase(mDetailEntity.getOccupy_guid()))) {
            finish();
        } else {
            switch (mState) {
                case 3:
                case 4:
                case 5:
                case 2014:
                case 2015:
                case 2020:
                case 3020:
                case 4020:
                    finish();
                    break;
                default:
                    // release the report before leaving
                    requestOccupyAndReleaseReport(mServiceId, false);
                    break;
            }
        }
    }

    /**
     * Occupies the report for serviceId when isOccupy is true and releases it otherwise. A true
     * result after a release finishes the activity, a true result after occupying does nothing
     * more, and a false result leaves the screen open either way. Any error shows its message and
     * finishes, for occupying as well as releasing.
     */
    private void requestOccupyAndReleaseReport(String serviceId, final boolean isOccupy) {
        mSub = mManager.occupyOrReleaseReport(new OccupyAndReleaseReportReq(serviceId, isOccupy))
                .compose(new UITransformer())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showMsg(e.getMessage());
                        finish();
                    }

                    @Override
                    public void onNext(Boolean o) {
                        handleResult(o);
                    }

                    void handleResult(Boolean isSuccess) {
                        if (isSuccess) {
                            if (!isOccupy) {
                                finish();
                            }
                        }
                    }
                });
        // Tracked so onDestroy can cancel it.
        mCompositeSub.add(mSub);
    }


    /**
     * Reuses a fragment already in content_container, as after the activity is recreated, and
     * creates and commits a new one only when none exists. The callback is set in both cases, so
     * the fragment reports to this activity instance.
     */
    private void initCtrl() {
        if (mFragment == null) {
            mFragment = (ImageDiagnosisDetailFragment) getSupportFragmentManager().findFragmentById(R.id.content_container);
            if (mFragment == null) {
                mFragment = ImageDiagnosisDetailFragment.newInstance(mServiceId, mIsViewerIdentity);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.content_container, mFragment);
                transaction.commit();
            }
        }
        mFragment.setCallBack(new ImageDiagnosisDetailFragment.CallBack() {
            @Override
            public void onDetailLoaded(ImageDiagnosisApplyDetailResp detailEntity) {
                // The fields that the menu, the write button and quitDetails rely on are refreshed
                // from the detail on every load.
                mDetailEntity = detailEntity;
                mExamType = detailEntity.getExamineType();
                mState = detailEntity.getServiceState();
                mServiceCenterId = detailEntity.getService_center_id();
                // Returns 0 when no permission was stored for this center and exam type, which
                // makes every bit check below fail.
                mPermission = ImageDiagnosisPermissionEntity.getInstance().getPermission(mServiceCenterId, mExamType);
                initTitleRightImg(-1);
                // States 3, 4 and 5, and 2014 and 2015 in the inner switch, get only the menu icon
                // with writing disabled; the return skips the viewer and occupy handling. Every
                // other state starts disabled and may be enabled by its permission bit.
                switch (mState) {
                    case 3:
                    case 4:
                    case 5:
                        initTitleRightImg(R.drawable.ic_menu_flow);
                        mWriteReportTv.setEnabled(false);
                        break;
                    default:
                        switch (mState) {
                            case 2014:
                            case 2015:
                                initTitleRightImg(R.drawable.ic_menu_flow);
                                mWriteReportTv.setEnabled(false);
                                return;
                        }
                        mWriteReportTv.setEnabled(false);

                        if (mState == 1030) {
                            // At 1030, writing also requires the current user to be the report's
                            // writer; anyone else becomes a viewer regardless of permission.
                            if (TextUtils.equals(AccountSource.instance.getCustomerGuid(), mDetailEntity.getWrite_customer_guid())) {
                                if ((mPermission & 1) != 0) {
                                    mWriteReportTv.setEnabled(true);
                                } else {
                                    mIsViewerIdentity = true;
                                }
                            } else {
                                mIsViewerIdentity = true;
                            }
                            mWriteReportTv.setText("报告书写");
                        } else if (mState == 10 ||
                                mState == 2020) {
                            if ((mPermission & 1) != 0) {
                                mWriteReportTv.setEnabled(true);
                            } else {
                                mIsViewerIdentity = true;
                            }
                            mWriteReportTv.setText("报告书写");
                        } else if (mState == 2030 ||
                                mState == 3020) {
                            if ((mPermission & 2) != 0) {
                                mWriteReportTv.setEnabled(true);
                            } else {
                                mIsViewerIdentity = true;
                            }
                            mWriteReportTv.setText("报告审核");
                        } else if (mState == 3030 ||
                                mState == 4020 ||
                                mState == 4030) {
                            if ((mPermission & 4) != 0) {
                                mWriteReportTv.setEnabled(true);
                                mWriteReportTv.setTextColor(Color.parseColor("#FF6F6F"));
                            } else {
                                mIsViewerIdentity = true;
                            }
                            mWriteReportTv.setText("报告修订");
                        }

                        // A missing bit in any branch above means viewer mode, which forces the
                        // button off and white. Otherwise the report is occupied, except at 2020,
                        // 3020 and 4020, and the menu icon is shown. Example: state 10 with
                        // mPermission 1 gives 1 & 1 = 1, so 报告书写 is enabled and an occupy request
                        // goes out. At 1040, a non-viewer matches no branch, so the button stays
                        // disabled, yet occupation is still requested.
                        if (mIsViewerIdentity) {
                            mWriteReportTv.setEnabled(false);
                            mWriteReportTv.setTextColor(Color.parseColor("#ffffff"));
                        } else {
                            if (mState != 2020
                                    && mState != 3020
                                    && mState != 4020) {
                                requestOccupyAndReleaseReport(mServiceId, true);
                            }
                            initTitleRightImg(R.drawable.ic_menu_flow);
                        }
                }
            }
        });
    }

    /**
     * Fetches the viewer URL once at start. An empty URL leaves mUrl null and the browse button as
     * it was, and an error only shows its message.
     */
    private void requestImageUrl(String serviceId) {
        mSub = mManager.getViewUrl(serviceId)
                .compose(new UITransformer())
                .subscribe(new Subscriber<ImageViewUrlResp>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showMsg(e.getMessage());
                    }

                    @Override
                    public void onNext(ImageViewUrlResp o) {
                        handleImageUrl(o);
                    }

                    void handleImageUrl(ImageViewUrlResp resp) {
                        if (!TextUtils.isEmpty(resp.getImageViewUrl())) {
                            mUrl = resp.getImageViewUrl();
                            mImageBrowseTv.setEnabled(true);
                        }
                    }
                });
        mCompositeSub.add(mSub);
    }
}
