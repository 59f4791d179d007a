/*
 * Shows a slide-down filter panel for consultation lists and edits the single
 * SpecialistConsultationQueryEntity held in mQuery. initViewsAndEvents loads that query from the
 * arguments, then builds a date-range picker and several multi-select helpers. Each helper's
 * listener writes its selection straight into mQuery's filter, and showViews pushes the filter
 * back into the widgets. Service-center choices arrive from a CrmManager request whose
 * subscription lives in mComp until the view is destroyed. Reset rewrites the filter to defaults,
 * complete hands it to CallBack, and both complete and a tap on the background hide the fragment
 * rather than remove it.
 */
package cn.selsatra.biz_consultation_ecg_apply.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayout;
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

import cn.selsatra.biz_consultation_ecg_apply.R;

import com.selsatra.common.ui.fragment.BaseFragment;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common_ui.askdoctor.utils.FilterDatePickHelper;
import com.selsatra.common_ui.askdoctor.utils.MultiSelectLayoutHelper;
import com.selsatra.model.base.response.base.trans.UITransformer;
import com.selsatra.model_account.manager.CrmManager;
import com.selsatra.model_account.response.ServiceCenterResp;
import com.selsatra.model_common.manager.CommonManager;
import com.selsatra.model_remote_collaboration.entity.SpecialistConsultationQueryEntity;
import com.selsatra.widget_flowlayout.EWFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Set;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class FilterFragment extends BaseFragment {

    /**
     * Bundle key under which newInstance and setFilter store the query and from which initFilter
     * reads it back.
     */
    private static final String ARG_QUERY = "ARG_QUERY";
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
    @BindView(R.id.service_center_grid_layout)
    GridLayout serviceCenterGridLayout;
    @BindView(R.id.service_center_layout)
    LinearLayout serviceCenterLayout;
    /**
     * Holds the service-center subscription; it is created in initject and cleared in
     * onDestroyView so a late response is not delivered to destroyed views.
     */
    CompositeSubscription mComp;
    Subscription mSub;
    CrmManager mCrmManager;
    CommonManager mCommonManager;
    CallBack mCallBack;
    FilterDatePickHelper mDatePickHelper;
    MultiSelectLayoutHelper<String> mWaySelectHelper;//方式
    MultiSelectLayoutHelper<Integer> mTypeSelectHelper;
    MultiSelectLayoutHelper<Integer> mStateSelectHelper;
    MultiSelectLayoutHelper<ServiceCenterResp> mServiceCenterSelectHelper;
    MultiSelectLayoutHelper<String> mExamItemSelectHelper;//检查项目
    /**
     * The query being edited. Every selection listener mutates its filter in place, so it must be
     * non-null before any listener fires, which initFilter ensures.
     */
    private SpecialistConsultationQueryEntity mQuery;
    /**
     * The fixed exam item labels shown by initExamItemView; each label is also the value written
     * to the filter's dept codes when it is selected.
     */
    List<String> mDefaultExamItemTypes = new ArrayList<String>() {{
        add("静息心电");
        add("动态心电");
    }};

    /**
     * A null queryEntity leaves ARG_QUERY unset, and initFilter then falls back to a new
     * SpecialistConsultationQueryEntity.
     */
    public static FilterFragment newInstance(SpecialistConsultationQueryEntity queryEntity) {
        FilterFragment fragment = new FilterFragment();
        Bundle args = new Bundle();
        if (queryEntity != null) {
            args.putParcelable(ARG_QUERY, queryEntity);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        ViewGroup.LayoutParams layoutParams = mFrameLayout.getLayoutParams();
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Panel height is two thirds of the screen, e.g. 1920 px gives 1920 * 2 / 3 = 1280;
        // multiplying first matters, since 2 / 3 alone is 0 in integer arithmetic.
        layoutParams.height = dm.heightPixels * 2 / 3;
        mFrameLayout.setLayoutParams(layoutParams);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_filter_ecg_consultation_apply;
    }

    @Override
    protected void initViewsAndEvents(View view, @Nullable Bundle savedInstanceState) {
        // initject must run first because requestServiceCenters adds to mComp, and initFilter must
        // run before every use of mQuery below.
        initject();
        initFilter();
        if (mQuery.getPageSize() != 0) {
            mStateLLayout.setVisibility(View.GONE);
        }
        mDatePickHelper = new FilterDatePickHelper(view, mActivity);
        mDatePickHelper.applyRange(mQuery.getFilter().getStartTime(), mQuery.getFilter().getEndTime());
        // restoreState runs after applyRange, so saved picker state from a recreated fragment is
        // applied last.
        mDatePickHelper.restoreState(savedInstanceState);
        mDatePickHelper.setPickListener(new FilterDatePickHelper.PickListener() {
            @Override
            public void onRangePicked(long startTime, long endTime) {
                mQuery.getFilter().setStartTime(startTime);
                mQuery.getFilter().setEndTime(endTime);
            }
        });
        // Only page sizes 1 and 2 change the date title; any other value keeps the layout's title
        // and the picker's default limits.
        switch (mQuery.getFilter().getPageSize()) {
            case 1:
                mDateTitleTv.setText("申请时间");
                break;
            case 2:
                mDateTitleTv.setText("会诊时间");
                // Both pickers are capped at today plus 90 days, computed once when the view is
                // built, so a view kept alive across days keeps its first limit.
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DATE, 90);
                mDatePickHelper.setStartPickerLimit(calendar);
                mDatePickHelper.setEndPickerLimit(calendar);
                break;
        }

        {
            // Only the listener is set here; the exam item views are bound later in
            // initExamItemView.
            mExamItemSelectHelper = new MultiSelectLayoutHelper<>();
            mExamItemSelectHelper.setSelectListener(new MultiSelectLayoutHelper.SelectListener<String>() {
                @Override
                public void onSelectionChanged(Set<String> objects) {
                    List<String> stringList = new ArrayList<>(objects);
                    mQuery.getFilter().setDeptCodes(stringList);
                }
            });
        }

        //service_center
        {
            // Views for this helper are bound only when requestServiceCenters delivers data; the
            // listener maps the chosen centers to their ids and stores them as the filter's modes,
            // so an empty selection stores an empty list.
            mServiceCenterSelectHelper = new MultiSelectLayoutHelper<>();
            mServiceCenterSelectHelper.setSelectListener(new MultiSelectLayoutHelper.SelectListener<ServiceCenterResp>() {
                @Override
                public void onSelectionChanged(Set<ServiceCenterResp> objects) {
                    List<ServiceCenterResp> centerRespList = new ArrayList<>(objects);
                    List<Integer> centerIntegerList = new ArrayList<>();
                    if (CollectionVerify.isNotEmpty(centerRespList)) {
                        for (ServiceCenterResp centerResp : centerRespList) {
                            centerIntegerList.add(centerResp.getId());
                        }
                    }
                    mQuery.getFilter().setModes(centerIntegerList);
                }
            });
        }

        //State
        {
            mStateSelectHelper = new MultiSelectLayoutHelper<>();
            // Each view id pairs by position with the value at the same index, so state_3_tv
            // selects 9999 and state_5_tv selects -2.
            mStateSelectHelper.bindViewIds(view,
                    new int[]{R.id.state_1_tv, R.id.state_2_tv, R.id.state_3_tv, R.id.state_4_tv, R.id.state_5_tv},
                    new Integer[]{
                            Integer.valueOf(0),
                            Integer.valueOf(10),
                            Integer.valueOf(9999),
                            Integer.valueOf(40),
                            Integer.valueOf(-2)
                    }, null);
            mStateSelectHelper.setSelectListener(new MultiSelectLayoutHelper.SelectListener<Integer>() {
                @Override
                public void onSelectionChanged(Set<Integer> objects) {
                    // Example: a selection of {0, 9999} is sent as 0, 21, 22, 25, 30. A selection
                    // containing 10 sends 10 and 20. When both are selected, both are expanded.
                    List<Integer> stateList = new ArrayList<>(objects);
                    // 9999 and 10 each stand for a group of state values
                    if (stateList.contains(9999)) {
                        // Integer.valueOf makes List.remove(Object) delete the value; passing a
                        // plain int would call remove(int index) instead and throw for 9999.
                        stateList.remove(Integer.valueOf(9999));
                        stateList.addAll(Arrays.asList(new Integer[]{Integer.valueOf(21), Integer.valueOf(22),
                                Integer.valueOf(25), Integer.valueOf(30)}));
                    }
                    if (stateList.contains(10)) {
                        stateList.remove(Integer.valueOf(10));
                        stateList.addAll(Arrays.asList(new Integer[]{Integer.valueOf(10), Integer.valueOf(20)}));
                    }
                    mQuery.getFilter().setCategories(stateList);
                }
            });
        }

        {
            mTypeSelectHelper = new MultiSelectLayoutHelper<>();
            // type_1_tv and type_2_tv map to 0 and 1, and the selection is written to the filter's
            // states.
            mTypeSelectHelper.bindViewIds(view,
                    new int[]{R.id.type_1_tv, R.id.type_2_tv},
                    new Integer[]{Integer.valueOf(0), Integer.valueOf(1)}, null);
            mTypeSelectHelper.setSelectListener(new MultiSelectLayoutHelper.SelectListener<Integer>() {
                @Override
                public void onSelectionChanged(Set<Integer> objects) {
                    List<Integer> stateList = new ArrayList<>(objects);
                    mQuery.getFilter().setStates(stateList);
                }
            });
        }
        //Way
        {
            mWaySelectHelper = new MultiSelectLayoutHelper<>();
            // The way values are strings, and the selection is written to the filter's ids.
            mWaySelectHelper.bindViewIds(view,
                    new int[]{R.id.way_1_tv, R.id.way_2_tv},
                    new String[]{"Non-InteractiveConsultation", "InteractiveConsultation"}, null);
            mWaySelectHelper.setSelectListener(new MultiSelectLayoutHelper.SelectListener<String>() {
                @Override
                public void onSelectionChanged(Set<String> objects) {
                    List<String> stringList = new ArrayList<>(objects);
                    mQuery.getFilter().setIds(stringList);
                }
            });
        }
        // Must come after every helper it touches has been created, because showViews calls
        // setSelectedItems on them.
        showViews(mQuery.getFilter());

        initExamItemView();
        // Starts the network load last, after mServiceCenterSelectHelper exists, because
        // initServiceCenter binds the centers to it.
        requestServiceCenters();
    }

    private void initject() {
        mComp = new CompositeSubscription();
        mCrmManager = new CrmManager(mActivity);
        mCommonManager = new CommonManager(mActivity);
    }

    private void initFilter() {
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey(ARG_QUERY)) {
            mQuery = bundle.getParcelable(ARG_QUERY);
        }
        // Keeps mQuery non-null even when the arguments are missing or hold no query.
        if (mQuery == null) mQuery = new SpecialistConsultationQueryEntity();
    }

    /**
     * Updates only the date range, type, state and exam item widgets; way and service center
     * selections are not set here, which is why onClickReset clears those two helpers itself.
     */
    private void showViews(SpecialistConsultationQueryEntity.TaskRemoteFilter filter) {
        mDatePickHelper.applyRange(filter.getStartTime(), filter.getEndTime());
        mTypeSelectHelper.setSelectedItems(filter.getStates());
        mStateSelectHelper.setSelectedItems(filter.getCategories());
        mExamItemSelectHelper.setSelectedItems(filter.getDeptCodes());
    }

    @OnClick(R.id.filter_layout)
    void onClickFilterLayout() {
        // Hides rather than removes the fragment, so mQuery and the widget state survive until it
        // is shown again; the callback learns of the dismissal but receives no filter.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
        transaction.hide(this);
        transaction.commit();
        if (mCallBack != null) mCallBack.onFilterDismissed();
    }

    @OnClick(R.id.filter_reset)
    void onClickReset() {
        // Empties every list in the filter and applies the helper's default date range, then
        // refreshes the widgets through showViews.
        mQuery.getFilter().setDeptCodes(null);
        mQuery.getFilter().setModes(null);
        mServiceCenterSelectHelper.setSelectedItems(null);
        mQuery.getFilter().setCategories(null);
        mQuery.getFilter().setStates(null);
        mWaySelectHelper.setSelectedItems(null);
        mQuery.getFilter().setIds(null);
        Pair<Long, Long> defaultPair = FilterDatePickHelper.getDefaultRange();
        mQuery.getFilter().setStartTime(defaultPair.first);
        mQuery.getFilter().setEndTime(defaultPair.second);
        showViews(mQuery.getFilter());
    }

    @OnClick(R.id.filter_complete)
    void onClickComplete() {
        // The callback receives the live filter object from mQuery before the fragment is hidden,
        // so later edits here act on that same object.
        if (mCallBack != null) {
            mCallBack.onFilterComplete(mQuery.getFilter());
        }
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
        transaction.hide(this);
        transaction.commit();
    }

    public void setFilter(SpecialistConsultationQueryEntity query) {
        // query must be non-null because copy() is called on it; writing the copy into the
        // arguments lets initFilter reload it if the fragment is recreated.
        this.mQuery = query.copy();
        Bundle bundle = getArguments();
        if (bundle != null) {
            bundle.putParcelable(ARG_QUERY, this.mQuery);
        }
        // Before the view exists, views pick up the query later in initViewsAndEvents.
        if (this.getView() != null) {
            showViews(this.mQuery.getFilter());
        }
    }

    @Override
    public void onDestroyView() {
        if (mComp != null) {
            // clear() unsubscribes pending requests; mComp is then nulled and is recreated by
            // initject when a new view is built.
            mComp.clear();
            mComp = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the picker state is saved; the other selections come back from the query stored in
        // the arguments.
        if (mDatePickHelper != null) {
            mDatePickHelper.saveState(outState);
        }
    }

    private void requestServiceCenters() {
        // On error only the exception message is shown and initServiceCenter is not called, so the
        // service center section keeps its current state.
        mSub = mCrmManager.getServiceCenters("123")
                .compose(new UITransformer<List<ServiceCenterResp>>())
                .subscribe(new Subscriber<List<ServiceCenterResp>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMsg(e.getMessage());
                    }

                    @Override
                    public void onNext(List<ServiceCenterResp> serviceCenterResps) {
                        initServiceCenter(serviceCenterResps);
                    }
                });
        mComp.add(mSub);
    }

    private void initServiceCenter(List<ServiceCenterResp> serviceCenterResps) {
        // Clearing first keeps a repeated response from duplicating the entries.
        serviceCenterGridLayout.removeAllViews();
        if (CollectionVerify.isNotEmpty(serviceCenterResps)) {
            LayoutInflater inflater = LayoutInflater.from(mActivity);
            // views is filled in list order, so views[k] and the k-th ServiceCenterResp form the
            // pairs that bindViews connects.
            View[] views = new View[serviceCenterResps.size()];
            int i = 0;
            for (ServiceCenterResp serviceCenterResp : serviceCenterResps) {
                TextView textView = (TextView) inflater.inflate(R.layout.item_filter_service_center, serviceCenterGridLayout, false);
                views[i++] = textView;
                textView.setText(serviceCenterResp.getName());
                serviceCenterGridLayout.addView(textView);
            }
            if (serviceCenterResps.size() >= 1) {
                mServiceCenterSelectHelper.bindViews(views, serviceCenterResps.toArray(new ServiceCenterResp[serviceCenterResps.size()]), null);
                serviceCenterLayout.setVisibility(View.VISIBLE);
            } else {
                serviceCenterLayout.setVisibility(View.GONE);
            }
        } else {
            // A null or empty response hides the whole service center section.
            serviceCenterLayout.setVisibility(View.GONE);
        }
    }

    private void initExamItemView() {
        examItemFlowLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        // Uses the same parallel-array pairing as initServiceCenter, with each label serving as
        // both the displayed text and the selected value.
        View[] views = new View[mDefaultExamItemTypes.size()];
        int i = 0;
        List<String> stringList = new ArrayList<>();
        for (String code : mDefaultExamItemTypes) {
            TextView textView = (TextView) inflater.inflate(R.layout.item_filter_service_center, examItemFlowLayout, false);
            views[i++] = textView;
            stringList.add(code);
            textView.setText(code);
            examItemFlowLayout.addView(textView);
        }
        if (stringList.size() >= 1) {
            mExamItemSelectHelper.bindViews(views, stringList.toArray(new String[stringList.size()]), null);
            examItemLayout.setVisibility(View.VISIBLE);
        } else {
            examItemLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The callback is read at click time, so it may be set before or after the view is built.
     */
    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * Implemented by the host to close the panel or to apply the chosen filter.
     */
    public interface CallBack {
        void onFilterDismissed();

        void onFilterComplete(SpecialistConsultationQueryEntity.TaskRemoteFilter filter);
    }
}
