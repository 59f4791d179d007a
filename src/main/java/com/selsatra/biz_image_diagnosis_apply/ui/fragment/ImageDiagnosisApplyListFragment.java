/*
 * Shows a paged, pull-to-refresh list of image diagnosis applications and lets the user sort,
 * filter, open or cancel them. A query entity is the shared state. It comes from the fragment
 * arguments, or is built with a two-day default window. The sort tab writes sort extras into it,
 * the emergency tab clears them, and the child filter fragment replaces its remote filter. Every
 * change ends in pullLoad, which asks the load-more helper to refresh from the first page. Each
 * fetched page records the server's total count, which showData passes to the optional CallBack,
 * and cancel requests are held in a CompositeSubscription released in onDestroyView.
 */
package com.selsatra.biz_image_diagnosis_apply.ui.fragment;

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

import com.selsatra.biz_image_diagnosis_apply.R;
import com.selsatra.biz_image_diagnosis_apply.R2;
import com.selsatra.biz_image_diagnosis_apply.ui.activity.ImageDiagnosisApplyDetailActivity;
import com.selsatra.biz_image_diagnosis_apply.ui.adapter.ImageDiagnosisApplyListAdapter;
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
import com.selsatra.model_remote_collaboration.entity.ImageDiagnosisQueryEntity;
import com.selsatra.model_remote_collaboration.manager.image_diagnosis.ImageDiagnosisManager;
import com.selsatra.model_remote_collaboration.response.image_diagnosis.ImageDiagnosisApplyListResp;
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

public class ImageDiagnosisApplyListFragment extends BaseLoadMore2Fragment<ImageDiagnosisApplyListResp> {
    /**
     * Bundle key under which newInstance stores the query and from which initQuery and
     * pullLoad(query) read and write it.
     */
    private static final String ARG_QUERY = "ARG_QUERY";

    /**
     * Current query; initViewsAndEvents dereferences it right after initQuery, so it must be set
     * by then.
     */
    ImageDiagnosisQueryEntity mQuery;
    BaseLoadMoreHelper<ImageDiagnosisApplyListResp> mLoadMoreHelper;
    CallBack mCallBack;
    ImageDiagnosisManager mManager;
    FilterFragment mFilterFragment;
    @BindView(R2.id.tab_filter)
    View filterTabView;
    @BindView(R2.id.tab_sort)
    View sortTabView;
    @BindView(R2.id.tab_emergency)
    View emergencyTabView;
    @BindView(R2.id.tab_sort_tv)
    TextView sortTabTv;
    CompositeSubscription mCompositeSub;
    /**
     * True when the current sort direction is descending; onClickSort reads it to pick the
     * opposite direction and then flips it.
     */
    boolean mIsDateDesc = false;
    /**
     * Total count taken from the page info of the most recently fetched page, read later by
     * showData.
     */
    private int mTotalCount;

