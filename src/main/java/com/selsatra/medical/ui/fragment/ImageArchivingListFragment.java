/*
 * Shows a paged, refreshable list of exam items for the query passed in the fragment arguments.
 * initBundle reads the query, createAdapter builds the adapter, and initViewsAndEvents creates a
 * load-more helper whose fetchPage asks MedicalRecordManager for one page of the current query,
 * then starts the first refresh. Pull-to-refresh and scrolling both go through that helper.
 * setQuery swaps the query and reloads if the fragment is showing. In share mode, row taps do not
 * open details and the adapter's selected items can be read or cleared. onDestroy cancels pending
 * loads.
 */
package com.selsatra.medical.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.selsatra.common.ui.adapter.BaseAdapter2;
import com.selsatra.common.ui.fragment.BaseLoadMore2Fragment;
import com.selsatra.common_ui.askdoctor.utils.BaseLoadMoreHelper;
import com.selsatra.medical.R;
import com.selsatra.medical.model.domain.IDCASExamListQuery;
import com.selsatra.medical.model.domain.response.IDCASExamListItemRESPEntity;
import com.selsatra.medical.model.manager.MedicalRecordManager;
import com.selsatra.medical.ui.activity.IDCASExamDetailsActivity;
import com.selsatra.medical.ui.adapter.IDCASExamListAdpter;
import com.selsatra.widget_swipe_recycleeview.SwipeItemClickListener;

import java.util.ArrayList;
import java.util.Collection;

import rx.Observable;

public class ImageArchivingListFragment extends BaseLoadMore2Fragment<IDCASExamListItemRESPEntity> {

    private static final String ARG_QUERY = "ARG_QUERY";

    MedicalRecordManager mManager;
    /**
     * Null until initViewsAndEvents runs, and pullLoad checks for that.
     */
    BaseLoadMoreHelper<IDCASExamListItemRESPEntity> mLoadMoreHelper;
    IDCASExamListAdpter mAdpter;
    IDCASExamListQuery mQuery;

    @Override
    protected int getLayoutId() {
        return R.layout.comui_fragment_list;
    }

    @Override
    protected void initViewsAndEvents(View contentView, @Nullable Bundle savedInstanceState) {
        super.initViewsAndEvents(contentView, savedInstanceState);
        mManager = new MedicalRecordManager(mActivity);
        // fetchPage reads mQuery at call time, so a query set later by setQuery applies to the
        // next refresh and to every page after it.
        mLoadMoreHelper = new BaseLoadMoreHelper<IDCASExamListItemRESPEntity>(this, this) {
            @Override
            protected Observable<? extends Collection<IDCASExamListItemRESPEntity>> fetchPage(int page, int pageNum) {
                return mManager.requestIDCAExamList(mQuery, page, pageNum);
            }
        };
        pullLoad();
    }

    /**
     * Uses mAdpter without a check, so createAdapter must already have run.
     */
    public void setShowShare(boolean pIsShowShare) {
        mAdpter.setShowShare(pIsShowShare);
        mAdpter.notifyDataSetChanged();
    }

    public void clearSelItems() {
        if (null != mAdpter)
            mAdpter.clearSelItems();
    }

    public ArrayList<IDCASExamListItemRESPEntity> getSelItems() {
        if (null != mAdpter)
            return mAdpter.getSelItems();
        // Null means no adapter exists yet, which is different from an empty selection.
        return null;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        // With no arguments, mQuery keeps its current value, which may be null.
        if (null != bundle) {
            mQuery = bundle.getParcelable(ARG_QUERY);
        }
    }

    @Override
    protected BaseAdapter2 createAdapter() {
        mAdpter = new IDCASExamListAdpter(mActivity);
        return mAdpter;
    }


    @Override
    protected void scrollLoadMore() {
        mLoadMoreHelper.loadMore();
    }

    @Override
    protected void pullLoad() {
        if (!this.isAdded()) {
            return;
        }
        // Before the helper exists, for example when setQuery is called early, no load starts; the
        // refresh in initViewsAndEvents uses whatever query is set by then.
        if (mLoadMoreHelper != null) {
            mLoadMoreHelper.refresh();
        }
    }

    @Override
    protected SwipeItemClickListener createSwipeItemClickListener() {
        return new SwipeItemClickListener() {

            @Override
            public void onItemClick(View itemView, int position) {
                // In share mode a tap only affects selection inside the adapter, so no details
                // screen opens.
                if(!mAdpter.ismIsShowShare()) {
                    // 进入详情界面
                    IDCASExamListItemRESPEntity item = mAdapter.getItem(position);
                    // A null item for the position is skipped.
                    if (null != item) {
                        Intent intent = new Intent(mActivity, IDCASExamDetailsActivity.class);
                        // The item's observation UID goes to the details screen as the
                        // "SERVICE_ID" extra.
                        intent.putExtra("SERVICE_ID", item.getObservationUID());
                        startActivity(intent);
                    }

                }
            }
        };
    }

    /**
     * Putting the query in the arguments lets initBundle recover it when the fragment is
     * recreated.
     */
    public static ImageArchivingListFragment newInstance(IDCASExamListQuery pQuery) {
        ImageArchivingListFragment imageArchivingListFragment = new ImageArchivingListFragment();
        Bundle mBundle = new Bundle();
        mBundle.putParcelable(ARG_QUERY, pQuery);
        imageArchivingListFragment.setArguments(mBundle);
        return imageArchivingListFragment;
    }

    public void setQuery(IDCASExamListQuery newQuery) {
        mQuery = newQuery;
        // A hidden or detached fragment only stores the query; the next pullLoad picks it up.
        if (isAdded() && isVisible()) {
            pullLoad();
        }
    }

    @Override
    public void onDestroy() {
        // Cancels in-flight page requests before the fragment is torn down, so late results do not
        // reach a destroyed view.
        if (mLoadMoreHelper != null) {
            mLoadMoreHelper.cancel();
        }
        super.onDestroy();
    }
}
