/*
 * Shows a paged list of ECG diagnosis records that match a query, and opens the detail screen for
 * a tapped record unless another account holds its lock. The query comes from the fragment
 * arguments or defaults to the last two days. BaseLoadMoreHelper fetches pages through
 * EcgDiagnosisManager: it refreshes on every resume and on each new query passed to
 * pullLoad(entity), and loads more pages on scroll. mQuery is read again for each page, so
 * replacing it changes every later request.
 */
package com.selsatra.biz_diagnosis_ecg.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.selsatra.biz_diagnosis_ecg.R;
import com.selsatra.biz_diagnosis_ecg.ui.activity.EcgDiagnosisDetailActivity;
import com.selsatra.biz_diagnosis_ecg.ui.adapter.EcgDiagnosisListAdapter;
import com.selsatra.common.ui.adapter.BaseAdapter2;
import com.selsatra.common.ui.fragment.BaseLoadMore2Fragment;
import com.selsatra.common_ui.askdoctor.utils.BaseLoadMoreHelper;
import com.selsatra.model.base.response.base.trans.ApiPageListErrorTrans;
import com.selsatra.model_account.manager.AccountSource;
import com.selsatra.model_remote_collaboration.entity.EcgDiagnosisQueryEntity;
import com.selsatra.model_remote_collaboration.manager.ecg_diagonsis.EcgDiagnosisManager;
import com.selsatra.model_remote_collaboration.response.ecg_diagnosis.EcgDiagnosisListResp;
import com.selsatra.widget_swipe_recycleeview.SwipeItemClickListener;

import java.util.Calendar;
import java.util.Collection;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

public class SearchContentListFragment extends BaseLoadMore2Fragment<EcgDiagnosisListResp> {

    private static final String ARG_QUERY = "ARG_QUERY";

    EcgDiagnosisManager mManager;
    CompositeSubscription mCompositeSub;

    EcgDiagnosisQueryEntity mQuery;

    BaseLoadMoreHelper<EcgDiagnosisListResp> mLoadMoreHelper;

    /**
     * A null entity leaves ARG_QUERY out of the arguments, so initQuery falls back to the default
     * two-day window.
     */
    public static SearchContentListFragment newInstance(EcgDiagnosisQueryEntity entity) {
        SearchContentListFragment fragment = new SearchContentListFragment();
        Bundle args = new Bundle();
        if (entity != null) {
            args.putParcelable(ARG_QUERY, entity);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.comui_fragment_list;
    }

    @Override
    protected void initViewsAndEvents(View contentView, Bundle savedInstanceState) {
        super.initViewsAndEvents(contentView, savedInstanceState);

        // The manager and the query are set up before the helper is built, because fetchPage reads
        // both fields each time a page is requested.
        mCompositeSub = new CompositeSubscription();
        inject();

        initQuery();

        mLoadMoreHelper = new BaseLoadMoreHelper<EcgDiagnosisListResp>(this, this) {
            @Override
            protected Observable<? extends Collection<EcgDiagnosisListResp>> fetchPage(int offset, int limit) {
                // mQuery is read when the page is fetched, not when the helper is built, so a
                // query swapped in by pullLoad(entity) applies from the next page on.
                return mManager.queryDiagnosisList(mQuery, offset, limit).compose(new ApiPageListErrorTrans("获取心电诊断列表失败"));
            }
        };

    }

    private void initQuery() {
        Bundle args = getArguments();
        // Arguments win over the default, and pullLoad(entity) writes its query back into them, so
        // a recreated fragment restores the last query it was given.
        if (args != null && args.containsKey(ARG_QUERY)) {
            mQuery = args.getParcelable(ARG_QUERY);
        } else {
            mQuery = new EcgDiagnosisQueryEntity();

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            mQuery.getRemoteFilter().setEndTime(calendar.getTimeInMillis());

            // For example, if now is the 10th at 14:00, the window runs from the 8th at 14:00 to
            // the 10th at 14:00; the time of day is kept.
            calendar.add(Calendar.DATE, -2);   //退回两天
            mQuery.getRemoteFilter().setStartTime(calendar.getTimeInMillis());
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The list reloads from the first page whenever the fragment resumes, not only on its
        // first display.
        start();
    }

    private void inject() {
        mManager = new EcgDiagnosisManager();
    }

    @Override
    protected BaseAdapter2<EcgDiagnosisListResp> createAdapter() {
        return new EcgDiagnosisListAdapter(mActivity);
    }

    @Override
    protected void scrollLoadMore() {
        // The helper is created in initViewsAndEvents, so scroll loading must not happen before
        // that.
        mLoadMoreHelper.loadMore();
    }

    @Override
    protected void pullLoad() {
        // This returns early when the fragment is detached, so a late refresh does not touch a
        // missing activity.
        if (!isAdded()) return;
        if (mLoadMoreHelper != null) {
            mLoadMoreHelper.refresh();
        }
    }

    /**
     * A null entity resets to a bare query with no default times and leaves the stored arguments
     * unchanged. The list is scrolled to the top before the refresh.
     */
    public void pullLoad(EcgDiagnosisQueryEntity entity) {
        if (entity != null) {
            mQuery = entity;
            Bundle args = getArguments();
            if (args != null) {
                args.putParcelable(ARG_QUERY, entity);
            }
        } else {
            mQuery = new EcgDiagnosisQueryEntity();
        }
        if (mRecyclerView != null) {
            mRecyclerView.getLayoutManager().scrollToPosition(0);
        }
        pullLoad();
    }

    //开启自动加载
    private void start() {
        //自动加载
        pullLoad();
    }

    @Override
    public void showEmpty(short type) {
        //1-普通列表空
        if (type == 1) {
            mEmptyView.showEmpty(R.layout.layout_empty_content);
        } else {
            super.showEmpty(type);
        }
    }

    @Override
    public void onDestroyView() {
        // The subscriptions are released before the base class tears down the views.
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
                // A record locked by another account only shows who holds the lock. Otherwise the
                // detail screen opens with its service ID.
                EcgDiagnosisListResp entity = mAdapter.getItem(position);
                //如果有加锁接口，是否加锁先判断
                if (entity.isIsOccupy() && !TextUtils.equals(AccountSource.instance.getCustomerGuid(), entity.getOccupy_guid())) {
                    showMsg("该检查已被" + entity.getOccupyName() + "医生锁定");
                    return;
                }
                Intent intent = new Intent(mActivity, EcgDiagnosisDetailActivity.class);
                intent.putExtra("service_id", entity.getServiceID());
                startActivity(intent);
            }
        };
    }
}
