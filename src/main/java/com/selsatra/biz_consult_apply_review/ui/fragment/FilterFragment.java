/*
 * Drives a slide-down panel that edits the filter inside a SpecialistConsultationQueryEntity and
 * hands it back through CallBack. The query comes from the arguments, or is a new entity when none
 * is stored. showViews pushes its values into the type and state MultiSelectLayoutHelper instances
 * and a FilterDatePickHelper, and the listeners on those helpers and on the service-center helper
 * write the user's choices straight back into mQuery's filter. Service-center chips are built only
 * after CrmManager's asynchronous list arrives, and that subscription is held in mComp so
 * onDestroyView can drop it. Reset restores defaults, the complete button reports the filter, and
 * both complete and the outer-area click hide the fragment rather than remove it.
 */
package com.selsatra.biz_consult_apply_review.ui.fragment;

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

import com.selsatra.biz_consult_apply_review.R;
import com.selsatra.biz_consult_apply_review.R2;
import com.selsatra.common.ui.fragment.BaseFragment;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common_ui.askdoctor.utils.FilterDatePickHelper;
import com.selsatra.common_ui.askdoctor.utils.MultiSelectLayoutHelper;
import com.selsatra.model.base.response.base.trans.UITransformer;
import com.selsatra.model_account.manager.CrmManager;
import com.selsatra.model_account.response.ServiceCenterResp;
import com.selsatra.model_remote_collaboration.entity.SpecialistConsultationQueryEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class FilterFragment extends BaseFragment {
    /**
     * Key for the query entity in the arguments; setFilter overwrites it so a recreated view
     * restores the latest query.
     */
    private static final String ARG_QUERY = "ARG_QUERY";

    /**
     * Placeholder value for the "all" state chip; it never reaches the filter, because the state
     * listener replaces it with 21, 22, 25 and 30.
     */
    private static final int STATE_ALL = 9999;
    @BindView(R2.id.date_title_tv)
    TextView mDateTitleTv;
    @BindView(R2.id.framelayout)
    FrameLayout mFrameLayout;
    @BindView(R2.id.state_layout)
    LinearLayout mStateLLayout;
    /**
     * Holds the service-center request; created in initject, then cleared and nulled in
     * onDestroyView.
     */
    CompositeSubscription mComp;
    @BindView(R2.id.service_center_grid_layout)
    GridLayout serviceCenterGridLayout;
    @BindView(R2.id.service_center_layout)
    LinearLayout serviceCenterLayout;
    /**
     * The query being edited; the helper listeners change its filter in place, and initFilter
     * ensures it is non-null once the view is built.
     */
    private SpecialistConsultationQueryEntity mQuery;
    MultiSelectLayoutHelper<Integer> mTypeSelectHelper;
    MultiSelectLayoutHelper<Integer> mStateSelectHelper;
    FilterDatePickHelper mDatePickHelper;
    Subscription mSub;
    CrmManager mCrmManager;
    /**
     * Chooses ServiceCenterResp entries; its views are bound only after the service-center list
     * loads, so until then it has nothing to select.
     */
    MultiSelectLayoutHelper<ServiceCenterResp> mServiceCenterSelectHelper;
    CallBack mCallBack;

    /**
     * A null filter leaves ARG_QUERY out of the arguments, so initFilter falls back to a new
     * entity.
     */
    public static FilterFragment newInstance(SpecialistConsultationQueryEntity filter) {
        Bundle args = new Bundle();
        FilterFragment fragment = new FilterFragment();
        if (filter != null){
            args.putParcelable(ARG_QUERY, filter);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Recomputed on every start so the panel is two-thirds of the screen height, e.g. a
        // 1920-pixel display gives 1920 * 2 / 3 = 1280.
        ViewGroup.LayoutParams params = mFrameLayout.getLayoutParams();
        DisplayMetrics metrics =  new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        params.height = metrics.heightPixels * 2 / 3;
        mFrameLayout.setLayoutParams(params);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_filter_consultation_apply_review;
    }

    @Override
    protected void initViewsAndEvents(View root, @Nullable Bundle savedInstanceState) {
        // initject must run first because requestServiceCenters needs mComp and mCrmManager, and
        // initFilter must come before any use of mQuery.
        initject();
        initFilter();
        // The state chips stay visible only when the query's own page size is 4; the date title
        // below reads the filter's page size instead.
        if (mQuery.getPageSize() != 4) {
            mStateLLayout.setVisibility(View.GONE);
        }
        // Page size 1 titles the date row as application time and 2 as consultation time; any
        // other value keeps the layout's text.
        switch (mQuery.getFilter().getPageSize()) {
            case 1:
                mDateTitleTv.setText("申请时间");
                break;
            case 2:
                mDateTitleTv.setText("会诊时间");
                break;
            default:
                break;
        }

        mServiceCenterSelectHelper = new MultiSelectLayoutHelper<>();
        // Turns the selected centers into their ids and stores them as the filter's modes; an
        // empty selection stores an empty list, whereas reset stores null.
        mServiceCenterSelectHelper.setSelectListener(new MultiSelectLayoutHelper.SelectListener<ServiceCenterResp>() {
            @Override
            public void onSelectionChanged(Set<ServiceCenterResp> selected) {
                List<ServiceCenterResp> serviceCenterList = new ArrayList<>(selected);
                List<Integer> modes = new ArrayList<>();
                if (CollectionVerify.isNotEmpty(serviceCenterList)) {
                    for (ServiceCenterResp serviceCenterResp : serviceCenterList) {
                        modes.add(serviceCenterResp.getId());
                    }
                }
                mQuery.getFilter().setModes(modes);
            }
        });

        mStateSelectHelper = new MultiSelectLayoutHelper<>();
        // Chip i maps to value i in order: 0, 10, STATE_ALL, 40 and -2.
        mStateSelectHelper.bindViewIds(root, new int[]{R.id.state_1_tv, R.id.state_2_tv, R.id.state_3_tv, R.id.state_4_tv, R.id.state_5_tv},
                new Integer[]{0, 10, STATE_ALL, 40, -2}, null);
        mStateSelectHelper.setSelectListener(new MultiSelectLayoutHelper.SelectListener<Integer>() {
            @Override
            public void onSelectionChanged(Set<Integer> selected) {
                List<Integer> status = new ArrayList<>(selected);
                // Expands grouped chips into the codes they stand for. Selecting the 10 chip and
                // the all chip traces as [10, 9999] → [10] → [10, 21, 22, 25, 30] → [21, 22, 25,
                // 30] → [21, 22, 25, 30, 10, 20].
                if (status.contains(STATE_ALL)) {
                    status.remove(Integer.valueOf(STATE_ALL)); //注意这个地方不能写STATE_ALL  要写Integer.valueOf() 避免歧义
                    status.addAll(Arrays.asList(21, 22, 25, 30));
                }
                if (status.contains(10)) {
                    status.remove(Integer.valueOf(10)); //注意这个地方不能写10  要写Integer.valueOf() 避免歧义
                    status.addAll(Arrays.asList(10, 20));
                }
                mQuery.getFilter().setCategories(status);
            }
        });

        mTypeSelectHelper = new MultiSelectLayoutHelper<>();
        // Type chips map to 0 and 1, and the chosen values are stored as the filter's states.
        mTypeSelectHelper.bindViewIds(root, new int[]{R.id.type_1_tv, R.id.type_2_tv},
                new Integer[]{0, 1}, null);
        mTypeSelectHelper.setSelectListener(new MultiSelectLayoutHelper.SelectListener<Integer>() {
            @Override
            public void onSelectionChanged(Set<Integer> selected) {
                List<Integer> fileType = new ArrayList<>(selected);
                mQuery.getFilter().setStates(fileType);
            }
        });

        mDatePickHelper = new FilterDatePickHelper(root, mActivity);
        // Seeds the picker from the incoming filter before restoreState applies any saved picker
        // state.
        mDatePickHelper.applyRange(mQuery.getFilter().getStartTime(), mQuery.getFilter().getEndTime());
        mDatePickHelper.restoreState(savedInstanceState);
        // Each picked range is written into the filter at once; nothing reaches the callback until
        // complete is pressed.
        mDatePickHelper.setPickListener(new FilterDatePickHelper.PickListener() {
            @Override
            public void onRangePicked(long startTime, long endTime) {
                mQuery.getFilter().setStartTime(startTime);
                mQuery.getFilter().setEndTime(endTime);

            }
        });
        // Service centers are not restored here because their chips do not exist until the request
        // below returns.
        showViews(mQuery.getFilter());
        requestServiceCenters();
    }

    private void initject() {
        mComp = new CompositeSubscription();
        mCrmManager = new CrmManager(mActivity);
    }

    private void initFilter() {
        Bundle arguments = getArguments();
        // When the arguments lack the key, an mQuery left from an earlier view is kept; only a
        // null one is replaced by a new entity.
        if (arguments != null) {
            if (arguments.containsKey(ARG_QUERY)) {
                mQuery = arguments.getParcelable(ARG_QUERY);
            }
        }
        if (mQuery == null) {
            mQuery = new SpecialistConsultationQueryEntity();
        }
    }

    /**
     * Applies the filter's date range, states and categories to their helpers; the service-center
     * selection is not touched.
     */
    private void showViews(SpecialistConsultationQueryEntity.TaskRemoteFilter entity) {
        mDatePickHelper.applyRange(entity.getStartTime(), entity.getEndTime());
        mTypeSelectHelper.setSelectedItems(entity.getStates());
        mStateSelectHelper.setSelectedItems(entity.getCategories());
    }

    @OnClick(R2.id.filter_layout)
    void onClickFilterLayout() {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
        ft.hide(this);
        ft.commit();
        if (mCallBack != null) {
            mCallBack.onFilterClosed();
        }
    }

    @OnClick(R2.id.filter_reset)
    void onClickReset() {
        // Nulls modes, categories and states, resets the dates to the helper's default range, then
        // redraws the helpers from the result.
        mQuery.getFilter().setModes(null);
        mServiceCenterSelectHelper.setSelectedItems((Collection) null);
        mQuery.getFilter().setCategories(null);
        mQuery.getFilter().setStates(null);
        Pair<Long, Long> pair = FilterDatePickHelper.getDefaultRange();
        mQuery.getFilter().setStartTime(pair.first);
        mQuery.getFilter().setEndTime(pair.second);
        showViews(mQuery.getFilter());
    }

    @OnClick(R2.id.filter_complete)
    void onClickComplete() {
        // The callback receives the filter before the hide transaction is committed.
        if (mCallBack != null) {
            mCallBack.onFilterComplete(mQuery.getFilter());
        }
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
        ft.hide(this);
        ft.commit();
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    public interface CallBack {
        void onFilterComplete(SpecialistConsultationQueryEntity.TaskRemoteFilter filter);

        void onFilterClosed();
    }

    /**
     * filter must be non-null. The copy is written back into the arguments, so a later or
     * recreated view starts from it. Views refresh only while the fragment's view exists.
     */
    public void setFilter(SpecialistConsultationQueryEntity filter) {
        mQuery = filter.copy();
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
        // Clearing unsubscribes a pending service-center call so its onNext cannot touch views
        // after unbinding; initject makes a new composite when the view is rebuilt.
        if (mComp != null) {
            mComp.clear();
            mComp = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the date picker saves state here; the other selections are rebuilt from the
        // arguments.
        if (mDatePickHelper != null) {
            mDatePickHelper.saveState(outState);
        }
    }

    private void requestServiceCenters() {
        // Fetches the service centers with the fixed argument shown; a result fills the grid in
        // onNext and an error is shown via showMsg.
        mSub = mCrmManager.getServiceCenters("125")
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
                    public void onNext(List<ServiceCenterResp> serviceCenterList) {
                        initServiceCenter(serviceCenterList);
                    }
                });
        mComp.add(mSub);
    }

    private void initServiceCenter(List<ServiceCenterResp> serviceCenterList) {
        // Removes earlier chips so a repeated result does not duplicate them.
        serviceCenterGridLayout.removeAllViews();
        if (CollectionVerify.isNotEmpty(serviceCenterList)) {
            int textViewSize = serviceCenterList.size();
            LayoutInflater inflater = LayoutInflater.from(mActivity);
            int index = 0;
            View[] centerViews = new View[textViewSize];
            for (ServiceCenterResp serviceCenterResp : serviceCenterList) {
                // Inflating without attaching gives the chip the grid's layout params; addView
                // below then adds it.
                final TextView centerTv = (TextView) inflater.inflate(R.layout.item_filter_service_center,
                        serviceCenterGridLayout, false);
                // centerViews and the entity array share one order, so chip i selects
                // serviceCenterList.get(i).
                centerViews[index++] = centerTv;
                centerTv.setText(serviceCenterResp.getName());
                serviceCenterGridLayout.addView(centerTv);
            }
            // Binds each chip to its entity and shows the section; an empty or null list leaves
            // the section hidden.
            if (serviceCenterList.size() >= 1) {
                mServiceCenterSelectHelper.bindViews(centerViews, serviceCenterList.toArray(new ServiceCenterResp[serviceCenterList.size()]), null);
                serviceCenterLayout.setVisibility(View.VISIBLE);
            } else {
                serviceCenterLayout.setVisibility(View.GONE);
            }
        } else {
            serviceCenterLayout.setVisibility(View.GONE);
        }
    }
}
