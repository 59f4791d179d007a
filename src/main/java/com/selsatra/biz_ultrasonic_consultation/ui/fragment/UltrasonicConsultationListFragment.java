/*
 * Shows a paged, pull-to-refresh list of consultations filtered by three tabs: urgency, date sort,
 * and a filter panel in a child fragment. The query comes from the fragment arguments or a default
 * seven-day window. Every tab change edits the shared query object mQuery and then calls pullLoad,
 * which tells BaseLoadMoreHelper to refresh. The helper calls fetchPage, which asks
 * ConsultationManager for a page and records the total count that showData reports to the
 * CallBack. initViewsAndEvents must run before any load, because it creates the manager, the query
 * and the helper. Tapping a row may first claim the consultation, then opens its details screen.
 */
package com.selsatra.biz_ultrasonic_consultation.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.biz_ultrasonic_consultation.R;
import com.selsatra.biz_ultrasonic_consultation.R2;
import com.selsatra.biz_ultrasonic_consultation.ui.activity.UltrasonicConsultationDetailsActivity;
import com.selsatra.biz_ultrasonic_consultation.ui.adapter.UltrasonicConsultationListAdapter;
import com.selsatra.common.ui.adapter.BaseAdapter2;
import com.selsatra.common.ui.fragment.BaseLoadMore2Fragment;
import com.selsatra.common_ui.askdoctor.utils.BaseLoadMoreHelper;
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

public class UltrasonicConsultationListFragment extends BaseLoadMore2Fragment<ConsultationListResp> {

    /**
     * Bundle key that newInstance and pullLoad(query) write the query under and that initQuery
     * reads it back from.
     */
    private static final String ARG_QUERY = "ARG_QUERY";
    /**
     * A null query leaves the arguments empty, so initQuery falls back to its default date window.
     */
    public static UltrasonicConsultationListFragment newInstance(SpecialistConsultationQueryEntity query) {
        UltrasonicConsultationListFragment fragment = new UltrasonicConsultationListFragment();
        Bundle args = new Bundle();
        if (query != null) {
            args.putParcelable(ARG_QUERY, query);
        }
        fragment.setArguments(args);
        return fragment;
    }

    SpecialistConsultationQueryEntity mQuery;
     /**
      * Total record count from the page info of the most recently fetched page; showData passes it
      * to mCallBack.
      */
     private int mTotalCount;

    /**
     * Collects the claim requests started from item clicks so onDestroyView can cancel them all at
     * once.
     */
    CompositeSubscription mCompositeSub;

    ConsultationManager mManager;

    BaseLoadMoreHelper<ConsultationListResp> mLoadMoreHelper;

    /**
     * Created on the first setupFilterFragment and reused afterwards, with the current query
     * pushed into it on each setup.
     */
    FilterFragment mFilterFragment;

    /**
     * Optional listener for the total count, set by the host through setCallBack.
     */
    CallBack mCallBack;

