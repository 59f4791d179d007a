/*
 * Shows a paged list of image-diagnosis records for one query and lets the user sort it, return to
 * the emergency ordering, filter it, and open a record. The query comes from the arguments or a
 * two-day default and is held in mQuery. The load-more helper reads mQuery on every page fetch, so
 * any change to it (sort extras, a filter result, pullLoad(query)) takes effect on the next
 * refresh. Each fetched page stores its total count before the page reaches showData, which passes
 * that count to the registered CallBack. Tapping a row checks who holds the lock, first from the
 * list row and then from a fresh detail request, before the detail screen opens.
 */
package com.selsatra.biz_image_diagnosis.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.biz_image_diagnosis.R;
import com.selsatra.biz_image_diagnosis.ui.activity.ImageDiagnosisDetailActivity;
import com.selsatra.biz_image_diagnosis.ui.adapter.ImageDiagnosisListAdapter;
import com.selsatra.biz_image_diagnosis.ui.dialog.LockDialog;
import com.selsatra.common.ui.adapter.BaseAdapter2;
import com.selsatra.common.ui.fragment.BaseLoadMore2Fragment;
import com.selsatra.common.utils.ScreenUtil;
import com.selsatra.common_ui.askdoctor.utils.BaseLoadMoreHelper;
import com.selsatra.model.base.response.base.ApiPageListResult;
import com.selsatra.model.base.response.base.trans.ApiPageListErrorTrans;
import com.selsatra.model.base.response.base.trans.UITransformer;
import com.selsatra.model_account.manager.AccountSource;
import com.selsatra.model_remote_collaboration.entity.ImageDiagnosisQueryEntity;
import com.selsatra.model_remote_collaboration.manager.image_diagnosis.ImageDiagnosisManager;
import com.selsatra.model_remote_collaboration.response.image_diagnosis.ImageDiagnosisApplyDetailResp;
import com.selsatra.model_remote_collaboration.response.image_diagnosis.ImageDiagnosisListResp;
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

public class ImageDiagnosisListFragment extends BaseLoadMore2Fragment<ImageDiagnosisListResp> {

    @BindView(R.id.tab_filter)
    View filterTabView;
    @BindView(R.id.tab_sort)
    View sortTabView;
    @BindView(R.id.tab_emergency)
    View emergencyTabView;
    @BindView(R.id.tab_sort_tv)
    TextView sortTabTv;

    private static final String ARG_QUERY = "ARG_QUERY";
    /**
     * Receives the total record count after each page is shown; it may stay null, and showData
     * checks for that.
     */
    CallBack mCallBack;


    public static ImageDiagnosisListFragment newInstance(ImageDiagnosisQueryEntity query) {
        ImageDiagnosisListFragment fragment = new ImageDiagnosisListFragment();
        Bundle args = new Bundle();
        if (query != null) {
            args.putParcelable(ARG_QUERY, query);
        }
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Created in initViewsAndEvents, so the load helper and the row-click handler only work once
     * the view has been set up.
     */
    ImageDiagnosisManager mManager;
    /**
     * Shared by the page fetch, the sort and emergency tabs, and the filter fragment;
     * pullLoad(query) and onFilterComplete can replace or change it.
     */
    ImageDiagnosisQueryEntity mQuery;

    /**
     * Holds the detail requests started by row taps, so onDestroyView can cancel any still
     * running.
     */
    CompositeSubscription mCompositeSub;
    BaseLoadMoreHelper<ImageDiagnosisListResp> mLoadMoreHelper;
    /**
     * Tells which direction the next sort click applies: true means the next click sorts
     * ascending, false means descending. The flag flips after each click.
     */
    boolean mIsDateDesc = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_image_diagnosis_list;
    }

