/*
 * Runs the screen for writing, storing and signing an ECG report for one service, identified by
 * the service id passed in the intent. Start-up reads the intent extras and fetches the
 * check-value list. It then builds one EcgReportWriteFragment per entry and shows them as tabs.
 * The switch chooses whether each file gets its own sight and diagnosis text, or whether text
 * typed on the current tab is copied to every other tab. Saving or signing first saves all check
 * values and then the diagnosis result, with an exam state chosen from the current service state.
 * After a successful submit, the old sight and diagnosis lists are replaced, and quitting compares
 * against them to decide whether to offer a save. Handlers that index mFragments rely on the fetch
 * having finished and initTab having run.
 */
package com.selsatra.biz_diagnosis_ecg.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.biz_diagnosis_ecg.R;
import com.selsatra.biz_diagnosis_ecg.R2;
import com.selsatra.biz_diagnosis_ecg.entity.EcgResultEntity;
import com.selsatra.biz_diagnosis_ecg.ui.fragment.EcgReportWriteFragment;
import com.selsatra.common.ui.activity.BaseActivity;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui_remote_collaboration.presenter.SpeechRecognitionPresenter;
import com.selsatra.model.base.response.base.trans.UITransformer;
import com.selsatra.model_account.manager.AccountSource;
import com.selsatra.model_remote_collaboration.manager.ecg_diagonsis.EcgDiagnosisManager;
import com.selsatra.model_remote_collaboration.request.ecg_diagnosis.EcgCheckValueReq;
import com.selsatra.model_remote_collaboration.request.ecg_diagnosis.EcgDiagnosisResultReq;
import com.selsatra.model_remote_collaboration.response.ecg_diagnosis.EcgCheckValueListResp;
import com.selsatra.model_remote_collaboration.response.ecg_diagnosis.EcgViewUrlResp;
import com.selsatra.model_remote_collaboration.response.ecg_diagnosis.ExamResultListBean;
import com.selsatra.model_remote_collaboration.response.ecg_diagnosis.ExamSightListBean;
import com.selsatra.widget_dialogs.Builders;
import com.selsatra.widget_dialogs.ListDialog;
import com.selsatra.widget_switch_button.SwitchButton;
import com.selsatra.widget_tab_layout.CommonTabLayout;
import com.selsatra.widget_tab_layout.entity.TabEntity;
import com.selsatra.widget_tab_layout.listener.CustomTabEntity;
import com.mibevo.browse.web.WebViewActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * 心电报告书写界面
 */
public class EcgReportWriteActivity extends BaseActivity implements IDateDistribute, SpeechRecognitionPresenter.SpeechRecognitionListener {

    /**
     * When checked, submitResult sends one sight and one diagnosis per fragment. When unchecked,
     * only the first fragment's text is sent, and distributeDate copies edits across tabs.
     */
    @BindView(R2.id.switch_button)
    SwitchButton mSwitchButton;
    /**
     * The current tab index is used throughout to pick the matching entry in mFragments.
     */
    @BindView(R2.id.tab_layout)
    CommonTabLayout mTabLayout;
    /**
     * Hidden by initTab when only one result entity exists, so the per-file switch is not offered.
     */
    @BindView(R2.id.one_picture_one_report_cl)
    ConstraintLayout mOnePictureOneReportCl;
    /**
     * Hidden at start-up when no image URLs were passed in.
     */
    @BindView(R2.id.click_tv)
    TextView mImageViewTv;

    /**
     * The label is set from the service state; click handling uses the state, not the label.
     */
    @BindView(R2.id.sign_tv)
    TextView mSignTv;

    /**
     * Workflow state code from the intent, default 0. It picks the sign label, the state sent on
     * signing and the state sent on temporary storage. A value outside the listed cases leaves the
     * default label, and sign and save then do nothing.
     */
    private int mServiceState;
    /**
     * If there is exactly one entry it applies to every check value; otherwise entries are matched
     * by ECG file id.
     */
    private ArrayList<EcgViewUrlResp> mImageUrlList;
    private String mServiceId;
    private String mInstitutionGuid;
    private String mPatientId;
    private String mAccessionNumber;
    private int mPermission;
    private String mExamType;
    private int mServiceCenterId;
    /**
     * Last saved sight texts. They prefill the fragments, serve as the baseline for change
     * detection on quit, and are replaced by the submitted list after a successful submit.
     */
    private ArrayList<ExamSightListBean> mOldEcgSightList;
    /**
     * Last saved diagnosis texts, used in the same three ways as mOldEcgSightList.
     */
    private ArrayList<ExamResultListBean> mOldEcgDiagnosisList;

