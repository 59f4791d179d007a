/*
 * Slide-in filter panel that edits a consultation query's filter: service centre, applying
 * hospital, consultation state, consultation type and date range. The query comes from newInstance
 * arguments or setFilter. initViewsAndEvents builds MultiSelectLayoutHelper instances whose
 * listeners write each selection straight into mQuery's filter. Service centres load from
 * CrmManager, and a centre load, or a centre selection change when more than one centre is
 * offered, reloads the applying-hospital list for the chosen centre ids. Reset restores defaults;
 * Complete hands the filter to CallBack and hides the panel. A tap on the background hides it and
 * calls onDismiss.
 */
package com.selsatra.biz_specialist_consultation.ui.fragment;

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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.biz_specialist_consultation.R;
import com.selsatra.biz_specialist_consultation.R2;
import com.selsatra.common.ui.fragment.BaseFragment;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common_ui.askdoctor.utils.FilterDatePickHelper;
import com.selsatra.common_ui.askdoctor.utils.MultiSelectLayoutHelper;
import com.selsatra.model.base.response.base.trans.UITransformer;
import com.selsatra.model_account.manager.CrmManager;
import com.selsatra.model_account.response.ApplyHospitalResp;
import com.selsatra.model_account.response.ServiceCenterResp;
import com.selsatra.model_remote_collaboration.entity.SpecialistConsultationQueryEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class FilterFragment extends BaseFragment {

    /**
     * Bundle key for the parcelable query. newInstance and setFilter write it, and initFilter
     * reads it.
     */
    private static final String ARG_QUERY = "ARG_QUERY";

    @BindView(R2.id.fl)
    FrameLayout mFrameLayout;

    @BindView(R2.id.date_title_tv)
    TextView mDateTitleTv;
    @BindView(R2.id.state_l_layout)
    LinearLayout mStateLLayout;

    FilterDatePickHelper mDatePickHelper;

    CrmManager mCrmManager;

    CallBack mCallBack;

    CompositeSubscription mComp;
    Subscription mSub;

    MultiSelectLayoutHelper<ServiceCenterResp> mServiceCenterSelectHelper;//申请中心
    MultiSelectLayoutHelper<ApplyHospitalResp> mApplyHospitalSelectHelper; //申请医院
    MultiSelectLayoutHelper<Integer> mStateSelectHelper; //会诊状态
    MultiSelectLayoutHelper<Integer> mTypeSelectHelper; //会诊类型

    /**
     * The query being edited. Every selection listener writes into its filter, and Complete
     * reports that filter.
     */
    private SpecialistConsultationQueryEntity mQuery;
    @BindView(R2.id.service_center_fl)
    GridLayout serviceCenterGridLayout;
    @BindView(R2.id.service_center_ll)
    LinearLayout serviceCenterLayout;
    @BindView(R2.id.apply_hospital_ll)
    LinearLayout applyHospitalLayout;
    @BindView(R2.id.apply_hospital_fl)
    GridLayout applyHospitalGridLayout;

    /**
     * 所有申请中心id
     */
    private String mAllServerCenterIds;

    /**
     * With a null query the key is left out, and initFilter then falls back to a new
     * SpecialistConsultationQueryEntity.
     */
    public static FilterFragment newInstance(SpecialistConsultationQueryEntity specialistConsultationQueryEntity) {

        Bundle args = new Bundle();
        FilterFragment fragment = new FilterFragment();
        if (specialistConsultationQueryEntity != null) {
            args.putParcelable(ARG_QUERY, specialistConsultationQueryEntity);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on each start and sizes the panel to two thirds of the screen height. For example,
        // 1920 px gives 1280 px.
        ViewGroup.LayoutParams params = mFrameLayout.getLayoutParams();
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        params.height = height * 2 / 3;
        mFrameLayout.setLayoutParams(params);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_filter_specialist_consultation;
    }

    @Override
    protected void initViewsAndEvents(View view, @Nullable Bundle savedInstanceState) {
        // Order matters: initject creates mComp and mCrmManager before any request, and initFilter
        // sets mQuery before the listeners and showViews read it.
        initject();
        initFilter();

        //不为0时隐藏状态筛选
        if (mQuery.getPageSize() != 0){
            mStateLLayout.setVisibility(View.GONE);
        }
        mDateTitleTv.setText("会诊时间");


        // The hospital helper gets its views later, in initApplyHospital, once hospitals have
        // loaded.
        mApplyHospitalSelectHelper = new MultiSelectLayoutHelper<>();
        mApplyHospitalSelectHelper.setSelectListener(new MultiSelectLayoutHelper.SelectListener<ApplyHospitalResp>() {
            @Override
            public void onSelectionChanged(Set<ApplyHospitalResp> selectedItems) {
                List<ApplyHospitalResp> list = new ArrayList<>(selectedItems);
                List<String> tags = new ArrayList<>();
                // An empty selection stores an empty tag list rather than null.
                if (CollectionVerify.isNotEmpty(list)) {
                    for (ApplyHospitalResp a: list
                         ) {
                        tags.add(a.getInstitution_code());
                    }
                }
                mQuery.getFilter().setTags(tags);
            }
        });

        mServiceCenterSelectHelper = new MultiSelectLayoutHelper<>();
        mServiceCenterSelectHelper.setSelectListener(new MultiSelectLayoutHelper.SelectListener<ServiceCenterResp>() {
            @Override
            public void onSelectionChanged(Set<ServiceCenterResp> selectedItems) {
                // With a single centre on offer the centre filter is cleared and the hospital list is not
                // reloaded.
                if (mServiceCenterSelectHelper.getItemCount() == 1) {
                    mQuery.getFilter().setModes(null);
                } else {
                    List<ServiceCenterResp> list = new ArrayList<>(selectedItems);
                    List<Integer> ids = new ArrayList<>();
                    if (CollectionVerify.isNotEmpty(list)){
                        for (ServiceCenterResp s: list) {
                            ids.add(s.getId());
                        }
                        // Selected ids are joined with commas. For example, ids 3 and 7 give
                        // "3,7".
                        requestApplyHospital(TextUtils.join(",", ids));
                    }else {
                        // With nothing selected, hospitals for all loaded centres are requested
                        // and modes becomes an empty list.
                        requestApplyHospital(mAllServerCenterIds);
                    }
                    mQuery.getFilter().setModes(ids);
                }
            }
        });

        mStateSelectHelper = new MultiSelectLayoutHelper<>();
        // The five state views map in order to the values 0, 10, 9999, 40 and -2. The grouped ones
        // are expanded by the listener below.
        mStateSelectHelper.bindViewIds(view,new int[]{R.id.state_1_tv,R.id.state_2_tv,R.id.state_3_tv,R.id.state_4_tv,R.id.state_5_tv},new Integer[]{0,10,9999,40,-2},null);
        mStateSelectHelper.setSelectListener(new MultiSelectLayoutHelper.SelectListener<Integer>() {
            @Override
            public void onSelectionChanged(Set<Integer> selectedItems) {
                List<Integer> categories = new ArrayList<>(selectedItems);
                // Grouped values are expanded before storing. {9999} becomes [21, 22, 25, 30] and
                // {0, 10} becomes [0, 10, 20]. {9999, 10} becomes [21, 22, 25, 30, 10, 20], with
                // both expanded.
                if (categories.contains(9999)){
                    // Integer.valueOf makes this remove by value. remove(9999) with an int would
                    // be read as a list index.
                    categories.remove(Integer.valueOf(9999));
                    categories.addAll(Arrays.asList(21,22,25,30));
                }
                if (categories.contains(10)){
                    // Removing 10 and then adding 10 and 20 moves 10 to the end. The set of values
                    // gains only 20.
                    categories.remove(Integer.valueOf(10));
                    categories.addAll(Arrays.asList(10,20));
                }
                mQuery.getFilter().setCategories(categories);
            }
        });

        mTypeSelectHelper = new MultiSelectLayoutHelper<>();
        // The two type views map to values 0 and 1, which the listener stores through setStates.
        mTypeSelectHelper.bindViewIds(view,new int[]{R.id.type_1_tv,R.id.type_2_tv},new Integer[]{0,1},null);
        mTypeSelectHelper.setSelectListener(new MultiSelectLayoutHelper.SelectListener<Integer>() {
            @Override
            public void onSelectionChanged(Set<Integer> selectedItems) {
                ArrayList<Integer> values = new ArrayList<>(selectedItems);
                mQuery.getFilter().setStates(values);
            }
        });

        mDatePickHelper = new FilterDatePickHelper(view, mActivity);
        // Both pickers share the same limit: 90 days after today.
        Calendar endLimit = Calendar.getInstance();
        endLimit.add(Calendar.DATE, 90);
        mDatePickHelper.setStartPickerLimit(endLimit);
        mDatePickHelper.setEndPickerLimit(endLimit);
        // The range is applied from the query first, and restoreState then applies any picker
        // state saved in savedInstanceState.
        mDatePickHelper.applyRange(mQuery.getFilter().getStartTime(), mQuery.getFilter().getEndTime());
        mDatePickHelper.restoreState(savedInstanceState);

        mDatePickHelper.setPickListener(new FilterDatePickHelper.PickListener() {
            @Override
            public void onRangePicked(long startTime, long endTime) {
                mQuery.getFilter().setStartTime(startTime);
                mQuery.getFilter().setEndTime(endTime);
            }
        });

        //填充
        showViews(mQuery.getFilter());

        //请求申请中心
        requestServiceCenters();
    }

    /**
     * Creates the request container and the CRM manager. This must run before
     * requestServiceCenters adds to mComp.
     */
    private void initject() {
        mComp = new CompositeSubscription();
        mCrmManager = new CrmManager(mActivity);
    }


    /**
     * The query from the arguments is used when present. Otherwise an empty entity is created, so
     * mQuery is non-null afterwards.
     */
    private void initFilter() {
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey(ARG_QUERY))
            mQuery = arguments.getParcelable(ARG_QUERY);
        if (mQuery == null)
            mQuery = new SpecialistConsultationQueryEntity();
    }

    /**
     * Pushes the filter's date range, types and states into their helpers. Centre and hospital
     * selections are not set here.
     */
    private void showViews(SpecialistConsultationQueryEntity.TaskRemoteFilter filter) {
        mDatePickHelper.applyRange(filter.getStartTime(), filter.getEndTime());
        mTypeSelectHelper.setSelectedItems(filter.getStates());
        mStateSelectHelper.setSelectedItems(filter.getCategories());
    }

    @OnClick({R2.id.fl_bg})
    void onClickFilterLayout() {
        // Hiding rather than removing keeps the fragment and its selections for the next time it
        // is shown.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
        ft.hide(this);
        ft.commit();
        if (mCallBack != null){
            mCallBack.onDismiss();
        }
    }

    @OnClick({R2.id.btn_reset})
    void onClickReset() {
        // Reset clears modes, centre and hospital selections, categories and states. It then sets
        // the range from FilterDatePickHelper.getDefaultRange.
        mQuery.getFilter().setModes(null);
        mServiceCenterSelectHelper.setSelectedItems((Collection) null);
        mApplyHospitalSelectHelper.setSelectedItems((Collection) null);
        mQuery.getFilter().setCategories(null);
        mQuery.getFilter().setStates(null);

        Pair<Long, Long> defaultLast7DayRange = FilterDatePickHelper.getDefaultRange();
        mQuery.getFilter().setStartTime(defaultLast7DayRange.first);
        mQuery.getFilter().setEndTime(defaultLast7DayRange.second);

        showViews(mQuery.getFilter());
        // Reloading centres rebuilds their views and, through initServiceCenter, the hospital
        // list.
        requestServiceCenters();
    }

    @OnClick(R2.id.btn_complete)
    void onClickComplete() {


        // The callback runs before the hide transaction is committed.
        if (mCallBack != null) {
            mCallBack.onFilterComplete(mQuery.getFilter());
        }

        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
        ft.hide(this);
        ft.commit();
    }

    /**
     * 赋值查询条件
     *
     * @param query
     */
    public void setFilter(SpecialistConsultationQueryEntity query) {
        // query must be non-null. The copy is also written back into the arguments, so a view
        // created later reads this query in initFilter.
        mQuery = query.copy();
        Bundle arguments = getArguments();
        if (arguments != null)
            arguments.putParcelable(ARG_QUERY, mQuery);
        // Views are filled only once the fragment's view exists. Before that, initViewsAndEvents
        // fills them from the arguments.
        if (getView() != null)
            showViews(mQuery.getFilter());
    }

    @Override
    public void onDestroyView() {
        // Clearing unsubscribes pending requests, so their callbacks no longer run against views
        // that are being destroyed.
        if (mComp != null) {
            mComp.clear();
            mComp = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the date picker's state is saved into outState.
        if (mDatePickHelper != null)
            mDatePickHelper.saveState(outState);
    }

    private void requestServiceCenters() {
        String user_area = "125";

        // Each request replaces mSub and is also added to mComp, so onDestroyView can cancel it.
        mSub = mCrmManager.getServiceCentersByArea(user_area)
                .compose(new UITransformer<>()).subscribe(new Subscriber<List<ServiceCenterResp>>() {
                    @Override
                    public void onCompleted() {

                    }

                    // On error nothing changes, and the previously shown centres stay.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<ServiceCenterResp> serviceCenterResps) {
                        initServiceCenter(serviceCenterResps);
                    }
                });
        mComp.add(mSub);
    }

    /**
     * Rebuilds the centre grid from scratch. It also records all centre ids and requests their
     * hospitals.
     */
    private void initServiceCenter(List<ServiceCenterResp> centers) {
        serviceCenterGridLayout.removeAllViews();
        if (CollectionVerify.isNotEmpty(centers)) {
            LayoutInflater inflater = LayoutInflater.from(mActivity);
            // View i and centre i share an index, which is how bindViews pairs them.
            final View[] bindViews = new View[centers.size()];
            int viewIndex = 0;
            List<Integer> centerIDs = new ArrayList<>();
            for (ServiceCenterResp sc : centers) {
                TextView textView = (TextView) inflater.inflate(R.layout.item_filter_service_center, serviceCenterGridLayout, false);
                bindViews[viewIndex] = textView;
                textView.setText(sc.getName());
                centerIDs.add(sc.getId());
                serviceCenterGridLayout.addView(textView);
                viewIndex ++;
            }

            // Joined ids, for example centres 3, 7 and 9 give "3,7,9". They are kept as the
            // fallback for an empty centre selection.
            mAllServerCenterIds = TextUtils.join(",", centerIDs);
            requestApplyHospital(mAllServerCenterIds);

            if (centers.size() >= 1) {
                mServiceCenterSelectHelper.bindViews(bindViews, centers.toArray(new ServiceCenterResp[centers.size()]), null);
                serviceCenterLayout.setVisibility(View.VISIBLE);
            } else {
                serviceCenterLayout.setVisibility(View.GONE);
            }

        } else {
            // For a null or empty list the section is hidden, and mAllServerCenterIds keeps its
            // earlier value.
            serviceCenterLayout.setVisibility(View.GONE);
        }
    }

    /**
     * serviceCenterIds is a comma-separated id string, either the selected centres or
     * mAllServerCenterIds.
     */
    private void requestApplyHospital(String serviceCenterIds) {

        String user_area = "125";

        mSub = mCrmManager.getApplyHospitals(serviceCenterIds,user_area)
                .compose(new UITransformer<>()).subscribe(new Subscriber<List<ApplyHospitalResp>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<ApplyHospitalResp> applyHospitalResps) {
                        initApplyHospital(applyHospitalResps);
                    }
                });
        mComp.add(mSub);
    }

    /**
     * Same pattern as the centres: the grid is rebuilt, hospital i is paired with view i, and the
     * hospital name is shown. Selection later turns into institution codes in the listener.
     */
    private void initApplyHospital(List<ApplyHospitalResp> hospitals) {
        applyHospitalGridLayout.removeAllViews();
        if (CollectionVerify.isNotEmpty(hospitals)) {
            LayoutInflater inflater = LayoutInflater.from(mActivity);
            final View[] bindViews = new View[hospitals.size()];
            int viewIndex = 0;


            for (ApplyHospitalResp h : hospitals) {
                TextView textView = (TextView) inflater.inflate(R.layout.item_filter_service_center, applyHospitalGridLayout, false);
                bindViews[viewIndex] = textView;
                textView.setText(h.getInstitution_name());
                applyHospitalGridLayout.addView(textView);
                viewIndex ++;
            }


            if (hospitals.size() >= 1) {
                mApplyHospitalSelectHelper.bindViews(bindViews, hospitals.toArray(new ApplyHospitalResp[hospitals.size()]), null);
                applyHospitalLayout.setVisibility(View.VISIBLE);
            } else {
                applyHospitalLayout.setVisibility(View.GONE);
            }

        } else {
            // A null or empty hospital list hides the section.
            applyHospitalLayout.setVisibility(View.GONE);
        }

    }

    /**
     * The callback is only read on a background tap and on Complete. Without one, both just hide
     * the panel.
     */
    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    public interface CallBack {
        /**
         * 关闭
         */
        void onDismiss();

        /**
         * 确定
         *
         * @param filter 查询条件
         */
        void onFilterComplete(SpecialistConsultationQueryEntity.TaskRemoteFilter filter);

    }
}