    /**
     * A null query leaves the key out of the bundle, so initQuery falls back to its default
     * two-day query.
     */
    public static ImageDiagnosisApplyListFragment newInstance(ImageDiagnosisQueryEntity query) {
        ImageDiagnosisApplyListFragment fragment = new ImageDiagnosisApplyListFragment();
        Bundle bundle = new Bundle();
        if (query != null) {
            bundle.putParcelable(ARG_QUERY, query);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_image_diagnosis_apply_list;
    }

    @Override
    protected void initViewsAndEvents(View contentView, Bundle savedInstanceState) {
        super.initViewsAndEvents(contentView, savedInstanceState);

        // Created fresh for each view because onDestroyView unsubscribes the previous one, and an
        // unsubscribed CompositeSubscription immediately unsubscribes anything added to it later.
        mCompositeSub = new CompositeSubscription();
        mManager = new ImageDiagnosisManager();
        // Must run before the helper and the switch below, which both read mQuery.
        initQuery();
        // The helper calls fetchPage for each refresh or load-more and passes the current mQuery,
        // so any change to the query takes effect on the next pullLoad.
        mLoadMoreHelper = new BaseLoadMoreHelper<ImageDiagnosisApplyListResp>(this, this) {
            @Override
            protected Observable<? extends Collection<ImageDiagnosisApplyListResp>> fetchPage(int pageIndex, int pageSize) {
                return mManager.listApplications(mQuery, pageIndex, pageSize)
                        .flatMap(new Func1<ApiPageListResult<ImageDiagnosisApplyListResp>, Observable<ApiPageListResult<ImageDiagnosisApplyListResp>>>() {
                            @Override
                            public Observable<ApiPageListResult<ImageDiagnosisApplyListResp>> call(ApiPageListResult<ImageDiagnosisApplyListResp> result) {
                                mTotalCount = result.getPageInfo().getTotalCount();
                                return Observable.just(result);
                            }
                        })
                        .compose(new ApiPageListErrorTrans<>("获取影像诊断申请列表失败"));
            }
        };

        // The emergency tab starts selected, matching a query with no sort extras.
        emergencyTabView.setSelected(true);
        // The page index picks the initial sort label, direction flag and remote filter page size.
        // Indexes 0 and 2 start ascending by apply time with size 1, and index 3 starts descending
        // by audit time with size 3. Any other index keeps the layout's label and an ascending
        // flag.
        switch (mQuery.getPageIndex()) {
            case 2: {
                mIsDateDesc = false;
                sortTabTv.setText("申请时间↑");
                mQuery.getRemoteFilter().setPageSize(1);
                break;
            }
            case 3: {
                mIsDateDesc = true;
                sortTabTv.setText("审核时间↓");
                mQuery.getRemoteFilter().setPageSize(3);
                break;
            }
            case 0: {
                mIsDateDesc = false;
                sortTabTv.setText("申请时间↑");
                mQuery.getRemoteFilter().setPageSize(1);
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every resume, so returning from the detail activity reloads the list from
        // the first page.
        this.start();
    }

    @Override
    public void showData(List<ImageDiagnosisApplyListResp> datas, boolean hasMore) {
        super.showData(datas, hasMore);
        // The count is reported only when a callback is set and the page index is not 0; it is the
        // value stored by the most recent fetchPage.
        if (mCallBack != null && mQuery.getPageIndex() != 0) {
            mCallBack.onTotalCount(mTotalCount);
        }
    }

    private void initQuery() {
        final Bundle arguments = this.getArguments();
        // Without a stored query, the default covers the last two days. The end is now and the
        // start is the same clock time two calendar days earlier; for example, 12:00 now gives a
        // window starting at 12:00 two days before.
        if (arguments == null || !arguments.containsKey(ARG_QUERY)) {
            mQuery = new ImageDiagnosisQueryEntity();
            Calendar appStart = Calendar.getInstance();
            appStart.setTimeInMillis(System.currentTimeMillis());
            mQuery.getRemoteFilter().setEndTime(appStart.getTimeInMillis());
            appStart.add(Calendar.DAY_OF_MONTH, -2);
            mQuery.getRemoteFilter().setStartTime(appStart.getTimeInMillis());
        } else {
            // The supplied entity is used as is, with whatever filter it carries.
            mQuery = arguments.getParcelable(ARG_QUERY);
        }
    }

    @OnClick(R2.id.tab_sort)
    void onClickSort(View v) {
        // The label shows the new direction. On page index 3, which starts with the flag true, the
        // first click sets AuditTime asc and the flag to false, and the next sets AuditTime desc
        // and the flag back to true. Other indexes use RequestDate and start false, so their first
        // click sorts descending.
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
        // Flipped after the extra is written, so the flag always describes the direction just
        // requested.
        mIsDateDesc = !mIsDateDesc;
        pullLoad();
    }

    @OnClick(R2.id.tab_emergency)
    void onClickEmergency(View v) {
        sortTabView.setSelected(false);
        // Dropping the extras removes any sort key. The direction flag and sort label are left as
        // they were, so the next sort click continues from the last direction.
        mQuery.clearExtras();
        emergencyTabView.setSelected(true);
        pullLoad();
    }

    @OnClick(R2.id.tab_filter)
    void onClickFilter(View v) {
        // The tab's selected state toggles on each click; the filter callbacks clear it again when
        // the filter completes or closes.
        v.setSelected(!v.isSelected());
        hideSoftInput(this.mActivity.getWindow().getDecorView());
        toggleFilterFragment();
    }

    void toggleFilterFragment() {
        Fragment fragment = this.getChildFragmentManager()
                .findFragmentById(R.id.filter_container);
        // A missing or hidden fragment in the container counts as a closed panel, so it is shown;
        // otherwise it is hidden.
        if (fragment == null || !fragment.isVisible())
            this.showFilterFragment();
        else
            hideFilterFragment();
    }

    private void showFilterFragment() {
        this.setupFilterFragment(true);
    }

    /**
     * Hides the visible filter panel with the push-down animation and returns true; it returns
     * false and does nothing when the container is empty or already hidden.
     */
    public boolean hideFilterFragment() {
        Fragment fragment = this.getChildFragmentManager()
                .findFragmentById(R.id.filter_container);
        if (fragment != null && fragment.isVisible()) {
            FragmentTransaction ft = this.getChildFragmentManager().beginTransaction();
            ft.setCustomAnimations(
                    R.anim.push_down_in, R.anim.push_down_out,
                    R.anim.push_down_in, R.anim.push_down_out
            );
            ft.hide(fragment);
            ft.commit();
            return true;
        }
        return false;
    }

    @Override
    protected BaseAdapter2<ImageDiagnosisApplyListResp> createAdapter() {
        return new ImageDiagnosisApplyListAdapter(this.mActivity);
    }

    @Override
    protected void scrollLoadMore() {
        mLoadMoreHelper.loadMore();
    }

    @Override
    protected void pullLoad() {
        // Ignored while the fragment is not attached; the null check covers calls made before
        // initViewsAndEvents has created the helper.
        if (!isAdded()) {
            return;
        }
        if (mLoadMoreHelper != null) {
            mLoadMoreHelper.refresh();
        }
    }

    /**
     * Replaces the whole query and also writes it into the arguments, so a later initQuery on view
     * recreation restores it. A null query becomes an empty entity, without the default two-day
     * window that initQuery builds. The list scrolls back to the top before refreshing.
     */
    public void pullLoad(ImageDiagnosisQueryEntity query) {
        if (query != null) {
            mQuery = query;
            Bundle bundle = this.getArguments();
            if (bundle != null) bundle.putParcelable(ARG_QUERY, query);
        } else {
            mQuery = new ImageDiagnosisQueryEntity();
        }
        if (this.mRecyclerView != null) {
            this.mRecyclerView.getLayoutManager().scrollToPosition(0);
        }
        pullLoad();
    }

    public void start() {
        this.pullLoad();
    }

    @Override
    protected SwipeMenuCreator createSwipeMenuCreator() {
        // No swipe menu creator is supplied for this list.
        return null;
    }

    @Override
    public void showEmpty(short emptyType) {
        // Empty type 1 uses this module's empty layout. Every other type keeps the base behaviour.
        if (emptyType == 1) {
            mEmptyView.showEmpty(R.layout.layout_empty_content);
        } else {
            super.showEmpty(emptyType);
        }
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing before super stops pending cancel requests from calling showLoading or
        // showMsg after the view is gone.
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
                //跳转至影像诊断详情页面
                ImageDiagnosisApplyListResp item = mAdapter.getItem(position);
                // Opening is refused only when all three hold: the item is occupied, its occupier
                // GUID differs from the current account's customer GUID, and its service state is
                // 4020. TextUtils.equals treats two nulls as equal.
                if (item.isIsOccupy() && !TextUtils.equals(AccountSource.instance.getCustomerGuid(), item.getOccupyGuid())
                        && item.getServiceState() == 4020) {
                    showMsg("该检查已被" + item.getOccupyName() + "医生锁定");
                } else {
                    Intent intent = new Intent(mActivity, ImageDiagnosisApplyDetailActivity.class);
                    // The detail activity receives only the service id, under the "service_id"
                    // key.
                    intent.putExtra("service_id", item.getServiceId());
                    startActivity(intent);
                }
            }
        };
    }

    @Override
    protected SwipeMenuItemClickListener createSwipeMenuItemClickListener() {
        return new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
                menuBridge.closeMenu(); // 关闭菜单
                int menuPosition = menuBridge.getPosition();
                int menuDirection = menuBridge.getDirection();
                // A message appears only when the menu position is -1; it shows the adapter
                // position and the menu direction.
                if (menuPosition == -1) {
                    showMsg("list第" + adapterPosition + "; 右侧菜单第" + menuDirection);
                }
            }
        };
    }

    @Override
    protected SwipeItemLongClickListener createSwipeItemLongClickListener() {
        return new SwipeItemLongClickListener() {
            @Override
            public void onItemLongClick(View itemView, int adapterPosition) {
                final ImageDiagnosisApplyListResp item = mAdapter.getItem(adapterPosition);
                // States of 2014 and above refuse cancelling. Lower states get a single-item
                // popup, whose entry opens a confirmation dialog.
                if (item.getServiceState() >= 2014) {
                    showMsg("诊断医生正在处理，无法取消");
                } else {
                    PopWindows.create(mActivity, mRecyclerView.getRootView())
                            .setBackgroundAlpha(0.5f)
                            .setWidthDp(256)
                            .setPosition(PopWindows.Postion.screen_center)
                            .setItems(new String[]{"取消远程诊断"}, new PopWindows.ItemClick() {
                                @Override
                                public void onItemClick(final PopupWindow window, AdapterView<?> parent, int adapterPos) {
                                    final CancelDiagonsisApplyDialog dialog = new CancelDiagonsisApplyDialog();
                                    dialog.setTipTitle("您确定要取消当前远程诊断吗？");
                                    // The dialog is sized 300 by 160 dp, converted to pixels for
                                    // the current screen.
                                    dialog.setSize(ScreenUtil.dpToPx(mActivity, 300), ScreenUtil.dpToPx(mActivity, 160))
                                            .show(getFragmentManager());
                                    dialog.setCallBack(new CancelDiagonsisApplyDialog.CallBack() {
                                        @Override
                                        public void onConfirm() {
                                            // The request is sent before the dialog is dismissed;
                                            // the popup itself was already dismissed right after
                                            // the dialog was shown.
                                            requestCancelImageApply(item.getServiceId());
                                            dialog.dismiss();
                                        }
                                    });
                                    window.dismiss();
                                }
                            }, R.layout.comui_pop_item_simple_txt_333)
                            .show();
                }
            }
        };
    }

    /**
     * Its only caller, showFilterFragment, passes true, so withBackAnimation is always true here.
     * Any fragment in the container that is not a FilterFragment is removed first. The shared
     * mFilterFragment is created once and afterwards only given the current query. It is placed
     * with a cross-fade when something was visible before, or a push-down when the container was
     * empty or hidden.
     */
    private void setupFilterFragment(boolean forceShow) {
        Fragment fragment = this.getChildFragmentManager()
                .findFragmentById(R.id.filter_container);
        boolean originVisible = fragment != null && fragment.isVisible();
        boolean withBackAnimation = forceShow || (fragment != null && fragment.isVisible());
        if (fragment != null && !(fragment instanceof FilterFragment)) {
            FragmentTransaction ft = this.getChildFragmentManager().beginTransaction();
            ft.setCustomAnimations(
                    R.anim.comui_alpha_in, R.anim.comui_alpha_out,
                    R.anim.comui_alpha_in, R.anim.comui_alpha_out
            );
            ft.remove(fragment);
            ft.commit();
        }
        if (mFilterFragment == null)
            mFilterFragment = FilterFragment.newInstance(mQuery);
        else
            mFilterFragment.setFilter(mQuery);
        // Skipped when the filter fragment is already visible, so a repeated show does not replace
        // it again.
        if (!mFilterFragment.isVisible() && withBackAnimation) {
            FragmentTransaction ft = this.getChildFragmentManager().beginTransaction();
            if (originVisible) {
                ft.setCustomAnimations(
                        R.anim.comui_alpha_in, R.anim.comui_alpha_out,
                        R.anim.comui_alpha_in, R.anim.comui_alpha_out
                );
            } else {
                ft.setCustomAnimations(
                        R.anim.push_down_in, R.anim.push_down_out,
                        R.anim.push_down_in, R.anim.push_down_out
                );
            }

            ft.replace(R.id.filter_container, mFilterFragment, "SpecialistConsultationFilter");
            ft.show(mFilterFragment);
            ft.commit();
        }
        // Set on every call, after the fragment is built or updated, so the filter fragment always
        // holds a callback bound to this list.
        mFilterFragment.setCallBack(new FilterFragment.CallBack() {
            @Override
            public void onFilterCompleted(ImageDiagnosisQueryEntity.TaskRemoteFilter filter) {
                filterTabView.setSelected(false);
                if (mQuery == null) mQuery = new ImageDiagnosisQueryEntity();
                // Only the remote filter is replaced; sort extras already in mQuery stay and apply
                // to the refreshed list.
                mQuery.setRemoteFilter(filter);
                ImageDiagnosisApplyListFragment.this.pullLoad();
            }

            @Override
            public void onFilterClosed() {
                filterTabView.setSelected(false);
                // Clears the filter tab selection and pops the child fragment manager's back
                // stack.
                ImageDiagnosisApplyListFragment.this.getChildFragmentManager().popBackStack();
            }
        });
    }

    /**
     * Shows loading, sends the cancel, and hides loading on completion or error; an error also
     * shows the throwable's message. Adding the subscription to mCompositeSub lets onDestroyView
     * stop it if the view goes away first.
     */
    private void requestCancelImageApply(String serviceId) {
        showLoading(true);
        Subscription subscription = mManager.cancelDiagnosis(serviceId) //取消影像诊断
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
                        handleCancelResult(aBoolean);

                    }
                });
        mCompositeSub.add(subscription);

    }

    private void handleCancelResult(Boolean b) {
        showMsg("取消成功");
    }

    /**
     * Receives the total count from showData, only when the page index is not 0.
     */
    public interface CallBack {
        void onTotalCount(int count);
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }
}
