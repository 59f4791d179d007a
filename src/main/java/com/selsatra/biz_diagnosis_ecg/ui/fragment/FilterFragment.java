/*
 * The filter panel for the ECG diagnosis list (心电筛选) edits the TaskRemoteFilter held inside mQuery
 * and hands it back through CallBack. The query comes from the arguments or from setFilter, each
 * selector listener writes its choice straight into that filter, and showViews pushes the filter's
 * dates, status codes and tags back into the views. Service centers load first, and their ids
 * drive a second request for applying hospitals, which repeats whenever the center selection
 * changes. Complete reports the filter and hides the fragment, dismiss only hides it, and reset
 * restores the default dates and clears tags, status and type codes.
 */
package com.selsatra.biz_diagnosis_ecg.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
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

import com.selsatra.biz_diagnosis_ecg.R;
import com.selsatra.common.ui.fragment.BaseFragment;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common_ui.askdoctor.utils.FilterDatePickHelper;
import com.selsatra.common_ui.askdoctor.utils.MultiSelectLayoutHelper;
import com.selsatra.model.base.response.base.trans.UITransformer;
import com.selsatra.model_account.manager.CrmManager;
import com.selsatra.model_account.response.ApplyHospitalResp;
import com.selsatra.model_account.response.ServiceCenterResp;
import com.selsatra.model_common.manager.CommonManager;
import com.selsatra.model_remote_collaboration.entity.EcgDiagnosisQueryEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 心电-筛选Fragment
 */
public class FilterFragment extends BaseFragment {
    /**
     * Bundle key under which newInstance and setFilter store the query that initFilter reads back.
     */
    private static final String ARG_QUERY = "ARG_QUERY";
    @BindView(R.id.date_title_tv)
    TextView mDateTitleTv;

    @BindView(R.id.exam_type_grid_layout)
    GridLayout examTypeGridLayout;
    @BindView(R.id.apply_hospital_grid_layout)
    GridLayout applyHospitalGridLayout;
    @BindView(R.id.service_center_grid_layout)
    GridLayout serviceCenterGridLayout;

    @BindView(R.id.exam_type_layout)
    LinearLayout examTypeLayout;
    @BindView(R.id.apply_hospital_layout)
    LinearLayout applyHospitalLayout;
    @BindView(R.id.service_center_layout)
    LinearLayout serviceCenterLayout;

    @BindView(R.id.state_llayout)
    LinearLayout mStateLLayout;
    @BindView(R.id.framelayout)
    View mFrameLayout;

    /**
     * Query whose remote filter every selector edits in place; initFilter takes it from the
     * arguments or falls back to a fresh entity, and setFilter replaces it.
     */
    private EcgDiagnosisQueryEntity mQuery;

    FilterDatePickHelper mDatePickHelper;

    /**
     * Holds the request subscriptions so onDestroyView can clear them together; mSub only keeps
     * the most recent one.
     */
    CompositeSubscription mComp;
    Subscription mSub;

    CallBack mCallBack;

    CommonManager mCommonManager;
    CrmManager mCrmManager;

    MultiSelectLayoutHelper<ApplyHospitalResp> mApplyHospitalSelectHelper;
    MultiSelectLayoutHelper<ServiceCenterResp> mServiceCenterSelectHelper;
    MultiSelectLayoutHelper<Integer> mStateSelectHelper;
    MultiSelectLayoutHelper<String> mStayInsuSelectHelper;

    /**
     * Comma-joined ids of the loaded service centers, e.g. ids 5 and 7 give "5,7"; used to request
     * hospitals for all centers when none is selected.
     */
    private String mAllServerCenterIds;

    /**
     * Tag values for the four stay_insu views, listed in the same order as the view ids at the
     * bindViewIds call.
     */
    List<String> mDefaultStayInsus = new ArrayList<String>(){{
        add("1000");
        add("2000");
        add("3000");
        add("4000");
    }};

    /**
     * A null query leaves ARG_QUERY out, so initFilter falls back to a new
     * EcgDiagnosisQueryEntity.
     */
    public static FilterFragment newInstance(EcgDiagnosisQueryEntity query) {
        FilterFragment fragment = new FilterFragment();

        Bundle args = new Bundle();
        if( query != null ) {
            args.putParcelable(ARG_QUERY, query);
        }
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_filter_ecg_diagnosis;
    }