    /**
     * True while the list is sorted by consultation date descending; onClickSort reads it to pick
     * the opposite order and then flips it.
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

    @OnClick(R2.id.tab_sort)
    void onClickSort(View view) {
        // A true flag means the current order is descending, so this branch switches to ascending.
        // The label arrow and the ConsultDate param always change together.
        if (mIsDateDesc) {
            sortTabTv.setText("会诊时间↑");
            mQuery.putParam("ConsultDate", "asc");
        } else {
            sortTabTv.setText("会诊时间↓");
            mQuery.putParam("ConsultDate", "desc");
        }
        // The selected state is taken from the flag before it flips, so the tab is highlighted
        // right after switching to ascending and not after switching to descending.
        sortTabView.setSelected(mIsDateDesc);
        mIsDateDesc = !mIsDateDesc;
        // Reloads from the first page with the new sort parameter.
        pullLoad();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.uc_fragment_ultrasonic_consultation_list;
    }

    @Override
    protected void initViewsAndEvents(View rootView, Bundle savedInstanceState) {
        super.initViewsAndEvents(rootView, savedInstanceState);
        // Order matters: the manager and query must exist before the load helper is built and
        // before the tab setup below writes into mQuery.
        mCompositeSub = new CompositeSubscription();
        inject();
        initQuery();

        // 初始化加载更多助手
        mLoadMoreHelper = new BaseLoadMoreHelper<ConsultationListResp>(this, this) {
            @Override
            protected Observable<? extends Collection<ConsultationListResp>> fetchPage(int pageIndex, int pageSize) {
                return mManager.queryConsultationList(mQuery, pageIndex, pageSize)
                        .flatMap(new Func1<ApiPageListResult<ConsultationListResp>, Observable<ApiPageListResult<ConsultationListResp>>>() {
                                @Override
                                public Observable<ApiPageListResult<ConsultationListResp>> call(ApiPageListResult<ConsultationListResp> taskRemoteSimpleResponse) {
                                    return toTotalCountResult(taskRemoteSimpleResponse);
                                }

                                public Observable<ApiPageListResult<ConsultationListResp>> toTotalCountResult  (ApiPageListResult<ConsultationListResp> taskRemoteSimpleResponse){
                                    // Side effect only: the total count is stored for showData and
                                    // the response passes on unchanged. For example, any page
                                    // whose page info reports 57 sets mTotalCount to 57, whatever
                                    // its page index.
                                    mTotalCount = taskRemoteSimpleResponse.getPageInfo().getTotalCount();
                                    return  Observable.just(taskRemoteSimpleResponse);
                                }
                            })
                        .compose(new ApiPageListErrorTrans("获取专科会诊列表失败")); // 包含转换中的失败


            }
        };
        // The list starts filtered to urgent items, which matches the emergency tab shown as
        // selected.
        emergencyTabView.setSelected(true);
        mQuery.setUrgency(true);
        // The query's page size picks the initial sort. 3 and 0 start descending, 11 starts
        // ascending, and each of these sets the filter's page size to 2. Any other value keeps the
        // ascending flag and adds no ConsultDate param.
        switch (mQuery.getPageSize()){
            case 3:
                mIsDateDesc = true;
                sortTabTv.setText("会诊时间↓");
                mQuery.putParam("ConsultDate", "desc");
                mQuery.getFilter().setPageSize(2);
                break;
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
        }
        // The first load runs only after the query is fully set up.
        start();
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    public interface CallBack {
        void onTotalCount(int totalCount);
    }

    @Override
    public void showData(List<ConsultationListResp> data, boolean hasMore) {
        super.showData(data, hasMore);
        // The count is reported after every page shown, but never when the query's page size is 0.
        if (mCallBack != null && mQuery.getPageSize() != 0) {
            mCallBack.onTotalCount(mTotalCount);
        }
    }

    /** 点击急诊 */
    @OnClick(R2.id.tab_emergency)
    void onClickEmergency(View view) {
        // Deselecting sets urgency to null rather than false, so the urgency condition is dropped
        // from the query instead of inverted.
        boolean isSelected = view.isSelected();
        view.setSelected(!isSelected);
        mQuery.setUrgency(!isSelected ? true : null);
        pullLoad();
    }

    /** 点击筛选 */
    @OnClick(R2.id.tab_filter)
    void onClickFilter(View view) {
        // The tab only flips here; the filter callbacks set it back to unselected on confirm or
        // close.
        view.setSelected(!view.isSelected());
        hideSoftInput(mActivity.getWindow().getDecorView());
        toggleFilterFragment();
    }

