/*
 * Shows a paged list of specialist consultations that can be narrowed by an urgency tab, a date
 * sort tab and a slide-down filter panel. mQuery is the shared state. It is read from the
 * arguments or built with a default date range, then changed by the tab handlers and the filter
 * panel callback. On every refresh or next page, the BaseLoadMoreHelper sends it to
 * ConsultationManager. Each response also records the server's total count, which showData passes
 * to the CallBack, and tapping a row opens the details activity for that item's service id.
 */
package com.selsatra.biz_specialist_consultation.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.biz_specialist_consultation.R;
import com.selsatra.biz_specialist_consultation.R2;
import com.selsatra.biz_specialist_consultation.ui.activity.SpecialistConsultationDetailsActivity;
import com.selsatra.biz_specialist_consultation.ui.adpter.SpecialistConsultationListAdapter;
import com.selsatra.common.ui.adapter.BaseAdapter2;
import com.selsatra.common.ui.fragment.BaseLoadMore2Fragment;
import com.selsatra.common_ui.askdoctor.utils.BaseLoadMoreHelper;
import com.selsatra.model.base.response.base.ApiPageListResult;
import com.selsatra.model.base.response.base.trans.ApiPageListErrorTrans;
import com.selsatra.model_remote_collaboration.entity.SpecialistConsultationQueryEntity;
import com.selsatra.model_remote_collaboration.manager.specialist_consultation.ConsultationManager;
import com.selsatra.model_remote_collaboration.response.specialist_consultation.ConsultationListResp;
import com.selsatra.widget_swipe_recycleeview.SwipeItemClickListener;