    @Override
    protected void initViewsAndEvents(View root, @Nullable Bundle savedState) {
        // The managers and mComp must exist before requestServiceCenters runs at the end, and
        // mQuery must be set before anything below reads it.
        initject();
        initFilter();

        // The status row is shown only for page index 1; any other index hides it.
        if( mQuery.getPageIndex() != 1 ) {
            mStateLLayout.setVisibility(View.GONE);
        }

        // The filter's page size picks the date label: 1 gives apply time, 2 writing time and 3
        // review time; any other value keeps the layout's own text.
        switch (mQuery.getRemoteFilter().getPageSize()) {
            case 1:
                mDateTitleTv.setText("申请时间");
                break;
            case 2:
                mDateTitleTv.setText("书写时间");
                break;
            case 3:
                mDateTitleTv.setText("审核时间");
                break;
        }

        mApplyHospitalSelectHelper = new MultiSelectLayoutHelper<>();
        // Turns the selected hospitals into their institution codes; an empty selection stores an
        // empty list rather than null.
        mApplyHospitalSelectHelper.setSelectListener(new MultiSelectLayoutHelper.SelectListener<ApplyHospitalResp>() {
            @Override
            public void onSelectionChanged(Set<ApplyHospitalResp> selection) {
                List<ApplyHospitalResp> selectedList = new ArrayList<>(selection);
                List<String> orgCodes = new ArrayList<>();
                if (CollectionVerify.isNotEmpty(selectedList)) {
                    for (ApplyHospitalResp item : selectedList) {
                        orgCodes.add(item.getInstitution_code());
                    }
                }
                mQuery.getRemoteFilter().setOrgCodes(orgCodes);
            }
        });

        mServiceCenterSelectHelper = new MultiSelectLayoutHelper<>();
        // Selecting centers refetches the hospital list: ids 5 and 7 request hospitals for "5,7",
        // and clearing the selection requests them for every loaded center through
        // mAllServerCenterIds.
        mServiceCenterSelectHelper.setSelectListener(new MultiSelectLayoutHelper.SelectListener<ServiceCenterResp>() {
            @Override
            public void onSelectionChanged(Set<ServiceCenterResp> selection) {
                List<ServiceCenterResp> selectedList = new ArrayList<>(selection);
                List<Integer> typeCodes = new ArrayList<>();
                if (CollectionVerify.isNotEmpty(selectedList)) {
                    for (ServiceCenterResp item : selectedList) {
                        typeCodes.add(item.getId());
                    }
                    // 获取申请医院
                    requestApplyHospital(TextUtils.join(",", typeCodes));
                } else {
                    // 获取申请医院
                    requestApplyHospital(mAllServerCenterIds);
                }
                // Type codes are stored after the hospital request starts; an empty selection
                // stores an empty list.
                mQuery.getRemoteFilter().setTypeCodes(typeCodes);
            }
        });

        mStateSelectHelper = new MultiSelectLayoutHelper<>();
        // The four status view ids and the four status codes are listed in the same order; the
        // listener copies the selection into the filter's status codes.
        mStateSelectHelper.bindViewIds(root, new int[] {R.id.state_1_tv, R.id.state_2_tv, R.id.state_3_tv, R.id.state_4_tv },
                new Integer[]{10, 2030, 3030, 4030},
                null);
        mStateSelectHelper.setSelectListener(new MultiSelectLayoutHelper.SelectListener<Integer>() {
            @Override
            public void onSelectionChanged(Set<Integer> selection) {
                List<Integer> states = new ArrayList<>(selection);
                mQuery.getRemoteFilter().setStatusCodes(states);
            }
        });

        mStayInsuSelectHelper = new MultiSelectLayoutHelper<>();
        mStayInsuSelectHelper.bindViewIds(root, new int[] {R.id.stay_insu_1_tv, R.id.stay_insu_2_tv, R.id.stay_insu_3_tv, R.id.stay_insu_4_tv },
                mDefaultStayInsus.toArray(new String[mDefaultStayInsus.size()]),
                null);
        mStayInsuSelectHelper.setSelectListener(new MultiSelectLayoutHelper.SelectListener<String>() {
            @Override
            public void onSelectionChanged(Set<String> selection) {
                List<String> states = new ArrayList<>(selection);
                mQuery.getRemoteFilter().setTags(states);
            }
        });


        // The date helper has to exist before showViews, which calls applyRange on it.
        mDatePickHelper = new FilterDatePickHelper(root, mActivity);
        mDatePickHelper.applyRange(mQuery.getRemoteFilter().getStartTime(), mQuery.getRemoteFilter().getEndTime());
        // Brings back the picker state that onSaveInstanceState saved when the fragment is
        // recreated.
        mDatePickHelper.restoreState(savedState);
        // Each picked range overwrites the filter's start and end times.
        mDatePickHelper.setPickListener(new FilterDatePickHelper.PickListener() {
            @Override
            public void onRangePicked(long start, long end) {
                mQuery.getRemoteFilter().setStartTime(start);
                mQuery.getRemoteFilter().setEndTime(end);
            }
        });

        // Runs only after all helpers exist, since showViews touches the date, status and tag
        // helpers.
        showViews(mQuery.getRemoteFilter());

        requestServiceCenters();
    }

