/*
 * Shows a filter panel for a consultation list and keeps the user's choices in one query object.
 * The query comes from the fragment arguments or from setFilter. Each multi-select helper, the
 * date picker and the reset button write straight into that query's filter as the user taps.
 * Service centers are fetched over the network, and each change in the center selection fetches
 * the applying hospitals again, so both grids are rebuilt from responses. Complete hands the
 * filter to the CallBack and hides the fragment, while a tap on the outer layout only hides it and
 * reports a dismissal.
 */
package com.selsatra.biz_consultation_ecg.ui.fragment;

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

import com.selsatra.biz_consultation_ecg.R;
import com.selsatra.common.ui.fragment.BaseFragment;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common_ui.askdoctor.utils.FilterDatePickHelper;
import com.selsatra.common_ui.askdoctor.utils.MultiSelectLayoutHelper;
import com.selsatra.model.base.response.base.trans.UITransformer;
import com.selsatra.model_account.manager.CrmManager;
import com.selsatra.model_account.response.ApplyHospitalResp;
import com.selsatra.model_account.response.ServiceCenterResp;
import com.selsatra.model_common.manager.CommonManager;
import com.selsatra.model_remote_collaboration.entity.SpecialistConsultationQueryEntity;
import com.selsatra.widget_flowlayout.EWFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 筛选的Fragment;
 */

