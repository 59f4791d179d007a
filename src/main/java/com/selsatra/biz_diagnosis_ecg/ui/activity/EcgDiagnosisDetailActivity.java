/*
 * Shows one ECG diagnosis case. A detail fragment loads the record, and its onDataLoaded callback
 * sets the service state, permission bits and viewer flag. Those decide whether the
 * write/audit/revise button is enabled and whether the report is occupied. In parallel,
 * requestEcgUrl fills the image URL list that backs the browse button and is forwarded to the
 * report-writing screen. Leaving goes through quitDetails, which either finishes at once or asks
 * the server to release the report and finishes when that succeeds. Every network subscription is
 * collected in one CompositeSubscription that onDestroy unsubscribes.
 */
package com.selsatra.biz_diagnosis_ecg.ui.activity;

import android.content.DialogInterface;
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

import com.selsatra.biz_diagnosis_ecg.R;
import com.selsatra.biz_diagnosis_ecg.R2;
import com.selsatra.biz_diagnosis_ecg.entity.EcgDiagnosisPermissionEntity;
import com.selsatra.biz_diagnosis_ecg.ui.fragment.EcgDiagnosisDetailFragment;
import com.selsatra.common.ui.activity.BaseActivity;
import com.selsatra.common.ui.adapter.BaseSimpleListAdapter;
import com.selsatra.common.ui.pop.PopWindows;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common_ui_remote_collaboration.ui.activity.EcgDiagnosisTrackActivity;
import com.selsatra.common_ui_remote_collaboration.ui.adapter.MenuPopListAdapter;
import com.selsatra.model.base.response.base.trans.UITransformer;
import com.selsatra.model_account.manager.AccountSource;
import com.selsatra.model_remote_collaboration.manager.ecg_diagonsis.EcgDiagnosisManager;
import com.selsatra.model_remote_collaboration.request.image_diagnosis.OccupyAndReleaseReportReq;
import com.selsatra.model_remote_collaboration.response.ecg_diagnosis.EcgDiagnosisDetailResp;
import com.selsatra.model_remote_collaboration.response.ecg_diagnosis.EcgViewUrlResp;
import com.selsatra.widget_dialogs.Builders;
import com.selsatra.widget_dialogs.ListDialog;
import com.mibevo.browse.web.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class EcgDiagnosisDetailActivity extends BaseActivity {

    @BindView(R2.id.image_browse_tv)
    TextView mImageBrowseTv;
    @BindView(R2.id.write_report_tv)
    TextView mWriteReportTv;

    EcgDiagnosisManager mManager;
    CompositeSubscription mCompositeSub;
    /**
     * Holds only the most recent request; every request is also added to mCompositeSub, and that
     * is what gets cancelled.
     */
    Subscription mSub;

    private EcgDiagnosisDetailFragment mFragment;
    /**
     * Intent extra keys read in initViewsAndEvents.
     */
    public static final String SERVICE_ID = "service_id";
    public static final String IS_VIEWER_IDENTITY = "is_viewer_identity";
    private String mServiceId;
    /**
     * Starts from the intent extra and may be switched to true in onDataLoaded when the account
     * lacks the needed permission; when true, quitDetails usually finishes without releasing the
     * report.
     */
    private boolean mIsViewerIdentity;

    /**
     * Server service state, 0 until onDataLoaded runs; onDataLoaded and quitDetails both branch on
     * its numeric values.
     */
    private int mState;
    private String mExamType;
    private EcgDiagnosisDetailResp mDetailEntity;
    /**
     * Bit flags tested in onDataLoaded: 1 write, 2 audit, 4 revise; for example 6 allows audit and
     * revise but not write.
     */
    private int mPermission;// 用户权限

    /**
     * Filled by requestEcgUrl, which appends rather than replaces.
     */
    ArrayList<EcgViewUrlResp> mEcgViewUrlList = new ArrayList<>();
    private ArrayList<String> mMenuItem;
    private int mServiceCenterId;


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_ecg_diagnosis_detail;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        mCompositeSub = new CompositeSubscription();
        mManager = new EcgDiagnosisManager();

        mServiceId = getIntent().getStringExtra(SERVICE_ID);
        mIsViewerIdentity = getIntent().getBooleanExtra(IS_VIEWER_IDENTITY, false);

        if (TextUtils.isEmpty(mServiceId)) {
            showMsg("业务唯一号为空");
            finish();
        }

        // The fragment is attached and its callback set before the URL request is sent; the two
        // responses are handled independently.
        initCtrl();
        requestEcgUrl(mServiceId);
    }

    @Override
    public void onBackPressed() {
        quitDetails();
    }

    @Override
    public void onTitleLeftClick(View view) {
        quitDetails();
    }

    @Override
    public void onTitleRightClick(View view) {
        // The menu is rebuilt on every tap; clearing keeps it at one entry instead of growing by
        // one each time.
        if (mMenuItem != null) {
            mMenuItem.clear();
        } else {
            mMenuItem = new ArrayList<>();
        }

        mMenuItem.add("诊断跟踪");
        PopWindows.create(this, titleBarHelper.getTitleBar())
                .setWidthDp(130).setBackgroundAlpha(0.5f)
                .setBackgroundRes(R.drawable.com_pop_bg_black_right)
                .setPosition(PopWindows.Postion.bottom_center)
                .setAdapterItems(mMenuItem, new MenuPopListAdapter<String>(this) {
                    @Override
                    protected String getDisplayText(String entity) {
                        return entity;
                    }
                }, new PopWindows.ItemClick() {
                    @Override
                    public void onItemClick(PopupWindow window, AdapterView<?> parent, int position) {
                        // The item is matched by its text, so this label must equal the one added
                        // above.
                        if (TextUtils.equals(mMenuItem.get(position), "诊断跟踪")) {
                            Intent intent = new Intent(mContext, EcgDiagnosisTrackActivity.class);
                            intent.putExtra("service_id", mServiceId);
                            startActivity(intent);
                        }
                        window.dismiss();
                    }
                })
                .show();
    }

    @OnClick(R2.id.image_browse_tv)
    void onClickImageBrowse() {
        showEcgImageListDialog(mEcgViewUrlList);
    }

    @OnClick(R2.id.write_report_tv)
    void onClickWriteReport() {
        // Reads mDetailEntity, which is only set in onDataLoaded.
        Intent intent = new Intent(mContext, EcgReportWriteActivity.class);
        // Forwards the ECG URLs loaded so far plus the case fields set in onDataLoaded, under
        // string keys the writing screen reads.
        intent.putParcelableArrayListExtra("image_url", mEcgViewUrlList);
        intent.putExtra("service_id", mServiceId);
        intent.putExtra("institution_guid", mDetailEntity.getInstitution_guid());
        intent.putExtra("service_state", mState);
        intent.putExtra("exam_type", mExamType);
        intent.putExtra("service_center_id", mServiceCenterId);
        intent.putExtra("ARG_PATIENT_ID", mDetailEntity.getPatient_id());
        intent.putExtra("ARG_ACCESSION_NUMBER",mDetailEntity.getAccessionNumber());
        intent.putParcelableArrayListExtra("image_diagnosis", mDetailEntity.getExam_result_list());
        intent.putParcelableArrayListExtra("image_sight", mDetailEntity.getExam_sight_list());
        intent.putExtra("permission", mPermission);

        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Cancels all pending requests, including a release still in flight, so their callbacks do
        // not act on a destroyed activity.
        mCompositeSub.unsubscribe();
        super.onDestroy();
    }

    /**
     * Viewer mode finishes at once, except in state 2030 when the current account matches the
     * report's occupant ignoring case; that case falls through to the release below. Example: a
     * writer in state 1030 with bit 1 is not a viewer and 1030 is not listed, so a release is
     * requested.
     */
    private void quitDetails() {
        if (mIsViewerIdentity) {
            if (mState == 2030 &&
                    AccountSource.instance.getCustomerGuid().equalsIgnoreCase(mDetailEntity.getOccupy_guid())) {

            } else {
                finish();
                return;
            }
        }

        // These states finish without a release; for 2020, 3020 and 4020 onDataLoaded never sends
        // an occupy request, and for 3, 4, 5, 2014 and 2015 it only disables the button.
        if (mState == 2020
                || mState == 3020
                || mState == 4020
                || mState == 3
                || mState == 4
                || mState == 5
                || mState == 2014
                || mState == 2015) {
            finish();
            return;
        }

        // Finishing is left to the release callback rather than done here.
        requestOccupyAndReleaseReport(mServiceId, false);
    }

    /**
     * isOccupy为true时占用报告，为false时释放
     */
    private void requestOccupyAndReleaseReport(String serviceId, final boolean isOccupy) {
        // onNext finishes only after a successful release; a successful occupy leaves the screen
        // open.
        mSub = mManager.saveOccupyReleaseRecord(new OccupyAndReleaseReportReq(serviceId, isOccupy))
                .compose(new UITransformer<>())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error, whether occupying or releasing, shows its message and closes
                        // the screen.
                        showMsg(e.getMessage());
                        finish();
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // A release answered with false keeps the activity open, so the user stays
                        // on the page.
                        if (aBoolean && !isOccupy) {
                            finish();
                        }
                    }
                });
        // Added so onDestroy can cancel it.
        mCompositeSub.add(mSub);
    }

    /**
     * Reuses a fragment already in content_container, as after the activity is recreated, and
     * creates one only when none exists. The callback is set in both cases so the current activity
     * instance receives onDataLoaded.
     */
    private void initCtrl() {
        if (mFragment == null) {
            mFragment = (EcgDiagnosisDetailFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.content_container);

            if (mFragment == null) {
                mFragment = EcgDiagnosisDetailFragment.newInstance(mServiceId, mIsViewerIdentity);

                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.content_container, mFragment);
                transaction.commit();
            }
        }

        mFragment.setCallBack(new EcgDiagnosisDetailFragment.CallBack() {
            // Fills the fields that onClickWriteReport and quitDetails read, then chooses the
            // button state from mState and mPermission.
            @Override
            public void onDataLoaded(EcgDiagnosisDetailResp item) {
                mDetailEntity = item;
                // Fixed exam type, also used as the key for the permission lookup below.
                mExamType = "ECG";
                mState = item.getServiceState();
                mServiceCenterId = item.getService_center_id();
                // Permission bits are looked up per service center and exam type.
                mPermission = EcgDiagnosisPermissionEntity.getInstance().get(mServiceCenterId, mExamType);

                // Called with -1 first; the menu icon is set again only by the branches below that
                // call it with ic_menu_flow.
                initTitleRightImg(-1);
                switch (mState) {
                    // For these states the flow menu is shown and the button stays disabled; no
                    // occupy is requested.
                    case 3:
                    case 4:
                    case 5:
                    case 2014:
                    case 2015:
                        initTitleRightImg(R.drawable.ic_menu_flow);
                        mWriteReportTv.setEnabled(false);
                        break;
                    default:
                        // Disabled by default. A state matching none of the branches keeps it
                        // disabled and unlabelled, yet with the viewer flag still false it reaches
                        // the occupy request below.
                        mWriteReportTv.setEnabled(false);
                        // Example: the assigned writer with mPermission 6 (binary 110) fails the
                        // bit-1 test and is switched to viewer mode.
                        if (mState == 1030) {
                            //判断当前账号是否是书写医生
                            if (TextUtils.equals(AccountSource.instance.getCustomerGuid(), mDetailEntity.getWrite_customer_guid())) {
                                //判断是否有书写报告权限
                                if ((mPermission & 1) != 0) {
                                    mWriteReportTv.setEnabled(true);
                                } else {
                                    mIsViewerIdentity = true;
                                }
                            } else {
                                //以浏览模式打开
                                mIsViewerIdentity = true;
                            }
                            // The label is set whether or not the button was enabled.
                            mWriteReportTv.setText("报告书写");
                        } else if (mState == 10
                                || mState == 2020) {
                            // 书写权限
                            if ((mPermission & 1) != 0) {
                                mWriteReportTv.setEnabled(true);
                            } else {
                                mIsViewerIdentity = true;
                            }
                            mWriteReportTv.setText("报告书写");
                        } else if (mState == 2030
                                || mState == 3020) {
                            // 审核权限
                            if ((mPermission & 2) != 0) {
                                mWriteReportTv.setEnabled(true);
                            } else {
                                mIsViewerIdentity = true;
                            }
                            mWriteReportTv.setText("报告审核");
                        } else if (mState == 3030
                                || mState == 4020
                                || mState == 4030) {
                            // 修订权限
                            if ((mPermission & 4) != 0) {
                                mWriteReportTv.setEnabled(true);
                                // Revision is the only branch that recolours the enabled button.
                                mWriteReportTv.setTextColor(Color.parseColor("#ff6f6f"));
                            } else {
                                mIsViewerIdentity = true;
                            }
                            mWriteReportTv.setText("报告修订");
                        }

                        // Viewer mode, from the intent or set just above, overrides the branch
                        // result: the button is disabled, its text turned white, and no occupy is
                        // sent.
                        if (mIsViewerIdentity) {
                            mWriteReportTv.setEnabled(false);
                            mWriteReportTv.setTextColor(Color.parseColor("#ffffff"));
                        } else {
                            // Occupy is skipped for 2020, 3020 and 4020, the same states
                            // quitDetails leaves without a release, so occupy and release stay
                            // paired.
                            if (mState != 2020
                                    && mState != 3020
                                    && mState != 4020) {
                                requestOccupyAndReleaseReport(mServiceId, true);
                            }
                            initTitleRightImg(R.drawable.ic_menu_flow);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Each emitted list is appended to mEcgViewUrlList and the browse button enabled once it holds
     * anything. An error only shows a message, leaving the list as it was and the button untouched
     * here.
     */
    private void requestEcgUrl(String serviceId) {
        mSub = mManager.getViewUrls(serviceId)
                .compose(new UITransformer<>())
                .subscribe(new Subscriber<List<EcgViewUrlResp>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showMsg(e.getMessage());
                    }

                    @Override
                    public void onNext(List<EcgViewUrlResp> ecgViewUrlResps) {
                        showEcgUrls(ecgViewUrlResps);
                    }

                    private void showEcgUrls(List<EcgViewUrlResp> ecgViewUrlResps) {
                        mEcgViewUrlList.addAll(ecgViewUrlResps);
                        if (CollectionVerify.isNotEmpty(mEcgViewUrlList)) {
                            mImageBrowseTv.setEnabled(true);
                        }
                    }
                });
        mCompositeSub.add(mSub);
    }

    /**
     * A single entry opens directly; zero or several entries go to a list dialog labelled by file
     * name.
     */
    private void showEcgImageListDialog(List<EcgViewUrlResp> urlRespList) {
        if (urlRespList.size() == 1) {
            startWebviewActivity(urlRespList.get(0).getUrl_path());
        } else {
            BaseSimpleListAdapter<EcgViewUrlResp> adapter = new BaseSimpleListAdapter(this) {
                @Override
                protected String getText(Object o) {
                    return getFileName((EcgViewUrlResp) o);
                }

                @Override
                protected int getIconRes(Object o) {
                    return getFileIconRes((EcgViewUrlResp) o);
                }

                protected String getFileName(EcgViewUrlResp o) {
                    return o.getEcg_file_name();
                }

                protected int getFileIconRes(EcgViewUrlResp o) {
                    return 0;
                }
            };
            adapter.setData(urlRespList);

            Builders.listDialog(this)
                    .setAdapter(adapter)
                    .setOnItemClickListener(new ListDialog.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id, DialogInterface dialog) {
                            // Reads the clicked entry back from the dialog's adapter, then
                            // dismisses the dialog after launching.
                            EcgViewUrlResp item = (EcgViewUrlResp) parent.getAdapter().getItem(position);
                            startWebviewActivity(item.getUrl_path());
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    }

    /**
     * An empty or null URL shows a message instead of launching; the close button in the web
     * screen is turned off through its extra.
     */
    private void startWebviewActivity(String url) {
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("is_show_close_btn", false);
            startActivity(intent);
        } else {
            showMsg("暂无影像");
        }
    }

}