    /**
     * Creates the subscription container and the managers the requests use; onDestroyView sets
     * mComp back to null.
     */
    private void initject() {
        mComp = new CompositeSubscription();
        mCommonManager = new CommonManager(mActivity);
        mCrmManager = new CrmManager(mActivity);
    }

    /**
     * Reads the query from the arguments, or builds a default one if none was stored.
     */
    private void initFilter() {
        if( getArguments() != null && getArguments().containsKey(ARG_QUERY)) {
            mQuery = getArguments().getParcelable(ARG_QUERY);
        }
        if( mQuery == null ) {
            mQuery = new EcgDiagnosisQueryEntity();
        }
    }

    /**
     * Pushes dates, status codes and tags from the filter into their views; the service center and
     * hospital selections are not restored here.
     */
    private void showViews(EcgDiagnosisQueryEntity.TaskRemoteFilter filter) {
        mDatePickHelper.applyRange(filter.getStartTime(), filter.getEndTime());
        mStateSelectHelper.setSelectedItems(filter.getStatusCodes());
        mStayInsuSelectHelper.setSelectedItems(filter.getTags());
    }

    @Override
    public void onStart() {
        super.onStart();
        // 设置高度
        ViewGroup.LayoutParams lp = mFrameLayout.getLayoutParams();
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The panel takes two thirds of the screen height with integer division, e.g. 1920 px
        // gives 1280 px.
        int h = dm.heightPixels * 2 / 3;
        lp.height = h;
        mFrameLayout.setLayoutParams(lp);
    }

    @OnClick(R.id.filter_layout)
    void onClickFilterLayout() {
        // Hides this fragment with the push-down animations and then calls onDismiss, without
        // reporting the filter.
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
        transaction.hide(this);
        transaction.commit();

        if( mCallBack != null ) {
            mCallBack.onDismiss();
        }
    }

    @OnClick(R.id.filter_reset)
    void onClickReset() {
        // 业务类型重置
        mQuery.getRemoteFilter().setTypeCodes(null);
        // Reset clears the center and hospital selections, tags and status codes, puts the dates
        // back to the helper's default range, redraws the views and reloads the centers, which in
        // turn reloads hospitals for all of them.
        mServiceCenterSelectHelper.setSelectedItems((Collection<ServiceCenterResp>) null);
        mApplyHospitalSelectHelper.setSelectedItems((Collection<ApplyHospitalResp>) null);

        mQuery.getRemoteFilter().setTags(null);
        mQuery.getRemoteFilter().setStatusCodes(null);
        // 时间重置
        Pair<Long, Long> range = FilterDatePickHelper.getDefaultRange();
        mQuery.getRemoteFilter().setStartTime(range.first);
        mQuery.getRemoteFilter().setEndTime(range.second);

        showViews(mQuery.getRemoteFilter());

        // 获取服务中心
        requestServiceCenters();
    }

    @OnClick(R.id.filter_complete)
    void onClickComplete() {
        // The filter is reported before the hide, so the callback sees the selections made in this
        // panel.
        if( mCallBack != null ) {
            mCallBack.onComplete(mQuery.getRemoteFilter());
        }

        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
        transaction.hide(this);
        transaction.commit();
    }

    /* 用来更新该界面上的筛选条件 */
    public void setFilter(EcgDiagnosisQueryEntity query) {
        // query must not be null, since deepCopy is called on it; the copy is also written into
        // the arguments so a later initFilter starts from it.
        this.mQuery = query.deepCopy();

        Bundle args = getArguments();
        if( args != null ) {
            args.putParcelable(ARG_QUERY, mQuery);
        }

        // Before the view is created, the views are not applied. initViewsAndEvents shows the
        // stored query later.
        if( getView() != null ) {
            showViews(mQuery.getRemoteFilter());
        }
    }