public class FilterFragment extends BaseFragment {
    /**
     * Bundle key for the query: newInstance and setFilter write it, and initFilter reads it.
     */
    private static final String ARG_QUERY = "ARG_QUERY";
    /**
     * A null query leaves the arguments without the key, so initFilter falls back to a new default
     * query.
     */
    public static FilterFragment newInstance(@Nullable SpecialistConsultationQueryEntity common) {
        FilterFragment fragment = new FilterFragment();
        Bundle args = new Bundle();
        if (common != null) {
            args.putParcelable(ARG_QUERY, common);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.date_title_tv)
    TextView mDateTitleTv;
    @BindView(R.id.exam_item_flow_layout)
    EWFlowLayout examItemFlowLayout;
    @BindView(R.id.exam_item_layout)
    LinearLayout examItemLayout;
    @BindView(R.id.framelayout)
    FrameLayout mFrameLayout;
    @BindView(R.id.state_layout)
    LinearLayout mStateLLayout;
    /**
     * Each helper ties a set of views to values and reports the selected set; the listeners set in
     * initViewsAndEvents turn that set into filter fields.
     */
    MultiSelectLayoutHelper<Integer> mTypeSelectHelper;
    MultiSelectLayoutHelper<Integer> mStateSelectHelper;
    MultiSelectLayoutHelper<ServiceCenterResp> mServiceCenterSelectHelper;
    FilterDatePickHelper mDatePickHelper;
    MultiSelectLayoutHelper<String> mWaySelectHelper;
    @BindView(R.id.apply_hospital_grid_layout)
    GridLayout applyHospitalGridLayout;
    @BindView(R.id.apply_hospital_layout)
    LinearLayout applyHospitalLayout;
    @BindView(R.id.service_center_grid_layout)
    GridLayout serviceCenterGridLayout;
    @BindView(R.id.service_center_layout)
    LinearLayout serviceCenterLayout;
    MultiSelectLayoutHelper<ApplyHospitalResp> mApplyHospitalSelectHelper;

    MultiSelectLayoutHelper<String> mExamItemSelectHelper;

    /**
     * Comma-joined ids of every center in the last non-empty center response. It is used to fetch
     * hospitals for all centers when none is selected, and stays null until such a response
     * arrives.
     */
    private String mAllServerCenterIds;
    @Override
    public void onStart() {
        super.onStart();
        // Sets the panel height to two thirds of the display height with integer math, so a
        // 1920-pixel-tall display gives 1920 * 2 / 3 = 1280 pixels; this runs again on every
        // onStart.
        ViewGroup.LayoutParams params = mFrameLayout.getLayoutParams();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        params.height = displayMetrics.heightPixels * 2 / 3;
        mFrameLayout.setLayoutParams(params);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_filter_ecg_consultation;
    }

    /**
     * The query being edited; initFilter or setFilter sets it, and every selection listener below
     * writes into its filter directly.
     */
    private SpecialistConsultationQueryEntity mQuery;

    @Override
    protected void initViewsAndEvents(View view, @Nullable Bundle savedInstanceState) {
        // initject must run first, because the requests at the end of this method use the managers
        // and the subscription container it creates.
        initject();
        // initFilter must run before any use of mQuery below.
        initFilter();

        // Any non-zero page size in the query hides the whole state section.
        if(mQuery.getPageSize() != 0) mStateLLayout.setVisibility(View.GONE);

        mDateTitleTv.setText("会诊时间");
        /* 检查项目 */
        mExamItemSelectHelper = new MultiSelectLayoutHelper<>();
        // The selected exam item labels themselves are stored as dept codes; an empty selection
        // stores an empty list.
        mExamItemSelectHelper.setSelectListener(new MultiSelectLayoutHelper.SelectListener<String>() {
            @Override
            public void onSelectionChanged(Set<String> items) {
                ArrayList<String> deptIds = new ArrayList<>(items);
                mQuery.getFilter().setDeptCodes(deptIds);
            }
        });
        //申请院区
        mApplyHospitalSelectHelper = new MultiSelectLayoutHelper<>();
        mApplyHospitalSelectHelper.setSelectListener(new MultiSelectLayoutHelper.SelectListener<ApplyHospitalResp>() {
            @Override
            public void onSelectionChanged(Set<ApplyHospitalResp> items) {
                // Maps the chosen hospitals to their institution codes and stores them as tags; no
                // selection gives an empty list.
                List<ApplyHospitalResp> hospitalResps = new ArrayList<>(items);
                List<String> institutionCodes = new ArrayList<>();
                if (CollectionVerify.isNotEmpty(hospitalResps)) {
                    for (ApplyHospitalResp hospitalResp : hospitalResps) {
                        institutionCodes.add(hospitalResp.getInstitution_code());
                    }
                }
                mQuery.getFilter().setTags(institutionCodes);
            }
        });

        //服务中心
        mServiceCenterSelectHelper = new MultiSelectLayoutHelper<>();
        mServiceCenterSelectHelper.setSelectListener(new MultiSelectLayoutHelper.SelectListener<ServiceCenterResp>() {
            @Override
            public void onSelectionChanged(Set<ServiceCenterResp> items) {
                // Stores the chosen center ids as modes and fetches hospitals for just those
                // centers, so ids 3 and 7 give the request string "3,7". With nothing chosen, it
                // fetches hospitals for all centers through mAllServerCenterIds.
                List<ServiceCenterResp> serviceCenterResps = new ArrayList(items);
                List<Integer> serviceCenterIds = new ArrayList<>();
                if (CollectionVerify.isNotEmpty(serviceCenterResps)) {
                    for (ServiceCenterResp serviceCenterResp : serviceCenterResps) {
                        serviceCenterIds.add(serviceCenterResp.getId());
                    }
                    //所选服务中心
                    requestApplyHospital(TextUtils.join(",", serviceCenterIds));
                } else {
                    //选择全部服务中心
                    requestApplyHospital(mAllServerCenterIds);
                }
                mQuery.getFilter().setModes(serviceCenterIds);
            }
        });

        ///状态
        mStateSelectHelper = new MultiSelectLayoutHelper<>();
        // The five state views map one to one, in order, to these category codes; the listener
        // below expands 10 and 9999.
        mStateSelectHelper.bindViewIds(view, new int[]{
                R.id.state_1_tv, R.id.state_2_tv, R.id.state_3_tv, R.id.state_4_tv,
                R.id.state_5_tv,
        }, new Integer[]{
                0,
                10,
                9999,
                40,
                -2,
        }, null);

        mStateSelectHelper.setSelectListener(new MultiSelectLayoutHelper.SelectListener<Integer>() {
            @Override
            public void onSelectionChanged(Set<Integer> items) {
                // Each selected group is expanded. For example, {10, 9999} gives 21, 22, 25, 30,
                // 10, 20, while {10} alone gives 10, 20.
                List<Integer> states = new ArrayList(items);
                // 9999 and 10 each stand for a group of categories
                if (states.contains(9999)) {
                    // Integer.valueOf makes remove drop the value itself; remove(9999) with an int
                    // would be read as a list position instead.
                    states.remove(Integer.valueOf(9999));
                    states.addAll(Arrays.asList(21, 22, 25, 30));
                }
                // The codes added for 9999 don't include 10, so running this check after that
                // expansion gives the same set as running it first.
                if (states.contains(10)) {
                    states.remove(Integer.valueOf(10));
                    states.addAll(Arrays.asList(10, 20));
                }

                mQuery.getFilter().setCategories(states);
            }
        });

        //类型
        mTypeSelectHelper = new MultiSelectLayoutHelper<>();
        // The two type views map to 0 and 1, which are stored as the filter's states.
        mTypeSelectHelper.bindViewIds(view, new int[]{R.id.type_1_tv, R.id.type_2_tv},
                new Integer[]{0, 1}, null);
        mTypeSelectHelper.setSelectListener(new MultiSelectLayoutHelper.SelectListener<Integer>() {
            @Override
            public void onSelectionChanged(Set<Integer> items) {
                ArrayList<Integer> states = new ArrayList<>(items);
                mQuery.getFilter().setStates(states);
            }
        });

        //日期选择

        mDatePickHelper = new FilterDatePickHelper(view, mActivity);

        // Both pickers share one limit 90 days past now, and Calendar.add carries the count over
        // month and year boundaries.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 90);
        mDatePickHelper.setStartPickerLimit(c);
        mDatePickHelper.setEndPickerLimit(c);

        // restoreState runs after applyRange, so any picker state saved before a recreation is
        // applied last.
        mDatePickHelper.applyRange(mQuery.getFilter().getStartTime(), mQuery.getFilter().getEndTime());
        mDatePickHelper.restoreState(savedInstanceState);
        //日期选择监听
        mDatePickHelper.setPickListener(new FilterDatePickHelper.PickListener() {
            @Override
            public void onRangePicked(long startTime, long endTime) {
                mQuery.getFilter().setStartTime(startTime);
                mQuery.getFilter().setEndTime(endTime);
            }
        });
        //交互类型
        mWaySelectHelper = new MultiSelectLayoutHelper<>();
        // The two way views carry these fixed strings, which are stored as the filter's ids.
        mWaySelectHelper.bindViewIds(view, new int[]{R.id.way_1_tv, R.id.way_2_tv},
                new String[]{
                    "Non-InteractiveConsultation",//非交互式
                    "InteractiveConsultation"//交互式
                }, null);
        mWaySelectHelper.setSelectListener(new MultiSelectLayoutHelper.SelectListener<String>() {
            @Override
            public void onSelectionChanged(Set<String> items) {
                ArrayList<String> states = new ArrayList<>(items);
                mQuery.getFilter().setIds(states);
            }
        });
        // This must come after every helper it touches has been created, because showViews calls
        // all of them.
        showViews(mQuery.getFilter());

        //检查项目初始化
        initExamItemView();
        /*请求服务中心*/
        requestServiceCenters();
    }
    /**
     * Holds the subscription of the latest request; each request is also added to mComp, which
     * onDestroyView clears.
     */
    Subscription mSub;
    private void initject() {
        mComp = new CompositeSubscription();
        mCrmManager = new CrmManager(mActivity);
        mCommonManager = new CommonManager(mActivity);
    }

    /**
     * Prefers the query from the arguments and otherwise creates an empty one, so mQuery is
     * non-null after this call.
     */
    private void initFilter() {
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey(ARG_QUERY)) {
            mQuery = arguments.getParcelable(ARG_QUERY);
        }
        if (mQuery == null) {
            mQuery = new SpecialistConsultationQueryEntity();
        }
    }