    /**
     * Shows the panel when the container is empty or its fragment is hidden, and hides it
     * otherwise.
     */
    void toggleFilterFragment() {
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.filter_container);
        if (fragment == null || !fragment.isVisible()) {
            showFilterFragment();
        } else {
            hideFilterFragment();
        }
    }


    private void showFilterFragment() {
        setupFilterFragment(true);
    }

    /**
     * Returns true only when a visible fragment in the filter container was hidden, so a caller
     * can tell whether the call did anything.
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
     * Arguments take priority. Without them, a default window ends now and starts six days
     * earlier; for example, noon on the 10th gives a start at noon on the 4th.
     */
    private void initQuery() {
        Bundle args = getArguments();
        if (args != null && args.containsKey(ARG_QUERY)) {
            mQuery = args.getParcelable(ARG_QUERY);
        } else {
            mQuery = new SpecialistConsultationQueryEntity();
            Calendar instance = Calendar.getInstance();
            instance.setTimeInMillis(System.currentTimeMillis());
            mQuery.getFilter().setEndTime(instance.getTimeInMillis());
            instance.add(Calendar.DAY_OF_MONTH, -6);
            mQuery.getFilter().setStartTime(instance.getTimeInMillis());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void inject() {
        mManager = new ConsultationManager();
    }



    @Override
    protected BaseAdapter2<ConsultationListResp> createAdapter() {
        return new UltrasonicConsultationListAdapter(mActivity) ;
    }

    @Override
    protected void scrollLoadMore() {
        mLoadMoreHelper.loadMore();
    }

    @Override
    protected void pullLoad() {
        // Skips loading while the fragment is not attached, because the helper works through this
        // fragment and its views.
        if (!this.isAdded()) {
            return;
        }
        // The helper is null until initViewsAndEvents has run, so calls made before that are
        // ignored.
        if (mLoadMoreHelper != null) {
            mLoadMoreHelper.refresh();
        }
    }

    /**
     * A non-null query replaces mQuery and is written back into the arguments, so initQuery
     * restores it if the view is rebuilt. Null resets to a fresh query without the default date
     * window.
     */
    public void pullLoad(SpecialistConsultationQueryEntity query) {
        if (query != null) {
            mQuery = query;
            Bundle args = getArguments();
            if (args != null) {
                args.putParcelable(ARG_QUERY, mQuery);
            }
        } else {
            mQuery = new SpecialistConsultationQueryEntity();
        }

        // Jumps to the top so the refreshed first page is in view.
        if (mRecyclerView != null) {
            mRecyclerView.getLayoutManager().scrollToPosition(0);
        }
        this.pullLoad();
    }

    public void start() {
        pullLoad();
    }

    @Override
    public void showEmpty(short errCode) {
        // Error code 1 shows the empty-content layout; every other code uses the base handling.
        if(errCode == 1){
            mEmptyView.showEmpty(R.layout.layout_empty_content);
        }else{
            super.showEmpty(errCode);
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels pending claim requests so their callbacks cannot act on a destroyed view.
        if (mCompositeSub != null) {
            mCompositeSub.unsubscribe();
        }
        super.onDestroyView();
    }

    @Override
    protected SwipeItemClickListener createSwipeItemClickListener() {
        return new SwipeItemClickListener() {
            @Override
            public void onItemClick(View itemView, final int position) {
                // Items of class Non-InteractiveConsultation with service state 0 must first be
                // claimed for the current account before the details screen opens. All other items
                // open it directly.
                final ConsultationListResp item = mAdapter.getItem(position);
                if ("Non-InteractiveConsultation".equalsIgnoreCase(item.getConsult_class_code())
                        && item.getService_state() == 0) {
                    // 领取会诊
                    showLoading(true, "领取会诊任务...");
                    // The loading indicator is cleared on completion or on error. A true result
                    // opens the details activity with the item's service_id, and false shows a
                    // failure message.
                    Subscription subscription = mManager.receiveConsult(new ReceiveConsultReq(AccountSource.instance
                            .getCustomerGuid(), item.getService_id()))
                            .compose(new UITransformer())
                            .subscribe(new Subscriber<Boolean>() {
                                @Override
                                public void onNext(Boolean isOk) {
                                    handleReceiveResult(isOk);
                                }
                                @Override
                                public void onCompleted() {
                                    showLoading(false);
                                }
                                @Override
                                public void onError(Throwable e) {
                                    showLoading(false);
                                    showMsg(e.getMessage());
                                }
                                public void handleReceiveResult(Boolean isOk) {
                                    if (isOk) {
                                        Intent intent = new Intent(mActivity, UltrasonicConsultationDetailsActivity.class);
                                        intent.putExtra("service_id", item.getService_id());
                                        startActivity(intent);
                                    } else {
                                        showMsg("领取会诊任务失败");
                                    }
                                }
                            });
                    mCompositeSub.add(subscription);
                } else {
                    Intent intent = new Intent(mActivity, UltrasonicConsultationDetailsActivity.class);
                    intent.putExtra("service_id", item.getService_id());
                    startActivity(intent);
                }
            }
        };
    }

    private void setupFilterFragment(boolean isShow) {
        // Any non-filter fragment in the container is removed first with a cross-fade, and the
        // FilterFragment then replaces it.
        Fragment oldFragment = getChildFragmentManager().findFragmentById(R.id.filter_container);
        // oldVisible picks the animation: a cross-fade when swapping out a visible panel, a
        // push-down when opening from hidden. The panel is shown if asked to or if something was
        // already visible.
        boolean oldVisible = oldFragment != null && oldFragment.isVisible();
        boolean showing = isShow || (oldFragment != null && oldFragment.isVisible());
        if (oldFragment != null && !(oldFragment instanceof FilterFragment)) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
            transaction.remove(oldFragment);
            transaction.commit();
        }
        if (mFilterFragment == null) {
            mFilterFragment = FilterFragment.newInstance(mQuery);
        } else {
            mFilterFragment.setFilter(mQuery);
        }
        if (!mFilterFragment.isVisible() && showing) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            if (oldVisible) {
                transaction.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
            } else {
                transaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
            }
            transaction.replace(R.id.filter_container, mFilterFragment, "SpecialistConsultationFilter");
            transaction.show(mFilterFragment);
            transaction.commit();
        }
        // The callback is set again on every setup, so it always acts on this fragment's mQuery at
        // the time it fires.
        mFilterFragment.setCallBack(new FilterFragment.CallBack() {
            @Override
            public void onFilterConfirmed(SpecialistConsultationQueryEntity.TaskRemoteFilter filter) {
                filterTabView.setSelected(false);
                if (mQuery == null) {
                    mQuery = new SpecialistConsultationQueryEntity();
                }
                // Confirming replaces the whole filter object in the query, then refreshes from
                // the first page.
                mQuery.setFilter(filter);
                pullLoad();
            }

            @Override
            public void onFilterClosed() {
                filterTabView.setSelected(false);
                FragmentManager fragmentManager = getChildFragmentManager();
                // Closing pops the child back stack and leaves mQuery unchanged.
                fragmentManager.popBackStack();
            }
        });
    }
}