    @Override
    public void onDestroyView() {
        if( mComp != null ) {
            // Clearing unsubscribes pending requests so their results stop reaching the views
            // being destroyed.
            mComp.clear();
            mComp = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the date picker state is saved; the helper is still null if the view was never
        // built.
        if( mDatePickHelper != null ) {
            mDatePickHelper.saveState(outState);
        }
    }

    /**
     * 获取服务中心
     */

    private void requestServiceCenters() {
        // Loads service centers with the fixed argument "113"; on success initServiceCenter builds
        // the center grid and starts the hospital request, and on failure the error message is
        // shown.
        mSub = mCrmManager.getServiceCentersByArea("113").compose(new UITransformer<List<ServiceCenterResp>>())
                .subscribe(new Subscriber<List<ServiceCenterResp>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showMsg(e.getMessage());
                    }

                    @Override
                    public void onNext(List<ServiceCenterResp> serviceCenters) {
                        showServiceCenters(serviceCenters);
                    }

                    void showServiceCenters(List<ServiceCenterResp> dataList) {
                        initServiceCenter(dataList);
                    }
                });

        // Added to mComp so onDestroyView can cancel it.
        mComp.add(mSub);
    }

    private void initServiceCenter(List<ServiceCenterResp> dataList) {
        // The grid is emptied first, so reloading after reset does not duplicate items.
        serviceCenterGridLayout.removeAllViews();
        if( CollectionVerify.isNotEmpty(dataList) ) {
            LayoutInflater inflater = LayoutInflater.from(mActivity);
            View[] views = new View[dataList.size()];

            int i = 0;
            List<Integer> typeCodes = new ArrayList<>();
            for (ServiceCenterResp item : dataList) {
                View view = inflater.inflate(R.layout.item_filter_service_center, serviceCenterGridLayout, false);
                views[i] = view;
                TextView tv = (TextView) view;
                tv.setText(item.getName());

                typeCodes.add(item.getId());
                serviceCenterGridLayout.addView(view);
                i++;
            }

            // Every center's id goes into the joined list, and hospitals are requested for all of
            // them before any center is selected.
            mAllServerCenterIds = TextUtils.join(",", typeCodes);
            // 获取申请医院
            requestApplyHospital(mAllServerCenterIds);

            if( dataList.size() >= 1 ) {
                // Binds the new item views to the centers, one per view in list order, then shows
                // the section.
                mServiceCenterSelectHelper.bindViews(views, dataList.toArray(new ServiceCenterResp[dataList.size()]), null);
                serviceCenterLayout.setVisibility(View.VISIBLE);
            }
            else {
                serviceCenterLayout.setVisibility(View.GONE);
            }
        }
        else {
            // When isNotEmpty fails, the whole service center section is hidden.
            serviceCenterLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 获取申请医院
     */
    private void requestApplyHospital(String typeCodes) {
        // Fetches applying hospitals for the comma-joined center ids with the same fixed "113"
        // argument; errors are ignored, so the previous grid stays in place.
        mSub = mCrmManager.getApplyHospitals(typeCodes, "113").compose(new UITransformer<List<ApplyHospitalResp>>())
                .subscribe(new Subscriber<List<ApplyHospitalResp>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(List<ApplyHospitalResp> object) {
                        showApplyHospitals(object);
                    }

                    void showApplyHospitals(List<ApplyHospitalResp> dataList) {
                        initApplyHospital(dataList);
                    }
                });

        mComp.add(mSub);
    }

    private void initApplyHospital(List<ApplyHospitalResp> dataList) {
        // 申请医院
        applyHospitalGridLayout.removeAllViews();
        // Built like the center grid but labelled with institution names; the selection listener
        // maps chosen items back to institution codes.
        if( CollectionVerify.isNotEmpty(dataList) ) {
            LayoutInflater inflater = LayoutInflater.from(mActivity);
            View[] views = new View[dataList.size()];

            int i = 0;
            for (ApplyHospitalResp item : dataList) {
                View view = inflater.inflate(R.layout.item_filter_service_center, applyHospitalGridLayout, false);
                views[i] = view;
                TextView tv = (TextView) view;

                tv.setText(item.getInstitution_name());
                applyHospitalGridLayout.addView(view);
                i++;
            }

            if( dataList.size() >= 1 ) {
                mApplyHospitalSelectHelper.bindViews(views, dataList.toArray(new ApplyHospitalResp[dataList.size()]), null);
                applyHospitalLayout.setVisibility(View.VISIBLE);
            }
            else {
                applyHospitalLayout.setVisibility(View.GONE);
            }
        }
        else {
            applyHospitalLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The callback may be null; both click handlers then skip it.
     */
    public void setCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }

    /**
     * onDismiss follows a plain hide, and onComplete receives the edited remote filter before the
     * hide.
     */
    public interface CallBack {
        void onDismiss();
        void onComplete(EcgDiagnosisQueryEntity.TaskRemoteFilter query);
    }
}