    /**
     * Pushes the stored date, type, state and exam item values into the helpers. It needs the
     * views and helpers to exist, which is why setFilter calls it only while the view exists.
     */
    private void showViews(SpecialistConsultationQueryEntity.TaskRemoteFilter filter) {
        mDatePickHelper.applyRange(filter.getStartTime(), filter.getEndTime());
        mTypeSelectHelper.setSelectedItems(filter.getStates());
        mStateSelectHelper.setSelectedItems(filter.getCategories());
        mExamItemSelectHelper.setSelectedItems(filter.getDeptCodes());
    }

    @OnClick(R.id.filter_layout)
    void onClickFilterLayout() {
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        // The same enter and exit animations are used for the back-stack pop pair as well.
        fragmentTransaction.setCustomAnimations(
                R.anim.push_down_in,
                R.anim.push_down_out,
                R.anim.push_down_in,
                R.anim.push_down_out
        );
        // Hiding keeps the fragment instance and its views in the manager, so the same selections
        // are there when it is shown again.
        fragmentTransaction.hide(FilterFragment.this);
        fragmentTransaction.commit();
        if (mCallBack != null) {
            mCallBack.onDismiss();
        }
    }

    @OnClick(R.id.filter_reset)
    void onClickReset() {
        // Center, hospital and way helpers are cleared here by hand; the type, state and exam
        // helpers are cleared by showViews from the fields set to null below.
        mQuery.getFilter().setDeptCodes(null);
        mQuery.getFilter().setModes(null);
        // The cast gives the null argument a Collection type for setSelectedItems.
        mServiceCenterSelectHelper.setSelectedItems((Collection<ServiceCenterResp>) null);
        mApplyHospitalSelectHelper.setSelectedItems((Collection<ApplyHospitalResp>) null);

        mQuery.getFilter().setCategories(null);
        mQuery.getFilter().setStates(null);

        mWaySelectHelper.setSelectedItems((Collection<String>) null);
        mQuery.getFilter().setIds(null);

        // The default range comes from the date helper, so reset and the helper share one
        // definition.
        Pair<Long, Long> range = FilterDatePickHelper.getDefaultRange();
        mQuery.getFilter().setStartTime(range.first);
        mQuery.getFilter().setEndTime(range.second);
        // With the fields now null, showViews clears the type, state and exam selections and shows
        // the default range.
        showViews(mQuery.getFilter());
        //重新请求服务中心
        requestServiceCenters();
    }

