/*
 * Shows a paged, pull-to-refresh list of diagnosis applications for one query entity. The query
 * comes from the arguments or defaults to the last two days. `BaseLoadMoreHelper` fetches each
 * page from the manager using whatever `mQuery` holds at fetch time. The list is refreshed on
 * every resume and whenever `pullLoad(query)` installs a new query. Tapping a row opens the detail
 * screen, unless the row is locked by a different account in state 4020.
 */
package cn.selsatra.biz_diagnosis_ecg_apply.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.selsatra.biz_diagnosis_ecg_apply.R;
import cn.selsatra.biz_diagnosis_ecg_apply.ui.activity.EcgDiagnosisApplyDetailActivity;
import cn.selsatra.biz_diagnosis_ecg_apply.ui.adapter.EcgDiagnosisApplyListAdapter;

import com.selsatra.common.ui.adapter.BaseAdapter2;
import com.selsatra.common.ui.fragment.BaseLoadMore2Fragment;
import com.selsatra.common_ui.askdoctor.utils.BaseLoadMoreHelper;
import com.selsatra.model.base.response.base.trans.ApiPageListErrorTrans;
import com.selsatra.model_account.manager.AccountSource;
import com.selsatra.model_remote_collaboration.entity.EcgDiagnosisQueryEntity;
import com.selsatra.model_remote_collaboration.manager.ecg_diagonsis.EcgDiagnosisManager;
import com.selsatra.model_remote_collaboration.response.ecg_diagnosis.EcgDiagnosisApplyListResp;
import com.selsatra.widget_swipe_recycleeview.SwipeItemClickListener;

import java.util.Calendar;
import java.util.Collection;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

public class SearchContentListFragment extends BaseLoadMore2Fragment<EcgDiagnosisApplyListResp> {

    private static final String ARG_QUERY = "ARG_QUERY";

    // 任务的筛选器
    EcgDiagnosisQueryEntity mQuery;

    /* ------------Fragment创建和初始化--------------*/
    public static SearchContentListFragment newInstance(EcgDiagnosisQueryEntity query) {
        // A null query stores no `ARG_QUERY`, so `initQuery` builds the default two-day range
        // instead.
        SearchContentListFragment fragment = new SearchContentListFragment();
        Bundle args = new Bundle();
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

    @Override
    protected void initViewsAndEvents(View rootView, Bundle savedInstanceState) {
        // The base class setup runs first; then `inject` must come before the helper, because
        // `fetchPage` uses `mManager`.
        super.initViewsAndEvents(rootView, savedInstanceState);
        mCompositeSub = new CompositeSubscription();

        inject();
        // 筛选器
        initQuery();
        // 分页Helper
        mLoadMoreHelper = new BaseLoadMoreHelper<EcgDiagnosisApplyListResp>(this, this) {
            @Override
            protected Observable<? extends Collection<EcgDiagnosisApplyListResp>> fetchPage(int page, int pageSize) {
                return mManager.queryApplyList(mQuery, page, pageSize)
                        .compose(new ApiPageListErrorTrans<EcgDiagnosisApplyListResp>("获取x心电诊断申请列表失败"));
            }
        };
    }

    /**
     * Without a stored query, the range ends now and starts at the same clock time two calendar
     * days earlier, found by subtracting 2 from the day of month on a `Calendar`.
     */
    private void initQuery() {
        Bundle args = getArguments();
        if (args != null && args.containsKey(ARG_QUERY)) {
            mQuery = args.getParcelable(ARG_QUERY);
        } else {
            mQuery = new EcgDiagnosisQueryEntity();
            Calendar instance = Calendar.getInstance();
            instance.setTimeInMillis(System.currentTimeMillis());
            mQuery.getRemoteFilter().setEndTime(instance.getTimeInMillis());
            instance.add(Calendar.DAY_OF_MONTH, -2);
            mQuery.getRemoteFilter().setStartTime(instance.getTimeInMillis());
        }
    }

    @Override
    public void onResume() {
        // Reloads from the first page on every resume, including a return from the detail screen.
        super.onResume();
        start();
    }

    private void inject() {
        mManager = new EcgDiagnosisManager();
    }

    @Override
    protected BaseAdapter2<EcgDiagnosisApplyListResp> createAdapter() {
        return new EcgDiagnosisApplyListAdapter(mActivity);
    }

    @Override
    protected void scrollLoadMore() {
        mLoadMoreHelper.loadMore();
    }

    @Override
    protected void pullLoad() {

        // Ignores refresh requests while the fragment is not attached to an activity. The helper
        // null check covers calls made before `initViewsAndEvents`.
        if(!isAdded()){
            return ;
        }

        if (mLoadMoreHelper != null) {
            mLoadMoreHelper.refresh();
        }
    }

    /**
     * Uses the given query object itself, not a copy, and stores it in the arguments so a
     * recreated view reuses it. A null query becomes a blank entity without the default date range
     * that `initQuery` applies. The list scrolls to the top before the refresh so the new first
     * page is visible.
     */
    public void pullLoad(EcgDiagnosisQueryEntity query) {
        if (query != null) {
            mQuery = query;
            Bundle args = getArguments();
            if (args != null) {
                args.putParcelable(ARG_QUERY, mQuery);
            }
        } else {
            mQuery = new EcgDiagnosisQueryEntity();
        }
        if (mRecyclerView != null) {
            mRecyclerView.getLayoutManager().scrollToPosition(0);
        }
        pullLoad();
    }

    private void start() {
        pullLoad();
    }

    @Override
    public void showEmpty(short emptyType) {
        // Empty type 1 uses this module's empty layout; other types use the base behaviour.
        if (emptyType == 1) { // 自定义
            mEmptyView.showEmpty(R.layout.layout_empty_content);
        } else { // 默认
            super.showEmpty(emptyType);
        }
    }

    /* ------------组件------------*/
    CompositeSubscription mCompositeSub;
    /**
     * Created in `inject`; the load-more helper uses it for every page request.
     */
    EcgDiagnosisManager mManager;
    BaseLoadMoreHelper<EcgDiagnosisApplyListResp> mLoadMoreHelper;

    @Override
    public void onDestroyView() {
        // Unsubscribes the composite, which cannot accept further subscriptions afterwards; a new
        // one is created on the next `initViewsAndEvents`.
        if (mCompositeSub != null) mCompositeSub.unsubscribe();
        super.onDestroyView();
    }

    @Override
    protected SwipeItemClickListener createSwipeItemClickListener() {
        return new SwipeItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The row is blocked only when all three hold: it is occupied, its occupant GUID
                // differs from the current account's (`TextUtils.equals` also handles nulls), and
                // its service state is 4020. In that case only a message with the occupant's name
                // is shown. Otherwise the detail activity opens with the row's id in the
                // "service_id" extra.
                EcgDiagnosisApplyListResp item = mAdapter.getItem(position);

                //警告锁定
                if(item.isIsOccupy() && !TextUtils.equals(AccountSource.INSTANCE.getCustomerGuid(),item.getOccupyGuid()) && item.getServiceState()==4020){
                    showMsg("该检查已被"+item.getOccupyName()+"医生锁定");
                    return;
                }

                Intent intent = new Intent(mActivity, EcgDiagnosisApplyDetailActivity.class);
                intent.putExtra("service_id", item.getServiceId());
                startActivity(intent);
            }
        };
    }

}
