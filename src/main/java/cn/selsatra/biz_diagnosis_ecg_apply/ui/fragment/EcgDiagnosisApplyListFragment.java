/*
 * Shows a paged, pull-to-refresh list of ECG diagnosis applications for the query held in mQuery,
 * and lets the user sort, filter and cancel entries. initQuery takes the query from the fragment
 * arguments or builds a default two-day window. initViewsAndEvents builds a BaseLoadMoreHelper
 * whose fetchPage asks EcgDiagnosisManager for a page and records the total count on the way.
 * Every reload goes through pullLoad, which runs on resume, on the sort and emergency tabs, on a
 * confirmed filter and from the public pullLoad(query). The helper only exists after
 * initViewsAndEvents, and cancel requests live in mCompositeSub until onDestroyView releases them.
 */
package cn.selsatra.biz_diagnosis_ecg_apply.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selsatra.biz_diagnosis_ecg_apply.R;
import cn.selsatra.biz_diagnosis_ecg_apply.ui.activity.EcgDiagnosisApplyDetailActivity;
import cn.selsatra.biz_diagnosis_ecg_apply.ui.adapter.EcgDiagnosisApplyListAdapter;

import com.selsatra.common.ui.adapter.BaseAdapter2;
import com.selsatra.common.ui.fragment.BaseLoadMore2Fragment;
import com.selsatra.common.ui.pop.PopWindows;
import com.selsatra.common.utils.ScreenUtil;
import com.selsatra.common_ui.askdoctor.utils.BaseLoadMoreHelper;
import com.selsatra.common_ui_remote_collaboration.ui.dialog.CancelDiagonsisApplyDialog;
import com.selsatra.model.base.response.base.ApiPageListResult;
import com.selsatra.model.base.response.base.trans.ApiPageListErrorTrans;
import com.selsatra.model.base.response.base.trans.UITransformer;
import com.selsatra.model_account.manager.AccountSource;
import com.selsatra.model_remote_collaboration.entity.EcgDiagnosisQueryEntity;
import com.selsatra.model_remote_collaboration.manager.ecg_diagonsis.EcgDiagnosisManager;
import com.selsatra.model_remote_collaboration.request.ecg_diagnosis.ReApplyOrCancelReq;
import com.selsatra.model_remote_collaboration.response.ecg_diagnosis.EcgDiagnosisApplyListResp;
import com.selsatra.widget_swipe_recycleeview.SwipeItemClickListener;
import com.selsatra.widget_swipe_recycleeview.SwipeItemLongClickListener;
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

public class EcgDiagnosisApplyListFragment extends BaseLoadMore2Fragment<EcgDiagnosisApplyListResp> {
    private static final String ARG_QUERY = "ARG_QUERY";

    /**
     * Query sent with every page request; sort extras, remote filter and page size are written
     * into it, and pullLoad(query) or a confirmed filter replaces it.
     */
    EcgDiagnosisQueryEntity mQuery;
    @BindView(R.id.tab_filter)
    View       filterTabView;
    @BindView(R.id.tab_sort)
    View       sortTabView;
    @BindView(R.id.tab_emergency)
    View       emergencyTabView;
    @BindView(R.id.tab_sort_tv)
    TextView sortTabTv;

    /**
     * Total count from the page info of the latest fetched page, stored inside fetchPage so
     * showData can pass it on.
     */
    private int                        mTotalCount;
    /**
     * True while the current sort is descending; each sort click applies the opposite direction
     * and then flips this flag.
     */
    boolean mIsDateDesc = false;
    BaseLoadMoreHelper<EcgDiagnosisApplyListResp> mLoadMoreHelper;
    /**
     * Created on first show and then reused, reset with the current query each time it is shown
     * again.
     */
    FilterFragment mFilterFragment;

    EcgDiagnosisManager mManager;
    /**
     * Holds the cancel-request subscriptions so onDestroyView can release them together.
     */
    CompositeSubscription mCompositeSub;
    CallBack mCallBack;
    /**
     * The query is stored only when non-null; with no ARG_QUERY key, initQuery falls back to the
     * default two-day query.
     */
    public static EcgDiagnosisApplyListFragment newInstance(EcgDiagnosisQueryEntity query) {
        EcgDiagnosisApplyListFragment mFragment = new EcgDiagnosisApplyListFragment();
        Bundle bundle = new Bundle();
        if (query != null)
            bundle.putParcelable(ARG_QUERY, query);
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ecg_diagnosis_apply_list;
    }

    /**
     * 设置 recyclerView 的适配器
     */
    @Override
    protected BaseAdapter2<EcgDiagnosisApplyListResp> createAdapter() {
        return new EcgDiagnosisApplyListAdapter(mActivity);
    }

