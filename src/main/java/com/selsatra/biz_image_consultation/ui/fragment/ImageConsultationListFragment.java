/*
 * Shows a paged list of image consultations that the user can narrow by urgency, a filter panel
 * and a date sort order, and opens a details screen when an item is tapped. initViewsAndEvents
 * builds the manager, the query and a load-more helper whose fetchPage asks the manager for a page
 * using the current mQuery. Each tab click edits mQuery and then calls pullLoad, which refreshes
 * the helper from the first page. The filter panel is a child fragment in the filter container
 * that hands back a new filter through a callback. Each fetched page stores its total count, which
 * showData passes on to the registered CallBack.
 */
package com.selsatra.biz_image_consultation.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.biz_image_consultation.R;
import com.selsatra.biz_image_consultation.R2;
import com.selsatra.biz_image_consultation.ui.activity.ImageConsultationDetailsActivity;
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
 * 影像会诊：会诊列表 Fragment
 */
public class ImageConsultationListFragment extends BaseLoadMore2Fragment<ConsultationListResp> {

    /**
     * Stays null until initViewsAndEvents runs, which is why pullLoad checks it before refreshing.
     */
    BaseLoadMoreHelper<ConsultationListResp> mLoadMoreHelper;

    private static final String ARG_QUERY = "ARG_QUERY";

    /**
     * Shared query sent with every fetch; the tab handlers, the filter callback and
     * pullLoad(query) either change it in place or replace it.
     */
    SpecialistConsultationQueryEntity mQuery;
    CallBack mCallBack;
    /**
     * Written from the page info of each fetched page and read later by showData.
     */
    private int mTotalCount;
    FilterFragment mFilterFragment;
    /**
     * Holds the receive-consultation requests so onDestroyView can cancel them.
     */
    CompositeSubscription mCompositeSub;
    ConsultationManager mManager;
    /**
     * True while the sort tab shows descending order; onClickSort writes the opposite order into
     * the query and then flips this flag.
     */
    boolean mIsDateDesc = false;

    @BindView(R2.id.tab_filter)
    View filterTabView;
    @BindView(R2.id.tab_sort)
    View sortTabView;
    @BindView(R2.id.tab_emergency)
    View emergencyTabView;
    @BindView(R2.id.tab_sort_tv)
    TextView sortTabTv;

