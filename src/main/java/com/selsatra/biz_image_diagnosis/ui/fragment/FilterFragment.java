/*
 * Shows a filter panel for image diagnosis queries and edits the query entity's remote filter as
 * the user picks options. The query comes in through the arguments or setFilter. Each selection
 * helper's listener writes straight into mQuery's remote filter, and showViews pushes the stored
 * filter back into the helpers. Exam types, service centers and applying hospitals load through Rx
 * requests. A service-center result starts the hospital request, so the hospital list follows the
 * centers that are listed or selected. The complete button hands the filter to the CallBack and
 * hides the panel in a fragment transaction, and all subscriptions sit in one
 * CompositeSubscription that is cleared with the view.
 */
package com.selsatra.biz_image_diagnosis.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.biz_image_diagnosis.R;
import com.selsatra.common.ui.fragment.BaseFragment;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common_ui.askdoctor.utils.FilterDatePickHelper;
import com.selsatra.common_ui.askdoctor.utils.MultiSelectLayoutHelper;
import com.selsatra.model.base.response.base.trans.UITransformer;
import com.selsatra.model_account.manager.CrmManager;
import com.selsatra.model_account.response.ApplyHospitalResp;
import com.selsatra.model_account.response.ServiceCenterResp;
import com.selsatra.model_common.manager.CommonManager;
import com.selsatra.model_common.response.DataDicInfoResp;
import com.selsatra.model_remote_collaboration.entity.ImageDiagnosisQueryEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class FilterFragment extends BaseFragment {

    private static final String ARG_QUERY = "ARG_QUERY";

    /**
     * A null query stores no argument, so initFilter falls back to a new, empty entity.
     */
    public static FilterFragment newInstance(ImageDiagnosisQueryEntity query) {
        FilterFragment fragment = new FilterFragment();
        Bundle args = new Bundle();
        if (query != null) {
            args.putParcelable(ARG_QUERY, query);
        }
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Whitelist for the exam-type dictionary: requestExamType keeps only dictionary names found
     * here, so a name missing from this list never appears as a chip.
     */
    List<String> mDefaultImageExamTypes = new ArrayList<String>() {
        {
            add("CT");
            add("DX");
            add("DR");
            add("XA");  //造影检查
            add("RF");
            add("CR");
            add("MR");
            add("MG");
            add("NM");
        }
    };

    /**
     * Labels for the four stay_insu views, bound by position (the first label to stay_insu_1_tv,
     * and so on); the selected labels are written to the remote filter's keywords.
     */
    List<String> mDefaultStayInsus = new ArrayList<String>() {
        {
            add("门诊");
            add("住院");
            add("急诊");
            add("体检");
        }
    };

    @BindView(R.id.date_title_tv)
    TextView mDateTitleTv;
    @BindView(R.id.exam_type_grid_layout)
    GridLayout examTypeGridLayout;
    @BindView(R.id.exam_type_layout)
    LinearLayout examTypeLayout;
    @BindView(R.id.state_llayout)
    LinearLayout mStateLLayout;
    @BindView(R.id.apply_hospital_grid_layout)
    GridLayout applyHospitalGridLayout;
    @BindView(R.id.apply_hospital_layout)
    LinearLayout applyHospitalLayout;
    @BindView(R.id.service_center_grid_layout)
    GridLayout serviceCenterGridLayout;
    @BindView(R.id.service_center_layout)
    LinearLayout serviceCenterLayout;
    @BindView(R.id.framelayout)
    View mFrameLayout;

    FilterDatePickHelper mDatePickHelper;
    /**
     * Each helper pairs views with values. Its listener receives the full current selection and
     * overwrites the matching remote filter field with it, not with a change.
     */
    MultiSelectLayoutHelper<String> mExamTypeSelectHelper;
    MultiSelectLayoutHelper<ServiceCenterResp> mServiceCenterSelectHelper;
    MultiSelectLayoutHelper<ApplyHospitalResp> mApplyHospitalSelectHelper;
    MultiSelectLayoutHelper<Integer> mStateSelectHelper;
    MultiSelectLayoutHelper<String> mStayInsuSelectHelper;

    CallBack mCallBack;

    /**
     * Working query: every listener mutates its remote filter in place, and setFilter replaces it
     * with a deep copy.
     */
    private ImageDiagnosisQueryEntity mQuery;

    @Override
    public void onStart() {
        super.onStart();

        // Sets the panel height to two thirds of the screen height. Integer math multiplies first,
        // so a 1920 px screen gives 3840 / 3 = 1280 px.
        ViewGroup.LayoutParams layoutParams = mFrameLayout.getLayoutParams();
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        layoutParams.height = dm.heightPixels * 2 / 3;
        mFrameLayout.setLayoutParams(layoutParams);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_filter_image_diagnosis;
    }

    @Override
    protected void initViewsAndEvents(View view, @Nullable Bundle savedInstanceState) {
        // initject must run before the requests at the end, which add to mComp, and initFilter
        // must run before anything that reads mQuery.
        initject();
        initFilter();

        // The state section stays visible only when the query's page index is 1.
        if(mQuery.getPageIndex() != 1) {
            mStateLLayout.setVisibility(View.GONE);
        }

        // The remote filter's page size picks the date title; any value other than 1, 2 or 3
        // leaves the text from the layout unchanged.
        switch (mQuery.getRemoteFilter().getPageSize()) {
            case 1: {
                mDateTitleTv.setText("申请时间");
            } break;
            case 2: {
                mDateTitleTv.setText("书写时间");
            } break;
            case 3: {
                mDateTitleTv.setText("审核时间");
            } break;
        }

        // Only the listener is set here; the exam-type chips are bound later in initExamTypeView,
        // once the dictionary has loaded.
        mExamTypeSelectHelper = new MultiSelectLayoutHelper<>();
        mExamTypeSelectHelper.setSelectListener(new MultiSelectLayoutHelper.SelectListener<String>() {
            @Override
            public void onSelectionChanged(Set<String> selectedItems) {
                ArrayList<String> types = new ArrayList<>(selectedItems);
                mQuery.getRemoteFilter().setTags(types);
            }
        });

        // Turns the selected hospitals into their institution codes; an empty selection stores an
        // empty list rather than null.
        mApplyHospitalSelectHelper = new MultiSelectLayoutHelper<>();
        mApplyHospitalSelectHelper.setSelectListener(new MultiSelectLayoutHelper.SelectListener<ApplyHospitalResp>() {
            @Override
            public void onSelectionChanged(Set<ApplyHospitalResp> selectedItems) {

                List<ApplyHospitalResp> applyHospitals =  new ArrayList<>(selectedItems);
                List<String> orgCodes =  new ArrayList<>();
                if (CollectionVerify.isNotEmpty(applyHospitals)) {
                    for (ApplyHospitalResp applyHospital: applyHospitals) {
                        orgCodes.add(applyHospital.getInstitution_code());
                    }
                }
                mQuery.getRemoteFilter().setOrgCodes(orgCodes);
            }
        });

        // Besides storing the selected ids as type codes, a change reloads the applying hospitals.
        // Selected centers 3 and 7 request with "3,7", and clearing the selection requests with
        // every listed center id held in mAllServerCenterIds.
        mServiceCenterSelectHelper = new MultiSelectLayoutHelper<>();
        mServiceCenterSelectHelper.setSelectListener(new MultiSelectLayoutHelper.SelectListener<ServiceCenterResp>() {
            @Override
            public void onSelectionChanged(Set<ServiceCenterResp> selectedItems) {

                List<ServiceCenterResp> serviceCenters =  new ArrayList<>(selectedItems);
                List<Integer> ids =  new ArrayList<>();
                if (CollectionVerify.isNotEmpty(serviceCenters)) {
                    for (ServiceCenterResp serviceCenter: serviceCenters) {
                        ids.add(serviceCenter.getId());
                    }

                    requestApplyHospital(TextUtils.join(",", ids));
                }
                else {
                    requestApplyHospital(mAllServerCenterIds);
                }
                mQuery.getRemoteFilter().setTypeCodes(ids);
            }
        });

        mStateSelectHelper = new MultiSelectLayoutHelper<>();
        // status codes for the four state options
        Integer[] states = {
                10,
                2030,
                3030,
                4030
        };
        // Codes are bound by position: state_1_tv carries the first code and state_4_tv the last.
        mStateSelectHelper.bindViewIds(view, new int[] {
                R.id.state_1_tv, R.id.state_2_tv, R.id.state_3_tv, R.id.state_4_tv
        }, states, null);
        mStateSelectHelper.setSelectListener(new MultiSelectLayoutHelper.SelectListener<Integer>() {
            @Override
            public void onSelectionChanged(Set<Integer> selectedItems) {
                ArrayList<Integer> stateCodes = new ArrayList<>(selectedItems);
                mQuery.getRemoteFilter().setStatusCodes(stateCodes);
            }
        });

        // 门诊、住院、急诊、体检
        mStayInsuSelectHelper = new MultiSelectLayoutHelper<>();
        mStayInsuSelectHelper.bindViewIds(view, new int[] {
                R.id.stay_insu_1_tv, R.id.stay_insu_2_tv, R.id.stay_insu_3_tv, R.id.stay_insu_4_tv
        }, mDefaultStayInsus.toArray(new String[mDefaultStayInsus.size()]), null);
        mStayInsuSelectHelper.setSelectListener(new MultiSelectLayoutHelper.SelectListener<String>() {
            @Override
            public void onSelectionChanged(Set<String> selectedItems) {
                ArrayList<String> stayInsus = new ArrayList<>(selectedItems);
                mQuery.getRemoteFilter().setKeywords(stayInsus);
            }
        });

        // The range from the entity is applied before restoreState, so state saved by a recreated
        // fragment is applied after it.
        mDatePickHelper = new FilterDatePickHelper(view, mActivity);
        mDatePickHelper.applyRange(mQuery.getRemoteFilter().getStartTime(), mQuery.getRemoteFilter().getEndTime());
        mDatePickHelper.restoreState(savedInstanceState);
        mDatePickHelper.setPickListener(new FilterDatePickHelper.PickListener() {
            @Override
            public void onRangePicked(long startMillis, long endMillis) {
                mQuery.getRemoteFilter().setStartTime(startMillis);
                mQuery.getRemoteFilter().setEndTime(endMillis);
            }
        });

        // The helpers created above must exist before this call, which pushes the stored
        // selections and date range into them.
        showViews(mQuery.getRemoteFilter());

        // Both loads run asynchronously, and the service-center result starts a third load for the
        // applying hospitals.
        requestExamType();
        requestServiceCenters();

    }

    CompositeSubscription mComp;
    Subscription mSub;
    CommonManager mCommonManager;
    CrmManager mCrmManager;

    /**
     * Creates the subscription container and the two managers that the three requests use.
     */
    private void initject() {
        mComp = new CompositeSubscription();
        mCommonManager = new CommonManager(mActivity);
        mCrmManager = new CrmManager(mActivity);
    }

    /**
     * Prefers the parcelled query from the arguments and otherwise starts from a new entity, so
     * mQuery is non-null afterwards.
     */
    @SuppressWarnings("ConstantConditions")
    private void initFilter() {
        Bundle args = getArguments();
        if (args != null && args.containsKey(ARG_QUERY)) {
            mQuery = args.getParcelable(ARG_QUERY);
        }

        if (mQuery == null) {
            mQuery = new ImageDiagnosisQueryEntity();
        }
    }

    /**
     * Pushes stored values into the date, state, stay and exam-type helpers; service-center and
     * hospital selections are not restored here.
     */
    private void showViews(ImageDiagnosisQueryEntity.TaskRemoteFilter remoteFilter) {
        mDatePickHelper.applyRange(remoteFilter.getStartTime(), remoteFilter.getEndTime());
        mStateSelectHelper.setSelectedItems(remoteFilter.getStatusCodes());
        mStayInsuSelectHelper.setSelectedItems(remoteFilter.getKeywords());
        mExamTypeSelectHelper.setSelectedItems(remoteFilter.getTags());
    }

    /**
     * Hides the panel with the push-down animations and reports a dismissal. The filter is not
     * handed to the callback, but any listener edits already made to mQuery stay in place.
     */
    @OnClick(R.id.filter_layout)
    void onClickFilterLayout(){
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out,
                R.anim.push_down_in, R.anim.push_down_out);
        transaction.hide(this);
        transaction.commit();
        if (mCallBack != null) {
            mCallBack.onFilterDismiss();
        }
    }

    /**
     * Clears tags, type codes, keywords and status codes to null, empties both place selections
     * and sets the helper's default date range. It then redraws and reloads the service centers,
     * which also reloads hospitals for all centers.
     */
    @OnClick(R.id.filter_reset)
    void onClickReset() {
        mQuery.getRemoteFilter().setTags(null);
        mQuery.getRemoteFilter().setTypeCodes(null);
        mServiceCenterSelectHelper.setSelectedItems((Collection<ServiceCenterResp>) null);
        mApplyHospitalSelectHelper.setSelectedItems((Collection<ApplyHospitalResp>) null);
        mQuery.getRemoteFilter().setKeywords(null);
        mQuery.getRemoteFilter().setStatusCodes(null);
        Pair<Long, Long> defaultRange = FilterDatePickHelper.getDefaultRange();
        mQuery.getRemoteFilter().setStartTime(defaultRange.first);
        mQuery.getRemoteFilter().setEndTime(defaultRange.second);
        showViews(mQuery.getRemoteFilter());

        requestServiceCenters();
    }

    /**
     * Notifies the callback with the current remote filter before hiding, so the receiver sees the
     * filter as it was edited here.
     */
    @OnClick(R.id.filter_complete)
    void onClickComplete() {
        if (mCallBack != null) {
            mCallBack.onFilterComplete(mQuery.getRemoteFilter());
        }
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out,
                R.anim.push_down_in, R.anim.push_down_out);
        transaction.hide(this);
        transaction.commit();
    }

    /**
     * The filter must not be null. A deep copy is kept so that edits here leave the caller's
     * entity untouched until completion. It is also stored in the arguments when they exist, so a
     * recreated fragment restarts from it. Views are refreshed only while the fragment's view
     * exists.
     */
    public void setFilter(ImageDiagnosisQueryEntity filter) {
        mQuery = filter.deepCopy();
        Bundle args = getArguments();
        if (args != null) {
            args.putParcelable(ARG_QUERY, mQuery);
        }
        if (getView() != null) {
            showViews(mQuery.getRemoteFilter());
        }
    }

    /**
     * Implemented by the host: onFilterComplete is called only from the complete button and
     * onFilterDismiss only from the filter_layout click.
     */
    public interface CallBack {
        void onFilterDismiss();
        void onFilterComplete(ImageDiagnosisQueryEntity.TaskRemoteFilter filter);
    }

    /**
     * Clearing unsubscribes every pending request, so no result touches views after they are gone;
     * the field is then nulled.
     */
    @Override
    public void onDestroyView() {
        if (mComp != null) {
            mComp.clear();
            mComp = null;
        }
        super.onDestroyView();
    }

    /**
     * Only the date picker's state is written, and nothing is written if the view was never set up
     * and the helper does not exist.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (mDatePickHelper != null) {
            mDatePickHelper.saveState(outState);
        }
    }

    /**
     * Fetches the exam-type dictionary, flattens it into single entries, keeps the names present
     * in mDefaultImageExamTypes and gathers them back into one list, so the chips follow the
     * dictionary's order. Errors are shown as a message.
     */
    private void requestExamType() {
        mSub = mCommonManager.getDataDicList("ExamineType")
                .flatMap(new Func1<List<DataDicInfoResp>, Observable<DataDicInfoResp>>() {
                    @Override
                    public Observable<DataDicInfoResp> call(List<DataDicInfoResp> dataDicInfoResps) {
                        return Observable.from(dataDicInfoResps);
                    }
                }).map(new Func1<DataDicInfoResp, String>() {
                        @Override
                        public String call(DataDicInfoResp dataDicInfos) {
                            return dataDicInfos.getDicName();
                        }
                }).filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String type) {
                        return mDefaultImageExamTypes.contains(type);
                    }
                }).toList().compose(new UITransformer()).subscribe(new Subscriber<List<String>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            showMsg(e.getMessage());
                        }

                        @Override
                        public void onNext(List<String> types) {
                            showExamTypes(types);
                        }

                        private void showExamTypes(List<String> types) {
                            initExamTypeView(types);
                        }
                });

        mComp.add(mSub);
    }

    /**
     * Loads service centers for the fixed area argument and builds their chips, which in turn
     * starts the hospital load; a failure shows the error message.
     */
    private void requestServiceCenters() {
        mSub = mCrmManager.getServiceCentersByArea("111")
                .compose(new UITransformer())
                .subscribe(new Subscriber<List<ServiceCenterResp>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            showMsg(e.getMessage());
                        }

                        @Override
                        public void onNext(List<ServiceCenterResp> serviceCenterRespList) {
                            showServiceCenters(serviceCenterRespList);
                        }

                        private void showServiceCenters(List<ServiceCenterResp> serviceCenterRespList) {
                            initServiceCenter(serviceCenterRespList);
                        }
                    });

        mComp.add(mSub);
    }


    /**
     * Rebuilds the exam-type grid from scratch: old chips are removed, one chip is inflated per
     * type, and chip i is bound to value i. A null or empty list hides the whole section.
     */
    private void initExamTypeView(List<String> examTypes) {
        examTypeGridLayout.removeAllViews();
        if (CollectionVerify.isNotEmpty(examTypes)) {
            LayoutInflater inflater = LayoutInflater.from(mActivity);
            View[] typesHolder = new View[examTypes.size()];

            List<String> types = new ArrayList<>();

            int i = 0;
            for (String type : examTypes) {
                TextView textView = (TextView) inflater.inflate(R.layout.item_filter_service_center, examTypeGridLayout, false);
                typesHolder[i] = textView;
                types.add(type);
                textView.setText(type);
                examTypeGridLayout.addView(textView);
                i++;
            }

            if(types.size() >=1) {
                mExamTypeSelectHelper.bindViews(typesHolder, types.toArray(new String[types.size()]), null);
                examTypeLayout.setVisibility(View.VISIBLE);
            } else {
                examTypeLayout.setVisibility(View.GONE);
            }
        } else {
            examTypeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Comma-joined ids of every listed center, used to load hospitals when no center is selected;
     * it is null until the first center result arrives.
     */
    private String mAllServerCenterIds;
    private void initServiceCenter(List<ServiceCenterResp> serviceCenterRespList) {
        serviceCenterGridLayout.removeAllViews();
        if(CollectionVerify.isNotEmpty(serviceCenterRespList)) {
            LayoutInflater inflater = LayoutInflater.from(mActivity);
            View[] serviceCentersHolder = new View[serviceCenterRespList.size()];

            List<Integer> ids = new ArrayList<>();

            int i = 0;
            for (ServiceCenterResp serviceCenter: serviceCenterRespList) {
                TextView textView = (TextView) inflater.inflate(R.layout.item_filter_service_center, serviceCenterGridLayout, false);
                serviceCentersHolder[i] = textView;
                textView.setText(serviceCenter.getName());
                ids.add(serviceCenter.getId());
                serviceCenterGridLayout.addView(textView);
                i++;
            }

            // Hospitals are requested for all listed centers each time the centers are redrawn;
            // for example, centers 1, 2 and 5 give "1,2,5".
            mAllServerCenterIds = TextUtils.join(",", ids);
            requestApplyHospital(mAllServerCenterIds);

            if(serviceCenterRespList.size() >=1) {
                mServiceCenterSelectHelper.bindViews(serviceCentersHolder,
                        serviceCenterRespList.toArray(new ServiceCenterResp[serviceCenterRespList.size()]),
                        null);

                serviceCenterLayout.setVisibility(View.VISIBLE);
            } else {
                serviceCenterLayout.setVisibility(View.GONE);
            }
        } else {
            serviceCenterLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Loads applying hospitals for a comma-separated string of center ids. Errors are ignored and
     * leave the grid as it was. Each call replaces mSub, but mComp keeps every subscription.
     */
    private void requestApplyHospital(String ids) {
        // 申请医院
        mSub = mCrmManager.getApplyHospitals(ids, "111")
                .compose(new UITransformer())
                .subscribe(new Subscriber<List<ApplyHospitalResp>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(List<ApplyHospitalResp> applyHospitalList) {
                        showApplyHospitals(applyHospitalList);
                    }

                    private void showApplyHospitals(List<ApplyHospitalResp> applyHospitalList) {
                        initApplyHospital(applyHospitalList);
                    }
                });

        mComp.add(mSub);
    }

    /**
     * Same rebuild pattern as the exam types, with institution names as labels and the response
     * objects as chip values, bound by index.
     */
    private void initApplyHospital(List<ApplyHospitalResp> applyHospitalList) {
        applyHospitalGridLayout.removeAllViews();
        if(CollectionVerify.isNotEmpty(applyHospitalList)) {
            LayoutInflater inflater = LayoutInflater.from(mActivity);
            View[] applyHospitalHolder = new View[applyHospitalList.size()];

            int i = 0;
            for (ApplyHospitalResp hospital : applyHospitalList) {
                TextView textView = (TextView) inflater.inflate(R.layout.item_filter_service_center, applyHospitalGridLayout, false);
                applyHospitalHolder[i] = textView;
                textView.setText(hospital.getInstitution_name());
                applyHospitalGridLayout.addView(textView);
                i++;
            }

            if(applyHospitalList.size() >=1) {
                mApplyHospitalSelectHelper.bindViews(applyHospitalHolder, applyHospitalList.toArray(new ApplyHospitalResp[applyHospitalList.size()]),
                        null);
                applyHospitalLayout.setVisibility(View.VISIBLE);
            } else {
                applyHospitalLayout.setVisibility(View.GONE);
            }
        } else {
            applyHospitalLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Without a callback the buttons still hide the panel, but no one is told about a dismissal or
     * completion.
     */
    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }
}