    private boolean mOldIsMasculine;

    /**
     * One EcgReportWriteFragment per check value, in the same order as mTabEntities. It is filled
     * only in initTab and stays empty until the fetch succeeds.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Holds the most recent request; its lifetime is handled through mComp.
     */
    Subscription mSub;

    /**
     * Intent extra keys read in initViewsAndEvents.
     */
    public static final String SERVICE_STATE = "service_state";
    public static final String IMAGE_URL = "image_url";
    public static final String SERVICE_ID = "service_id";
    public static final String INSTITUTION_ID = "institution_guid";
    public static final String PATIENT_ID = "ARG_PATIENT_ID";
    public static final String ACCESSION_NUMBER = "ARG_ACCESSION_NUMBER";
    public static final String PERMISSION = "permission";
    public static final String EXAM_TYPE = "exam_type";
    public static final String SERVICE_CENTER_ID = "service_center_id";
    public static final String IMAGE_SIGHT = "image_sight";
    public static final String IMAGE_DIAGNOSIS = "image_diagnosis";
    public static final String IS_MASCULINE = "is_masculine";
    /**
     * Collects every request subscription so onDestroy can cancel them together.
     */
    CompositeSubscription mComp;
    EcgDiagnosisManager mManager;
    SpeechRecognitionPresenter mSpeechRecognitionPresenter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_ecg_report_write;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        mServiceState = getIntent().getIntExtra(SERVICE_STATE, 0);
        mImageUrlList = getIntent().getParcelableArrayListExtra(IMAGE_URL);
        mServiceId = getIntent().getStringExtra(SERVICE_ID);
        mInstitutionGuid = getIntent().getStringExtra(INSTITUTION_ID);
        mPatientId = getIntent().getStringExtra(PATIENT_ID);
        mAccessionNumber = getIntent().getStringExtra(ACCESSION_NUMBER);
        mPermission = getIntent().getIntExtra(PERMISSION, 0);
        mExamType = getIntent().getStringExtra(EXAM_TYPE);
        // Defaults to -1 when the extra is absent; it is handed unchanged to each fragment.
        mServiceCenterId = getIntent().getIntExtra(SERVICE_CENTER_ID, -1);
        mOldEcgSightList = getIntent().getParcelableArrayListExtra(IMAGE_SIGHT);
        mOldEcgDiagnosisList = getIntent().getParcelableArrayListExtra(IMAGE_DIAGNOSIS);
        mOldIsMasculine = getIntent().getBooleanExtra(IS_MASCULINE, false);
        if (TextUtils.isEmpty(mServiceId)) {
            showMsg("业务唯一号为空");
            finish();
        }
        mComp = new CompositeSubscription();
        mManager = new EcgDiagnosisManager();
        // The activity is both the context and the listener, so the recognition callbacks below
        // receive the results.
        mSpeechRecognitionPresenter = new SpeechRecognitionPresenter(this, this);

        // 初始化声音动态的图标
        initSoundVolumeDlg(mContext);