    /**
     * The query is stored only when it is non-null; without it, initQuery falls back to a default
     * query covering the last seven days.
     */
    public static ImageConsultationListFragment newInstance(SpecialistConsultationQueryEntity query) {
        ImageConsultationListFragment fragment = new ImageConsultationListFragment();
        Bundle bundle = new Bundle();
        if (query != null) {
            bundle.putParcelable(ARG_QUERY, query);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_image_consultation_list;
    }

    @Override
    protected void initViewsAndEvents(View rootView, Bundle savedInstanceState) {
        super.initViewsAndEvents(rootView, savedInstanceState);
        mCompositeSub = new CompositeSubscription();

        // Must run before the helper is built, because fetchPage calls mManager.
        inject();

        // Must run before the switch below, which reads and changes mQuery.
        initQuery();

        // fetchPage reads mQuery at fetch time, so a refresh after any change to mQuery sends that
        // change.
        mLoadMoreHelper = new BaseLoadMoreHelper<ConsultationListResp>(this, this) {
            @Override
            protected Observable<? extends Collection<ConsultationListResp>> fetchPage(int pageIndex, int pageSize) {
                return mManager.queryConsultationList(mQuery, pageIndex, pageSize)
                        .flatMap(new Func1<ApiPageListResult<ConsultationListResp>, Observable<ApiPageListResult<ConsultationListResp>>>() {
                            @Override
                            public Observable<ApiPageListResult<ConsultationListResp>> call(ApiPageListResult<ConsultationListResp> pageResult) {
                                return extractPageResult(pageResult);
                            }

                            public Observable<ApiPageListResult<ConsultationListResp>> extractPageResult(ApiPageListResult<ConsultationListResp> pageResult) {
                                // Saved here, before the error transformer runs, so that showData
                                // can report the count for the same page.
                                mTotalCount = pageResult.getPageInfo().getTotalCount();
                                return Observable.just(pageResult);
                            }

                        })
                        .compose(new ApiPageListErrorTrans<ConsultationListResp>("获取影像会诊列表失败"));
            }

        };

        // The list starts with the urgent tab selected and urgency set in the query, matching the
        // state onClickEmergency toggles.
        emergencyTabView.setSelected(true);
        mQuery.setUrgency(true);
        // The query's page size value picks the first sort order. 0 sorts descending on
        // ConsultDate and 11 ascending on ConsultDate, both setting the filter page size to 2. 3
        // sorts descending on ConsultEndDate and sets it to 3. Any other value leaves the sort
        // unset and mIsDateDesc false.
        switch (mQuery.getPageSize()) {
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
            case 11:
                mIsDateDesc = false;
                sortTabTv.setText("会诊时间↑");
                mQuery.putParam("ConsultDate", "asc");
                mQuery.getFilter().setPageSize(2);
                break;
        }
    }

    @OnClick(R2.id.tab_sort)
    void onClickSort(View v) {
        // The code writes the order opposite to the one shown. For example, starting from
        // descending, the label becomes "会诊时间↑", ascending is sent, the tab is marked selected and
        // mIsDateDesc turns false. A page size value of 3 sorts on ConsultEndDate; any other value
        // sorts on ConsultDate.
        if (mIsDateDesc) {
            sortTabTv.setText("会诊时间↑");
            if (mQuery.getPageSize() == 3)
                mQuery.putParam("ConsultEndDate", "asc");
            else
             mQuery.putParam("ConsultDate", "asc");

        } else {
            sortTabTv.setText("会诊时间↓");
            if (mQuery.getPageSize() == 3)
                mQuery.putParam("ConsultEndDate", "desc");
            else
                mQuery.putParam("ConsultDate", "desc");
        }
        // The flag is read before it is flipped, so the tab is selected exactly when the new order
        // is ascending.
        sortTabView.setSelected(mIsDateDesc);
        mIsDateDesc = !mIsDateDesc;

        // Reloads from the first page with the new sort order.
        pullLoad();
    }

    @Override
    public void showData(List<ConsultationListResp> list, boolean hasMore) {
        super.showData(list, hasMore);
        // The total is passed on only when a callback is set and the query's page size value is
        // not 0.
        if (null != mCallBack && mQuery.getPageSize() != 0) {
            mCallBack.onTotalCount(mTotalCount);
        }
    }

    @OnClick(R2.id.tab_emergency)
    void onClickEmergency(View v) {
        // Turning the tab off clears urgency to null rather than false. A selected tab becomes
        // unselected and drops urgency from the query; an unselected tab becomes selected and sets
        // urgency to true.
        boolean isSelect = v.isSelected();
        v.setSelected(!isSelect);
        mQuery.setUrgency(isSelect ? null : true);
        pullLoad();
    }

    @OnClick(R2.id.tab_filter)
    void onClickFilter(View v) {
        v.setSelected(!v.isSelected());
        hideSoftInput(mActivity.getWindow().getDecorView());
        toggleFilterFragment();
    }

    void toggleFilterFragment() {
        // The panel counts as open only when a fragment sits in the filter container and is
        // visible; otherwise it is shown.
        Fragment filterFragment = getChildFragmentManager().findFragmentById(R.id.filter_container);
        if (filterFragment != null && filterFragment.isVisible()) {
            hideFilterFragment();
        } else {
            showFilterFragment();
        }
    }

    private void showFilterFragment() {
        setupFilterFragment(true);
    }

    /**
     * Hides whatever fragment is visible in the filter container, with a slide-down animation, and
     * returns true; returns false when nothing there was visible.
     */
    public boolean hideFilterFragment() {
        Fragment filterFragment = getChildFragmentManager().findFragmentById(R.id.filter_container);
        if (filterFragment != null && filterFragment.isVisible()) {
            FragmentTransaction trans = getChildFragmentManager().beginTransaction();
            trans.setCustomAnimations(R.anim.push_down_in,
                    R.anim.push_down_out,
                    R.anim.push_down_in,
                    R.anim.push_down_out);
            trans.hide(filterFragment);
            trans.commit();
            return true;
        }
        return false;
    }

    /**
     * Arguments take precedence. Without them the query spans from now back six days by calendar,
     * so it covers today and the six days before it.
     */
    private void initQuery() {
        Bundle arguments = getArguments();

        if (null != arguments && arguments.containsKey(ARG_QUERY)) {
            //接收参数
            mQuery = arguments.getParcelable(ARG_QUERY);
        } else {
            //如果没有传递任何参数
            mQuery = new SpecialistConsultationQueryEntity();

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            mQuery.getFilter().setEndTime(calendar.getTimeInMillis());
            calendar.add(Calendar.DAY_OF_MONTH, -6);
            mQuery.getFilter().setStartTime(calendar.getTimeInMillis());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads the list from the first page.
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
        mLoadMoreHelper.loadMore();
    }

    @Override
    protected void pullLoad() {
        // Loading is skipped while the fragment is not attached and before the helper exists.
        if (!isAdded()) {
            return;
        }
        if (null != mLoadMoreHelper) {
            mLoadMoreHelper.refresh();
        }
    }

    /**
     * Replaces the query used by every later fetch and writes it back into the arguments, so
     * initQuery reads it again if the views are rebuilt. A null query resets mQuery to a new
     * entity, without the default date range that initQuery sets.
     */
    public void pullLoad(SpecialistConsultationQueryEntity query) {
        if (null != query) {
            mQuery = query;
            Bundle arguments = getArguments();
            if (null != arguments) {
                arguments.putParcelable(ARG_QUERY, mQuery);
            }
        } else {
            mQuery = new SpecialistConsultationQueryEntity();
        }

        // Scrolls to the top before refreshing so the new first page is in view.
        if (null != mRecyclerView) {
            RecyclerView.LayoutManager lm = mRecyclerView.getLayoutManager();
            lm.scrollToPosition(0);
        }
        pullLoad();
    }

    public void start() {
        pullLoad();
    }

    @Override
    public void showEmpty(short reason) {
        // Reason 1 shows this screen's empty-content layout; every other reason uses the base
        // class handling.
        if (reason == 1) {
            mEmptyView.showEmpty(R.layout.layout_empty_content);
        } else {
            super.showEmpty(reason);
        }
    }

    public interface CallBack {
        void onTotalCount(int totalCount);
    }

    @Override
    public void onDestroyView() {
        if (null != mCompositeSub) {
            // Cancels any pending receive request so its callbacks don't reach a fragment whose
            // views are gone.
            mCompositeSub.unsubscribe();
        }
        super.onDestroyView();
    }

    @Override
    protected SwipeItemClickListener createSwipeItemClickListener() {
        return new SwipeItemClickListener() {
            @Override
            public void onItemClick(View v, int item) {
                // Non-interactive consultations that are unclaimed (service state 0) and not yet
                // called are first claimed for the current account, and only a true result opens
                // the details. A false result or an error shows a message instead. Claimed or
                // called items, and other consult classes, open the details directly.
                final ConsultationListResp data = mAdapter.getItem(item);
                //医生非集中模式，进入会诊详情
                if ("Non-InteractiveConsultation".equalsIgnoreCase(data.getConsult_class_code())) {
                    //会诊状态：“未领取”时
                    if (data.getService_state() == 0) {
                        //未呼叫
                        if (!data.isIs_call()) {
                            Subscription subscription = mManager.receiveConsult(new ReceiveConsultReq(AccountSource.INSTANCE.getCustomerGuid(), data.getService_id()))
                                    .compose(new UITransformer<Boolean>())
                                    .subscribe(new Subscriber<Boolean>() {
                                        @Override
                                        public void onCompleted() {
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            showMsg(e.getMessage());
                                        }

                                        @Override
                                        public void onNext(Boolean b) {
                                            onConsultReceived(b);
                                        }

                                        public void onConsultReceived(boolean isReceived) {
                                            if (isReceived) {
                                                readyGoDetailsActivity(data.getService_id());
                                            } else {
                                                showMsg("领取会诊任务失败");
                                            }
                                        }
                                    });
                            // Tracked so onDestroyView can cancel the request.
                            mCompositeSub.add(subscription);
                        } else {
                            //已经主动呼叫
                            readyGoDetailsActivity(data.getService_id());
                        }
                    } else {
                        readyGoDetailsActivity(data.getService_id());
                    }
                } else {
                    //其他会诊类型，直接进入会诊详情
                    Intent intent = new Intent(mActivity, ImageConsultationDetailsActivity.class);
                    // Uses the same extra key as readyGoDetailsActivity.
                    intent.putExtra("service_id", data.getService_id());
                    startActivity(intent);
                }
            }
        };
    }

    /**
     * An already visible panel keeps toShow true even when false is passed. Any fragment of
     * another type in the container is removed first. The single FilterFragment is created once,
     * and on later calls it is refreshed with the current mQuery.
     */
    private void setupFilterFragment(boolean toShow) {
        Fragment oldFilterFragment = getChildFragmentManager().findFragmentById(R.id.filter_container);

        boolean isFilterShow = oldFilterFragment != null && oldFilterFragment.isVisible();
        toShow = toShow || (oldFilterFragment != null && oldFilterFragment.isVisible());

        // 正在显示其他内容
        if (oldFilterFragment != null && !(oldFilterFragment instanceof FilterFragment)) {
            FragmentTransaction trans = getChildFragmentManager().beginTransaction();
            trans.setCustomAnimations(R.anim.comui_alpha_in,
                    R.anim.comui_alpha_out,
                    R.anim.comui_alpha_in,
                    R.anim.comui_alpha_out);
            trans.remove(oldFilterFragment);
            trans.commit();
        }

        if (mFilterFragment == null) {
            mFilterFragment = FilterFragment.newInstance(mQuery);
        } else {
            mFilterFragment.setFilter(mQuery);
        }

        // Adds the panel only when it is not already visible. It fades in when it replaces a
        // visible fragment and slides down when nothing was showing.
        if (!mFilterFragment.isVisible() && toShow) {
            FragmentTransaction trans = getChildFragmentManager().beginTransaction();
            if (isFilterShow) {
                trans.setCustomAnimations(R.anim.comui_alpha_in,
                        R.anim.comui_alpha_out,
                        R.anim.comui_alpha_in,
                        R.anim.comui_alpha_out);
            } else {
                trans.setCustomAnimations(R.anim.push_down_in,
                        R.anim.push_down_out,
                        R.anim.push_down_in,
                        R.anim.push_down_out);
            }
            trans.replace(R.id.filter_container, mFilterFragment, "SpecialistConsultationFilter");
            trans.show(mFilterFragment);
            trans.commit();
        }

        // The callback is reinstalled on every call.
        mFilterFragment.setCallBack(new FilterFragment.CallBack() {
            @Override
            public void onFilterConfirmed(SpecialistConsultationQueryEntity.TaskRemoteFilter filter) {
                // Confirming a filter clears the filter tab's selected state, stores the filter in
                // the query (creating the query if it is null) and reloads.
                filterTabView.setSelected(false);
                if (mQuery == null) {
                    mQuery = new SpecialistConsultationQueryEntity();
                }
                mQuery.setFilter(filter);
                pullLoad();
            }

            @Override
            public void onDismiss() {
                // Dismissal clears the tab state and pops the child back stack.
                filterTabView.setSelected(false);
                getChildFragmentManager().popBackStack();
            }
        });
    }

    private void readyGoDetailsActivity(String serviceId) {
        Intent intent = new Intent(mActivity, ImageConsultationDetailsActivity.class);
        intent.putExtra("service_id", serviceId);
        startActivity(intent);
    }

    /**
     * Receives the total count after each showData; it may stay null.
     */
    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }
}