    @Override
    protected void initViewsAndEvents(View mainView, Bundle savedInstanceState) {
        super.initViewsAndEvents(mainView, savedInstanceState);

        mCompositeSub = new CompositeSubscription();
        mManager = new ImageDiagnosisManager();

        initQuery();

        // Takes the fragment as both arguments and turns refresh() and loadMore() into calls to
        // fetchPage with the page index and size it tracks.
        mLoadMoreHelper = new BaseLoadMoreHelper<ImageDiagnosisListResp>(this, this) {
            @Override
            protected Observable<? extends Collection<ImageDiagnosisListResp>> fetchPage(int pageIndex, int pageSize) {
                // Returns the raw page result mapped into a collection by the error transformer,
                // which also turns failures into the given message.
                return mManager.listDiagnoses(mQuery, pageIndex, pageSize)
                        .flatMap(new Func1<ApiPageListResult<ImageDiagnosisListResp>, Observable<ApiPageListResult<ImageDiagnosisListResp>>>() {
                            @Override
                            public Observable<ApiPageListResult<ImageDiagnosisListResp>> call(ApiPageListResult<ImageDiagnosisListResp> resp) {
                                return recordTotalCount(resp);
                            }
                            public Observable<ApiPageListResult<ImageDiagnosisListResp>> recordTotalCount(ApiPageListResult<ImageDiagnosisListResp> resp) {
                                // Runs before the page reaches showData, so mTotalCount already
                                // holds this response's total when the CallBack is told.
                                mTotalCount = resp.getPageInfo().getTotalCount();
                                return Observable.just(resp);
                            }
                        }).compose(new ApiPageListErrorTrans("获取影像诊断列表失败"));
            }
        };

        // The emergency tab starts selected because no sort extras are set yet.
        emergencyTabView.setSelected(true);

        // Only indices 1, 4, 5, 6 and 7 change anything. The first four start with an up-arrow
        // label, ascending flag state and remote page size 1. Index 7 starts with a down-arrow
        // label, the flag set to true and page size 3. Any other index keeps the layout label and
        // the default flag of false.
        switch (mQuery.getPageIndex()) {
            case 1:
                mIsDateDesc = false;
                sortTabTv.setText("申请时间↑");
                mQuery.getRemoteFilter().setPageSize(1);
                break;
            case 4:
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
            case 7:
                mIsDateDesc = true;
                sortTabTv.setText("审核时间↓");
                mQuery.getRemoteFilter().setPageSize(3);
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so the list reloads from the first page each time the fragment
        // comes back.
        start();
    }

    /**
     * Written by the page fetch and read by showData; it is 0 until the first page arrives.
     */
    private int mTotalCount;

    @Override
    public void showData(List<ImageDiagnosisListResp> data, boolean hasMore) {
        super.showData(data, hasMore);
        // Page indices 1 and 7 never report a count. For example, index 4 with a total of 37 calls
        // onTotalCount(37) after each page, load-more pages included.
        if (mCallBack != null && mQuery.getPageIndex() != 1 && mQuery.getPageIndex() != 7) {
            mCallBack.onTotalCount(mTotalCount);
        }
    }

    /**
     * Uses the query from the arguments if one was passed. Otherwise it builds a new query whose
     * remote filter covers the last two days.
     */
    private void initQuery() {
        Bundle args = getArguments();
        // init query
        if (args != null && args.containsKey(ARG_QUERY)) {
            mQuery = args.getParcelable(ARG_QUERY);
        } else {
            mQuery = new ImageDiagnosisQueryEntity();

            // 默认查询最近两天
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(System.currentTimeMillis());
            // The end time is the current moment. Calendar then steps the same instance back two
            // days, so a start date that falls in the previous month is handled correctly.
            mQuery.getRemoteFilter().setEndTime(c.getTimeInMillis());
            c.add(Calendar.DAY_OF_MONTH, -2);
            mQuery.getRemoteFilter().setStartTime(c.getTimeInMillis());
        }
    }

    @OnClick(R.id.tab_sort)
    void onClickSort(View view) {
        // The current flag picks the direction, and the page index picks the sort key and label:
        // 1, 4 and 6 use RequestDate, 5 uses WriteTime, 7 uses AuditTime. For example, index 7
        // starts with the flag true, so the first click sends AuditTime asc and shows the up
        // arrow. Index 1 starts false, so its first click sends RequestDate desc.
        if (mIsDateDesc) {
            if (mQuery.getPageIndex() == 1 || mQuery.getPageIndex() == 4|| mQuery.getPageIndex() == 6) {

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
            if (mQuery.getPageIndex() == 1 || mQuery.getPageIndex() == 4|| mQuery.getPageIndex() == 6) {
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

        // These steps run for any page index. An index outside the ones listed above still swaps
        // the tab selection, flips the flag and reloads, but adds no sort extra.
        sortTabView.setSelected(true);
        emergencyTabView.setSelected(false);
        mIsDateDesc = !mIsDateDesc;
        pullLoad();
    }

    @OnClick(R.id.tab_emergency)
    void onClickEmergency(View view) {
        sortTabView.setSelected(false);
        // Clearing the extras drops every sort key, so the reload uses the server's own ordering.
        mQuery.clearExtras();
        emergencyTabView.setSelected(true);
        pullLoad();
    }

    @OnClick(R.id.tab_filter)
    void onClickFilter(View view) {
        // The tab's selected state flips on its own and is not read back from the filter fragment.
        // onFilterComplete and onFilterDismiss set it back to false.
        view.setSelected(!view.isSelected());
        hideSoftInput(mActivity.getWindow().getDecorView());
        toggleFilterFragment();
    }

    void toggleFilterFragment() {
        // Looks at whichever fragment is in the container, which may not be the filter fragment.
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
     * Returns true only when a visible fragment was hidden, so a caller can tell whether this call
     * did anything.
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

    @Override
    protected BaseAdapter2<ImageDiagnosisListResp> createAdapter() {
        return new ImageDiagnosisListAdapter(mActivity);
    }

    @Override
    protected void scrollLoadMore() {
        mLoadMoreHelper.loadMore();
    }

    @Override
    protected void pullLoad() {
        // Skipped while the fragment is not attached, and also before initViewsAndEvents has
        // created the helper.
        if (!isAdded()) {
            return;
        }
        if (mLoadMoreHelper != null) {
            mLoadMoreHelper.refresh();
        }
    }

    /**
     * A non-null query is also written back into the arguments, so initQuery picks it up if the
     * view is built again. A null query gives an empty query without the two-day default that
     * initQuery applies.
     */
    public void pullLoad(ImageDiagnosisQueryEntity query) {
        if (query != null) {
            mQuery = query;

            Bundle args = getArguments();
            if (args != null) {
                args.putParcelable(ARG_QUERY, mQuery);
            }
        } else {
            mQuery = new ImageDiagnosisQueryEntity();
        }

        // Scrolls to the top before the refresh so the new first page is in view.
        if (mRecyclerView != null) {
            mRecyclerView.getLayoutManager().scrollToPosition(0);
        }

        pullLoad();
    }

    public void start() {
        pullLoad();
    }

    @Override
    public void showEmpty(short type) {
        // Type 1 uses this module's own empty-content layout; every other type falls back to the
        // base behaviour.
        if (type == 1) {
            mEmptyView.showEmpty(R.layout.layout_empty_content);
        } else {
            super.showEmpty(type);
        }

    }

    @Override
    public void onDestroyView() {
        if (mCompositeSub != null) {
            // Once unsubscribed, this composite also cancels anything added to it later. A rebuilt
            // view gets a new one from initViewsAndEvents.
            mCompositeSub.unsubscribe();
        }
        super.onDestroyView();
    }

    @Override
    protected SwipeMenuCreator createSwipeMenuCreator() {
        return null;
    }

    @Override
    protected SwipeItemClickListener createSwipeItemClickListener() {
        return new SwipeItemClickListener() {
            @Override
            public void onItemClick(View contentView, int position) {
                ImageDiagnosisListResp data = mAdapter.getItem(position);
                // The list row may be out of date, so an unlocked row, or one locked by the
                // current customer, leads to a detail request that is checked again in onNext.
                if (data.isIsOccupy() && !TextUtils.equals(AccountSource.instance.getCustomerGuid(), data.getOccupy_guid())) {
                    showOccupyDialog(data.getOccupyCustomerName(), data.getServiceID());
                } else {
                    // Hidden again in onCompleted or onError, whichever ends the request.
                    showLoading(true);
                    Subscription subscription = mManager.getApplyDetail(data.getServiceID())
                            .compose(new UITransformer())
                            .subscribe(new Subscriber<ImageDiagnosisApplyDetailResp>() {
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
                                public void onNext(ImageDiagnosisApplyDetailResp resp) {
                                    if (resp.isIs_occupy() && !TextUtils.equals(AccountSource.instance.getCustomerGuid(), resp.getOccupy_guid())) {
                                        showOccupyDialog(resp.getOccupy_name(), resp.getServiceID());
                                    } else {
                                        Intent intent = new Intent(mActivity, ImageDiagnosisDetailActivity.class);
                                        // The service id comes from the tapped list row, not from
                                        // the detail response.
                                        intent.putExtra("service_id", data.getServiceID());
                                        startActivity(intent);
                                    }
                                }
                            });
                    mCompositeSub.add(subscription);
                }
            }
        };
    }

    @Override
    protected SwipeMenuItemClickListener createSwipeMenuItemClickListener() {
        return new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
                // The menu closes first, whatever the direction.
                menuBridge.closeMenu();
                int direction = menuBridge.getDirection();
                int menuPosition = menuBridge.getPosition();
                // -1: 右侧菜单
                if (direction == -1) {
                    showMsg("list第" + adapterPosition + "; " + "右侧菜单第" + menuPosition);
                }
            }
        };
    }

    FilterFragment mFilterFragment;

    /**
     * The container may hold a visible fragment of another type. That fragment is removed first,
     * and the filter fragment replaces it with a fade. When nothing was visible, the filter slides
     * down instead. The filter fragment is created once and then only given the current query
     * again. Its callback is set again on every call.
     */
    private void setupFilterFragment(boolean isShowAnim) {
        Fragment hideFragment = getChildFragmentManager().findFragmentById(R.id.filter_container);
        boolean isShowHideFragment = hideFragment != null && hideFragment.isVisible();

        // isShowAnim is always true when called from showFilterFragment, so the filter is shown
        // whenever it is not already visible.
        boolean isShowFragment = isShowAnim || (hideFragment != null && hideFragment.isVisible());
        if (hideFragment != null && !(hideFragment instanceof FilterFragment)) {
            // 先处理容器中的其他fragment
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();

            ft.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
            ft.remove(hideFragment);
            ft.commit();
        }

        if (mFilterFragment == null)
            mFilterFragment = FilterFragment.newInstance(mQuery);
        else
            mFilterFragment.setFilter(mQuery);

        if (!mFilterFragment.isVisible() && isShowFragment) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            if (isShowHideFragment) {
                ft.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
            } else {
                ft.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
            }

            ft.replace(R.id.filter_container, mFilterFragment, "SpecialistConsultationFilter");
            ft.show(mFilterFragment);
            ft.commit();
        }

        mFilterFragment.setCallBack(new FilterFragment.CallBack() {
            @Override
            public void onFilterComplete(ImageDiagnosisQueryEntity.TaskRemoteFilter filter) {
                filterTabView.setSelected(false);
                if (mQuery == null) {
                    mQuery = new ImageDiagnosisQueryEntity();
                }
                // Replaces the whole remote filter, including any page size set in
                // initViewsAndEvents, then reloads from the first page.
                mQuery.setRemoteFilter(filter);
                pullLoad();
            }

            @Override
            public void onFilterDismiss() {
                filterTabView.setSelected(false);
                getChildFragmentManager().popBackStack();
            }
        });
    }

    private void showOccupyDialog(String doctorName, String serviceId) {
        LockDialog dialog = new LockDialog();
        dialog.setTitle("该检查已被" + doctorName + "医生锁定");
        // The size is 320 by 160 dp, converted to pixels for this screen. The confirm callback is
        // set after show, before the user can press it.
        dialog.setSize(ScreenUtil.dp2px(mActivity, 320.0F), ScreenUtil.dp2px(mActivity, 160.0F)).show(getFragmentManager());
        dialog.setCallBack(new LockDialog.CallBack() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent(mActivity, ImageDiagnosisDetailActivity.class);
                intent.putExtra("service_id", serviceId);
                // Opening with is_viewer_identity true lets the user view a record another doctor
                // has locked instead of leaving it.
                intent.putExtra("is_viewer_identity", true);
                startActivity(intent);
                dialog.dismiss();
            }
        });
    }


    public void setCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }

    public interface CallBack{
        void onTotalCount(int count);
    }

}