        // Hides the image link when the list is null or empty.
        if (!CollectionVerify.isNotEmpty(mImageUrlList)) {
            mImageViewTv.setVisibility(View.GONE);
        }
        // Writing states leave the switch editable; audit and revision states lock it. For
        // example, state 2030 gives "审核签名" with the switch disabled, while 1030 gives "书写签名" with
        // the switch enabled.
        switch (mServiceState) {
            case 10:
            case 1030:
            case 2014:
            case 2020:
                mSignTv.setText("书写签名");
                judgeOnePictureOneReport(true);
                break;
            case 2030:
            case 3020:
                mSignTv.setText("审核签名");
                judgeOnePictureOneReport(false);
                break;
            case 3030:
            case 4020:
            case 4030:
                mSignTv.setText("修订签名");
                judgeOnePictureOneReport(false);
                break;
        }
        // Runs last; tabs and fragments are created only when this asynchronous request returns.
        requestEcgCheckValueList(mServiceId);
    }

    @Override
    public void onTitleLeftClick(View leftView) {
        // The title back button goes through the change check instead of closing directly.
        tryShowSaveWhenQuit();
    }

    @OnClick(R2.id.click_tv)
    void onClickImageView() {
        // Takes the fragment at the current tab index, so it relies on initTab having built the
        // fragments.
        EcgResultEntity ecgResultEntity = ((EcgReportWriteFragment) mFragments.get(mTabLayout.getCurrentTab())).getEcgResultEntity();
        if (!TextUtils.isEmpty(ecgResultEntity.getEcgViewUrl())) {
            Intent intent = new Intent(mContext, WebViewActivity.class);
            // Opens the image URL in the web view with its close button hidden.
            intent.putExtra("url", ecgResultEntity.getEcgViewUrl());
            intent.putExtra("is_show_close_btn", false);
            startActivity(intent);
        } else {
            showMsg("暂无影像");
        }
    }

    @OnClick(R2.id.save_tv)
    void onClickTemporaryStorage() {
        // false keeps the screen open after a successful draft save.
        operateTemporaryStorage(false);
    }

    @OnClick(R2.id.sign_tv)
    void onClickSign() {
        // Maps the current state to the signed state. For writing states, permission bit value 2
        // offers a choice between signing only (2030) and signing with audit (3030). For example,
        // mPermission 6 gives 6 & 2 = 2, so the dialog shows, while 4 gives 0, so it submits 2030
        // directly. State 2014 always goes to 2030 without the dialog.
        switch (mServiceState) {
            case 10:
            case 1030:
            case 2020:
                if ((mPermission & 2) != 0) {
                    showSignSelectDialog();
                } else {
                    submitResult(2030, "书写签名", true);
                }
                break;
            case 2030:
            case 3020:
                submitResult(3030, "审核签名", true);
                break;
            case 3030:
            case 4020:
            case 4030:
                submitResult(4030, "修订签名", true);
                break;
            case 2014:
                submitResult(2030, "书写签名", true);
                break;
        }
    }

    private void showSignSelectDialog() {
        // Item positions follow the array order and match the two index constants below.
        Builders.listDialog(this).setItems(new String[]{
                "书写签名",
                "书写签名并审核"
        }, new ListDialog.OnItemClickListener() {
            final int SIGN_ONLY_INDEX = 0;
            final int SIGN_AND_AUDIT_INDEX = 1;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id, DialogInterface dlg) {
                switch (position) {
                    case SIGN_ONLY_INDEX:
                        submitResult(2030, "书写签名", true);
                        break;
                    case SIGN_AND_AUDIT_INDEX:
                        submitResult(3030, "书写签名并审核", true);
                        break;
                    default:
                        break;
                }
                // The dialog closes after any tap, once the chosen submit has started.
                dlg.dismiss();
            }
        }).show();
    }

    /**
     * Compares each fragment's current text with the saved baseline and stops at the first
     * difference. Inside the multi-entry loops the break leaves only the inner loop, but isChanged
     * stays true, so the outcome is the same.
     */
    private void tryShowSaveWhenQuit() {
        boolean isChanged = false;
        for (Fragment fragment : mFragments) {
            EcgResultEntity result = ((EcgReportWriteFragment) fragment).getEcgResultEntity();
            // 比较所见
            if (mOldEcgSightList == null) {
                if (!StringUtil.isEmpty(result.getSight())) {
                    isChanged = true;
                    break;
                }
            } else {
                // A single baseline entry is compared with every fragment regardless of file id.
                // With several entries, only the entry whose file id matches is compared, and a
                // fragment with no matching entry counts as unchanged.
                if (mOldEcgSightList.size() == 1) {
                    // The comparison ignores case, so an edit that only changes case is not
                    // treated as a change.
                    if (!mOldEcgSightList.get(0).getExam_sight().equalsIgnoreCase(result.getSight())) {
                        isChanged = true;
                        break;
                    }
                } else {
                    for (ExamSightListBean bean : mOldEcgSightList) {
                        if (bean.getFile_id().equalsIgnoreCase(result.getEcgCheckValue().getEcg_file_id())) {
                            if (!bean.getExam_sight().equalsIgnoreCase(result.getSight())) {
                                isChanged = true;
                                break;
                            }
                        }
                    }
                }
            }
            // 比较诊断
            if (mOldEcgDiagnosisList == null) {
                if (!StringUtil.isEmpty(result.getDiagnosis())) {
                    isChanged = true;
                    break;
                }
            } else {
                if (mOldEcgDiagnosisList.size() == 1) {
                    if (!mOldEcgDiagnosisList.get(0).getExam_result().equalsIgnoreCase(result.getDiagnosis())) {
                        isChanged = true;
                        break;
                    }
                } else {
                    for (ExamResultListBean bean : mOldEcgDiagnosisList) {
                        if (bean.getFile_id().equalsIgnoreCase(result.getEcgCheckValue().getEcg_file_id())) {
                            if (!bean.getExam_result().equalsIgnoreCase(result.getDiagnosis())) {
                                isChanged = true;
                                break;
                            }
                        }
                    }
                }
            }
        }
        // Cancel discards the edits and closes. OK saves as a draft with finish-on-success, so the
        // screen stays open if the save fails.
        if (isChanged) {
            Builders.alertDialog(this).setMessage("是否保存修改内容")
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                            dialog.dismiss();
                        }
                    }).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    operateTemporaryStorage(true);
                    dialog.dismiss();
                }
            }).show();
        } else {
            finish();
        }
    }

    /**
     * Maps the state to its draft state: writing states to 2020, audit states to 3020, revision
     * states to 4020. For example, 1030 sends 2020. Unlisted states send nothing, and the OK
     * button in the quit dialog then leaves the screen open.
     */
    private void operateTemporaryStorage(boolean isSaveAtExit) {
        switch (mServiceState) {
            case 10:
            case 1030:
            case 2014:
            case 2020:
                submitResult(2020, "暂存", isSaveAtExit);
                break;
            case 2030:
            case 3020:
                submitResult(3020, "暂存", isSaveAtExit);
                break;
            case 3030:
            case 4020:
            case 4030:
                submitResult(4020, "暂存", isSaveAtExit);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the request body from the fragments and then starts the two-step save. Drafts pass
     * through here too, so an empty diagnosis blocks temporary storage as well as signing.
     */
    private void submitResult(int exam_state, final String traceName, final boolean finishOnSuccess) {
        final EcgDiagnosisResultReq ecgDiagnosisResultReq = new EcgDiagnosisResultReq(mServiceId, String.valueOf(exam_state), mSwitchButton.isChecked());
        ArrayList<ExamSightListBean> sightLists = new ArrayList<>();
        ArrayList<ExamResultListBean> resultLists = new ArrayList<>();
        ecgDiagnosisResultReq.setExam_sight_list(sightLists);
        ecgDiagnosisResultReq.setExam_result_list(resultLists);
        // Per-file mode adds one sight entry and one result entry per fragment, tagged with that
        // fragment's file id and file name.
        if (mSwitchButton.isChecked()) {
            for (Fragment fragment : mFragments) {
                EcgReportWriteFragment ecgFragment = (EcgReportWriteFragment) fragment;
                ExamSightListBean examSightListBean = new ExamSightListBean();
                examSightListBean.setFile_id(ecgFragment.getEcgResultEntity().getEcgCheckValue().getEcg_file_id());
                examSightListBean.setExam_sight(ecgFragment.getSight());
                examSightListBean.setFile_name(ecgFragment.getEcgResultEntity().getEcgCheckValue().getEcg_file_name());
                sightLists.add(examSightListBean);
                // Returns at the first fragment with no diagnosis; entries already built are
                // dropped because nothing is sent.
                if (StringUtil.isEmpty(ecgFragment.getDiagnosis())) {
                    showMsg("请输入\"" + examSightListBean.getFile_name() + "\"的心电诊断");
                    return;
                }
                ExamResultListBean examResultListBean = new ExamResultListBean();
                examResultListBean.setFile_id(ecgFragment.getEcgResultEntity().getEcgCheckValue().getEcg_file_id());
                examResultListBean.setExam_result(ecgFragment.getDiagnosis());
                examResultListBean.setFile_name(ecgFragment.getEcgResultEntity().getEcgCheckValue().getEcg_file_name());
                resultLists.add(examResultListBean);
            }
        } else {
            // Shared mode sends only the first fragment's text, since distributeDate has kept the
            // other tabs in step with it.
            EcgReportWriteFragment ecgFragment = (EcgReportWriteFragment) mFragments.get(0);
            ExamSightListBean examSightListBean = new ExamSightListBean();
            examSightListBean.setFile_id(ecgFragment.getEcgResultEntity().getEcgCheckValue().getEcg_file_id());
            examSightListBean.setExam_sight(ecgFragment.getSight());
            examSightListBean.setFile_name(ecgFragment.getEcgResultEntity().getEcgCheckValue().getEcg_file_name());
            sightLists.add(examSightListBean);
            if (StringUtil.isEmpty(ecgFragment.getDiagnosis())) {
                showMsg("请输入\"" + examSightListBean.getFile_name() + "\"的心电诊断");
                return;
            }
            ExamResultListBean examResultListBean = new ExamResultListBean();
            examResultListBean.setFile_id(ecgFragment.getEcgResultEntity().getEcgCheckValue().getEcg_file_id());
            examResultListBean.setExam_result(ecgFragment.getDiagnosis());
            examResultListBean.setFile_name(ecgFragment.getEcgResultEntity().getEcgCheckValue().getEcg_file_name());
            resultLists.add(examResultListBean);
        }
        // Check values from all fragments are sent whatever the switch says, each stamped with the
        // current account's guid and name.
        List<EcgCheckValueListResp> ecgCheckValueList = new ArrayList<>();
        for (Fragment fragment : mFragments) {
            EcgCheckValueListResp ecgCheckValueListResp = ((EcgReportWriteFragment) fragment).getEcgCheckValue();
            ecgCheckValueListResp.setExpert_guid(AccountSource.instance.getCustomerGuid());
            ecgCheckValueListResp.setExpert_name(AccountSource.instance.getCustomerName());
            ecgCheckValueList.add(ecgCheckValueListResp);
        }
        requestEcgDiagnosisResult(ecgDiagnosisResultReq, ecgCheckValueList, traceName, finishOnSuccess);
    }

    /**
     * Chains saveCheckValue and saveDiagnosisResult with flatMap. An error in either step goes
     * straight to onError, and the second step is skipped if the first fails.
     */
    private void requestEcgDiagnosisResult(final EcgDiagnosisResultReq ecgDiagnosisResultReq, List<EcgCheckValueListResp> ecgCheckValueListResps,
                                           final String traceName, final boolean finishOnSuccess) {
        // The loading text is built from the trace name, for example "暂存中...".
        showLoading(true, traceName + "中...");
        mSub = mManager.saveCheckValue(new EcgCheckValueReq(ecgCheckValueListResps))
                // 保存检查值列表后再提交诊断结果
                .flatMap(new Func1<Boolean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Boolean success) {
                        // The Boolean from the first save is ignored; any emitted value leads to
                        // the diagnosis save.
                        return mManager.saveDiagnosisResult(ecgDiagnosisResultReq);
                    }
                }).compose(new UITransformer<Boolean>())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean success) {
                        // Updates the baseline to exactly what was submitted, so a later quit
                        // compares against it. In shared mode the baseline becomes a single-entry
                        // list.
                        mOldEcgSightList = ecgDiagnosisResultReq.getExam_sight_list();
                        mOldEcgDiagnosisList = ecgDiagnosisResultReq.getExam_result_list();
                    }

                    @Override
                    public void onCompleted() {
                        // The success message and the optional finish wait for completion, not for
                        // onNext.
                        showLoading(false);
                        showMsg(traceName + "成功");
                        if (finishOnSuccess) {
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the screen stays open and the typed text is kept.
                        showLoading(false);
                        showMsg(e.getMessage());
                    }
                });
        mComp.add(mSub);
    }

    /**
     * Fetches the check values, turns each into a prefilled EcgResultEntity, and collects them
     * with toList so initTab gets the whole list in one onNext.
     */
    private void requestEcgCheckValueList(String serviceId) {
        mSub = mManager.getCheckValueList(serviceId)
                .flatMap(new Func1<List<EcgCheckValueListResp>, Observable<EcgCheckValueListResp>>() {
                    @Override
                    public Observable<EcgCheckValueListResp> call(List<EcgCheckValueListResp> ecgCheckValueListResps) {
                        if (!CollectionVerify.isNotEmpty(ecgCheckValueListResps)) {
                            // A null or empty response becomes one blank entry, so a successful
                            // fetch always yields at least one tab and fragment.
                            ecgCheckValueListResps = new ArrayList<>(1);
                            ecgCheckValueListResps.add(new EcgCheckValueListResp());
                        }
                        return Observable.from(ecgCheckValueListResps);
                    }
                }).flatMap(new Func1<EcgCheckValueListResp, Observable<EcgResultEntity>>() {
                    @Override
                    public Observable<EcgResultEntity> call(EcgCheckValueListResp ecgCheckValueListResp) {
                        EcgResultEntity ecgResultEntity = new EcgResultEntity();
                        ecgResultEntity.setAccessionNumber(mAccessionNumber);
                        ecgResultEntity.setPatientId(mPatientId);
                        ecgResultEntity.setEcgCheckValue(ecgCheckValueListResp);
                        // A single baseline entry prefills every file. Otherwise the entry is
                        // matched by file id, and the last match wins if ids repeat.
                        if (CollectionVerify.isNotEmpty(mOldEcgSightList)) {
                            if (mOldEcgSightList.size() == 1) {
                                ecgResultEntity.setSight(mOldEcgSightList.get(0).getExam_sight());
                            } else {
                                for (ExamSightListBean oldEcgSight : mOldEcgSightList) {
                                    if (ecgCheckValueListResp.getEcg_file_id().equalsIgnoreCase(oldEcgSight.getFile_id())) {
                                        ecgResultEntity.setSight(oldEcgSight.getExam_sight());
                                    }
                                }
                            }
                        }
                        if (CollectionVerify.isNotEmpty(mOldEcgDiagnosisList)) {
                            if (mOldEcgDiagnosisList.size() == 1) {
                                ecgResultEntity.setDiagnosis(mOldEcgDiagnosisList.get(0).getExam_result());
                            } else {
                                for (ExamResultListBean oldEcgResult : mOldEcgDiagnosisList) {
                                    if (ecgCheckValueListResp.getEcg_file_id().equalsIgnoreCase(oldEcgResult.getFile_id())) {
                                        ecgResultEntity.setDiagnosis(oldEcgResult.getExam_result());
                                    }
                                }
                            }
                        }
                        // A single image entry applies to every file. Otherwise the entry is
                        // matched by file id, and a check value without a file id gets no image.
                        if (CollectionVerify.isNotEmpty(mImageUrlList)) {
                            if (mImageUrlList.size() == 1) {
                                ecgResultEntity.setEcgViewUrl(mImageUrlList.get(0).getUrl_path());
                                ecgResultEntity.setEcgDownloadUrl(mImageUrlList.get(0).getFile_download_url());
                                ecgResultEntity.setFileGuid(mImageUrlList.get(0).getFile_guid());
                            } else {
                                for (EcgViewUrlResp imageUrlRes : mImageUrlList) {
                                    if (ecgCheckValueListResp.getEcg_file_id() != null) {
                                        if (ecgCheckValueListResp.getEcg_file_id().equalsIgnoreCase(imageUrlRes.getEcg_file_id())) {
                                            ecgResultEntity.setEcgViewUrl(imageUrlRes.getUrl_path());
                                            ecgResultEntity.setEcgDownloadUrl(imageUrlRes.getFile_download_url());
                                            ecgResultEntity.setFileGuid(imageUrlRes.getFile_guid());
                                        }
                                    }
                                }
                            }
                        }
                        return Observable.just(ecgResultEntity);
                    }
                }).toList().compose(new UITransformer<List<EcgResultEntity>>())
                .subscribe(new Subscriber<List<EcgResultEntity>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only a message is shown; no tabs or fragments are created.
                        showMsg(e.getMessage());
                    }

                    @Override
                    public void onNext(List<EcgResultEntity> ecgResultEntities) {
                        initTab(ecgResultEntities);
                    }
                });
        mComp.add(mSub);
    }

    /**
     * Creates one tab and one fragment per entity. With a single entity, both the tab strip and
     * the switch container are hidden.
     */
    private void initTab(List<EcgResultEntity> ecgResultEntities) {
        mTabLayout.setVisibility(View.VISIBLE);
        if (ecgResultEntities.size() == 1) {
            mOnePictureOneReportCl.setVisibility(View.GONE);
            mTabLayout.setVisibility(View.GONE);
        }
        for (EcgResultEntity ecgResultEntity : ecgResultEntities) {
            mTabEntities.add(new TabEntity(ecgResultEntity.getEcgCheckValue().getEcg_file_name(),
                    R.drawable.ic_toolbar_search,
                    R.drawable.ic_toolbar_search));
            // bindView passes this activity, which implements IDateDistribute, to the fragment.
            EcgReportWriteFragment ecgReportWriteFragment = EcgReportWriteFragment.newInstance(mServiceId, mServiceCenterId, mInstitutionGuid, ecgResultEntity);
            ecgReportWriteFragment.bindView(this);
            mFragments.add(ecgReportWriteFragment);
        }
        mTabLayout.setTabData(mTabEntities, mContext, R.id.content_container, mFragments);
        // The listener is registered only after the fragments exist, so the setChecked call made
        // earlier during start-up does not trigger the merge. Turning the switch on changes no
        // text.
        mSwitchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Turning the switch off merges the distinct non-empty texts of all fragments,
                // each followed by a newline. For example, sights "A", "A" and "" give the set
                // {"A", ""} and the merged text "A\n". HashSet iteration order is unspecified, so
                // several distinct texts may be joined in any order.
                if (!isChecked) {
                    StringBuffer sightStringBuffer = new StringBuffer();
                    StringBuffer diagnosisStringBuffer = new StringBuffer();
                    HashSet<String> sightHashSets = new HashSet<>();
                    HashSet<String> diagnosisHashSets = new HashSet<>();
                    // 获取所有Fragment的文本
                    for (int i = 0; i < mFragments.size(); i++) {
                        EcgReportWriteFragment ecgReportWriteFragment = ((EcgReportWriteFragment) mFragments.get(i));
                        sightHashSets.add(ecgReportWriteFragment.getSight());
                        diagnosisHashSets.add(ecgReportWriteFragment.getDiagnosis());
                    }
                    // 将所有的文本进行拼接,去除重复的集合
                    for (String sightString : sightHashSets) {
                        if (!StringUtil.isEmpty(sightString)) {
                            sightStringBuffer.append(sightString);
                            sightStringBuffer.append("\n");
                        }
                    }
                    for (String diagnosisString : diagnosisHashSets) {
                        if (!StringUtil.isEmpty(diagnosisString)) {
                            diagnosisStringBuffer.append(diagnosisString);
                            diagnosisStringBuffer.append("\n");
                        }
                    }
                    // 给第一个Fragment设置拼接后的文本，再进行分发
                    ((EcgReportWriteFragment) mFragments.get(0)).setReportText(sightStringBuffer.toString(), diagnosisStringBuffer.toString());
                    ((EcgReportWriteFragment) mFragments.get(0)).distributeDate();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancels every pending request so no callback updates the views after destruction.
        mComp.unsubscribe();
        super.onDestroy();
    }

    @OnClick(R2.id.micro_phone_img)
    void onClickSpeech() {
        // Starts recognition; the volume, begin, end, result and error callbacks below drive the
        // dialog and the text.
        mSpeechRecognitionPresenter.startRecognition();
    }

    /**
     * 语音输入提示器
     */
    private Dialog soundVolumeDialog;
    private ImageView soundVolumeImg;

    /**
     * Built once at start-up as a full-screen dialog with no title that does not close on an
     * outside touch. Its image is updated by onReceiveMaxVolume.
     */
    private void initSoundVolumeDlg(Context context) {
        soundVolumeDialog = new Dialog(context, R.style.dialog_SoundVolumeStyle);
        soundVolumeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        soundVolumeDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        soundVolumeDialog.setContentView(R.layout.dialog_sound_volume);
        soundVolumeDialog.setCanceledOnTouchOutside(false);
        soundVolumeImg = (ImageView) soundVolumeDialog.findViewById(R.id.sound_volume_img);
    }

    /**
     * 根据音量的值改变音量的效果图
     */
    private void onReceiveMaxVolume(ImageView soundVolumeImg, int volume) {
        // Picks one of seven images by range. For example, 700 falls in 600–1200 and selects
        // sound_volume_03. The exact values 200, 600, 1200, 2400, 10000 and 28000 match no branch
        // and leave the image unchanged.
        if (volume < 200.0) {
            soundVolumeImg.setImageResource(R.drawable.sound_volume_01);
        } else if (volume > 200.0 && volume < 600) {
            soundVolumeImg.setImageResource(R.drawable.sound_volume_02);
        } else if (volume > 600.0 && volume < 1200) {
            soundVolumeImg.setImageResource(R.drawable.sound_volume_03);
        } else if (volume > 1200.0 && volume < 2400) {
            soundVolumeImg.setImageResource(R.drawable.sound_volume_04);
        } else if (volume > 2400.0 && volume < 10000) {
            soundVolumeImg.setImageResource(R.drawable.sound_volume_05);
        } else if (volume > 10000.0 && volume < 28000.0) {
            soundVolumeImg.setImageResource(R.drawable.sound_volume_06);
        } else if (volume > 28000.0) {
            soundVolumeImg.setImageResource(R.drawable.sound_volume_07);
        }
    }

    @Override
    public void onVolumeChanged(int volume) {
        onReceiveMaxVolume(soundVolumeImg, volume);
    }

    @Override
    public void onBeginOfSpeech() {
        // Closing any visible dialog first means each new utterance reopens it freshly.
        if (soundVolumeDialog != null && soundVolumeDialog.isShowing()) {
            soundVolumeDialog.dismiss();
        }
        soundVolumeDialog.show();
    }

    @Override
    public void onEndOfSpeech() {
        // Only hides the dialog; recognized text arrives separately through onResult.
        if (soundVolumeDialog != null && soundVolumeDialog.isShowing()) {
            soundVolumeDialog.dismiss();
        }
    }

    @Override
    public void onResult(String result) {
        // Recognized text goes to the fragment on the current tab.
        EcgReportWriteFragment ecgReportWriteFragment = (EcgReportWriteFragment) mFragments.get(mTabLayout.getCurrentTab());
        ecgReportWriteFragment.onResult(result);
    }

    /**
     * 接收一个文本内容，去执行打印EditText的操作
     */
    private void printResult(EditText editText, String result) {
        // The text is inserted at the cursor position, not appended at the end.
        int currentSelectionStart = editText.getSelectionStart();
        if (!TextUtils.isEmpty(result) && result.length() > 0) {
            // 直接在当前EditText的光标位置插入文本
            editText.getText().insert(currentSelectionStart, result);
        }
    }

    @Override
    public void onError(String errorMessage) {
        // Any recognition error closes the volume dialog before showing the message.
        if (soundVolumeDialog != null && soundVolumeDialog.isShowing()) {
            soundVolumeDialog.dismiss();
        }
        showMsg(errorMessage);
    }

    @Override
    public void distributeDate(Fragment fragment, String sightContent, String diagnosisContent) {
        // Mirroring is only for shared mode; in per-file mode each tab keeps its own text.
        if (mSwitchButton.isChecked()) {
            return;
        }
        Fragment currentFragment = mFragments.get(mTabLayout.getCurrentTab());
        // Only the current tab's fragment may push text, and it is copied to every other fragment;
        // calls from any other fragment are ignored.
        if (fragment == currentFragment) {
            for (Fragment otherFragment : mFragments) {
                if (otherFragment != currentFragment) {
                    ((EcgReportWriteFragment) otherFragment).setReportText(sightContent, diagnosisContent);
                }
            }
        }
    }

    /**
     * 根据结论是否有传值，判断添加一个图对一个报告
     */
    private void judgeOnePictureOneReport(boolean isEnable) {
        // Turns the switch on when the saved sight list has more than one entry. The diagnosis
        // list is consulted only when the sight list is null or empty. For example, sight null and
        // diagnosis size 3 gives checked, but sight size 1 and diagnosis size 3 leaves it
        // unchecked.
        if (CollectionVerify.isNotEmpty(mOldEcgSightList)) {
            if (mOldEcgSightList.size() > 1) {
                mSwitchButton.setChecked(true);
            }
        } else {
            if (CollectionVerify.isNotEmpty(mOldEcgDiagnosisList)) {
                if (mOldEcgDiagnosisList.size() > 1) {
                    mSwitchButton.setChecked(true);
                }
            }
        }
        // Audit and revision states pass false, so the mode inherited from the saved lists cannot
        // be changed.
        mSwitchButton.setEnabled(isEnable);
    }

}
