/*
 * Shows one exam record fetched by its service ID: patient data, exam status, hospital and
 * department, critical value and report text, with buttons that open the film, report and image
 * web pages and a favorite toggle. Details load on each resume through MedicalRecordManager;
 * onNext fills the views and stores the entity in mInfo, and onCompleted then sets up FavPresenter
 * and, unless the screen was opened from the related-exam list, fetches the related-exam count.
 * When the exam has images, the image URL is handed to WebViewService for preloading, and that
 * service is stopped in onDestroy. An "is_click_home" preference, cleared on creation, makes
 * onStart reopen the preloading web view and onResume skip the reload.
 */
package com.selsatra.medical.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.selsatra.biz.favorite.plugin.FavPresenter;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.ui.activity.BaseActivity;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.favorite.model.constants.FavoriteType;
import com.selsatra.favorite.model.dto.FavDataMedicalDTO;
import com.selsatra.medical.R;
import com.selsatra.medical.constant.ExamStatusItem;
import com.selsatra.medical.model.domain.response.IDCASExamDetailsRespEntity;
import com.selsatra.medical.model.manager.MedicalRecordManager;
import com.selsatra.medical.utils.SwipeLayoutUtils;
import com.selsatra.model.base.response.base.trans.UITransformer;
import com.mibevo.browse.web.ExamFilmWebActivity;
import com.mibevo.browse.web.ExamReportWebActivity;
import com.mibevo.browse.web.WebViewPreloadingActivity;
import com.mibevo.browse.web.WebViewService;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class IDCASExamDetailsActivity extends BaseActivity {

    /**
     * ACTION goes out as the "form_activity_action" extra to the preloading web activity and the
     * web view service; the other two are the intent keys read in initViewsAndEvents.
     */
    public static final String ACTION = "com.selsatra.medical.IDCASExamDetailsActivity";
    public static final String SERVICE_ID = "SERVICE_ID";
    public static final String IS_FROM_RELATE_EXAM = "is_from_relate_exam";

    @BindView(R.id.patient_name_tv)
    TextView patientNameTv;
    @BindView(R.id.patient_sex_tv)
    TextView patientSexTv;
    @BindView(R.id.patient_age_tv)
    TextView patientAgeTv;
    @BindView(R.id.patient_id_tv)
    TextView patientIdTv;
    @BindView(R.id.accession_number_tv)
    TextView accessionNumberTv;
    @BindView(R.id.checked_status_tv)
    TextView checkedStatusTv;
    @BindView(R.id.written_status_tv)
    TextView writtenStatusTv;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.check_hospital_tv)
    TextView checkHospitalTv;
    @BindView(R.id.check_dept_tv)
    TextView checkDeptTv;
    @BindView(R.id.check_type_tv)
    TextView checkTypeTv;
    @BindView(R.id.exam_bodyParts_tv)
    TextView examBodyPartsTv;
    @BindView(R.id.abnormal_flags_tv)
    TextView abnormalFlagsTv;
    @BindView(R.id.critical_tv)
    TextView criticalTv;
    @BindView(R.id.film_tv)
    TextView filmTv;
    @BindView(R.id.pic_report_tv)
    TextView picReportTv;
    @BindView(R.id.image_view_tv)
    TextView imageViewTv;
    @BindView(R.id.related_exam_number_llayout)
    LinearLayout relatedExamNumberLlayout;
    @BindView(R.id.related_exam_number_tv)
    TextView relatedExamNumberTv;
    @BindView(R.id.task_fav_llayout)
    LinearLayout taskFavLlayout;
    @BindView(R.id.task_fav_tv)
    TextView taskFavTv;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.item_grid_layout)
    GridLayout itemGridLayout;

    /**
     * Created in inject() before any request; only the details subscription is added here, so
     * onDestroy's unsubscribe cancels a pending details load.
     */
    CompositeSubscription mComp;
    MedicalRecordManager mManager;
    Subscription mSub;
    /**
     * Set from showUserInfo on each successful load; stays null until the first onNext arrives.
     */
    IDCASExamDetailsRespEntity mInfo;
    String mServiceId;
    LayoutInflater mInflater;

    FavPresenter mFavPresenter;

    /**
     * Filled only when the loaded details carry the matching film, result or image flag, so a
     * later load without the flag keeps the earlier URL.
     */
    String mFilmUrl;
    String mReportUrl;
    String mImageViewUrl;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_idcas_details;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        inject();
        // The service ID keys every request, the favorite calls and the related-exam intent, so it
        // must be in the launching intent.
        mServiceId = getIntent().getStringExtra(SERVICE_ID);
        mIsFromRelatedExamActivity = getIntent().getBooleanExtra(IS_FROM_RELATE_EXAM, false);
        mInflater = LayoutInflater.from(this);
        SwipeLayoutUtils.applyRefreshColors(swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestDetails();
            }
        });
        // Clearing the flag here means the first onStart does nothing and the first onResume loads
        // the details.
        AppPrefs.putBoolean(mContext, "is_click_home", false);
    }

    @Override
    public void onTitleRightClick(View v) {
        readyGoShareActivity();
    }

    /**
     * onStart runs before onResume; with the flag set, this reopens the preloading web view
     * without a message when no image URL is known yet.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (AppPrefs.getBoolean(mContext, "is_click_home")) {
            readyGoWebView(false);
        }
    }

    /**
     * Reloading on every resume refreshes the status after returning from the report, film or
     * related-exam screens, unless the "is_click_home" flag is set.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!AppPrefs.getBoolean(mContext, "is_click_home")) {
            requestDetails();
        }
    }

    /**
     * Stops the web view service whether or not startWebViewService ran, before the base class
     * tears the activity down.
     */
    @Override
    protected void onDestroy() {
        if (mComp != null) {
            mComp.unsubscribe();
        }
        if (mFavPresenter != null) {
            mFavPresenter.release();
        }
        stopWebViewService();
        super.onDestroy();
    }

    private void inject() {
        mComp = new CompositeSubscription();
        mManager = new MedicalRecordManager(this);
    }

    /**
     * FavPresenter exists only after the first load completes, so a tap before that does nothing;
     * the payload is mInfo converted by toFavData and serialized with Gson.
     */
    @OnClick(R.id.task_fav_llayout)
    void onClickFav() {
        if (mFavPresenter != null) {
            mFavPresenter.collect(mServiceId, FavoriteType.medical, 100, new Gson().toJson(toFavData(mInfo)));
        }
    }

    /**
     * With no report URL (the exam has no result, or details have not loaded), a message is shown
     * instead of opening the page; onClickFilm works the same way for the film URL.
     */
    @OnClick(R.id.pic_report_tv)
    void onClickPicReport() {
        if (!TextUtils.isEmpty(mReportUrl)) {
            Intent intent = new Intent(this, ExamReportWebActivity.class);
            intent.putExtra("url", mReportUrl);
            startActivity(intent);
        } else {
            showMsg("暂无电子报告数据，请稍后重试");
        }
    }

    @OnClick(R.id.film_tv)
    void onClickFilm() {
        if (!TextUtils.isEmpty(mFilmUrl)) {
            Intent intent = new Intent(this, ExamFilmWebActivity.class);
            intent.putExtra("url", mFilmUrl);
            startActivity(intent);
        } else {
            showMsg("暂无电子胶片数据，请稍后重试");
        }
    }

    /**
     * Passing true makes a missing image URL show a message, unlike the silent call from onStart.
     */
    @OnClick(R.id.image_view_tv)
    void onClickImageView() {
        readyGoWebView(true);
    }

    /**
     * The current service ID travels as "observation_uid" together with the ID card number from
     * the loaded details.
     */
    @OnClick(R.id.related_exam_number_llayout)
    void onClickRelatedExam() {
        Intent intent = new Intent(this, IDCASRelatedExamListActivity.class);
        intent.putExtra("observation_uid", mServiceId);
        intent.putExtra("id_card_no", mInfo.getIdCardNo());
        startActivity(intent);
    }

    /**
     * Read from the launching intent; when true, the related-exam count is never requested, so the
     * related row is not touched by this screen.
     */
    boolean mIsFromRelatedExamActivity;
    /**
     * onNext fills the screen; onCompleted then stops the spinner, creates or refreshes the
     * favorite state and, if allowed, asks for the related-exam count. On error only the message
     * and spinner are handled, so favorites stay uninitialized until a load succeeds.
     */
    private void requestDetails() {
        showRefreshing(true);
        mSub = mManager.getIDCAExamDetails(mServiceId)
                .compose(new UITransformer<>())
                .subscribe(new Subscriber<IDCASExamDetailsRespEntity>() {
                    @Override
                    public void onCompleted() {
                        showRefreshing(false);
                        initFav();
                        // The count request uses the ID card number from mInfo, which showUserInfo
                        // stored during onNext.
                        if (!mIsFromRelatedExamActivity) {
                            requestRelatedExamNumber(mServiceId, mInfo.getIdCardNo());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMsg(e.getMessage());
                        showRefreshing(false);
                    }

                    @Override
                    public void onNext(IDCASExamDetailsRespEntity respEntity) {
                        showDetails(respEntity);
                    }

                    void showDetails(IDCASExamDetailsRespEntity respEntity) {
                        if(respEntity != null) {
                            showUserInfo(respEntity);
                            // Clearing the grid first keeps repeated loads (resume or
                            // pull-to-refresh) from stacking duplicate cards; the critical-value
                            // card is then added before the report cards.
                            itemGridLayout.removeAllViews();
                            showCrisisValue(respEntity);
                            showLastReport(respEntity);
                        }
                    }
                });
        mComp.add(mSub);
    }

    /**
     * Errors are ignored, so a failed count leaves the related row as it was.
     */
    private void requestRelatedExamNumber(String serviceId, String idCardNo) {
        mSub = mManager.requestIDCARelatedExamCount(serviceId, idCardNo, 1, 10)
                .compose(new UITransformer<>())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Integer count) {
                        showRelatedExamNumber(count);
                    }

                    void showRelatedExamNumber(Integer number) {
                        // A count of 0 leaves the row untouched; for example 3 gives the label
                        // text with "3" inside the brackets.
                        if (number > 0) {
                            relatedExamNumberLlayout.setVisibility(View.VISIBLE);
                            relatedExamNumberTv.setText("相关检查（" + number.toString() + "）");
                        }
                    }
                });
    }

    /**
     * Writes the entity's fields into the header views. Visibility of the film and report buttons
     * is only ever switched on here, and status codes other than the four handled leave the status
     * text, colour and time line unchanged.
     */
    private void showUserInfo(IDCASExamDetailsRespEntity detail) {
        // Keeps the latest details for the related-exam click and for the favourite data built in
        // onClickFav.
        mInfo = detail;
        patientNameTv.setText(detail.getName());
        patientSexTv.setText(detail.getSex());
        // Age and unit are joined as text, so age 35 with unit "Y" shows "35Y"; an age of 0 or
        // less leaves the view as it was.
        if (detail.getAge() > 0) {
            patientAgeTv.setText(detail.getAge() + detail.getAgeUnit());
        }
        patientIdTv.setText("患者编号："+ detail.getPatientID());
        accessionNumberTv.setText("检查编号：" + detail.getAccessionNumber());

        // The status label takes its name from ExamStatusItem, and the time line shows the
        // observation date for code 2120 and the result date for the other three.
        switch (detail.getResultStatusCode()) {
            case "2120":
                checkedStatusTv.setTextColor(Color.parseColor("#EF8900"));
                checkedStatusTv.setText(ExamStatusItem.CHECKED.getPopName());
                timeTv.setText("检查时间：" + detail.getObservationDate());
                break;
            case "3050":
                checkedStatusTv.setTextColor(Color.parseColor("#999999"));
                checkedStatusTv.setText(ExamStatusItem.WRITTEN.getPopName());
                timeTv.setText("报告时间：" + detail.getResultDate());
                writtenStatusTv.setBackground(getResources().getDrawable(R.drawable.rect_round_l8_1c8be4));
                // For code 3050 the secondary tag is hidden when the section ID is ps, pis, us or
                // uis (case ignored) and shown with its text for any other section.
                if ("ps".equalsIgnoreCase(detail.getServiceSectID())
                        || "pis".equalsIgnoreCase(detail.getServiceSectID())
                        || "us".equalsIgnoreCase(detail.getServiceSectID())
                        || "uis".equalsIgnoreCase(detail.getServiceSectID())) {
                    writtenStatusTv.setVisibility(View.GONE);
                } else {
                    writtenStatusTv.setVisibility(View.VISIBLE);
                    writtenStatusTv.setText("临时");
                }
                break;
            case "3080":
                checkedStatusTv.setTextColor(Color.parseColor("#49B523"));
                checkedStatusTv.setText(ExamStatusItem.AUDITED.getPopName());
                timeTv.setText("报告时间：" + detail.getResultDate());
                break;
            case "4030":
                checkedStatusTv.setTextColor(Color.parseColor("#ff6f6f"));
                checkedStatusTv.setText(ExamStatusItem.REVISED.getPopName());
                timeTv.setText("报告时间：" + detail.getResultDate());
                writtenStatusTv.setVisibility(View.VISIBLE);
                writtenStatusTv.setBackground(getResources().getDrawable(R.drawable.rect_round_l8_ff9a50));
                writtenStatusTv.setText("修订");
                break;
        }

        checkHospitalTv.setText("检查医院：" + detail.getOrganizationName());
        // The department view prefers the data source name and falls back to the raw data source
        // when the name is empty.
        if (StringUtil.isEmpty(detail.getDataSourceName())) {
            checkDeptTv.setText(detail.getDataSource());
        } else {
            checkDeptTv.setText(detail.getDataSourceName());
        }
        checkTypeTv.setText(detail.getServiceSectID());
        examBodyPartsTv.setText(detail.getServiceText());
        abnormalFlagsTv.setVisibility(detail.isPositive() ? View.VISIBLE : View.GONE);
        criticalTv.setVisibility(!TextUtils.isEmpty(detail.getCriticalValue()) ? View.VISIBLE : View.GONE);

        if (detail.isHasFilm()) {
            filmTv.setVisibility(View.VISIBLE);
            mFilmUrl = detail.getFilmViewUrl();
        }
        if (detail.isHasResult()) {
            picReportTv.setVisibility(View.VISIBLE);
            mReportUrl = detail.getRepetorViewUrl();
        }
        // With no image the button is disabled and mImageViewUrl keeps its earlier value;
        // otherwise the URL is stored and preloading starts at once.
        if(!detail.isHasImage()) {
            imageViewTv.setEnabled(false);
        } else {
            mImageViewUrl = detail.getImageViewUrl();
            startWebViewService(mImageViewUrl);
        }
    }

    /**
     * Adds a card only when a critical value is present, drawn with its own content colour.
     */
    private void showCrisisValue(IDCASExamDetailsRespEntity detail) {
        if (!TextUtils.isEmpty(detail.getCriticalValue())) {
            View item = mInflater.inflate(R.layout.item_details_info, itemGridLayout, false);
            TextView title = (TextView) item.findViewById(R.id.info_title_tv);
            TextView content = (TextView) item.findViewById(R.id.content_tv);
            content.setTextColor(Color.parseColor("#ff6f6f"));
            title.setText("危急值");
            content.setText(detail.getCriticalValue());
            itemGridLayout.addView(item);
        }
    }

    /**
     * Picks the card titles by section ID: ecg and ps/pis each get their own pair, any other
     * section keeps the default pair. Adds a findings card and a diagnosis card, each only when
     * its text is non-empty.
     */
    private void showLastReport(IDCASExamDetailsRespEntity detail) {
        String findingsTitle = "影像所见";
        String diagnosisTitle = "影像诊断";
        if ("ecg".equalsIgnoreCase(detail.getServiceSectID())) {
            findingsTitle = "心电所见";
            diagnosisTitle = "检查诊断";
        } else if ("ps".equalsIgnoreCase(detail.getServiceSectID())
                || "pis".equalsIgnoreCase(detail.getServiceSectID())) {
            findingsTitle = "镜下所见";
            diagnosisTitle = "病理诊断";
        }
        if (!TextUtils.isEmpty(detail.getStudyDescription())) {
            View item = mInflater.inflate(R.layout.item_details_info, itemGridLayout, false);
            TextView title = (TextView) item.findViewById(R.id.info_title_tv);
            TextView desc = (TextView) item.findViewById(R.id.info_title_1_tv);
            TextView content = (TextView) item.findViewById(R.id.content_tv);
            title.setText(findingsTitle);
            content.setText(detail.getStudyDescription());
            // The doctor line matches the status: the writer's name for 3050, the auditor's for
            // 3080, the reviser's for 4030; any other code leaves it as inflated.
            switch (detail.getResultStatusCode()) {
                case "3050":
                    desc.setText("书写医生：" + detail.getResultAssistantName());
                    break;
                case "3080":
                    desc.setText("审核医生：" + detail.getResultPrincipalName());
                    break;
                case "4030":
                    desc.setText("修订医生：" + detail.getResultReviseName());
                    break;
            }
            itemGridLayout.addView(item);
        }
        if (!TextUtils.isEmpty(detail.getDiagnosticImpression())) {
            View item = mInflater.inflate(R.layout.item_details_info, itemGridLayout, false);
            TextView title = (TextView) item.findViewById(R.id.info_title_tv);
            TextView content = (TextView) item.findViewById(R.id.content_tv);
            title.setText(diagnosisTitle);
            content.setText(detail.getDiagnosticImpression());
            itemGridLayout.addView(item);
        }
    }

    private void showRefreshing(boolean refreshing) {
        swipeRefreshLayout.setRefreshing(refreshing);
    }

    /**
     * The exam is favorited through FavPresenter, as the consults are: TaskFavHolder, which this screen built, leaves
     * its collect, remove and folder calls empty. The favorite state is read again with each load of the details.
     */
    private void initFav() {
        // The presenter and its callback are built once; later loads reuse them and only reload
        // the favorite state.
        if (mFavPresenter == null) {
            mFavPresenter = new FavPresenter(this);
            mFavPresenter.setCallBack(new FavPresenter.CallBack() {
                @Override
                public void onCollectedChanged(boolean collected) {
                    // The callback drives both the selected state of the row and its label, so the
                    // row reflects whatever state the presenter reports.
                    taskFavLlayout.setSelected(collected);
                    taskFavTv.setText(collected ? R.string.fav_exist : R.string.medical_fav_task);
                }
            });
        }
        mFavPresenter.loadCatalogs(mServiceId);
    }

    /**
     * Builds the favorite payload from the loaded details; the service ID here comes from the
     * observation UID rather than mServiceId.
     */
    private FavDataMedicalDTO toFavData(IDCASExamDetailsRespEntity detail) {
        FavDataMedicalDTO dto = new FavDataMedicalDTO();
        dto.setPatientName(detail.getName());
        dto.setPatientSex(detail.getSex());
        // Unlike the header, age is joined with its unit even when 0, giving for example "0Y".
        dto.setPatientAge(detail.getAge() + detail.getAgeUnit());
        dto.setExamType(detail.getServiceSectID());
        dto.setExamBodyPart(detail.getProcedureName());
        dto.setServiceId(detail.getObservationUID());
        dto.setClinicalDiagnosis(detail.getClinicDiagnosis());
        dto.setResultDate(detail.getResultDate());
        dto.setAbnormalFlags(detail.getAbnormalFlags());
        return dto;
    }

    /**
     * Opens the preloading web activity with the stored image URL and this screen's ACTION; with
     * no URL it either shows a message or does nothing, depending on isShowMessage.
     */
    private void readyGoWebView(boolean isShowMessage) {
        if (!TextUtils.isEmpty(mImageViewUrl)) {
            Intent intent = new Intent(this, WebViewPreloadingActivity.class);
            intent.putExtra("url", mImageViewUrl);
            intent.putExtra("form_activity_action", IDCASExamDetailsActivity.ACTION);
            startActivity(intent);
        } else if (isShowMessage) {
            showMsg("暂无影像数据，请稍后重试");
        }
    }

    /**
     * An empty URL starts nothing; otherwise the service receives the same URL and ACTION extras
     * that readyGoWebView later passes to the preloading activity.
     */
    private void startWebViewService(String url) {
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(this, WebViewService.class);
            intent.putExtra("url", url);
            intent.putExtra("form_activity_action", IDCASExamDetailsActivity.ACTION);
            startService(intent);
        }
    }

    /**
     * stopService on a service that is not running has no effect, so this is safe to call even if
     * no image URL was ever loaded.
     */
    private void stopWebViewService() {
        Intent intent = new Intent(this, WebViewService.class);
        stopService(intent);
    }

    private void readyGoShareActivity() {
    }
}
