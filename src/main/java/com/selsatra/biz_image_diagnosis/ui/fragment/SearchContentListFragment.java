/*
 * Shows a paged, pull-to-refresh list of image diagnosis records filtered by an
 * ImageDiagnosisQueryEntity. The query comes from the fragment arguments or, when absent, defaults
 * to the last two days. The load-more helper reads the mQuery field each time it fetches a page,
 * so a query swapped in through pullLoad(query) changes every later fetch. Each onResume triggers
 * a refresh, and tapping a row opens the detail screen unless another doctor holds the record's
 * lock.
 */
package com.selsatra.biz_image_diagnosis.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.selsatra.biz_image_diagnosis.R;
import com.selsatra.biz_image_diagnosis.ui.activity.ImageDiagnosisDetailActivity;
import com.selsatra.biz_image_diagnosis.ui.adapter.ImageDiagnosisListAdapter;
import com.selsatra.common.ui.adapter.BaseAdapter2;
import com.selsatra.common.ui.fragment.BaseLoadMore2Fragment;
import com.selsatra.common_ui.askdoctor.utils.BaseLoadMoreHelper;
import com.selsatra.model.base.response.base.trans.ApiPageListErrorTrans;
import com.selsatra.model_account.manager.AccountSource;
import com.selsatra.model_remote_collaboration.entity.ImageDiagnosisQueryEntity;
import com.selsatra.model_remote_collaboration.manager.image_diagnosis.ImageDiagnosisManager;
import com.selsatra.model_remote_collaboration.response.image_diagnosis.ImageDiagnosisListResp;
import com.selsatra.widget_swipe_recycleeview.SwipeItemClickListener;

import java.util.Calendar;
import java.util.Collection;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

public class SearchContentListFragment extends BaseLoadMore2Fragment<ImageDiagnosisListResp> {

    private static final String ARG_QUERY = "ARG_QUERY";
    ImageDiagnosisQueryEntity mQuery;
    ImageDiagnosisManager mManager;
    CompositeSubscription mCompositeSub;
    BaseLoadMoreHelper<ImageDiagnosisListResp> mLoadMoreHelper;

    /**
     * A null query leaves the bundle without ARG_QUERY, which makes initQuery fall back to the
     * two-day default.
     */
    public static SearchContentListFragment newInstance(ImageDiagnosisQueryEntity query) {
        SearchContentListFragment fragment = new SearchContentListFragment();
        Bundle args = new Bundle();
        //查询条件
        if (query != null) {
            args.putParcelable(ARG_QUERY, query);
        }

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 必须实现
     *
     * @return 返回 recyclerView 使用的布局文件id
     */
    @Override
    protected int getLayoutId() {
        return R.layout.comui_fragment_list;
    }

    /**
     * 控件和事件的初始化
     */
    @Override
    protected void initViewsAndEvents(View root, Bundle savedInstanceState) {
        // Base setup runs first; the helper below is built only after inject and initQuery, so
        // mManager and mQuery are set before any page fetch.
        super.initViewsAndEvents(root, savedInstanceState);

        mCompositeSub = new CompositeSubscription();

        inject();
        initQuery();

        mLoadMoreHelper = new BaseLoadMoreHelper<ImageDiagnosisListResp>(this, this) {
            @Override
            protected Observable<? extends Collection<ImageDiagnosisListResp>> fetchPage(int pageIndex, int pageSize) {
                // mQuery is read at fetch time rather than captured when the helper is built, so a
                // query replaced by pullLoad(query) applies to the next page requested;
                // ApiPageListErrorTrans is given the message meaning 'failed to get the image
                // diagnosis list'.
                return mManager.listDiagnoses(mQuery, pageIndex, pageSize)
                        .compose(new ApiPageListErrorTrans("获取影像诊断列表失败"));
            }
        };

    }

    private void initQuery() {
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey(ARG_QUERY)) {
            mQuery = arguments.getParcelable(ARG_QUERY);
        } else {
            mQuery = new ImageDiagnosisQueryEntity();

            // Default window: the end is now and the start is the same clock time two calendar
            // days earlier, e.g. run at 10:00 gives 10:00 two days back through 10:00 today.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            // 结束日期（到今天）
            mQuery.getRemoteFilter().setEndTime(calendar.getTimeInMillis());
            calendar.add(Calendar.DATE, -2);
            // 开始日期（近2天）
            mQuery.getRemoteFilter().setStartTime(calendar.getTimeInMillis());
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // start() only calls pullLoad, so every resume reloads the list, including a return from
        // the detail screen.
        start();
    }

    private void inject() {
        mManager = new ImageDiagnosisManager();
    }

    /**
     * 创建自定义的列表适配器
     */
    @Override
    protected BaseAdapter2<ImageDiagnosisListResp> createAdapter() {
        return new ImageDiagnosisListAdapter(mActivity);
    }

    /**
     * 上拉加载更多
     */
    @Override
    protected void scrollLoadMore() {
        mLoadMoreHelper.loadMore();
    }

    /**
     * 下拉刷新
     */
    @Override
    protected void pullLoad() {
        // Nothing loads while the fragment is detached; the null check covers calls made before
        // initViewsAndEvents has built the helper.
        if (!isAdded()) {
            return;
        }
        if (mLoadMoreHelper != null) {
            mLoadMoreHelper.refresh();
        }
    }

    public void pullLoad(ImageDiagnosisQueryEntity query) {
        if (query != null) {
            // The new query is also written back into the arguments, so initQuery restores it if
            // the view is rebuilt. A null query resets mQuery to an empty entity without the
            // two-day range and leaves the old argument in place.
            mQuery = query;
            Bundle arguments = getArguments();
            if (arguments != null) {
                arguments.putParcelable(ARG_QUERY, query);
            }
        } else {
            mQuery = new ImageDiagnosisQueryEntity();
        }
        // 滚动到顶部
        if (mRecyclerView != null) {
            mRecyclerView.getLayoutManager().scrollToPosition(0);
        }

        pullLoad();
    }

    private void start() {
        pullLoad();
    }

    @Override
    public void showEmpty(short resultCode) {
        // 1 表示结果为空
        if (resultCode == 1) {
            // Result code 1 means the query returned nothing and gets this module's own empty
            // layout; other codes use the base handling.
            mEmptyView.showEmpty(R.layout.layout_empty_content);
        } else {
            super.showEmpty(resultCode);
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
            public void onItemClick(View itemView, int position) {
                ImageDiagnosisListResp resp = mAdapter.getItem(position);

                // 被其他人锁定
                if (resp.isIsOccupy() && !TextUtils.equals(AccountSource.INSTANCE.getCustomerGuid(), resp.getOccupy_guid())) {
                    // Reached when the record is occupied and its occupy guid differs from the
                    // signed-in account's guid; TextUtils.equals treats two null guids as equal,
                    // so that case still opens the detail.
                    showMsg("该检查已被" + resp.getOccupyCustomerName() + "医生锁定");
                    return;
                }

                Intent intent = new Intent(mActivity, ImageDiagnosisDetailActivity.class);
                //业务唯一号
                intent.putExtra("service_id", resp.getServiceID());
                startActivity(intent);
            }
        };
    }
}
