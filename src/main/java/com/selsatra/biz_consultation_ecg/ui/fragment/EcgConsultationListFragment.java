/*
 * Shows a paged, pull-to-refresh list of ECG consultations whose content depends on one mutable
 * query object, mQuery, which the tabs, the filter panel and pullLoad(query) change before each
 * reload. initViewsAndEvents builds the query from the arguments, or a default date range when
 * there are none. It then wires a load-more helper whose page fetch records the server total, and
 * applies an initial urgency flag and sort chosen from the query's page size. Each change ends in
 * pullLoad, which restarts paging through the helper. Tapping an item either claims the
 * consultation first or opens its details screen directly.
 */
package com.selsatra.biz_consultation_ecg.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.biz_consultation_ecg.R;
import com.selsatra.biz_consultation_ecg.R2;
import com.selsatra.biz_consultation_ecg.ui.activity.EcgConsultationDetailsActivity;
import com.selsatra.common.ui.adapter.BaseAdapter2;
import com.selsatra.common.ui.fragment.BaseLoadMore2Fragment;
import com.selsatra.common_ui.askdoctor.utils.BaseLoadMoreHelper;
import com.selsatra.common_ui_remote_collaboration.ui.adapter.MedicalConsultationListAdapter;
import com.selsatra.model.base.response.base.ApiPageListResult;
import com.selsatra.model.base.response.base.trans.ApiPageListErrorTrans;
import com.selsatra.model.base.response.base.trans.UITransformer;
import com.selsatra.model_account.manager.AccountSource;
import com.selsatra.model_remote_collaboration.entity.SpecialistConsultationQueryEntity;
import com.selsatra.model_remote_collaboration.manager.specialist_consultation.ConsultationManager;
import com.selsatra.model_remote_collaboration.request.image_consultation.ReceiveConsultReq;
import com.selsatra.model_remote_collaboration.response.specialist_consultation.ConsultationListResp;
import com.selsatra.widget_swipe_recycleeview.SwipeItemClickListener;

import java.util.Calendar;
import java.util.Collection;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * 心电会诊列表
 */
public class EcgConsultationListFragment extends BaseLoadMore2Fragment<ConsultationListResp> {


    /**
     * Bundle key for the query; initQuery reads it and pullLoad(query) overwrites it, so views
     * rebuilt from the same arguments start from the latest non-null query.
     */
    private static final String ARG_QUERY = "ARG_QUERY";
    @BindView(R2.id.tab_filter)
    View filterTabView;
    @BindView(R2.id.tab_sort)
    View sortTabView;
    @BindView(R2.id.tab_emergency)
    View emergencyTabView;
    @BindView(R2.id.tab_sort_tv)
    TextView sortTabTv;

    /**
     * Holds the claim subscriptions started from item clicks so onDestroyView can cancel any still
     * in flight.
     */
    CompositeSubscription mCompositeSub;
    ConsultationManager mManager;
    SpecialistConsultationQueryEntity mQuery;
    /**
     * Built in initViewsAndEvents; pullLoad and scrollLoadMore both go through it, and pullLoad
     * skips the refresh while it is still null.
     */
    BaseLoadMoreHelper<ConsultationListResp> mLoadMoreHelper;
    /**
     * Created on the first showing of the filter panel and reused afterwards, receiving the
     * current query each time.
     */
    FilterFragment mFilterFragment;
    CallBack mCallBack;
    /**
     * Server total from the latest page response, written inside fetchPage before that page
     * reaches showData.
     */
    private int mTotalCount;
    /**
     * True while the list is sorted newest first; onClickSort reads it as the pre-click order and
     * then flips it.
     */
    boolean mIsDateDesc = false;

    /**
     * @param query 希望查询条件有初始值时，只能传入SpecialistConsultationQueryEntity
     */
    public static EcgConsultationListFragment newInstance(SpecialistConsultationQueryEntity query) {
        EcgConsultationListFragment fragment = new EcgConsultationListFragment();
        Bundle arguments = new Bundle();
        // A null query leaves ARG_QUERY absent, so initQuery falls back to its default date range.
        if (query != null) {
            arguments.putParcelable(ARG_QUERY, query);
        }
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ecg_consultation_list;
    }

