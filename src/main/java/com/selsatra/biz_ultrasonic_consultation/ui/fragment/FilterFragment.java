/*
 * A filter panel that edits a SpecialistConsultationQueryEntity's filter through several
 * multi-select helpers and a date-range picker, then hands that filter to a CallBack. The query
 * comes from the arguments or from setFilter. Each helper's listener writes its selection straight
 * into mQuery.getFilter(), and showViews pushes the stored filter back into the helpers. Service
 * centers are requested when the views are set up, and loading them triggers a request for the
 * applying hospitals of every center; later center selections re-request hospitals for the chosen
 * ids. Every request is kept in mComp, which is unsubscribed in onDestroyView.
 */
package com.selsatra.biz_ultrasonic_consultation.ui.fragment;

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

import com.selsatra.biz_ultrasonic_consultation.R;
import com.selsatra.biz_ultrasonic_consultation.R2;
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
import com.selsatra.model_remote_collaboration.entity.SpecialistConsultationQueryEntity;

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
     * Bundle key for the parcelled query; setFilter rewrites it so a recreated fragment reads the
     * latest query.
     */
    private static final String ARG_QUERY = "ARG_QUERY";

    CrmManager mCrmManager;
    CommonManager mCommonManager;
    CompositeSubscription mComp;
    Subscription mSub;


    @BindView(R2.id.frame_layout)
    FrameLayout mFrameLayout;

    @BindView(R2.id.state_ll)
    LinearLayout mStateLLayout;
    MultiSelectLayoutHelper<Integer> mTypeSelectHelper;
    MultiSelectLayoutHelper<Integer>  mStateSelectHelper;
    MultiSelectLayoutHelper<String>  mExamTypeSelectHelper;
    MultiSelectLayoutHelper<ApplyHospitalResp> mApplyHospitalSelectHelper;
    //分中心
    MultiSelectLayoutHelper<ServiceCenterResp>  mServiceCenterSelectHelper;
    @BindView(R2.id.service_center_layout)
    LinearLayout serviceCenterLayout;
    @BindView(R2.id.service_center_gridLayout)
    GridLayout serviceCenterGridLayout;
    /**
     * Comma-joined ids of all loaded centers, e.g. "3,7,12" for ids 3, 7 and 12; used to load
     * hospitals when no center is selected.
     */
    private String mAllServerCenterIds;

    FilterDatePickHelper mDatePickHelper;
    @BindView(R2.id.date_title_tv)
    TextView mDateTitleTv;
    //会诊方式
    MultiSelectLayoutHelper<String>  mWaySelectHelper;

    @BindView(R2.id.apply_hospital_layout)
    LinearLayout applyHospitalLayout;
    @BindView(R2.id.apply_hospital_gridLayout)
    GridLayout applyHospitalGridLayout;

    /**
     * Not null after initFilter; every selection listener writes into its filter, so it must be
     * set before any listener can fire.
     */
    private SpecialistConsultationQueryEntity mQuery;

    CallBack mCallBack;

    /**
     * Allowed exam type names for requestExamType's filter step; dictionary names not listed here
     * are dropped.
     */
    List<String> mDefaultImageExamTypes= new ArrayList<String>() {{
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
     * A null filter leaves the key absent, so initFilter falls back to a new default query.
     */
    public static FilterFragment newInstance(SpecialistConsultationQueryEntity filter) {
        FilterFragment fragment = new FilterFragment();
        Bundle args = new Bundle();
        if (filter != null)
            args.putParcelable(ARG_QUERY, filter);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Sets the panel to two thirds of the screen height; the multiply runs first in integer
        // math, so 1280 px gives 2560 / 3 = 853 px.
        ViewGroup.LayoutParams params = mFrameLayout.getLayoutParams();
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager()
                .getDefaultDisplay()
                .getMetrics(dm);
        params.height = dm.heightPixels * 2 / 3;
        mFrameLayout.setLayoutParams(params);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.uc_fragment_filter_ultrasonic_consultation;
    }

    @Override
    protected void initViewsAndEvents(View rootView, @Nullable Bundle savedInstanceState) {
        // Order matters: mComp and the managers must exist before requestServiceCenters, and
        // mQuery before the listeners and showViews read it.
        initject();
        initFilter();
        // A nonzero page size hides the state section.
        if(mQuery.getPageSize()!=0)
            mStateLLayout.setVisibility(View.GONE);
        mDateTitleTv.setText("会诊时间");
        mExamTypeSelectHelper = new MultiSelectLayoutHelper<>();
        //多选
        mExamTypeSelectHelper.setSelectListener(new MultiSelectLayoutHelper.SelectListener<String>() {
            @Override
            public void onSelectionChanged(final Set<String> selectedItems) {
                ArrayList<String > list=new ArrayList<>(selectedItems);
                mQuery.getFilter().setStateCodes(list);
            }
        });


        mApplyHospitalSelectHelper=new MultiSelectLayoutHelper<>();
        mApplyHospitalSelectHelper.setSelectListener(new MultiSelectLayoutHelper.SelectListener<ApplyHospitalResp>() {
            @Override
            public void onSelectionChanged(final Set<ApplyHospitalResp> selectedItems) {
                // Maps the selected hospitals to their institution codes; an empty selection
                // stores an empty list, not null.
                List<ApplyHospitalResp> list=new ArrayList<ApplyHospitalResp>(selectedItems);
                List<String> hospitalCodes=new ArrayList<>();
                if(CollectionVerify.isNotEmpty(list)){
                    for (ApplyHospitalResp hospitalResp: list) {
                        hospitalCodes.add(hospitalResp.getInstitution_code());
                    }
                }
                mQuery.getFilter().setTags(hospitalCodes);
            }
        });

        mServiceCenterSelectHelper=new MultiSelectLayoutHelper<>();
        mServiceCenterSelectHelper.setSelectListener(new MultiSelectLayoutHelper.SelectListener<ServiceCenterResp>() {
            @Override
            public void onSelectionChanged(final Set<ServiceCenterResp> selectedItems) {
                // With only one center, the mode filter is cleared to null instead of listing that
                // center, and hospitals are not reloaded.
                if(mServiceCenterSelectHelper.getItemCount()==1){
                    //如果当前选项只有一项，默認全部
                    mQuery.getFilter().setModes(null);
                    return;
                }
                // Selected ids are joined with commas, e.g. ids 4 and 9 give "4,9", and hospitals
                // are reloaded for them; with nothing selected, hospitals for all centers load and
                // an empty id list is stored.
                List<ServiceCenterResp> list=new ArrayList<ServiceCenterResp>(selectedItems);
                List<Integer> Ids=new ArrayList<>();
                if(CollectionVerify.isNotEmpty(list)){
                    for (ServiceCenterResp hospitalResp: list) {
                        Ids.add(hospitalResp.getId());
                    }
                    requestApplyHospital(TextUtils.join(",",Ids));
                }else {
                    //全选时
                    requestApplyHospital(mAllServerCenterIds);
                }
                mQuery.getFilter().setModes(Ids);
            }
        });

        mStateSelectHelper = new MultiSelectLayoutHelper<>();
        // Each state view maps to a code by position; the listener below expands 9999 and 10
        // before storing the codes as categories.
        mStateSelectHelper.bindViewIds(rootView,
                new int[]{R.id.state_1_tv, R.id.state_2_tv, R.id.state_3_tv,R.id.state_4_tv,R.id.state_5_tv},
                new Integer[]{ 0, 10, 9999,40,-2},
                null);
        mStateSelectHelper.setSelectListener(new MultiSelectLayoutHelper.SelectListener<Integer>() {
            @Override
            public void onSelectionChanged(final Set<Integer> selectedItems) {
                List<Integer>  list=new ArrayList<Integer >(selectedItems);
                // 9999 becomes 21, 22, 25, 30, and 10 becomes 10, 20. A selection of {10, 9999}
                // gives [21, 22, 25, 30, 10, 20].
                if(list.contains(9999)){
                    list.remove(Integer.valueOf(9999));
                    list.addAll(Arrays.asList(new Integer[]{21, 22, 25, 30}));
                }
                if(list.contains(10)){
                    list.remove(Integer.valueOf(10));
                    list.addAll(Arrays.asList(new Integer[]{10, 20}));
                }
                mQuery.getFilter().setCategories(list);
            }
        });

        mTypeSelectHelper = new MultiSelectLayoutHelper<>();
        // The two type views map to 0 and 1, which are stored as the filter's states.
        mTypeSelectHelper.bindViewIds(rootView,
                new int[]{R.id.type_1_tv, R.id.type_2_tv},
                new Integer[]{0+0,0+1},
                null);
        mTypeSelectHelper.setSelectListener(new MultiSelectLayoutHelper.SelectListener<Integer>() {
            @Override
            public void onSelectionChanged(final Set<Integer> selectedItems) {
                ArrayList<Integer> list=new ArrayList<Integer >(selectedItems);
                mQuery.getFilter().setStates(list);
            }
        });

        //会诊时间
        mDatePickHelper = new FilterDatePickHelper(rootView, mActivity);
        // Both ends of the date range are capped at 90 days after today.
        Calendar maxCalendar = Calendar.getInstance();
        maxCalendar.add(Calendar.DAY_OF_MONTH, 90);
        mDatePickHelper.setStartPickerLimit(maxCalendar);
        mDatePickHelper.setEndPickerLimit(maxCalendar);
        // Applies the stored range first; restoreState may then replace it with state saved before
        // recreation.
        mDatePickHelper.applyRange(mQuery.getFilter().getStartTime(),mQuery.getFilter().getEndTime());
        mDatePickHelper.restoreState(savedInstanceState);
        // Picks update the filter at once; nothing is reported until onClickComplete.
        mDatePickHelper.setPickListener(new FilterDatePickHelper.PickListener() {
            @Override
            public void onRangePicked(long start, long end) {
                mQuery.getFilter().setStartTime(start);
                mQuery.getFilter().setEndTime(end);
            }
        });


        mWaySelectHelper = new MultiSelectLayoutHelper<>();
        mWaySelectHelper.bindViewIds(rootView,
                new int[]{R.id.way_1_tv, R.id.way_2_tv,R.id.way_3_tv},
                new String[]{"Non-InteractiveConsultation", "InteractiveConsultation", "Real-TimeConsultation"},
                null);
        mWaySelectHelper.setSelectListener(new MultiSelectLayoutHelper.SelectListener<String>() {
            @Override
            public void onSelectionChanged(final Set<String> selectedItems) {
                ArrayList<String>  list=new ArrayList<String >(selectedItems);
                mQuery.getFilter().setIds(list);
            }
        });
        // Runs after every helper exists, because showViews feeds the date, type, state and
        // exam-type helpers.
        showViews(mQuery.getFilter());
        // Starts the center request, which chains into the hospital request.
        requestServiceCenters();
    }

    private void initject() {
        mComp = new CompositeSubscription();
        mCrmManager=new CrmManager(mActivity);
        mCommonManager=new CommonManager(mActivity);
    }

    private void initFilter() {
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey(ARG_QUERY))
            mQuery = arguments.getParcelable(ARG_QUERY);
        // Guarantees a non-null query when no argument was passed.
        if (mQuery == null)
            mQuery = new SpecialistConsultationQueryEntity();
    }

    /**
     * Restores only the date range and the type, state and exam-type selections; way, center and
     * hospital selections are not set here.
     */
    private void showViews(SpecialistConsultationQueryEntity.TaskRemoteFilter filter) {
        mDatePickHelper.applyRange(filter.getStartTime(), filter.getEndTime());
        mTypeSelectHelper.setSelectedItems(filter.getStates());

        mStateSelectHelper.setSelectedItems(filter.getCategories());
        mExamTypeSelectHelper.setSelectedItems(filter.getStateCodes());
    }


    @OnClick(R2.id.filter_layout)
    void onClickFilterLayout() {
        // Removes this fragment with slide-down animations and then notifies the callback; the
        // filter is not reported on this path.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.setCustomAnimations(
                R.anim.push_down_in,
                R.anim.push_down_out,
                R.anim.push_down_in,
                R.anim.push_down_out);
        transaction.remove(this);
        transaction.commit();
        if (mCallBack != null)
            mCallBack.onFilterClosed();
    }

    @OnClick(R2.id.reset_tv)
    void onClickReset() {
        // Clears the stored state codes, modes, categories, states and ids and the center,
        // hospital and way selections, then resets the date range to the helper's default.
        mQuery.getFilter().setStateCodes(null);
        mQuery.getFilter().setModes(null);
        mServiceCenterSelectHelper.setSelectedItems((Collection)null);
        mApplyHospitalSelectHelper.setSelectedItems((Collection)null);
        mQuery.getFilter().setCategories(null);
        mQuery.getFilter().setStates(null);
        mWaySelectHelper.setSelectedItems((Collection) null);
        mQuery.getFilter().setIds(null);
        // The default range comes as a pair: first is stored as the start time and second as the
        // end time.
        Pair<Long, Long> dataPair = FilterDatePickHelper.getDefaultRange();

        mQuery.getFilter().setStartTime(dataPair.first);
        mQuery.getFilter().setEndTime(dataPair.second);

        // Redraws the helpers from the cleared filter, then reloads centers, which in turn reloads
        // hospitals for all centers.
        showViews(mQuery.getFilter());
        //重查分中心列表
        requestServiceCenters();

    }

    @OnClick(R2.id.complete_tv)
    void onClickComplete() {
        // The callback receives the filter object itself, before the fragment is removed.
        if (mCallBack != null)
            mCallBack.onFilterConfirmed(mQuery.getFilter());

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.setCustomAnimations(
                R.anim.push_down_in,
                R.anim.push_down_out,
                R.anim.push_down_in,
                R.anim.push_down_out);
        transaction.remove(this);
        transaction.commit();
    }

    public void setFilter(SpecialistConsultationQueryEntity query) {
        // Replaces the query and writes it into the arguments, so a later initFilter or a
        // recreation reads the new one.
        mQuery = query.copy();

        Bundle arguments = getArguments();
        if (arguments != null)
            arguments.putParcelable(ARG_QUERY, mQuery);



        // Views are refreshed only while the view exists. Otherwise initViewsAndEvents shows the
        // stored query later.
        if (getView() != null)
            showViews(mQuery.getFilter());
    }

    @Override
    public void onDestroyView() {
        // Cancels pending requests so no response rebuilds grids after the views are gone; nulling
        // mComp makes this run once.
        if (mComp != null) {
            mComp.unsubscribe();
            mComp = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the date picker's state is saved; restoreState reads it back in initViewsAndEvents.
        if (mDatePickHelper != null)
            mDatePickHelper.saveState(outState);
    }

    private void requestExamType() {
        // Loads dictionary entries for the exam-type key, flattens them to names, keeps the names
        // found in mDefaultImageExamTypes, and collects them into one list before composing with
        // UITransformer.
        mSub = mCommonManager.getDataDicList("ExamineType")
                .flatMap(new Func1<List<DataDicInfoResp>, Observable<DataDicInfoResp>>() {
                    @Override
                    public Observable<DataDicInfoResp> call(List<DataDicInfoResp> dataDicInfoResps) {
                        return Observable.from(dataDicInfoResps);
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
                .compose(new UITransformer<List<String>>())
                .subscribe(new Subscriber<List<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A load failure is shown to the user as the error's message.
                        showMsg(e.getMessage());
                    }

                    @Override
                    public void onNext(List<String> examTypes) {
                        onExamTypes(examTypes);
                    }

                    private void onExamTypes(List<String> examTypes) {

                    }
                });

        // mSub is overwritten by each request; mComp keeps every subscription for cleanup.
        mComp.add(mSub);
    }

    /**
     * 获取分中心前置
     */
    private void requestServiceCenters() {
        // Loads centers for a fixed area code; errors are ignored, so the grid keeps whatever it
        // last showed.
        mSub = mCrmManager.getServiceCentersByArea("122")
                .compose(new UITransformer< List<ServiceCenterResp >>())
                .subscribe(new Subscriber<List<ServiceCenterResp>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(List<ServiceCenterResp> serviceCenterResps) {
                        onServiceCenters(serviceCenterResps);
                    }

                    private void onServiceCenters(List<ServiceCenterResp> response) {
                        initServiceCenter(response);
                    }
                });

        mComp.add(mSub);
    }

    /*** 初始化分中心*/
    private void initServiceCenter(List<ServiceCenterResp> serviceCenterResps) {
        // Rebuilds the center grid from scratch; views and centers share the same index, which
        // bindViews relies on to pair them.
        serviceCenterGridLayout.removeAllViews();
        if (CollectionVerify.isNotEmpty(serviceCenterResps)) {
            LayoutInflater inflater = LayoutInflater.from(mActivity);
            View[] views = new View[serviceCenterResps.size()];
            int i = 0;
            List<Integer> serviceCenterIDs=new ArrayList<>();
            for (ServiceCenterResp serviceCenterResp : serviceCenterResps) {
                TextView textView = (TextView) inflater.inflate(R.layout.item_filter_service_center, serviceCenterGridLayout, false);
                views[i] = textView;
                textView.setText(serviceCenterResp.getName());
                serviceCenterIDs.add(serviceCenterResp.getId());
                serviceCenterGridLayout.addView(textView);
                i++;
            }
            //加载全部的所有分中心ID
            mAllServerCenterIds= TextUtils.join(",", serviceCenterIDs);
            // Each successful center load also reloads hospitals for every center.
            requestApplyHospital(mAllServerCenterIds);

            // In this branch the list has at least one center, so the views are bound and the
            // section is shown.
            if(serviceCenterResps.size()<1){
                serviceCenterLayout.setVisibility(View.GONE);
            }else {
                mServiceCenterSelectHelper.bindViews(views, serviceCenterResps.toArray(new ServiceCenterResp[serviceCenterResps.size()]), null);
                serviceCenterLayout.setVisibility(View.VISIBLE);
            }
        }else {
            // An empty center list hides the whole center section.
            serviceCenterLayout.setVisibility(View.GONE);
        }
    }


    /**
     * 会诊单位前置
     */
    private void requestApplyHospital(String ids) {
        // Requests hospitals for the comma-joined center ids in the same area; errors are ignored.
        mSub = mCrmManager.getApplyHospitals(ids,"122")
                .compose(new UITransformer< List<ApplyHospitalResp >>())
                .subscribe(new Subscriber<List<ApplyHospitalResp>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<ApplyHospitalResp> applyHospitalResp) {
                        onApplyHospitals(applyHospitalResp);
                    }

                    private void onApplyHospitals(List<ApplyHospitalResp> response) {
                        initApplyHospital(response);
                    }
                });

        mComp.add(mSub);
    }

    /*** 初始化會诊单位*/
    private void initApplyHospital(List<ApplyHospitalResp> response) {
        // Rebuilt the same way as the center grid, with each view labelled by institution name;
        // the selection listener maps picks to institution codes.
        applyHospitalGridLayout.removeAllViews();
        if (CollectionVerify.isNotEmpty(response)) {
            LayoutInflater inflater = LayoutInflater.from(mActivity);
            View[] views = new View[response.size()];
            int i = 0;
            for (ApplyHospitalResp applyHospitalResp : response) {
                TextView textView = (TextView) inflater.inflate(R.layout.item_filter_service_center, applyHospitalGridLayout, false);
                views[i] = textView;
                textView.setText(applyHospitalResp.getInstitution_name());
                applyHospitalGridLayout.addView(textView);
                i++;
            }

            if(response.size()<1){
                applyHospitalLayout.setVisibility(View.GONE);
            }else {
                mApplyHospitalSelectHelper.bindViews(views, response.toArray(new ApplyHospitalResp[response.size()]), null);
                applyHospitalLayout.setVisibility(View.VISIBLE);
            }
        }else {
            // No hospitals hides the hospital section.
            applyHospitalLayout.setVisibility(View.GONE);
        }
    }


    /**
     * With no callback set, closing and completing only remove the fragment.
     */
    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * onFilterClosed follows a tap on the backdrop; onFilterConfirmed carries the edited filter
     * when the user completes.
     */
    public interface CallBack {
        void onFilterClosed();

        void onFilterConfirmed(SpecialistConsultationQueryEntity.TaskRemoteFilter filter);
    }
}