import java.util.Calendar;
import java.util.Collection;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class SpecialistConsultationListFragment extends BaseLoadMore2Fragment<ConsultationListResp> {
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
     * True while the list is sorted descending, so the next sort-tab click switches to ascending;
     * onClickSort flips it after applying the new order.
     */
    boolean mIsDateDesc = false;

    /**
     * The value of getPageSize() on this query is switched on here and in onClickSort to choose
     * the sorted date column, and showData checks it to decide whether totals are reported.
     */
    SpecialistConsultationQueryEntity mQuery;
    FilterFragment mFilterFragment;
    private int mTotalCount; // 接口下来的总的数据条数！
    CallBack mCallBack;

    /**
     * The query goes into the arguments only when it is non-null; otherwise initQuery builds a
     * default one.
     */
    public static SpecialistConsultationListFragment newInstance(SpecialistConsultationQueryEntity query)
    {
        SpecialistConsultationListFragment fragment = new SpecialistConsultationListFragment();
        Bundle args = new Bundle();
        if (null != query)
        {
            args.putParcelable(ARG_QUERY, query);
        }
        fragment.setArguments(args);
        return fragment;
    }

    CompositeSubscription mCompositeSub;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_specialist_consultation_list;
    }

    @Override
    protected void initViewsAndEvents(View v, Bundle savedInstanceState)
    {
        super.initViewsAndEvents(v, savedInstanceState);
        mCompositeSub = new CompositeSubscription();
        // inject must run before any fetch because fetchPage reads mManager, and initQuery must
        // run before the switch below, which dereferences mQuery.
        inject();
        initQuery();

        mLoadMoreHelper = new BaseLoadMoreHelper<ConsultationListResp>(this, this) {
            @Override
            protected Observable<? extends Collection<ConsultationListResp>> fetchPage(int pageIndex, int pageSize)
            {
                // Each page request first stores the server total in mTotalCount; the error
                // transformer then wraps failures with the list-load message. showData reports
                // that stored total afterwards.
                return mManager.queryConsultationList(mQuery, pageIndex, pageSize)
                        .flatMap(new Func1<ApiPageListResult<ConsultationListResp>, Observable<? extends ApiPageListResult<ConsultationListResp>>>() {
                         @Override
                               public Observable<? extends ApiPageListResult<ConsultationListResp>> call(
                                       ApiPageListResult<ConsultationListResp> result) {
                                  mTotalCount = result.getPageInfo().getTotalCount();
                                  return Observable.just(result);
                               }
                       }).compose(new ApiPageListErrorTrans("获取专科会诊列表失败"));
            }
        };

        // The urgency tab starts selected and the query starts limited to urgent items, so the
        // first tap in onClickEmergency clears that condition.
        emergencyTabView.setSelected(true);
        mQuery.setUrgency(true);
        // The initial sort comes from the query's page size. For example, 0 gives descending
        // ConsultDate and sets the filter page size to 2, 1 gives ascending ConsultDate, and 3
        // gives descending ConsultEndDate with filter page size 3. Any other value leaves
        // mIsDateDesc false and adds no sort parameter.
        switch (mQuery.getPageSize()) {
            case 0:
                mIsDateDesc = true;
                sortTabTv.setText("会诊时间↓");
                mQuery.putParam("ConsultDate", "desc");
                mQuery.getFilter().setPageSize(2);
                break;
            case 1:
                mIsDateDesc = false;
                sortTabTv.setText("会诊时间↑");
                mQuery.putParam("ConsultDate", "asc");
                mQuery.getFilter().setPageSize(2);
                break;
            case 3:
                mIsDateDesc = true;
                sortTabTv.setText("会诊时间↓");
                mQuery.putParam("ConsultEndDate", "desc");
                mQuery.getFilter().setPageSize(3);
                break;
        }

        // The first load runs only after the helper, the query and the tab state are all set up.
        start();
    }

    @OnClick(R2.id.tab_sort)
    void onClickSort(View view) {
        // Trace from mode 0: mIsDateDesc is true, so the label switches to ascending and
        // ConsultDate is set to asc. The sort tab is marked selected with the old value true, then
        // the flag flips to false and the list reloads. Mode 3 edits ConsultEndDate instead.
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
        // The selected state uses the value before the flip, so the tab is highlighted while the
        // ascending order is in effect.
        sortTabView.setSelected(mIsDateDesc);
        mIsDateDesc = !mIsDateDesc;
        pullLoad();
    }

    @Override
    public void showData(List<ConsultationListResp> items, boolean isLoadMore) {
        super.showData(items, isLoadMore);

        // Totals are reported only when a callback is set and the query's page size is not 0;
        // mTotalCount holds the value from the latest response.
        if (mCallBack != null && mQuery.getPageSize() != 0) {
            mCallBack.onTotalCountChanged(mTotalCount);
        }
    }

    @OnClick(R2.id.tab_emergency)
    void onClickEmergency(View view) {
        // A selected tab means the urgent condition is active, so a tap sets urgency to null; an
        // unselected tab sets it to true. The list then reloads.
        boolean selected = view.isSelected();
        view.setSelected(!selected);
        mQuery.setUrgency(selected ? null : true);
        pullLoad();
    }

    @OnClick(R2.id.tab_filter)
    void onClickFilter(View view) {
        view.setSelected(!view.isSelected());
        // The soft keyboard is hidden before the panel opens over the list.
        hideSoftInput(mActivity.getWindow().getDecorView());
        toggleFilterFragment();
    }

    void toggleFilterFragment() {
        // This checks whatever fragment occupies the container, not just the filter panel, so any
        // visible fragment there is hidden instead of the panel being shown.
        Fragment f = getChildFragmentManager().findFragmentById(R.id.filter_container);
        if (f != null && f.isVisible())
            hideFilterFragment();
        else
            showFilterFragment();
    }

    private void showFilterFragment() {
        setupFilterFragment(true);
    }

    /**
     * Returns true only if a visible fragment in the container was hidden; an empty or already
     * hidden container gives false.
     */
    public boolean hideFilterFragment() {
        Fragment f = getChildFragmentManager().findFragmentById(R.id.filter_container);
        if (f != null && f.isVisible()) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
            transaction.hide(f);
            transaction.commit();
            return true;
        }
        return false;
    }

    private void initQuery() {
        Bundle arguments = getArguments();
        // The arguments carry a query when newInstance received one or pullLoad(query) saved one,
        // so a recreated fragment keeps the last query.
        if(arguments != null && arguments.containsKey(ARG_QUERY)){
            mQuery = arguments.getParcelable(ARG_QUERY);
        } else {
            mQuery = new SpecialistConsultationQueryEntity();

            // Default range: the last seven days up to now
            Calendar calendar=Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            mQuery.getFilter().setEndTime(calendar.getTimeInMillis());
            calendar.add(Calendar.DAY_OF_MONTH, -6);
            mQuery.getFilter().setStartTime(calendar.getTimeInMillis());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void inject()
    {
        mManager = new ConsultationManager();
    }

    @Override
    protected BaseAdapter2<ConsultationListResp> createAdapter() {
        return new SpecialistConsultationListAdapter(mActivity);
    }

    @Override
    protected void scrollLoadMore()
    {
        mLoadMoreHelper.loadMore();
    }

    @Override
    protected void pullLoad()
    {
        // Loading is skipped while the fragment is not added, and the null check covers calls made
        // before initViewsAndEvents builds the helper.
        if (!isAdded()) {
            return;
        }
        if (mLoadMoreHelper != null)
            mLoadMoreHelper.refresh();
    }

    /**
     * Replaces the whole query. A non-null query is also written back to the arguments so
     * initQuery restores it, while null yields a fresh entity without the default date range. The
     * list scrolls to the top before refreshing.
     */
    public void pullLoad(SpecialistConsultationQueryEntity query){
        if (query != null) {
            this.mQuery = query;
            Bundle arguments = getArguments();
            if (arguments != null) {
                arguments.putParcelable(ARG_QUERY, query);
            }
        } else {
            this.mQuery = new SpecialistConsultationQueryEntity();
        }
        if (mRecyclerView != null)
            mRecyclerView.getLayoutManager().scrollToPosition(0);
        pullLoad();
    }

    private void start() {
        pullLoad();
    }

    public interface CallBack {

        void onTotalCountChanged(int totalCount);
    }

    ConsultationManager mManager;
    BaseLoadMoreHelper<ConsultationListResp> mLoadMoreHelper;

    @Override
    public void showEmpty(short emptyType)
    {
        // Empty type 1 shows this module's own empty-content layout; every other type uses the
        // base handling.
        if (emptyType == 1)
        {
            mEmptyView.showEmpty(R.layout.layout_empty_content);
        }
        else
        {
            super.showEmpty(emptyType);
        }
    }

    @Override
    public void onDestroyView() {
        if (mCompositeSub != null) {
            mCompositeSub.unsubscribe();
        }
        super.onDestroyView();
    }

    @Override
    protected SwipeItemClickListener createSwipeItemClickListener() {
        return new SwipeItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position)
            {
                // The adapter position indexes the item directly, and its service id is passed
                // under "service_id" to the details activity.
                ConsultationListResp item = mAdapter.getItem(position);
                Intent intent = new Intent(mActivity, SpecialistConsultationDetailsActivity.class);
                intent.putExtra("service_id", item.getService_id());
                startActivity(intent);
            }
        };
    }

    private void setupFilterFragment(boolean show) {
        // Any other fragment in the filter container is removed before the filter panel is shown
        Fragment popFragment = getChildFragmentManager().findFragmentById(R.id.filter_container);
        // Visibility is captured before the removal below, so a visible popup is replaced with a
        // fade rather than the slide-down animation.
        boolean isPopFragmentVisible = popFragment != null && popFragment.isVisible();
        if (popFragment != null && !(popFragment instanceof FilterFragment)) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
            transaction.remove(popFragment);
            transaction.commit();
        }
        // The panel is created once; after that it is only handed the current mQuery, so it shows
        // changes made by the tabs or by pullLoad(query).
        if (mFilterFragment == null)
            mFilterFragment = FilterFragment.newInstance(mQuery);
        else
            mFilterFragment.setFilter(mQuery);
        // The panel is added only when it is not already visible and it is either replacing a
        // visible popup or was explicitly requested; showFilterFragment passes true.
        if (!mFilterFragment.isVisible() && (isPopFragmentVisible || show)) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            if (isPopFragmentVisible) {
                transaction.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
            } else {
                transaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
            }
            transaction.replace(R.id.filter_container, mFilterFragment, "SpecialistConsultationFilter");
            transaction.show(mFilterFragment);
            transaction.commit();
        }
        // Completing the filter replaces the filter on mQuery (creating mQuery if null) and
        // reloads. Dismissing only clears the tab highlight and pops the child back stack.
        mFilterFragment.setCallBack(new FilterFragment.CallBack() {
            @Override
            public void onFilterComplete(SpecialistConsultationQueryEntity.TaskRemoteFilter filter) {
                filterTabView.setSelected(false);
                if (mQuery == null) {
                    mQuery = new SpecialistConsultationQueryEntity();
                }
                mQuery.setFilter(filter);
                pullLoad();
            }

            @Override
            public void onDismiss() {
                filterTabView.setSelected(false);
                getChildFragmentManager().popBackStack();
            }
        });
    }

    /**
     * The callback receives totals from showData; null disables reporting.
     */
    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }
}