    @Override
    protected void initViewsAndEvents(View rootView, Bundle savedInstanceState) {
        super.initViewsAndEvents(rootView, savedInstanceState);
        mCompositeSub = new CompositeSubscription();
        // The manager and query must exist before the helper is created, because fetchPage reads
        // both on every page request.
        inject();
        initQuery();
        mLoadMoreHelper = new BaseLoadMoreHelper<ConsultationListResp>(this, this) {
            @Override
            protected Observable<? extends Collection<ConsultationListResp>> fetchPage(int pageIndex, int pageSize) {
                // Each page request uses mQuery as it is at that moment, so changes made by the
                // tabs take effect on the next refresh.
                return mManager.queryConsultationList(mQuery, pageIndex, pageSize)
                        .flatMap(new Func1<ApiPageListResult<ConsultationListResp>, Observable<ApiPageListResult<ConsultationListResp>>>() {
                            @Override
                            public Observable<ApiPageListResult<ConsultationListResp>> call(ApiPageListResult<ConsultationListResp> listResp) {
                                // Records the total and passes the page on unchanged; showData
                                // later reports this value to mCallBack.
                                mTotalCount = listResp.getPageInfo().getTotalCount();
                                return Observable.just(listResp);
                            }
                        })
                        .compose(new ApiPageListErrorTrans<ConsultationListResp>("获取心电会诊列表失败"));
            }
        };
        // The list starts with the emergency tab selected and the query limited to urgent items,
        // matching the selected state that onClickEmergency expects.
        emergencyTabView.setSelected(true);
        mQuery.setUrgency(true);
        // The query's page size picks the initial sort: 11 gives ascending ConsultDate and 0
        // descending ConsultDate, both setting the filter page size to 2. A value of 3 gives
        // descending ConsultEndDate with filter page size 3. Any other value keeps the layout's
        // label and mIsDateDesc false.
        switch (mQuery.getPageSize()) {
            case 11:
                mIsDateDesc = false;
                sortTabTv.setText("会诊时间↑");
                mQuery.putParam("ConsultDate", "asc");
                mQuery.getFilter().setPageSize(2);
                break;
            case 0:
                mIsDateDesc = true;
                sortTabTv.setText("会诊时间↓");
                mQuery.putParam("ConsultDate", "desc");
                mQuery.getFilter().setPageSize(2);
                break;
            case 3:
                mIsDateDesc = true;
                sortTabTv.setText("会诊时间↓");
                mQuery.putParam("ConsultEndDate", "desc");
                mQuery.getFilter().setPageSize(3);
                break;

        }
    }

    /**
     * Applies the order opposite to mIsDateDesc, using ConsultEndDate when the query page size is
     * 3 and ConsultDate otherwise, as in initViewsAndEvents. Example: starting descending, a click
     * writes asc, marks the sort tab selected and sets mIsDateDesc to false.
     */
    @OnClick(R2.id.tab_sort)
    void onClickSort(View v) {
        if (mIsDateDesc) {
            sortTabTv.setText("会诊时间↑");
            if (mQuery.getPageSize() == 3) {
                mQuery.putParam("ConsultEndDate", "asc");
            } else {
                mQuery.putParam("ConsultDate", "asc");
            }

        } else {
            sortTabTv.setText("会诊时间↓");
            if (mQuery.getPageSize() == 3) {
                mQuery.putParam("ConsultEndDate", "desc");
            } else {
                mQuery.putParam("ConsultDate", "desc");
            }
        }
        // Selection follows the pre-click flag, so the sort tab is highlighted exactly while the
        // list is ascending.
        sortTabView.setSelected(mIsDateDesc);
        mIsDateDesc ^= true;
        pullLoad();
    }

    @Override
    public void showData(List<ConsultationListResp> data, boolean is_has_next_page) {
        super.showData(data, is_has_next_page);
        if (mCallBack != null) {
            // A query page size of 0 suppresses the callback; otherwise the listener receives the
            // total recorded by the latest fetchPage.
            if (mQuery.getPageSize() != 0) {
                mCallBack.onTotalCountChanged(mTotalCount);
            }
        }

    }

