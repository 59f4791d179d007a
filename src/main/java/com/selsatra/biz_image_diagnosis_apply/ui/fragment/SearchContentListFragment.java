/*
 * Shows a paged list of image diagnosis applications that match a query, and loads each page
 * through a load-more helper that asks the manager for the current query. The query comes from the
 * fragment arguments, or else defaults to a window running from two days ago up to now.
 * pullLoad(query) swaps the query, writes it back into the arguments, scrolls to the top and
 * refreshes. Every resume also refreshes. Tapping a row opens the detail screen unless another
 * account holds the item locked in service state 4020.
 */
package com.selsatra.biz_image_diagnosis_apply.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.selsatra.biz_image_diagnosis_apply.R;
import com.selsatra.biz_image_diagnosis_apply.ui.activity.ImageDiagnosisApplyDetailActivity;
import com.selsatra.biz_image_diagnosis_apply.ui.adapter.ImageDiagnosisApplyListAdapter;
import com.selsatra.common.ui.adapter.BaseAdapter2;
import com.selsatra.common.ui.fragment.BaseLoadMore2Fragment;
import com.selsatra.common_ui.askdoctor.utils.BaseLoadMoreHelper;
import com.selsatra.model.base.response.base.trans.ApiPageListErrorTrans;
import com.selsatra.model_account.manager.AccountSource;
import com.selsatra.model_remote_collaboration.entity.ImageDiagnosisQueryEntity;
import com.selsatra.model_remote_collaboration.manager.image_diagnosis.ImageDiagnosisManager;
import com.selsatra.model_remote_collaboration.response.image_diagnosis.ImageDiagnosisApplyListResp;
import com.selsatra.widget_swipe_recycleeview.SwipeItemClickListener;

import java.util.Calendar;
import java.util.Collection;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

public class SearchContentListFragment extends BaseLoadMore2Fragment<ImageDiagnosisApplyListResp> {
    /**
     * Bundle key for the query parcelable; newInstance, initQuery and pullLoad(query) all use it.
     */
    private static final String ARG_QUERY = "ARG_QUERY";

