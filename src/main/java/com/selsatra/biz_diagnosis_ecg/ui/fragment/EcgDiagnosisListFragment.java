/*
 * Shows a paged, pull-to-refresh list of ECG diagnosis records for one query, with a sort tab, an
 * emergency tab and a slide-down filter panel. The query entity mQuery is the shared state:
 * initQuery fills it from the arguments or with a default two-day window. The tab handlers change
 * its extras and the filter callback replaces its remote filter, and each of these ends in
 * pullLoad, which asks mLoadMoreHelper to refresh. fetchPage then reads pages through
 * EcgDiagnosisManager using mQuery. Tapping a row checks the record's lock before opening the
 * detail screen, and a listener set through setCallBack receives the total record count.
 */
package com.selsatra.biz_diagnosis_ecg.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.biz_diagnosis_ecg.R;
import com.selsatra.biz_diagnosis_ecg.ui.activity.EcgDiagnosisDetailActivity;
import com.selsatra.biz_diagnosis_ecg.ui.adapter.EcgDiagnosisListAdapter;
import com.selsatra.biz_diagnosis_ecg.ui.dialog.LockDialog;
import com.selsatra.common.ui.adapter.BaseAdapter2;
import com.selsatra.common.ui.fragment.BaseLoadMore2Fragment;
import com.selsatra.common.utils.ScreenUtil;
import com.selsatra.common_ui.askdoctor.utils.BaseLoadMoreHelper;
import com.selsatra.model.base.response.base.ApiPageListResult;
import com.selsatra.model.base.response.base.trans.ApiPageListErrorTrans;
import com.selsatra.model.base.response.base.trans.UITransformer;
import com.selsatra.model_account.manager.AccountSource;
import com.selsatra.model_remote_collaboration.entity.EcgDiagnosisQueryEntity;
import com.selsatra.model_remote_collaboration.manager.ecg_diagonsis.EcgDiagnosisManager;
import com.selsatra.model_remote_collaboration.response.ecg_diagnosis.EcgDiagnosisDetailResp;
import com.selsatra.model_remote_collaboration.response.ecg_diagnosis.EcgDiagnosisListResp;
import com.selsatra.widget_swipe_recycleeview.SwipeItemClickListener;
import com.selsatra.widget_swipe_recycleeview.SwipeMenuBridge;
import com.selsatra.widget_swipe_recycleeview.SwipeMenuCreator;
import com.selsatra.widget_swipe_recycleeview.SwipeMenuItemClickListener;

