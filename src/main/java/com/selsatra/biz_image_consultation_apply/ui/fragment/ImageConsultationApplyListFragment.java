/*
 * Shows a paged, refreshable list of consultation applications fetched through
 * ConsultationManager, with tabs for urgency, date sort direction and a filter panel hosted in a
 * child container. initViewsAndEvents must run first: it builds the query from the fragment
 * arguments, creates the load-more helper whose fetchPage reads the shared mQuery, and applies the
 * initial urgency and sort parameters. Each tab handler edits mQuery and then calls pullLoad,
 * which refreshes through the helper, while scrolling calls loadMore on the same helper. Each page
 * response records the server's total count, which showData forwards to the registered CallBack.
 */
package com.selsatra.biz_image_consultation_apply.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.biz_image_consultation_apply.R;
import com.selsatra.biz_image_consultation_apply.R2;
import com.selsatra.biz_image_consultation_apply.ui.activity.ImageConsultationApplyDetailsActivity;
import com.selsatra.common.ui.adapter.BaseAdapter2;
import com.selsatra.common.ui.fragment.BaseLoadMore2Fragment;
import com.selsatra.common_ui.askdoctor.utils.BaseLoadMoreHelper;
import com.selsatra.common_ui_remote_collaboration.ui.adapter.MedicalConsultationApplyListAdapter;
import com.selsatra.model.base.response.base.ApiPageListResult;
import com.selsatra.model.base.response.base.trans.ApiPageListErrorTrans;
import com.selsatra.model_remote_collaboration.entity.SpecialistConsultationQueryEntity;
import com.selsatra.model_remote_collaboration.manager.specialist_consultation.ConsultationManager;
import com.selsatra.model_remote_collaboration.response.specialist_consultation.ConsultationApplyListResp;
import com.selsatra.widget_swipe_recycleeview.SwipeItemClickListener;