    public static SearchContentListFragment newInstance(ImageDiagnosisQueryEntity query) {
        SearchContentListFragment fragment = new SearchContentListFragment();
        Bundle args = new Bundle();
        // A null query leaves the key absent, so initQuery falls back to the default date window.
        if (query != null) {
            args.putParcelable(ARG_QUERY, query);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.comui_fragment_list;
    }
    /**
     * The order matters: mManager and mQuery must be set before the helper is built, because
     * fetchPage reads both on every page request.
     */
    @Override
    protected void initViewsAndEvents(View view, Bundle savedInstanceState) {
        super.initViewsAndEvents(view, savedInstanceState);
        // Released in onDestroyView.
        mCompositeSub = new CompositeSubscription();
        inject();
        initQuery();
        // fetchPage reads mQuery at call time, so a query swapped in by pullLoad(query) applies
        // from the next request, and API errors go through the page-list error transform.
        mLoadMoreHelper = new BaseLoadMoreHelper<ImageDiagnosisApplyListResp>(this, this) {
            @Override
            protected Observable<? extends Collection<ImageDiagnosisApplyListResp>> fetchPage(int pageIndex, int pageSize) {
                return mManager.listApplications(mQuery, pageIndex, pageSize)
                        .compose(new ApiPageListErrorTrans("获取影像诊断申请列表失败"));
            }
        };
    }
    /**
     * Fills mQuery from the arguments when a query was stored there, otherwise from a fresh entity
     * with a default time range.
     */
    private void initQuery() {
        Bundle args = getArguments();
        if (args != null && args.containsKey(ARG_QUERY)) {
            mQuery = args.getParcelable(ARG_QUERY);
        } else {
            //默认申请时间为：截止到当天，近3天
            mQuery = new ImageDiagnosisQueryEntity();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            mQuery.getRemoteFilter().setEndTime(calendar.getTimeInMillis());
            // Going back 2 days from now covers today and the two days before it, keeping the
            // current time of day. For example, now at 10:00 on the 15th gives a start of 10:00 on
            // the 13th.
            calendar.add(Calendar.DATE, -2);
            mQuery.getRemoteFilter().setStartTime(calendar.getTimeInMillis());
        }
    }

    /**
     * Refreshes each time the fragment resumes, so coming back from the detail screen reloads the
     * list.
     */
    @Override
    public void onResume() {
        super.onResume();
        start();
    }

    private void inject() {
        mManager = new ImageDiagnosisManager();
    }
    @Override
    protected BaseAdapter2<ImageDiagnosisApplyListResp> createAdapter() {
        return new ImageDiagnosisApplyListAdapter(mActivity);
    }
    @Override
    protected void scrollLoadMore() {
        mLoadMoreHelper.loadMore();
    }

    @Override
    protected void pullLoad() {
        // While the fragment is detached, a call only updates mQuery, and the next resume loads
        // with it. The null check covers calls made before initViewsAndEvents has built the
        // helper.
        if (!isAdded()) return;
        if (mLoadMoreHelper != null) {
            mLoadMoreHelper.refresh();
        }
    }
    /**
     * A non-null query is also saved into the arguments, so initQuery picks it up again if the
     * view is rebuilt. A null query resets to an empty entity without the default date window.
     */
    public void pullLoad(ImageDiagnosisQueryEntity query) {
        if (query != null) {
            mQuery = query;
            Bundle args = getArguments();
            if (args != null) {
                args.putParcelable(ARG_QUERY, query);
            }
        } else {
            mQuery = new ImageDiagnosisQueryEntity();
        }
        if (mRecyclerView != null) {
            mRecyclerView.getLayoutManager().scrollToPosition(0);  // 滑动置顶
        }
        pullLoad();
    }
    CompositeSubscription mCompositeSub;
    ImageDiagnosisManager mManager;
    /**
     * Current filter, read by fetchPage on every page request.
     */
    ImageDiagnosisQueryEntity mQuery;
    BaseLoadMoreHelper<ImageDiagnosisApplyListResp> mLoadMoreHelper;
    private void start() {
        pullLoad();
    }

    /**
     * Empty type 1 gets its own layout; every other type keeps the base behaviour.
     */
    @Override
    public void showEmpty(short emptyType) {
        if (emptyType == 1) {
            // 空的那一条数据使用不同样式
            mEmptyView.showEmpty(R.layout.layout_empty_content);
        } else {
            super.showEmpty(emptyType);
        }
    }

    @Override
    public void onDestroyView() {
        // Unsubscribed before super so subscriptions end while the view still exists.
        if (mCompositeSub != null) {
            mCompositeSub.unsubscribe();
        }
        super.onDestroyView();
    }

    @Override
    protected SwipeItemClickListener createSwipeItemClickListener() {
        return new SwipeItemClickListener() {
            @Override
            public void onItemClick(View swipeView, int position) {
                ImageDiagnosisApplyListResp entity = mAdapter.getItem(position);
                // The item is blocked only when all three hold: it is occupied, it is held by a
                // customer GUID other than the signed-in account's, and its service state is 4020.
                // Items occupied in other states, or held by the current user, still open.
                if (entity.isIsOccupy() && !TextUtils.equals(AccountSource.INSTANCE.getCustomerGuid(), entity.getOccupyGuid())) {
                    // 已被其他医生占用
                    if (entity.getServiceState() == 4020) {
                        showMsg("该检查已被" + entity.getOccupyName() + "医生锁定");
                        return;
                    }
                }
                Intent intent = new Intent(mActivity, ImageDiagnosisApplyDetailActivity.class);
                // The detail screen receives only the service id, under the "service_id" extra.
                intent.putExtra("service_id", entity.getServiceId());
                startActivity(intent);
            }
        };
    }
}
