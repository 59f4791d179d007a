/*
 * Shows a slide-down filter panel for a diagnosis-application list and keeps one query entity
 * (`mQuery`) whose remote filter is edited in place. On view creation the query comes from the
 * arguments, or is created empty. Multi-select helpers for states, tags and service centers, plus
 * a date-range helper, each write their selection straight into that remote filter. Service
 * centers load asynchronously, and their buttons are built only when the result arrives. Reset
 * restores the defaults; Complete passes the remote filter to the callback and hides the panel.
 * The steps in `initViewsAndEvents` must run in order: `initject`, then `initFilter`, then
 * creating the helpers, then `showViews`.
 */
package cn.selsatra.biz_diagnosis_ecg_apply.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayout;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selsatra.biz_diagnosis_ecg_apply.R;
import cn.selsatra.biz_diagnosis_ecg_apply.R2;

import com.selsatra.common.ui.fragment.BaseFragment;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common_ui.askdoctor.utils.FilterDatePickHelper;
import com.selsatra.common_ui.askdoctor.utils.MultiSelectLayoutHelper;
import com.selsatra.model.base.response.base.trans.UITransformer;
import com.selsatra.model_account.manager.CrmManager;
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

public class FilterFragment extends BaseFragment {

    private static final String ARG_QUERY = "ARG_QUERY";

    @BindView(R2.id.date_title_tv)
    TextView mDateTitleTv;
    @BindView(R2.id.state_llayout)
    LinearLayout mStateLLayout;
    @BindView(R2.id.service_center_grid_layout)
    GridLayout serviceCenterGridLayout;
    @BindView(R2.id.service_center_layout)
    LinearLayout serviceCenterLayout;
    @BindView(R2.id.framelayout)
    View mFramelayout;

    /**
     * Four tag values built with double-brace initialization, which makes an anonymous `ArrayList`
     * subclass. Their order matches the four `stay_insu_N_tv` views bound in `initViewsAndEvents`,
     * so element 0 belongs to view 1.
     */
    List<String> mDefaultStayInsus = new ArrayList<String>() {{
        add("1000");
        add("2000");
        add("3000");
        add("4000");
    }};

    // 任务的筛选器
    private EcgDiagnosisQueryEntity mQuery;
    /**
     * Holds the service-center request so `onDestroyView` can cancel it. It is created in
     * `initject` and set to null on view destruction.
     */
    CompositeSubscription mComp;
    /**
     * Subscription of the most recent service-center request; it is also added to `mComp`.
     */
    Subscription mSub;
    MultiSelectLayoutHelper<String> mStayInsuSelectHelper;
    MultiSelectLayoutHelper<Integer> mStateSelectHelper;
    /**
     * Created before any service-center views exist; its views are bound only in
     * `initServiceCenter`, after the network result arrives.
     */
    MultiSelectLayoutHelper<ServiceCenterResp> mServiceCenterSelectHelper;

    FilterDatePickHelper mDatePickHelper;

    CommonManager mCommonManager;
    CrmManager mCrmManager;