import java.util.Calendar;
import java.util.Collection;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class ImageConsultationApplyListFragment extends BaseLoadMore2Fragment<ConsultationApplyListResp> {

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
     * Created in initViewsAndEvents and unsubscribed in onDestroyView; it is null before the view
     * is set up, which is why onDestroyView checks it.
     */
    CompositeSubscription mCompositeSub;
    /**
     * Built in initViewsAndEvents; pullLoad tolerates it being null, while scrollLoadMore assumes
     * it exists.
     */
    BaseLoadMoreHelper<ConsultationApplyListResp> mLoadMoreHelper;
    ConsultationManager mManager;
    /**
     * Shared request state: the tab handlers, the filter callback and pullLoad(query) mutate or
     * replace it, and fetchPage reads it on every page request. Its page size also selects the
     * initial sort in initViewsAndEvents and the sort field in onClickSort.
     */
    SpecialistConsultationQueryEntity mQuery;
    /**
     * True while the current sort is descending; onClickSort applies the opposite order and then
     * flips it.
     */
    boolean mIsDateDesc = false;
    FilterFragment mFilterFragment;
    /**
     * Total count from the most recent page response, written inside fetchPage and read by
     * showData.
     */
    private int mTotalCount;
    CallBack mCallBack;

    /**
     * A null query leaves ARG_QUERY out of the arguments, so initQuery falls back to a default
     * seven-day window.
     */
    public static ImageConsultationApplyListFragment newInstance(SpecialistConsultationQueryEntity query) {
        ImageConsultationApplyListFragment fragment = new ImageConsultationApplyListFragment();
        Bundle args = new Bundle();
        if (query != null) {
            args.putParcelable(ARG_QUERY, query);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_image_consultation_apply_list;
    }

    @Override
    protected void initViewsAndEvents(View rootView, Bundle savedInstanceState) {
        super.initViewsAndEvents(rootView, savedInstanceState);
        mCompositeSub = new CompositeSubscription();

        // Order matters: the manager and query must exist before the helper is created, and the
        // lines after it dereference mQuery.
        inject();
        initQuery();
        mLoadMoreHelper = new BaseLoadMoreHelper<ConsultationApplyListResp>(this, this) {
            @Override
            protected Observable<? extends Collection<ConsultationApplyListResp>> fetchPage(int page, int pageSize) {
                // Runs for each page; the flatMap only captures the total count and passes the
                // response on unchanged, then ApiPageListErrorTrans applies the given failure
                // message to errors.
                return mManager.queryConsultationApplyList(mQuery, page, pageSize)
                        .flatMap(new Func1<ApiPageListResult<ConsultationApplyListResp>, Observable<ApiPageListResult<ConsultationApplyListResp>>>() {
                            @Override
                            public Observable<ApiPageListResult<ConsultationApplyListResp>> call(ApiPageListResult<ConsultationApplyListResp> resp) {
                                mTotalCount = resp.getPageInfo().getTotalCount();
                                return Observable.just(resp);
                            }
                        }).compose(new ApiPageListErrorTrans("获取影像会诊列表失败"));
            }
        };
        // The list starts restricted to urgent items, with the urgency tab shown selected to
        // match.
        emergencyTabView.setSelected(true);
        mQuery.setUrgency(true);
        // Initial sort order depends on the kind of list being queried
        switch (mQuery.getPageSize()) {
            // Example: page size 0 starts with RequestDate descending and sets the filter's page
            // size to 1; 21 gives RequestDate ascending, also with 1; 3 uses ConsultEndDate
            // descending with 3. Any other value adds no sort parameter, leaves the label
            // unchanged and keeps mIsDateDesc false.
            case 0:
                mIsDateDesc = true;
                sortTabTv.setText("申请时间↓");
                mQuery.putParam("RequestDate", "desc");
                mQuery.getFilter().setPageSize(1);
                break;
            case 3:
                mIsDateDesc = true;
                sortTabTv.setText("会诊时间↓");
                mQuery.putParam("ConsultEndDate", "desc");
                mQuery.getFilter().setPageSize(3);
                break;
            case 21:
                mIsDateDesc = false;
                sortTabTv.setText("申请时间↑");
                mQuery.putParam("RequestDate", "asc");
                mQuery.getFilter().setPageSize(1);
                break;
        }
    }

    @OnClick(R2.id.tab_sort)
    void onClickSort(View view) {
        // Applies the order opposite to mIsDateDesc, using ConsultEndDate when the query's page
        // size is 3 and RequestDate otherwise. Example: descending with page size 3 switches to
        // ConsultEndDate asc, marks the sort tab selected, sets mIsDateDesc to false and
        // refreshes.
        if (mIsDateDesc) {
            if (mQuery.getPageSize() == 3) {
                sortTabTv.setText("会诊时间↑");
                mQuery.putParam("ConsultEndDate", "asc");
            } else {
                sortTabTv.setText("申请时间↑");
                mQuery.putParam("RequestDate", "asc");
            }
        } else {
            if (mQuery.getPageSize() == 3) {
                sortTabTv.setText("会诊时间↓");
                mQuery.putParam("ConsultEndDate", "desc");
            } else {
                sortTabTv.setText("申请时间↓");
                mQuery.putParam("RequestDate", "desc");
            }
        }
        // Reads the flag before it is flipped, so the tab is selected exactly when the newly
        // applied order is ascending.
        sortTabView.setSelected(mIsDateDesc);
        mIsDateDesc = !mIsDateDesc;
        pullLoad();
    }

    @Override
    public void showData(List<ConsultationApplyListResp> respList, boolean isMoreData) {
        super.showData(respList, isMoreData);
        // The total is reported only when a callback is registered and the query's page size is
        // non-zero; mTotalCount holds the value from the last fetched page.
        if (mCallBack != null && mQuery.getPageSize() != 0) {
            mCallBack.onTotalCount(mTotalCount);
        }
    }

    @OnClick(R2.id.tab_emergency)
    void onClickEmergency(View view) {
        // Toggles urgency: a selected tab becomes unselected and clears the constraint (null, not
        // false); an unselected tab becomes selected and sets it to true.
        boolean isEmergency = view.isSelected();
        view.setSelected(!isEmergency);
        mQuery.setUrgency(isEmergency ? null : Boolean.valueOf(true));

        pullLoad();
    }

    @OnClick(R2.id.tab_filter)
    void onClickFilter(View view) {
        // The tab's selected state is toggled on its own, whether or not the panel ends up shown;
        // the filter callbacks reset it to unselected.
        view.setSelected(!view.isSelected());
        hideSoftInput(mActivity.getWindow().getDecorView());
        toggleFilterFragment();
    }

    /**
     * Hides whatever visible fragment sits in the filter container; otherwise opens the filter
     * panel.
     */
    void toggleFilterFragment() {
        Fragment oFragment = getChildFragmentManager().findFragmentById(R.id.filter_container);
        if (oFragment != null && oFragment.isVisible()) {
            hideFilterFragment();
        } else {
            showFilterFragment();
        }
    }

    private void showFilterFragment() {
        setupFilterFragment(true);
    }

    /**
     * Returns true only when a visible fragment in the container was hidden, false when there was
     * nothing to hide; the fragment is hidden rather than removed, so it stays in the container.
     */
    public boolean hideFilterFragment() {
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.filter_container);
        if (fragment != null && fragment.isVisible()) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
            ft.hide(fragment);
            ft.commit();
            return true;
        }
        return false;
    }

    private void initQuery() {
        Bundle data = getArguments();
        // Arguments take priority; without them the query filters from six days before now up to
        // now.
        if (data != null && data.containsKey(ARG_QUERY)) {
            mQuery = data.getParcelable(ARG_QUERY);
        } else {
            mQuery = new SpecialistConsultationQueryEntity();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            mQuery.getFilter().setEndTime(calendar.getTimeInMillis());
            // Example: opened at 09:00 on the 10th, the start is 09:00 on the 4th, seven calendar
            // days counting today.
            calendar.add(Calendar.DATE, -6);
            mQuery.getFilter().setStartTime(calendar.getTimeInMillis());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every resume, including on return from the details screen.
        start();
    }

    private void inject() {
        mManager = new ConsultationManager();
    }

    @Override
    protected BaseAdapter2<ConsultationApplyListResp> createAdapter() {
        return new MedicalConsultationApplyListAdapter(mActivity);
    }

    @Override
    protected void scrollLoadMore() {
        mLoadMoreHelper.loadMore();
    }

    @Override
    protected void pullLoad() {
        // Does nothing while detached or before initViewsAndEvents has created the helper.
        if(!isAdded()) return;
        if (mLoadMoreHelper != null) {
            mLoadMoreHelper.refresh();
        }
    }

    /**
     * Replaces the whole query and writes it back into the arguments, so a later initQuery reads
     * the new one. The new query is used as given: the urgency and sort parameters set in
     * initViewsAndEvents are not reapplied, and a null query yields a bare entity without the
     * default date window.
     */
    public void pullLoad(SpecialistConsultationQueryEntity query) {
        if (query != null) {
            mQuery = query;
            Bundle data = getArguments();
            if (data != null) {
                data.putParcelable(ARG_QUERY, mQuery);
            }
        } else {
            mQuery = new SpecialistConsultationQueryEntity();
        }
        // Jumps to the top before refreshing, so the new first page is in view.
        if (mRecyclerView != null) {
            mRecyclerView.getLayoutManager().scrollToPosition(0);
        }
        pullLoad();
    }

    public void start() {
        pullLoad();
    }

    @Override
    public void showEmpty(short code) {
        // Code 1 gets this module's empty-content layout; every other code uses the base
        // behaviour.
        if (code == 1) {
            mEmptyView.showEmpty(R.layout.layout_empty_content);
        } else {
            super.showEmpty(code);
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
            public void onItemClick(View view, int position) {
                // Opens the details screen for the tapped row, passing its service id under the
                // extra key "service_id".
                ConsultationApplyListResp resp = mAdapter.getItem(position);
                Intent intentAskdoctorOrderActivity = new Intent(mActivity, ImageConsultationApplyDetailsActivity.class);
                intentAskdoctorOrderActivity.putExtra("service_id", resp.getService_id());
                startActivity(intentAskdoctorOrderActivity);
            }
        };
    }

    private void setupFilterFragment(boolean isShow) {
        Fragment fragment = this.getChildFragmentManager().findFragmentById(R.id.filter_container);
        // isFragmentVisible means some fragment is already showing in the container. It selects a crossfade
        // instead of a slide-in.
        boolean isFragmentVisible = fragment != null && fragment.isVisible();
        // The only caller, showFilterFragment, passes true, so isNeedAdd is true on every call
        // shown here.
        boolean isNeedAdd = isShow || (fragment != null && fragment.isVisible());
        // Another fragment occupies the filter container: take it out first
        if (fragment != null && !(fragment instanceof FilterFragment)) {
            FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
            transaction.remove(fragment);
            transaction.commit();
        }

        // The filter fragment is created once and reused; later openings push the current query
        // into it so it shows the latest filter.
        if (mFilterFragment == null) {
            mFilterFragment = FilterFragment.newInstance(mQuery);
        } else {
            mFilterFragment.setFilter(mQuery);
        }

        // Adds the panel only if it is not already visible; replace drops anything else still in
        // the container.
        if (!mFilterFragment.isVisible() && isNeedAdd) {
            FragmentTransaction tran = this.getChildFragmentManager().beginTransaction();
            if (isFragmentVisible) {
                tran.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
            } else {
                tran.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
            }
            tran.replace(R.id.filter_container, mFilterFragment, "SpecialistConsultationFilter");
            tran.show(mFilterFragment);
            tran.commit();
        }
        // The callback is set again on every opening. onComplete stores the chosen filter on the
        // query, creating a query if needed, and refreshes; onHide only resets the tab and pops
        // the child back stack.
        mFilterFragment.setCallBack(new FilterFragment.CallBack() {
            @Override
            public void onComplete(SpecialistConsultationQueryEntity.TaskRemoteFilter filter) {
                filterTabView.setSelected(false);
                if (mQuery == null) {
                    mQuery = new SpecialistConsultationQueryEntity();
                }
                mQuery.setFilter(filter);
                pullLoad();
            }

            @Override
            public void onHide() {
                filterTabView.setSelected(false);
                getChildFragmentManager().popBackStack();
            }
        });
    }


    /**
     * The callback receives the total count after each showData, under the conditions checked
     * there.
     */
    public void setCallBack(CallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    public interface CallBack{
        void onTotalCount(int totalCount);
    }

}