import java.util.Calendar;
import java.util.Collection;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class EcgDiagnosisListFragment extends BaseLoadMore2Fragment<EcgDiagnosisListResp> {

    private static final String ARG_QUERY = "ARG_QUERY";

    /**
     * A null query leaves the arguments without ARG_QUERY, so initQuery later builds the default
     * two-day query instead.
     */
    public static EcgDiagnosisListFragment newInstance(EcgDiagnosisQueryEntity query) {
        EcgDiagnosisListFragment fragment = new EcgDiagnosisListFragment();
        Bundle args = new Bundle();

        if (query != null) {
            args.putParcelable(ARG_QUERY, query);
        }
        fragment.setArguments(args);

        return fragment;
    }

    @BindView(R.id.tab_filter)
    View filterTabView;            //筛选选项卡
    @BindView(R.id.tab_sort)
    View sortTabView;              //排序选项卡
    @BindView(R.id.tab_emergency)
    View emergencyTabView;         //急诊选项卡
    @BindView(R.id.tab_sort_tv)
    TextView sortTabTv;           //排序文字

    CompositeSubscription mCompositeSub;
    EcgDiagnosisManager mManager;

    FilterFragment mFilterFragment;

    EcgDiagnosisQueryEntity mQuery;
    /**
     * Tracks the direction that the next sort click will switch away from; onClickSort reads it
     * before flipping it.
     */
    boolean mIsDateDesc = false;  //排序，降序。初始化为false

    BaseLoadMoreHelper<EcgDiagnosisListResp> mLoadMoreHelper;

    /**
     * Written in fetchPage as each page response arrives, so it holds the total reported by the
     * most recent page request.
     */
    private int mTotalCount;  //记录总数

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ecg_diagnosis_list;
    }

    @Override
    protected void initViewsAndEvents(View view, Bundle savedInstanceState) {
        super.initViewsAndEvents(view, savedInstanceState);

        // Both are recreated with each new view because onDestroyView unsubscribes the old
        // composite.
        mCompositeSub = new CompositeSubscription();
        mManager = new EcgDiagnosisManager();

        // Must run before the switch below and before any load, since both dereference mQuery.
        initQuery();

        mLoadMoreHelper = new BaseLoadMoreHelper<EcgDiagnosisListResp>(this, this) {
            @Override
            protected Observable<? extends Collection<EcgDiagnosisListResp>> fetchPage(int pageIndex, int pageSize) {

                // The flatMap only records the page's total count and passes the result on
                // unchanged; the error transformer then carries the fixed failure message.
                return mManager.queryDiagnosisList(mQuery, pageIndex, pageSize)
                        .flatMap(new Func1<ApiPageListResult<EcgDiagnosisListResp>, Observable<ApiPageListResult<EcgDiagnosisListResp>>>() {
                            @Override
                            public Observable<ApiPageListResult<EcgDiagnosisListResp>> call(ApiPageListResult<EcgDiagnosisListResp> entityPageInfoApiPageListResult) {
                                mTotalCount = entityPageInfoApiPageListResult.getPageInfo().getTotalCount();
                                return Observable.just(entityPageInfoApiPageListResult);
                            }
                        }).compose(new ApiPageListErrorTrans<EcgDiagnosisListResp>("获取心电诊断列表失败"));

            }
        };
        // The emergency tab starts selected, matching a query with no sort extras.
        emergencyTabView.setSelected(true);

        //按列表类型设置初始排序
        switch (mQuery.getPageIndex()) {
            case 1:
                mIsDateDesc = false;
                sortTabTv.setText("申请时间↑");
                mQuery.getRemoteFilter().setPageSize(1);
                break;
            case 5:
                mIsDateDesc = false;
                sortTabTv.setText("申请时间↑");
                mQuery.getRemoteFilter().setPageSize(1);
                break;
            case 6:
                mIsDateDesc = false;
                sortTabTv.setText("申请时间↑");
                mQuery.getRemoteFilter().setPageSize(1);
                break;
            case 4:
                mIsDateDesc = false;
                sortTabTv.setText("申请时间↑");
                mQuery.getRemoteFilter().setPageSize(1);
                break;
            case 7:
                mIsDateDesc = true;
                sortTabTv.setText("审核时间↓");
                mQuery.getRemoteFilter().setPageSize(3);
                break;
        }
    }

    /**
     * Starts a full reload on every resume, so the list is refreshed after returning from the
     * detail screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        start();

    }

    @Override
    public void showData(List<EcgDiagnosisListResp> data, boolean hasMore) {
        super.showData(data, hasMore);
        // List types 1 and 7 never report their total; for the others, the count from the latest
        // fetchPage is forwarded after the page is shown.
        if (mCallBack != null && mQuery.getPageIndex() != 1 && mQuery.getPageIndex() != 7) {
            mCallBack.onTotalCount(mTotalCount);
        }
    }


    private void initQuery() {
        Bundle args = getArguments();

        if (args != null && args.containsKey(ARG_QUERY)) {
            mQuery = args.getParcelable(ARG_QUERY);

        } else {
            // The fallback window ends now and starts two days earlier. Calendar.add handles month
            // and year boundaries, so on the 1st the start falls on the 29th or 30th of the
            // previous month.
            mQuery = new EcgDiagnosisQueryEntity();
            Calendar endDate = Calendar.getInstance();
            endDate.setTimeInMillis(System.currentTimeMillis());
            mQuery.getRemoteFilter().setEndTime(endDate.getTimeInMillis());
            endDate.add(Calendar.DAY_OF_MONTH, -2);
            mQuery.getRemoteFilter().setStartTime(endDate.getTimeInMillis());
        }
    }

    @OnClick(R.id.tab_sort)
    void onClickSort(View v) {
        // The label and extra key depend on the list type: request date for 1, 4 and 6, write time
        // for 5, and audit time for 7. Other types change neither, yet the flag still flips and
        // the list still reloads.
        if (mIsDateDesc) {
            if (mQuery.getPageIndex() == 1 || mQuery.getPageIndex() == 4 || mQuery.getPageIndex() == 6) {
                sortTabTv.setText("申请时间↑");
                mQuery.putExtra("RequestDate", "asc");
            } else if (mQuery.getPageIndex() == 5) {
                sortTabTv.setText("书写时间↑");
                mQuery.putExtra("WriteTime", "asc");

            } else if (mQuery.getPageIndex() == 7) {
                sortTabTv.setText("审核时间↑");
                mQuery.putExtra("AuditTime", "asc");
            }

        } else {
            if (mQuery.getPageIndex() == 1 || mQuery.getPageIndex() == 4 || mQuery.getPageIndex() == 6) {
                sortTabTv.setText("申请时间↓");
                mQuery.putExtra("RequestDate", "desc");

            } else if (mQuery.getPageIndex() == 5) {
                sortTabTv.setText("书写时间↓");
                mQuery.putExtra("WriteTime", "desc");
            } else if (mQuery.getPageIndex() == 7) {
                sortTabTv.setText("审核时间↓");
                mQuery.putExtra("AuditTime", "desc");
            }
        }
        // Choosing a sort deselects the emergency tab. The flag flips only after the extra is
        // written, so each click alternates the direction.
        sortTabView.setSelected(true);
        emergencyTabView.setSelected(false);
        mIsDateDesc = !mIsDateDesc;
        pullLoad();
    }

    @OnClick(R.id.tab_emergency)
    void onClickEmergency(View v) {
        sortTabView.setSelected(false);
        // Clearing the extras removes any sort key, so the reload uses the server's default order.
        mQuery.clearExtras();
        emergencyTabView.setSelected(true);
        pullLoad();
    }

    @OnClick(R.id.tab_filter)
    void onClickFilter(View v) {
        // Toggles the tab's own highlight independently of the panel; the filter callbacks reset
        // it to unselected.
        v.setSelected(!v.isSelected());
        // Hides the soft keyboard before the panel is shown or hidden.
        hideSoftInput(mActivity.getWindow().getDecorView());
        toggleFilterFragment();
    }

    void toggleFilterFragment() {

        // Bases the decision on whatever fragment currently occupies the container, not only on
        // mFilterFragment.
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
     * Returns true only when a visible panel was found and a hide transaction was committed. The
     * panel slides out with the same animations it used to slide in.
     */
    public boolean hideFilterFragment() {
        Fragment filterFragment = getChildFragmentManager().findFragmentById(R.id.filter_container);

        if (filterFragment != null && filterFragment.isVisible()) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
            ft.hide(filterFragment);
            ft.commit();
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected BaseAdapter2<EcgDiagnosisListResp> createAdapter() {
        return new EcgDiagnosisListAdapter(mActivity);
    }

    @Override
    protected void scrollLoadMore() {
        mLoadMoreHelper.loadMore();
    }

    /**
     * Ignored while the fragment is detached or before initViewsAndEvents has created the helper.
     */
    @Override
    protected void pullLoad() {
        if (!isAdded()) {
            return;
        }

        if (mLoadMoreHelper != null) {
            mLoadMoreHelper.refresh();
        }
    }

    /**
     * Replaces the whole query; a null query becomes an empty entity without the default date
     * window. Storing the query in the arguments lets initQuery restore it if the fragment is
     * recreated, and the list is scrolled to the top before reloading.
     */
    public void pullLoad(EcgDiagnosisQueryEntity query) {
        if (query != null) {
            mQuery = query;
            Bundle arguments = getArguments();
            if (arguments != null)
                arguments.putParcelable(ARG_QUERY, query);
        } else {
            mQuery = new EcgDiagnosisQueryEntity();
        }
        if (mRecyclerView != null)
            mRecyclerView.getLayoutManager().scrollToPosition(0);
        pullLoad();
    }

    public void start() {
        pullLoad();
    }

    @Override
    public void showEmpty(short errorCode) {
        // Error code 1 shows the dedicated empty-content layout; every other code falls back to
        // the base behaviour.
        if (errorCode == 1) {
            mEmptyView.showEmpty(R.layout.layout_empty_content);
        } else {
            super.showEmpty(errorCode);
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels pending detail requests so their callbacks cannot touch a destroyed view.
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
                final EcgDiagnosisListResp item = mAdapter.getItem(position);

                // The first lock check uses the row's cached data, so a row locked by another
                // doctor shows the dialog without a network call.
                if (item.isIsOccupy() && !TextUtils.equals(
                        AccountSource.INSTANCE.getCustomerGuid(), item.getOccupy_guid())) {

                    showOccupyDialog(item.getOccupyName(), item.getServiceID());

                } else {
                    // The loading indicator stays up until the detail request completes or fails.
                    showLoading(true);

                    Subscription sub = mManager.getDiagnosisDetail(item.getServiceID())
                            .compose(new UITransformer<EcgDiagnosisDetailResp>())
                            .subscribe(new Subscriber<EcgDiagnosisDetailResp>() {
                                @Override
                                public void onCompleted() {
                                    showLoading(false);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    showLoading(false);
                                    showMsg(e.getMessage());
                                }

                                @Override
                                public void onNext(EcgDiagnosisDetailResp detailResp) {
                                    handleDetail(detailResp);
                                }

                                private void handleDetail(EcgDiagnosisDetailResp detailResp) {

                                    // The lock is checked again on the fresh detail, because the
                                    // list row may be stale. The detail screen opens only when the
                                    // record is unlocked or locked by the current account.
                                    if (detailResp.isIs_occupy() && !TextUtils.equals(
                                            AccountSource.INSTANCE.getCustomerGuid(), detailResp.getOccupy_guid())) {

                                        showOccupyDialog(detailResp.getOccupy_name(), detailResp.getServiceID());

                                    } else {

                                        Intent intent = new Intent(mActivity, EcgDiagnosisDetailActivity.class);
                                        intent.putExtra("service_id", item.getServiceID());
                                        startActivity(intent);
                                    }
                                }
                            });
                    // Added to the composite so that onDestroyView can cancel it.
                    mCompositeSub.add(sub);
                }
            }
        };
    }

    /**
     * Returns no swipe menu creator for this list.
     */
    @Override
    protected SwipeMenuCreator createSwipeMenuCreator() {
        return null;
    }

    @Override
    protected SwipeMenuItemClickListener createSwipeMenuItemClickListener() {
        return new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, final int position) {
                menuBridge.closeMenu(); // 关闭被点击的菜单。
                int groupPosition = menuBridge.getDirection(); // 左侧还是右侧菜单。
                int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。

                // Only direction -1 produces a message showing the row and menu position.
                if (groupPosition == -1) {
                    showMsg("list第" + position + "; 右侧菜单第" + menuPosition);
                }
            }
        };
    }

    /**
     * Shows or refreshes the filter panel in filter_container. A panel that is already visible
     * stays visible whatever needShow is. Any other fragment type in the container is removed
     * first. The single FilterFragment instance is created once and afterwards given the current
     * mQuery.
     */
    private void setupFilterFragment(boolean needShow) {
        FragmentManager fm = getChildFragmentManager();
        Fragment filterFragment = fm.findFragmentById(R.id.filter_container);

        boolean isFilterVisible = filterFragment != null && filterFragment.isVisible();
        boolean newFilterVisible = isFilterVisible ? isFilterVisible : needShow;

        if (filterFragment != null && !(filterFragment instanceof FilterFragment)) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
            ft.remove(filterFragment);
            ft.commit();
        }

        if (mFilterFragment == null) {
            mFilterFragment = FilterFragment.newInstance(mQuery);
        } else {
            mFilterFragment.setFilter(mQuery);
        }

        if (!mFilterFragment.isVisible() && newFilterVisible) {
            FragmentTransaction ft = fm.beginTransaction();
            // Uses a fade when a panel was already on screen, and a push-down slide when the panel
            // appears fresh.
            if (isFilterVisible) {
                ft.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
            } else {
                ft.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
            }
            ft.replace(R.id.filter_container, mFilterFragment, "ecgDiagnosisFilter");

            ft.show(mFilterFragment);
            ft.commit();
        }

        // The callback is set again on every call. onComplete puts the chosen remote filter into
        // mQuery (creating the query if it is null) and reloads the list.
        mFilterFragment.setCallBack(new FilterFragment.CallBack() {
            @Override
            public void onComplete(EcgDiagnosisQueryEntity.TaskRemoteFilter taskFilter) {
                filterTabView.setSelected(false);

                if (mQuery == null) {
                    mQuery = new EcgDiagnosisQueryEntity();
                }

                mQuery.setRemoteFilter(taskFilter);
                pullLoad();
            }

            @Override
            public void onDismiss() {
                filterTabView.setSelected(false);
                // Dismissing clears the tab highlight and pops the child back stack.
                getChildFragmentManager().popBackStack();
            }
        });
    }

    /**
     * 显示占有Dialog
     */
    private void showOccupyDialog(String occupyName, final String serviceId) {
        // The dialog is sized at 320 by 160 dp, converted to pixels for this screen.
        final LockDialog lockDialog = new LockDialog();
        lockDialog.setTitle("该检查已被" + occupyName + "医生锁定");
        lockDialog.setSize(ScreenUtil.dp2px(mActivity, 320.0F), ScreenUtil.dp2px(mActivity, 160.0F))
                .show(getFragmentManager());

        // Viewing a locked record opens the detail screen with is_viewer_identity set to true,
        // then closes the dialog.
        lockDialog.setCallBack(new LockDialog.CallBack() {
            @Override
            public void onViewClick() {
                Intent intent = new Intent(mActivity, EcgDiagnosisDetailActivity.class);
                intent.putExtra("service_id", serviceId);
                intent.putExtra("is_viewer_identity", true);
                startActivity(intent);
                lockDialog.dismiss();
            }
        });
    }

    /**
     * Optional listener; showData skips it while it is null.
     */
    CallBack mCallBack;

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    public interface CallBack {
        void onTotalCount(int totalCount);
    }
}