    /**
     * 创建swipeMenu创建器
     */
    @Override
    protected SwipeMenuCreator createSwipeMenuCreator() {
        return null;
    }

    /**
     * 创建swipeMenu点击事件
     */
    @Override
    protected SwipeMenuItemClickListener createSwipeMenuItemClickListener() {
        return new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
                menuBridge.closeMenu(); // 先关闭菜单
                int direction = menuBridge.getDirection(); // 左侧/右侧菜单的方向
                int menuPosition = menuBridge.getPosition(); // 左侧/右侧菜单position
                // Only direction -1 shows a message; any other direction just closes the menu.
                if (direction == -1) {
                    showMsg("list第" + adapterPosition + "; 右侧菜单第" + menuPosition);
                }
            }
        };
    }

    /**
     * 创建swipeItem item点击事件
     */
    @Override
    protected SwipeItemClickListener createSwipeItemClickListener() {
        return new SwipeItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                EcgDiagnosisApplyListResp entity = mAdapter.getItem(position);
                // The row is blocked only when all three hold: it is occupied, the occupier guid
                // differs from the signed-in customer guid, and the service state is 4020. For
                // example, a row locked by the current user, or one in state 4021, still opens the
                // detail screen.
                if (entity.isIsOccupy() && !TextUtils.equals(AccountSource.INSTANCE.getCustomerGuid(), entity.getOccupyGuid()) && entity.getServiceState() == 4020) {
                    showMsg("该检查已被"+entity.getOccupyName()+"医生锁定");
                    return;
                }
                Intent intent = new Intent(mActivity, EcgDiagnosisApplyDetailActivity.class);
                intent.putExtra("service_id", entity.getServiceId());
                startActivity(intent);
            }
        };
    }

    /**
     * 创建长按事件
     */
    @Override
    protected SwipeItemLongClickListener createSwipeItemLongClickListener() {
        return new SwipeItemLongClickListener() {
            @Override
            public void onItemLongClick(View itemView, final int position) {
                final EcgDiagnosisApplyListResp item = mAdapter.getItem(position);
                // Cancellation is refused from state 2014 upward: a row in state 2013 opens the
                // menu, while one in state 2014 shows the message.
                if (item.getServiceState() >= 2014) {
                    showMsg("诊断医生正在处理，无法取消");
                    return;
                }
                String[] items = new String[]{"取消远程诊断"};
                // A one-item popup centred on screen; picking the item opens a confirmation
                // dialog, and the cancel request is sent only on confirm.
                PopWindows.create(mActivity, mRecyclerView.getRootView())
                        .setBackgroundAlpha(0.5f)
                        .setWidthDp(256)
                        .setPosition(PopWindows.Postion.screen_center)
                        .setItems(items, new PopWindows.ItemClick() {
                            @Override
                            public void onItemClick(final PopupWindow popupWindow, AdapterView<?> parent, int itemPosition) {
                                final CancelDiagonsisApplyDialog dialog = new CancelDiagonsisApplyDialog();
                                dialog.setTipTitle("您确定要取消当前远程诊断吗？");
                                dialog.setSize(ScreenUtil.dp2px(mActivity, 300.0F),
                                        ScreenUtil.dp2px(mActivity, 160.0F))
                                        .show(getFragmentManager());
                                dialog.setCallBack(new CancelDiagonsisApplyDialog.CallBack() {
                                    @Override
                                    public void onConfirm() {
                                        // Code 0 is passed to the shared cancel-or-reapply
                                        // request, using the item captured when the row was
                                        // long-pressed.
                                        requestCancelEcgApply(item.getServiceId(), 0);
                                        dialog.dismiss();
                                    }
                                });
                                // The popup closes after the dialog has been shown, leaving only
                                // the dialog on screen.
                                popupWindow.dismiss();
                            }
                        }, R.layout.comui_pop_item_simple_txt_333)
                        .show();
            }
        };
    }

    @Override
    protected void initViewsAndEvents(View view, Bundle savedInstanceState) {
        super.initViewsAndEvents(view, savedInstanceState);
        // The subscription container and manager must exist before the helper, because fetchPage
        // and requestCancelEcgApply both use them.
        mCompositeSub = new CompositeSubscription();
        mManager = new EcgDiagnosisManager();
        // initQuery must run before the switch below, which reads mQuery.getPageIndex().
        initQuery();
        mLoadMoreHelper = new BaseLoadMoreHelper<EcgDiagnosisApplyListResp>(this, this) {
            @Override
            protected Observable<? extends Collection<EcgDiagnosisApplyListResp>> fetchPage(final int pageIndex, final int limit) {
                // Each page request reads the current mQuery, so sort extras or filter changes
                // take effect on the next refresh.
                return mManager.queryApplyList(mQuery, pageIndex, limit)
                        .flatMap(new Func1() {
                            @Override
                            public Object call(Object o) {
                                return recordTotalCount((ApiPageListResult<EcgDiagnosisApplyListResp>) o);
                            }

                            public Observable<ApiPageListResult<EcgDiagnosisApplyListResp>> recordTotalCount(ApiPageListResult<EcgDiagnosisApplyListResp> result) {
                                mTotalCount = result.getPageInfo().getTotalCount();
                                return Observable.just(result);
                            }
                        })
                        .compose(new ApiPageListErrorTrans<EcgDiagnosisApplyListResp>("获取心电诊断申请列表失败"));
            }
        };
        // The emergency tab starts selected, matching a query that has no sort extras yet.
        emergencyTabView.setSelected(true);
        // Page index sets the first sort label and the remote-filter page size: 0 and 2 start
        // ascending by request date with size 1, 3 starts descending by audit time with size 3,
        // and any other index keeps the defaults.
        switch (mQuery.getPageIndex()){
            case 0:
                mIsDateDesc = false;
                sortTabTv.setText("申请时间↑");
                mQuery.getRemoteFilter().setPageSize(1);
                break;
            case 2:
                mIsDateDesc = false;
                sortTabTv.setText("申请时间↑");
                mQuery.getRemoteFilter().setPageSize(1);
                break;
            case 3:
                mIsDateDesc = true;
                sortTabTv.setText("审核时间↓");
                mQuery.getRemoteFilter().setPageSize(3);
                break;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the list is refreshed whenever the user comes back to this
        // screen.
        start();
    }

    @Override
    public void showData(List<EcgDiagnosisApplyListResp> data, boolean hasMore) {
        super.showData(data, hasMore);
        if (mCallBack != null) {
            // Page index 0 never reports a total; other indexes pass the count recorded by the
            // last fetch.
            if (mQuery.getPageIndex() != 0) {
                mCallBack.onTotalCountUpdated(mTotalCount);
            }
        }
    }

    /**
     * Without ARG_QUERY, the default window ends now and starts two days earlier; a call at 10:00
     * gives a start at 10:00 two days before.
     */
    private void initQuery() {
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey(ARG_QUERY)) {
            mQuery = bundle.getParcelable(ARG_QUERY);
        } else {
            mQuery = new EcgDiagnosisQueryEntity();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            mQuery.getRemoteFilter().setEndTime(calendar.getTimeInMillis());
            calendar.add(Calendar.DAY_OF_MONTH, -2);
            mQuery.getRemoteFilter().setStartTime(calendar.getTimeInMillis());
        }
    }

    @OnClick(R.id.tab_sort )
    void onClickSort(View view) {
        // The page index picks the sort key: index 3 sorts by AuditTime, all others by
        // RequestDate.
        if (mIsDateDesc) {
            if (mQuery.getPageIndex() == 3) {
                sortTabTv.setText("审核时间↑");
                mQuery.putExtra("AuditTime", "asc");
            } else {
                sortTabTv.setText("申请时间↑");
                mQuery.putExtra("RequestDate", "asc");
            }
        } else {
            if (mQuery.getPageIndex() == 3) {
                sortTabTv.setText("审核时间↓");
                mQuery.putExtra("AuditTime", "desc");
            } else {
                sortTabTv.setText("申请时间↓");
                mQuery.putExtra("RequestDate", "desc");
            }
        }
        sortTabView.setSelected(true);
        emergencyTabView.setSelected(false);
        // Flipped after the label is set, so clicks alternate; from page 0, where the flag starts
        // false, the clicks give desc, then asc, then desc.
        mIsDateDesc = !mIsDateDesc;
        pullLoad();
    }

    @OnClick(R.id.tab_emergency)
    void onClickEmergency(View view) {
        sortTabView.setSelected(false);
        // Clearing the extras drops the sort key that onClickSort put in.
        mQuery.clearExtras();
        emergencyTabView.setSelected(true);
        pullLoad();
    }

    @OnClick(R.id.tab_filter)
    void onClickFilter(View view) {
        // Toggles the tab highlight here; a confirmed or dismissed filter clears it again.
        view.setSelected(!view.isSelected());
        hideSoftInput(mActivity.getWindow().getDecorView());
        toggleFilterFragment();
    }

    void toggleFilterFragment() {
        // Hides the container's fragment when one is visible, otherwise shows the filter.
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
     * Returns true only when a visible fragment was actually hidden, so callers can tell whether
     * anything changed.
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

    @Override
    protected void scrollLoadMore() {
        mLoadMoreHelper.loadMore();
    }

    @Override
    protected void pullLoad() {
        // Refresh is skipped while the fragment is not added, and also before initViewsAndEvents
        // has built the helper.
        if (!isAdded()) {
            return;
        }
        if (mLoadMoreHelper != null) {
            mLoadMoreHelper.refresh();
        }
    }

    /**
     * Replaces the query and writes it back into the arguments, so initQuery reads it if the view
     * is rebuilt; a null query becomes a fresh entity without the default two-day window.
     */
    public void pullLoad(EcgDiagnosisQueryEntity query) {
        if (query != null) {
            mQuery = query;
            Bundle bundle = getArguments();
            if (bundle != null) {
                bundle.putParcelable(ARG_QUERY, query);
            }
        } else {
            mQuery = new EcgDiagnosisQueryEntity();
        }

        if (mRecyclerView != null) {
            // Scrolls back to the top so the reloaded results begin at the first row.
            mRecyclerView.getLayoutManager().scrollToPosition(0);
        }
        pullLoad();
    }

    public void start() {
        pullLoad();
    }

    @Override
    public void showEmpty(short status) {
        // Status 1 uses this module's empty-content layout; any other status uses the base
        // handling.
        if (status == 1) {
            mEmptyView.showEmpty(R.layout.layout_empty_content);
        } else {
            super.showEmpty(status);
        }
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing here stops pending cancel callbacks from running after the view is gone.
        if (mCompositeSub != null) {
            mCompositeSub.unsubscribe();
        }
        super.onDestroyView();
    }

    /**
     * showFilterFragment always passes true, so needShow is true on that path. hadFragment chooses
     * a fade when a visible fragment was already in the container, and a push-down otherwise.
     */
    private void setupFilterFragment(boolean animate) {
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.filter_container);
        boolean hadFragment = fragment != null && fragment.isVisible();
        boolean needShow = animate || (fragment != null && fragment.isVisible());
        // A different fragment in the container is removed first so FilterFragment can take its
        // place.
        if (fragment != null && !(fragment instanceof FilterFragment)) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
            transaction.remove(fragment);
            transaction.commit();
        }
        if (mFilterFragment == null) {
            mFilterFragment = FilterFragment.newInstance(mQuery);
        } else {
            mFilterFragment.setFilter(mQuery); // 重置
        }
        if (!mFilterFragment.isVisible() && needShow) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            if (hadFragment) {
                // 容器中已有可见 fragment 时用淡入淡出动画
                transaction.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
            } else {
                transaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
            }
            transaction.replace(R.id.filter_container, mFilterFragment, "SpecialistConsultationFilter");
            transaction.show(mFilterFragment);
            transaction.commit();
        }
        // The callback is reassigned on every show. Confirming replaces the remote filter and
        // refreshes; dismissing clears the tab highlight and pops the child back stack.
        mFilterFragment.setCallBack(new FilterFragment.CallBack() {
            @Override
            public void onFilterConfirmed(EcgDiagnosisQueryEntity.TaskRemoteFilter filter) {
                filterTabView.setSelected(false);
                if (mQuery == null)
                    mQuery = new EcgDiagnosisQueryEntity();
                mQuery.setRemoteFilter(filter);
                pullLoad();
            }

            @Override
            public void onFilterDismissed() {
                filterTabView.setSelected(false);
                getChildFragmentManager().popBackStack();
            }
        });
    }

    /**
     * Shows the loading state until the request completes or fails; on an error, the exception
     * message is shown to the user.
     */
    private void requestCancelEcgApply(String serviceId, int code) {
        showLoading(true);
        ReApplyOrCancelReq entity = new ReApplyOrCancelReq(serviceId, code);
        Subscription subscribe = mManager.cancelOrReapply(entity)
                .compose(new UITransformer<Boolean>())
                .subscribe(new Subscriber<Boolean>() {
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
                    public void onNext(Boolean aBoolean) {
                        onCancelSuccess(aBoolean);
                    }

                    private void onCancelSuccess(Boolean aBoolean) {
                        showMsg("取消成功");
                    }
                });
        // Added to mCompositeSub so onDestroyView cancels the request if it is still running.
        mCompositeSub.add(subscribe);
    }

    public void setCallBack(EcgDiagnosisApplyListFragment.CallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * Receives the total count after each data display, but only for page indexes other than 0.
     */
    public interface CallBack {
        void onTotalCountUpdated(int totalCount);
    }
}