    @OnClick(R.id.filter_complete)
    void onClickComplete() {
        // The callback runs before the hide transaction is committed.
        if (mCallBack != null) {
            mCallBack.onFilterComplete(mQuery.getFilter());
        }

        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(
                R.anim.push_down_in,
                R.anim.push_down_out,
                R.anim.push_down_in,
                R.anim.push_down_out
        );
        fragmentTransaction.hide(FilterFragment.this);
        fragmentTransaction.commit();
    }

    /**
     * May be null; each use checks it first.
     */
    CallBack mCallBack;

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }


    /**
     * onDismiss fires when the outer layout is tapped, and onFilterComplete fires with the query's
     * filter when Complete is tapped.
     */
    public interface CallBack {
        void onDismiss();

        void onFilterComplete(SpecialistConsultationQueryEntity.TaskRemoteFilter filter);
    }

    /**
     * helpers
     */
    CommonManager mCommonManager;
    CrmManager mCrmManager;

    /**
     * Created in initject. onDestroyView clears it, which unsubscribes every pending request, and
     * then sets it to null.
     */
    CompositeSubscription mComp;

    /**
     * query must be non-null. The copy is also written into the arguments so that initFilter finds
     * it when the views are rebuilt. Views are redrawn only while the fragment's view exists.
     */
    public void setFilter(SpecialistConsultationQueryEntity query) {
        mQuery = query.copy();
        Bundle arguments = getArguments();
        if (arguments != null) {
            arguments.putParcelable(ARG_QUERY, mQuery);
        }

        if (getView() != null) {
            showViews(mQuery.getFilter());
        }

    }

    @Override
    public void onDestroyView() {
        // The null check covers a view torn down before initject ran.
        if (mComp != null) {
            mComp.clear();
            mComp = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The date helper exists only after initViewsAndEvents, hence the check.
        if (mDatePickHelper != null) {
            mDatePickHelper.saveState(outState);
        }
    }

    /*请求服务中心*/
    private void requestServiceCenters() {
        // Each result rebuilds the center grid. onError is empty, so a failed request leaves the
        // grid as it was.
        mSub = mCrmManager.getServiceCenters("123")
                .compose(new UITransformer<>())
                .subscribe(new Subscriber<List<ServiceCenterResp>>() {
                    @Override
                    public void onCompleted() {
                    }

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
     * Rebuilds the center grid with one view per center, in response order, each bound to its
     * center object. It then records all center ids and fetches hospitals for them, so each
     * non-empty center list also refreshes the hospital grid. An empty list hides the section.
     */
    private void initServiceCenter(List<ServiceCenterResp> serviceCenterResps) {
        serviceCenterGridLayout.removeAllViews();
        if (CollectionVerify.isNotEmpty(serviceCenterResps)) {

            final LayoutInflater inflater = LayoutInflater.from(mActivity);
            // Index i moves in step with the list, so bindViews pairs views[k] with the k-th
            // center.
            final View[] views = new View[serviceCenterResps.size()];
            int i = 0;
            List<Integer> serviceCenterIds = new ArrayList<>();
            for (ServiceCenterResp serviceCenterResp : serviceCenterResps) {
                TextView serviceCenterTv = (TextView) inflater.inflate(R.layout.item_filter_service_center,
                        serviceCenterGridLayout, false);
                views[i] = serviceCenterTv;
                serviceCenterTv.setText(serviceCenterResp.getName());
                serviceCenterIds.add(serviceCenterResp.getId());
                serviceCenterGridLayout.addView(serviceCenterTv);

                i++;
            }
            mAllServerCenterIds = TextUtils.join(",", serviceCenterIds);
            requestApplyHospital(mAllServerCenterIds);

            if (serviceCenterResps.size() >= 1) {
                mServiceCenterSelectHelper.bindViews(views,
                        serviceCenterResps.toArray(new ServiceCenterResp[serviceCenterResps.size()]), null);
                serviceCenterLayout.setVisibility(View.VISIBLE);
            } else {
                serviceCenterLayout.setVisibility(View.GONE);
            }
        } else {
            serviceCenterLayout.setVisibility(View.GONE);
        }
    }



    /**
     * 请求申请院区数据
     *
     * @param serviceCenterIds
     */
    private void requestApplyHospital(String serviceCenterIds) {
        // Each result rebuilds the hospital grid; onError is empty, so a failed request leaves the
        // grid unchanged.
        mSub = mCrmManager.getApplyHospitals(serviceCenterIds, "123")
                .compose(new UITransformer<>())
                .subscribe(new Subscriber<List<ApplyHospitalResp>>() {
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
     * Same shape as initServiceCenter: one view per hospital showing its institution name, bound
     * so the selection listener receives the hospital objects; an empty list hides the section.
     */
    private void initApplyHospital(List<ApplyHospitalResp> applyHospitalResps) {
        applyHospitalGridLayout.removeAllViews();
        if (CollectionVerify.isNotEmpty(applyHospitalResps)) {

            final LayoutInflater inflater = LayoutInflater.from(mActivity);
            final View[] views = new View[applyHospitalResps.size()];
            int i = 0;
            for (ApplyHospitalResp applyHospitalResp : applyHospitalResps) {
                TextView serviceCenterTv = (TextView) inflater.inflate(R.layout.item_filter_service_center,
                        applyHospitalGridLayout, false);
                views[i] = serviceCenterTv;
                serviceCenterTv.setText(applyHospitalResp.getInstitution_name());
                applyHospitalGridLayout.addView(serviceCenterTv);

                i++;
            }
            if (applyHospitalResps.size() >= 1) {
                mApplyHospitalSelectHelper.bindViews(views,
                        applyHospitalResps.toArray(new ApplyHospitalResp[applyHospitalResps.size()]), null);
                applyHospitalLayout.setVisibility(View.VISIBLE);
            } else {
                applyHospitalLayout.setVisibility(View.GONE);
            }
        } else {
            applyHospitalLayout.setVisibility(View.GONE);

        }

    }
    /**
     * Fixed exam item labels; each label is both shown on screen and stored as a dept code when
     * selected.
     */
    List<String> mDefaultExamItemTypes = new ArrayList<String>(){{
        add("静息心电");
        add("动态心电");
    }};
    /**
     * 初始化默认检查项目数据
     */
    private void initExamItemView() {
        // Builds one view per label, bound to the label string itself, so the section is shown
        // whenever the list has at least one entry.
        examItemFlowLayout.removeAllViews();

        final LayoutInflater inflater = LayoutInflater.from(mActivity);
        final View[] views = new View[mDefaultExamItemTypes.size()];
        int i = 0;
        List<String> deptCodes=new ArrayList<>();
        for (String dept : mDefaultExamItemTypes) {
            TextView serviceCenterTv = (TextView) inflater.inflate(R.layout.item_filter_service_center,
                    examItemFlowLayout, false);
            views[i] = serviceCenterTv;
            deptCodes.add(dept);
            serviceCenterTv.setText(dept);
            examItemFlowLayout.addView(serviceCenterTv);

            i++;
        }
        if (deptCodes.size() >= 1) {
            mExamItemSelectHelper.bindViews(views,
                    deptCodes.toArray(new String[deptCodes.size()]), null);
            examItemLayout.setVisibility(View.VISIBLE);
        } else {
            examItemLayout.setVisibility(View.GONE);
        }
    }
}