    /* ------------Fragment创建和初始化--------------*/
    public static FilterFragment newInstance(EcgDiagnosisQueryEntity query) {
        // A null query stores no `ARG_QUERY`, so `initFilter` later falls back to a new empty
        // entity.
        FilterFragment fragment = new FilterFragment();
        Bundle args = new Bundle();
        if (query != null) {
            args.putParcelable(ARG_QUERY, query);
        }
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Fixes the panel's height at two thirds of the display height each time the fragment starts;
     * for example, 1920 px gives 1920 * 2 / 3 = 1280 px. Multiplying before dividing avoids losing
     * precision in integer arithmetic.
     */
    @Override
    public void onStart() {
        super.onStart();
        ViewGroup.LayoutParams params = mFramelayout.getLayoutParams();
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        params.height = dm.heightPixels * 2 / 3;
        mFramelayout.setLayoutParams(params);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_filter_ecg_diagnosis_apply;
    }

    @Override
    protected void initViewsAndEvents(View rootView, @Nullable Bundle savedInstanceState) {
        // Must run before `requestServiceCenters`, which adds its subscription to `mComp`, and
        // before anything that uses the managers.
        initject();
        // 初始化Filter定义
        initFilter();

        // When the query's page index is not 0, the whole state section is hidden, though its
        // helper is still bound below.
        if(mQuery.getPageIndex()!=0){
            mStateLLayout.setVisibility(View.GONE);
        }

        // Picks the date section title from the remote filter's page size: 1 gives an
        // application-time label and 3 a review-time label; any other value keeps the layout's own
        // text.
        switch (mQuery.getRemoteFilter().getPageSize()){
            case 1:
                mDateTitleTv.setText("申请时间");
                break;
            case 3:
                mDateTitleTv.setText("审核时间");
                break;
        }

        mServiceCenterSelectHelper = new MultiSelectLayoutHelper<>();
        // Turns the selected service centers into their ids and stores them as the filter's type
        // codes; an empty selection stores an empty list, not null.
        mServiceCenterSelectHelper.setSelectListener(new MultiSelectLayoutHelper.SelectListener<ServiceCenterResp>() {
            @Override
            public void onSelectionChanged(Set<ServiceCenterResp> selectedItems) {
                List<ServiceCenterResp> selectedList = new ArrayList<>(selectedItems);
                List<Integer> serviceCenterIds = new ArrayList<>();
                if (CollectionVerify.isNotEmpty(selectedList)) {
                    for (ServiceCenterResp serviceCenterResp : selectedList) {
                        serviceCenterIds.add(serviceCenterResp.getId());
                    }
                }
                mQuery.getRemoteFilter().setTypeCodes(serviceCenterIds);
            }
        });

        mStateSelectHelper = new MultiSelectLayoutHelper<>();
        // Binds the four state views, by position, to the four status codes in the second array;
        // the first view maps to 10, the second to 2030, and so on.
        mStateSelectHelper.bindViewIds(
                rootView,
                new int[]{
                        R.id.state_1_tv,
                        R.id.state_2_tv,
                        R.id.state_3_tv,
                        R.id.state_4_tv
                },
                new Integer[]{
                        10,
                        2030,
                        3030,
                        4030,
                },
                null
        );
        // Replaces the filter's status codes with the whole current selection each time it
        // changes.
        mStateSelectHelper.setSelectListener(new MultiSelectLayoutHelper.SelectListener<Integer>() {
            @Override
            public void onSelectionChanged(Set<Integer> selectedItems) {
                ArrayList<Integer> states = new ArrayList<>(selectedItems);
                mQuery.getRemoteFilter().setStatusCodes(states);
            }
        });

        mStayInsuSelectHelper = new MultiSelectLayoutHelper<>();
        // 绑定多选视图
        mStayInsuSelectHelper.bindViewIds(
                rootView,
                new int[]{
                        R.id.stay_insu_1_tv,
                        R.id.stay_insu_2_tv,
                        R.id.stay_insu_3_tv,
                        R.id.stay_insu_4_tv
                },
                mDefaultStayInsus.toArray(new String[mDefaultStayInsus.size()]),
                null
        );
        mStayInsuSelectHelper.setSelectListener(new MultiSelectLayoutHelper.SelectListener<String>() {
            @Override
            public void onSelectionChanged(Set<String> selectedItems) {
                ArrayList<String> stayInsus = new ArrayList<>(selectedItems);
                mQuery.getRemoteFilter().setTags(stayInsus);
            }
        });

        // The helper first takes the query's range, then `restoreState` may apply the range saved
        // from a previous instance.
        mDatePickHelper = new FilterDatePickHelper(rootView, mActivity);
        mDatePickHelper.applyRange(mQuery.getRemoteFilter().getStartTime(), mQuery.getRemoteFilter().getEndTime());
        mDatePickHelper.restoreState(savedInstanceState);
        // A picked range is written straight into the shared remote filter, so it takes effect
        // only when Complete hands that filter to the callback.
        mDatePickHelper.setPickListener(new FilterDatePickHelper.PickListener() {
            @Override
            public void onRangePicked(long startTime, long endTime) {
                mQuery.getRemoteFilter().setStartTime(startTime);
                mQuery.getRemoteFilter().setEndTime(endTime);
            }
        });
        // Syncs dates, states and tags from the filter. Service centers are not included because
        // their buttons do not exist until `initServiceCenter` runs.
        showViews(mQuery.getRemoteFilter());
        requestServiceCenters();

    }

    private void initject() {

        mComp = new CompositeSubscription();

        mCommonManager = new CommonManager(mActivity);
        mCrmManager = new CrmManager(mActivity);
    }

    /**
     * A query stored by `setFilter` before the view was created is picked up here through the
     * arguments. If there is none, a new empty entity keeps `mQuery` non-null for all later code.
     */
    private void initFilter() {
        Bundle args = getArguments();
        if (args != null && args.containsKey(ARG_QUERY)) {
            mQuery = args.getParcelable(ARG_QUERY);
        }
        if (mQuery == null) {
            mQuery = new EcgDiagnosisQueryEntity();
        }
    }

    /**
     * Requires all three helpers it uses to exist, so it may run only after `initViewsAndEvents`
     * has created them. It is called from there, from `onClickReset`, and from `setFilter` when
     * the view exists.
     */
    private void showViews(EcgDiagnosisQueryEntity.TaskRemoteFilter remoteFilter) {
        mDatePickHelper.applyRange(remoteFilter.getStartTime(), remoteFilter.getEndTime());
        mStateSelectHelper.setSelectedItems(remoteFilter.getStatusCodes());
        mStayInsuSelectHelper.setSelectedItems(remoteFilter.getTags());
    }

    @OnClick(R2.id.filter_layout)
    void onClickFilterLayout() {
        // Hides rather than removes the fragment, so its views and current selections survive
        // until it is shown again. The callback is told afterwards and may be absent.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
        ft.hide(this);
        ft.commit();

        if (mCallBack != null) {
            mCallBack.onFilterDismissed();
        }
    }

    @OnClick(R2.id.filter_reset)
    void onClickReset() {
        // Type codes, tags and status codes become null, not empty lists, and the date range is
        // reset to the helper's default.
        mQuery.getRemoteFilter().setTypeCodes(null);
        // `showViews` does not cover service centers, so their selection is cleared here directly.
        // Casting null to raw `Collection` fixes which `setSelectedItems` signature the null
        // argument resolves to.
        mServiceCenterSelectHelper.setSelectedItems((Collection) null);
        mQuery.getRemoteFilter().setTags(null);
        mQuery.getRemoteFilter().setStatusCodes(null);
        Pair<Long, Long> defaultRange = FilterDatePickHelper.getDefaultRange();
        mQuery.getRemoteFilter().setStartTime(defaultRange.first);
        mQuery.getRemoteFilter().setEndTime(defaultRange.second);
        showViews(mQuery.getRemoteFilter());
    }

    @OnClick(R2.id.filter_complete)
    void onClickComplete() {
        // The callback receives the live remote filter object that this panel keeps editing, not a
        // copy. It is called before the hide transaction is committed.
        if (mCallBack != null) {
            mCallBack.onFilterConfirmed(mQuery.getRemoteFilter());
        }
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
        ft.hide(this);
        ft.commit();
    }

    public void setFilter(EcgDiagnosisQueryEntity query) {
        // Works on a deep copy, so edits in this panel do not reach the caller's query until
        // Complete passes the filter back. The query must not be null, since `deepCopy` is called
        // on it. Storing the copy in the arguments lets `initFilter` use it if the view is created
        // later.
        mQuery = query.deepCopy();
        Bundle args = getArguments();
        if (args != null) {
            args.putParcelable(ARG_QUERY, mQuery);
        }
        // Before the view is created, the views do not exist yet; initViewsAndEvents reads the
        // stored copy later instead.
        if (getView() != null) showViews(mQuery.getRemoteFilter());
    }

    @Override
    public void onDestroyView() {
        // Cancels an in-flight service-center request so `initServiceCenter` cannot run after the
        // views are unbound. The next view creation builds a new composite in `initject`.
        if (mComp != null) {
            mComp.clear();
            mComp = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the date helper's state is written to the bundle. The null check covers a save that
        // happens before the view, and so the helper, has been created.
        if (mDatePickHelper != null) {
            mDatePickHelper.saveState(outState);
        }
    }

    private void requestServiceCenters() {
        // Requests the service centers with the fixed argument "113" through `UITransformer`. On
        // error the exception message is shown and the section keeps its layout state; on success
        // the buttons are built.
        mSub = mCrmManager.getServiceCenters("113")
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
                    public void onNext(List<ServiceCenterResp> result) {
                        initServiceCenter(result);
                    }
                });
        mComp.add(mSub);
    }