    /**
     * Keeps the tab and the urgency filter in step: selected becomes unselected with urgency
     * cleared to null, and unselected becomes selected with urgency set to true.
     */
    @OnClick(R2.id.tab_emergency)
    void onClickEmergency(View v) {
        boolean isSelected = v.isSelected();
        v.setSelected(!isSelected);
        mQuery.setUrgency(isSelected ? null : true);
        pullLoad();
    }

    @OnClick(R2.id.tab_filter)
    void onClickFilter(View v) {
        // The highlight flipped here is cleared again by the panel's onFilterComplete and
        // onDismiss callbacks.
        v.setSelected(!v.isSelected());
        hideSoftInput(mActivity.getWindow().getDecorView());
        toggleFilterFragment();
    }

    /**
     * Decides from the fragment currently in filter_container rather than from the tab state.
     */
    void toggleFilterFragment() {
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.filter_container);
        if (fragment != null && fragment.isVisible()) {
            hideFilterFragment();
        } else {
            showFilterFragment();
        }
    }

    private void showFilterFragment() {
        setupFilterFragment(true);
    }

    /**
     * Returns true only when a visible fragment in filter_container was hidden, so a caller can
     * tell whether anything closed.
     */
    public boolean hideFilterFragment() {
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.filter_container);
        if (fragment != null && fragment.isVisible()) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
            transaction.hide(fragment);
            transaction.commit();
            return true;
        }
        return false;
    }

    /**
     * Without a query argument, the default filter runs from six days before now up to now; opened
     * at noon on a Friday, the start is noon on the previous Saturday.
     */
    private void initQuery() {
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey(ARG_QUERY)) {
            mQuery = (SpecialistConsultationQueryEntity) arguments.getParcelable(ARG_QUERY);
        } else {
            mQuery = new SpecialistConsultationQueryEntity();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            mQuery.getFilter().setEndTime(calendar.getTimeInMillis());
            calendar.add(Calendar.DATE, -6);
            mQuery.getFilter().setStartTime(calendar.getTimeInMillis());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from page one, so the list is refreshed after returning from the
        // details screen.
        start();
    }

    private void inject() {
        mManager = new ConsultationManager();
    }

    @Override
    protected BaseAdapter2<ConsultationListResp> createAdapter() {
        return new MedicalConsultationListAdapter(mActivity);
    }

    @Override
    protected void scrollLoadMore() {
        // Continues from the helper's current page with the current mQuery.
        mLoadMoreHelper.loadMore();
    }

    @Override
    protected void pullLoad() {
        // Skips the refresh when the fragment is not attached, or when the helper has not yet been
        // built in initViewsAndEvents.
        if (!isAdded()) return;
        if (mLoadMoreHelper != null) {
            mLoadMoreHelper.refresh();
        }
    }

    /**
     * Replaces the whole query. A non-null query is also written back to the arguments. Null
     * resets to a fresh query without the default date range and leaves the arguments unchanged.
     * The list then scrolls to the top and reloads.
     */
    public void pullLoad(SpecialistConsultationQueryEntity query) {
        if (query != null) {
            mQuery = query;
            Bundle arguments = getArguments();
            if (arguments != null) {
                arguments.putParcelable(ARG_QUERY, mQuery);
            }
        } else {
            mQuery = new SpecialistConsultationQueryEntity();
        }
        if (mRecyclerView != null) {
            mRecyclerView.getLayoutManager().scrollToPosition(0);
        }
        pullLoad();
    }


    public void start() {
        pullLoad();
    }

    @Override
    public void showEmpty(short emptyCode) {
        // 1：无数据
        if (emptyCode == 1) {
            mEmptyView.showEmpty(R.layout.layout_empty_content);
        } else {
            super.showEmpty(emptyCode);
        }
    }


    @Override
    public void onDestroyView() {
        // Cancels pending claim requests so their callbacks do not open activities or show
        // messages after the view is gone.
        if (mCompositeSub != null) {
            mCompositeSub.unsubscribe();
        }
        super.onDestroyView();
    }

    @Override
    protected SwipeItemClickListener createSwipeItemClickListener() {
        return new SwipeItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // A Non-InteractiveConsultation item with service state 0 is claimed before
                // opening, unless isIs_call says it is already claimed; every other item opens its
                // details directly.
                final ConsultationListResp item = mAdapter.getItem(position);
                // 非在线咨询
                if ("Non-InteractiveConsultation".equalsIgnoreCase(item.getConsult_class_code()) && item.getService_state() == 0) {
                    // 已领取
                    if (item.isIs_call()) {
                        readyGoDetailsActivity(item.getService_id());
                        return;
                    }
                    // 立即领取
                    Subscription subscription = mManager.receiveConsult(new ReceiveConsultReq(AccountSource.instance.getCustomerGuid(), item.getService_id()))
                            .compose(new UITransformer<Boolean>()).subscribe(new Subscriber<Boolean>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    showMsg(e.getMessage());
                                }

                                // onNext carries whether the claim was accepted: true opens the
                                // details and false shows a failure message; onError shows the
                                // exception message instead.
                                @Override
                                public void onNext(Boolean aBoolean) {
                                    handleReceiveResult(aBoolean);
                                }

                                private void handleReceiveResult(Boolean isSuccess) {
                                    if (isSuccess) {
                                        readyGoDetailsActivity(item.getService_id());
                                    } else {
                                        showMsg("领取会诊任务失败");
                                    }
                                }
                            });

                    // Tracked so onDestroyView can cancel the claim if the view is destroyed
                    // before the reply arrives.
                    mCompositeSub.add(subscription);
                } else {
                    Intent intent = new Intent(mActivity, EcgConsultationDetailsActivity.class);
                    intent.putExtra("service_id", item.getService_id());
                    startActivity(intent);
                }
            }
        };
    }


    /**
     * 显示筛选面板
     *
     * @param isChangeFilter 为 true 时总是显示筛选面板
     */
    private void setupFilterFragment(boolean isChangeFilter) {
        Fragment currentFragment = getChildFragmentManager().findFragmentById(R.id.filter_container);
        boolean isFragmentVisible = currentFragment != null && currentFragment.isVisible();
        // 展示筛选面板的总开关
        boolean isShowFilterFragment = isFragmentVisible;
        // With isChangeFilter true, as from showFilterFragment, the panel is shown; with false, it
        // is only re-shown when a fragment was already visible.
        if (isChangeFilter || isShowFilterFragment) {
            isShowFilterFragment = true;
        }

        // 容器中已有其他 fragment 时先移除
        if (currentFragment != null && !(currentFragment instanceof FilterFragment)) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
            transaction.remove(currentFragment);
            transaction.commit();
        }

        // The single FilterFragment instance is updated with the current query, so it reflects
        // changes from the tabs or pullLoad(query).
        if (mFilterFragment == null) {
            mFilterFragment = FilterFragment.newInstance(mQuery);
        } else {
            mFilterFragment.setFilter(mQuery);
        }

        // Committed only when the panel is not already showing. A fade is used when another
        // visible fragment is being swapped out, and a push-down slide when nothing was visible.
        if (!mFilterFragment.isVisible() && isShowFilterFragment) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

            if (isFragmentVisible) {
                transaction.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
            } else {
                transaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
            }
            transaction.replace(R.id.filter_container, mFilterFragment, "SpecialistConsultationFilter");
            transaction.show(mFilterFragment);
            transaction.commit();
        }
        // The callback is set again on every call. Completing a filter clears the tab highlight,
        // replaces the query's filter and reloads from page one.
        mFilterFragment.setCallBack(new FilterFragment.CallBack() {
            @Override
            public void onFilterComplete(SpecialistConsultationQueryEntity.TaskRemoteFilter filter) {
                filterTabView.setSelected(false);
                if (mQuery == null) mQuery = new SpecialistConsultationQueryEntity();
                mQuery.setFilter(filter);
                pullLoad();
            }

            @Override
            public void onDismiss() {
                filterTabView.setSelected(false);
                // 退出筛选面板
                getChildFragmentManager().popBackStack();
            }
        });
    }

    private void readyGoDetailsActivity(String serviceId) {
        Intent intent = new Intent(mActivity, EcgConsultationDetailsActivity.class);
        intent.putExtra("service_id", serviceId);
        startActivity(intent);
    }

    /**
     * Until a listener is set here, totals are not reported; showData checks for null.
     */
    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * Called after each displayed page with the server total, except when the query's page size is
     * 0.
     */
    public interface CallBack {
        void onTotalCountChanged(int totalCount);
    }
}
