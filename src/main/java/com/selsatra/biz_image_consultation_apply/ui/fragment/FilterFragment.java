/*
 * Shows a filter panel for consultation queries and edits the filter inside a
 * SpecialistConsultationQueryEntity as the user picks dates and toggles options. The entity comes
 * from the arguments or is created empty, each selection helper's listener writes its choice
 * straight into mQuery.getFilter(), and showViews pushes filter values back into the helpers.
 * Exam-type and service-center options are loaded over the network after the view is set up, and
 * their views are rebuilt when the results arrive. Reset rewrites the filter to defaults, complete
 * hands the filter to the CallBack, and both complete and a filter_layout click hide the fragment
 * through a fragment transaction.
 */
package com.selsatra.biz_image_consultation_apply.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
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

import com.selsatra.biz_image_consultation_apply.R;
import com.selsatra.biz_image_consultation_apply.R2;
import com.selsatra.common.ui.fragment.BaseFragment;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common_ui.askdoctor.utils.FilterDatePickHelper;
import com.selsatra.common_ui.askdoctor.utils.MultiSelectLayoutHelper;
import com.selsatra.model.base.response.base.trans.UITransformer;
import com.selsatra.model_account.manager.CrmManager;
import com.selsatra.model_account.response.ServiceCenterResp;
import com.selsatra.model_common.manager.CommonManager;
import com.selsatra.model_common.response.DataDicInfoResp;
import com.selsatra.model_remote_collaboration.entity.SpecialistConsultationQueryEntity;
import com.selsatra.model_remote_collaboration.entity.SpecialistConsultationQueryEntity.TaskRemoteFilter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class FilterFragment extends BaseFragment {


    /**
     * Key for the query entity in the arguments; initFilter reads it and setFilter rewrites it.
     */
    private static final String ARG_QUERY = "ARG_QUERY";

    /**
     * When entity is null the key is left out, so initFilter falls back to a new empty entity.
     */
    public static FilterFragment newInstance(SpecialistConsultationQueryEntity entity) {
        FilterFragment fragment = new FilterFragment();
        Bundle bundle = new Bundle();
        if (entity != null) {
            bundle.putParcelable(ARG_QUERY, entity);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R2.id.date_title_tv)
    TextView mDateTitleTv;
    @BindView(R2.id.exam_type_grid_layout)
    GridLayout examTypeGridLayout;
    @BindView(R2.id.exam_type_layout)
    LinearLayout examTypeLayout;
    @BindView(R2.id.framelayout)
    FrameLayout mFrameLayout;
    @BindView(R2.id.state_layout)
    LinearLayout mStateLLayout;
    @BindView(R2.id.service_center_grid_layout)
    GridLayout serviceCenterGridLayout;
    @BindView(R2.id.service_center_layout)
    LinearLayout serviceCenterLayout;

    /**
     * Sets the panel frame to two thirds of the display height on every start. The multiply runs
     * before the integer division, so a 1920 px display gives 1280 and a 1000 px display gives
     * 666.
     */
    @Override
    public void onStart() {
        super.onStart();

        ViewGroup.LayoutParams layoutParams = mFrameLayout.getLayoutParams();
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        layoutParams.height = 2 * dm.heightPixels / 3;
        mFrameLayout.setLayoutParams(layoutParams);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_filter_image_consultation_apply;
    }

    /**
     * Receives the panel's outcome: onHide after a filter_layout click has hidden the fragment,
     * and onComplete with the current filter just before the fragment is hidden.
     */
    public interface CallBack {
        void onHide();

        void onComplete(TaskRemoteFilter filter);
    }

    /**
     * May be null; both click handlers check it before calling.
     */
    CallBack mCallBack;

    /**
     * The entity that every selection listener writes into; set by initFilter and replaced by
     * setFilter.
     */
    private SpecialistConsultationQueryEntity mQuery;
    CommonManager mCommonManager;
    CrmManager mCrmManager;
    FilterDatePickHelper mDatePickHelper;
    MultiSelectLayoutHelper<String> mExamTypeSelectHelper;
    MultiSelectLayoutHelper<Integer> mStateSelectHelper;
    MultiSelectLayoutHelper<Integer> mTypeSelectHelper;
    MultiSelectLayoutHelper<String> mWaySelectHelper;
    MultiSelectLayoutHelper<ServiceCenterResp> mServiceCenterSelectHelper;

    /**
     * Holds whichever request started last; both requests are also kept in mComp, and mComp is
     * what onDestroyView clears.
     */
    Subscription mSub;
    CompositeSubscription mComp;

    /**
     * Exam type names to offer: requestExamType keeps a dictionary name only if it equals one of
     * these exactly.
     */
    List<String> mDefaultImageExamTypes = new ArrayList<String>() {
        {
        add("CT");
        add("DX");
        add("DR");
        add("XA");
        add("RF");
        add("CR");
        add("MR");
        add("MG");
        add("NM");
        }};



    /**
     * Order matters here. initject must run before the requests use the managers and mComp, and
     * initFilter must run before anything reads mQuery. The date helper and the type, state and
     * exam-type helpers must exist before showViews uses them. Exam-type and service-center views
     * are created only when their requests return.
     */
    @Override
    protected void initViewsAndEvents(View view, @Nullable Bundle savedInstanceState) {

        initject();
        initFilter();

         // A nonzero page size on the entity hides the whole state section, although its helper is
         // still bound below.
         if (mQuery.getPageSize() != 0) {
            mStateLLayout.setVisibility(View.GONE);
         }

        mDatePickHelper = new FilterDatePickHelper(view, mActivity);
        // The filter's range is applied first, then restoreState runs with the bundle that
        // onSaveInstanceState filled through saveState.
        mDatePickHelper.applyRange(mQuery.getFilter().getStartTime(), mQuery.getFilter().getEndTime());
        mDatePickHelper.restoreState(savedInstanceState);
        // Picked ranges go straight into the filter, so reset and complete read them from there.
        mDatePickHelper.setPickListener(new FilterDatePickHelper.PickListener() {
            @Override
            public void onRangePicked(long startTime, long endTime) {
                mQuery.getFilter().setStartTime(startTime);
                mQuery.getFilter().setEndTime(endTime);
            }
        });
        // The filter's page size picks the date title. Case 2 also gives both pickers the same
        // limit: a calendar 90 days after now. Any other value keeps the layout's title and sets
        // no limits.
        switch (mQuery.getFilter().getPageSize()){
            case 1: // 申请时间
                mDateTitleTv.setText("申请时间");
                break;
            case 2:
                mDateTitleTv.setText("会诊时间");
                Calendar minDate = Calendar.getInstance();
                minDate.add(Calendar.DATE, 90);
                mDatePickHelper.setStartPickerLimit(minDate);
                mDatePickHelper.setEndPickerLimit(minDate);
                break;
            default:
                break;
        }

        // Exam type
        mExamTypeSelectHelper = new MultiSelectLayoutHelper<>();
        mExamTypeSelectHelper.setSelectListener(new MultiSelectLayoutHelper.SelectListener<String>() {
            @Override
            public void onSelectionChanged(Set<String> selectedItems) {
                // Selected exam type names are stored as state codes, in the order the set
                // iterates.
                List<String> states = new ArrayList<>(selectedItems);
                mQuery.getFilter().setStateCodes(states);
            }
        });

        // service center
        mServiceCenterSelectHelper = new MultiSelectLayoutHelper<>();
        mServiceCenterSelectHelper.setSelectListener(new MultiSelectLayoutHelper.SelectListener<ServiceCenterResp>() {
            @Override
            public void onSelectionChanged(Set<ServiceCenterResp> selectedItems) {
                // Only the ids of the selected centers are stored, as modes; an empty selection
                // stores an empty list, not null.
                List<ServiceCenterResp> states = new ArrayList<ServiceCenterResp>(selectedItems);
                List<Integer> modes = new ArrayList<>();
                if (CollectionVerify.isNotEmpty(states)) {
                    for (ServiceCenterResp state : states) {
                        modes.add(state.getId());
                    }
                }
                mQuery.getFilter().setModes(modes);
            }
        });


        // state
        mStateSelectHelper = new MultiSelectLayoutHelper<>();
        // The five state views map in order to the values 0, 10, 9999, 40 and -2; the listener
        // below expands 9999 and 10 before storing.
        mStateSelectHelper.bindViewIds(view,
                new int[]{R.id.state_1_tv, R.id.state_2_tv, R.id.state_3_tv, R.id.state_4_tv, R.id.state_5_tv},
                new Integer[]{   0, 10, 9999, 40 , -2},
                null);
        mStateSelectHelper.setSelectListener(new MultiSelectLayoutHelper.SelectListener<Integer>() {
            @Override
            public void onSelectionChanged(Set<Integer> selectedItems) {
                List<Integer> mStates = new ArrayList<>(selectedItems);

                // Before storing, 9999 is replaced by 21, 22, 25 and 30, and 10 becomes 10 and 20.
                // For example, {9999, 40} is stored as [40, 21, 22, 25, 30]. The 10 expansion runs
                // whether or not 9999 is selected.
                if (mStates.contains(9999)) {
                    // 移除 9999
                    mStates.remove((Integer) 9999);

                    // 添加 21、22、25、30
                    mStates.addAll(Arrays.asList(21,22,25,30));
                }
                if (mStates.contains(10)) {

                    // 移除 10
                    mStates.remove((Integer) 10);

                    mStates.addAll(Arrays.asList(10,20));
                }
                mQuery.getFilter().setCategories(mStates);
            }
        });

        // consult type
        mTypeSelectHelper = new MultiSelectLayoutHelper<>();
        // The two type views map to 0 and 1, which are stored as the filter's states.
        mTypeSelectHelper.bindViewIds(view,
                new int[]{R.id.type_1_tv, R.id.type_2_tv},
                new Integer[]{0, 1},
                null);
        mTypeSelectHelper.setSelectListener(new MultiSelectLayoutHelper.SelectListener<Integer>() {
            @Override
            public void onSelectionChanged(Set<Integer> selectedItems) {
                List<Integer> states = new ArrayList<>(selectedItems);
                mQuery.getFilter().setStates(states);
            }
        });

        // consult way
        mWaySelectHelper = new MultiSelectLayoutHelper<>();
        // Consult ways are stored by their string values in the filter's ids.
        mWaySelectHelper.bindViewIds(view,
                new int[]{R.id.way_1_tv, R.id.way_2_tv},
                new String[]{"Non-InteractiveConsultation", "InteractiveConsultation"},
                null);
        mWaySelectHelper.setSelectListener(new MultiSelectLayoutHelper.SelectListener<String>() {
            @Override
            public void onSelectionChanged(Set<String> selectedItems) {
                List<String> types = new ArrayList<>(selectedItems);
                mQuery.getFilter().setIds(types);
            }
        });
        // Pushes the entity's current filter into the date pickers and helpers before any network
        // data arrives.
        showViews(mQuery.getFilter());

        requestExamType();

        requestServiceCenters();
    }

    /**
     * Creates a fresh CompositeSubscription on each view setup, because onDestroyView clears the
     * previous one and drops it.
     */
    private void initject() {
        mComp = new CompositeSubscription();
        mCrmManager = new CrmManager(mActivity);
        mCommonManager = new CommonManager(mActivity);
    }

    /**
     * Takes the entity from the arguments when the key is present; otherwise, if mQuery is still
     * null, creates an empty entity, so mQuery is non-null afterwards.
     */
    private void initFilter() {
        Bundle args = getArguments();
        if (args != null && args.containsKey(ARG_QUERY)) {
            mQuery = args.getParcelable(ARG_QUERY);
        }
        if (mQuery == null) {
            mQuery = new SpecialistConsultationQueryEntity();
        }
    }

    /**
     * Pushes filter values into the date pickers and into the type, state and exam-type helpers;
     * it is called at setup, after a reset and from setFilter.
     */
    private void showViews(TaskRemoteFilter filter) {
         mDatePickHelper.applyRange(filter.getStartTime(), filter.getEndTime());
         mTypeSelectHelper.setSelectedItems(filter.getStates());
         mStateSelectHelper.setSelectedItems(filter.getModes());
         mExamTypeSelectHelper.setSelectedItems(filter.getStateCodes());
    }

    /**
     * Hides the panel first with the push-down animations and then tells the callback. The
     * fragment stays added and is only hidden.
     */
    @OnClick(R2.id.filter_layout)
    void onClickFilterLayout() {
        // hide
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
        transaction.hide(this);
        transaction.commit();

        // call back
        if (mCallBack != null) {
            mCallBack.onHide();
        }
    }

    /**
     * Clears exam types, service centers, categories, states and ways, and sets the date range to
     * the helper's default range. The service-center and way helpers are cleared directly because
     * showViews does not touch them; the others are refreshed through showViews at the end.
     */
    @OnClick(R2.id.filter_reset)
    void onClickReset() {

        mQuery.getFilter().setStateCodes((List<String>)null); // 检查类型

        mQuery.getFilter().setModes(null); // 服务中心

        mServiceCenterSelectHelper.setSelectedItems((Collection<ServiceCenterResp>)null);

        mQuery.getFilter().setCategories(null);

        mQuery.getFilter().setStates((List<Integer>)null);

        mWaySelectHelper.setSelectedItems((Collection<String>)null);
        mQuery.getFilter().setIds(null);

        Pair<Long, Long> defaultRange = FilterDatePickHelper.getDefaultRange();
        mQuery.getFilter().setStartTime(defaultRange.first);
        mQuery.getFilter().setEndTime(defaultRange.second);
        showViews(mQuery.getFilter());
    }

    /**
     * Reports the current filter to the callback before hiding, using the same animations as
     * onClickFilterLayout.
     */
    @OnClick(R2.id.filter_complete)
    void onClickComplete() {
        // call back
        if (mCallBack != null) {
            mCallBack.onComplete(mQuery.getFilter());
        }

        // hide
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
        transaction.hide(this);
        transaction.commit();
    }

    /**
     * query must be non-null. The copy is written back into the arguments so a recreated fragment
     * starts from it. showViews runs only while the fragment's view exists.
     */
    public void setFilter(SpecialistConsultationQueryEntity query) {
        mQuery = query.copy();
        Bundle args = getArguments();
        if (args != null) {
            args.putParcelable(ARG_QUERY, mQuery);
        }
        if (getView() != null) {
            showViews(mQuery.getFilter());
        }
    }


    /**
     * Clearing unsubscribes both pending requests, so their results never reach the views of a
     * destroyed layout. mComp is then set to null, and initject creates a new one the next time
     * the view is set up.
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
     * Saves only the date-picker state, which initViewsAndEvents reads back through restoreState.
     * Nothing is saved if the view was never set up.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (mDatePickHelper != null) {
            mDatePickHelper.saveState(outState);
        }
    }


    /**
     * Loads the exam-type dictionary, flattens it into single entries and keeps each entry's name
     * only if it is in mDefaultImageExamTypes. The kept names are collected in dictionary order,
     * so a dictionary of CT, US and MR yields [CT, MR]. If no name matches, toList still emits an
     * empty list, which hides the section. Errors show their message.
     */
    private void requestExamType() {
        mSub = mCommonManager.getDataDicList("ExamineType")
                .flatMap(new Func1<List<DataDicInfoResp>, Observable<DataDicInfoResp>>() {
                    @Override
                    public Observable<DataDicInfoResp> call(List<DataDicInfoResp> respList) {
                        return Observable.from(respList);
                    }
                })
                .map(new Func1<DataDicInfoResp, String>() {
                    @Override
                    public String call(DataDicInfoResp dataDicInfoResp) {
                        return dataDicInfoResp.getDicName();
                    }
                })
                .filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        return mDefaultImageExamTypes.contains(s);
                    }
                })
                .toList()
                .compose(new UITransformer())
                .subscribe(new Subscriber<List<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showMsg(e.getMessage());
                    }

                    @Override
                    public void onNext(List<String> respList) {
                        handleExamTypes(respList);
                    }

                    private void handleExamTypes(List<String> respList) {
                        initExamTypeView(respList);
                    }
                });
        // Added to mComp so that onDestroyView can cancel it.
        mComp.add(mSub);
    }
    /**
     * Follows the same pattern as requestExamType but without filtering: each returned center
     * becomes one selectable view.
     */
    private void requestServiceCenters() {
        mSub = mCrmManager.getServiceCenters("121")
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
                    public void onNext(List<ServiceCenterResp> respList) {
                        handleServiceCenters(respList);
                    }

                    private void handleServiceCenters(List<ServiceCenterResp> respList) {
                        initServiceCenter(respList);
                    }
                });
        mComp.add(mSub);
    }

    /**
     * Rebuilds the service-center grid from scratch. Old views are removed, one TextView is
     * inflated per center and added in list order, and each view is bound to the center at the
     * same index, so tapping a view selects that center. The section is hidden when the list is
     * empty.
     */
    private void initServiceCenter(List<ServiceCenterResp> respList) {
        serviceCenterGridLayout.removeAllViews();
        if (CollectionVerify.isNotEmpty(respList)) {
            LayoutInflater inflater = LayoutInflater.from(mActivity);
            View[] views = new View[respList.size()];
            int i = 0;
            for (ServiceCenterResp resp : respList) {
                TextView view = (TextView) inflater.inflate(R.layout.item_filter_service_center, serviceCenterGridLayout, false);
                views[i++] = view;
                view.setText(resp.getName());
                serviceCenterGridLayout.addView(view);
            }
            if (respList.size() >= 1) {
                mServiceCenterSelectHelper.bindViews(views, respList.toArray(new ServiceCenterResp[respList.size()]), null);
                serviceCenterLayout.setVisibility(View.VISIBLE);
            } else {
                serviceCenterLayout.setVisibility(View.GONE);
            }
        } else {
            serviceCenterLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Works like initServiceCenter and uses the same item layout, with each name serving as both
     * label and value. displayData holds the same names in the same order as the views.
     */
    private void initExamTypeView(List<String> respList) {
        examTypeGridLayout.removeAllViews();
        if (CollectionVerify.isNotEmpty(respList)) {
            LayoutInflater inflater = LayoutInflater.from(mActivity);
            View[] views = new View[respList.size()];
            int i = 0;

            List<String> displayData = new ArrayList<>();
            for (String resp : respList) {
                TextView view = (TextView) inflater.inflate(R.layout.item_filter_service_center, examTypeGridLayout, false);
                views[i++] = view;
                displayData.add(resp);
                view.setText(resp);
                examTypeGridLayout.addView(view);
            }
            if (displayData.size() >= 1) {
                mExamTypeSelectHelper.bindViews(views, displayData.toArray(new String[displayData.size()]), null);
                examTypeLayout.setVisibility(View.VISIBLE);
            } else {
                examTypeLayout.setVisibility(View.GONE);
            }
        } else {
            examTypeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * While no callback is set, both the complete click and the filter_layout click only hide the
     * panel.
     */
    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }
}