    private void initServiceCenter(List<ServiceCenterResp> serviceCenterList) {
        // Clears earlier buttons first, so a repeated result does not add duplicates. A null or
        // empty list hides the whole section.
        serviceCenterGridLayout.removeAllViews();
        if (!CollectionVerify.isNotEmpty(serviceCenterList)) {
            serviceCenterLayout.setVisibility(View.GONE);
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(mActivity);
        int i = 0;
        View[] serviceCenterButtonArray = new View[serviceCenterList.size()];
        for (ServiceCenterResp serviceCenter : serviceCenterList) {
            // Inflates with the grid as parent so the item gets grid layout params, but does not
            // attach it; `addView` below attaches it in list order.
            TextView orderTypeView = (TextView) inflater.inflate(R.layout.item_filter_service_center, serviceCenterGridLayout, false);
            serviceCenterButtonArray[i] = orderTypeView;

            orderTypeView.setText(serviceCenter.getName());

            serviceCenterGridLayout.addView(orderTypeView);

            i++;
        }

        if (serviceCenterList.size() >= 1) {
            // Index i of the view array and of the center array refer to the same entry, so
            // tapping view i selects `serviceCenterList.get(i)`.
            mServiceCenterSelectHelper.bindViews(
                    serviceCenterButtonArray,
                    serviceCenterList.toArray(new ServiceCenterResp[serviceCenterList.size()]),
                    null
            );

            serviceCenterLayout.setVisibility(View.VISIBLE);
        } else {
            serviceCenterLayout.setVisibility(View.GONE);
        }
    }

    /* ------------回调--------------*/
    CallBack mCallBack;

    /**
     * May be called at any time; both click handlers read `mCallBack` when clicked and skip the
     * call while it is null.
     */
    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * `onFilterDismissed` is called after a tap on the background layout; `onFilterConfirmed` is
     * called on Complete with the edited remote filter.
     */
    public interface CallBack {
        void onFilterDismissed();

        void onFilterConfirmed(EcgDiagnosisQueryEntity.TaskRemoteFilter remoteFilter);

    }

}
