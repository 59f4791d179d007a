/*
 * Shows the user's own conferences as a paged list with pull-to-refresh and scroll-to-load-more. A
 * load-more helper built in initViewsAndEvents fetches each page by writing the page index and
 * size into one shared request and then asking the conference manager for that page. The base
 * class then calls showData, which reports the adapter's item count to an optional callback.
 * Tapping a row opens the detail screen for that conference's meet id.
 */
package com.selsatra.biz_video_conference.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.selsatra.biz_video_conference.R;
import com.selsatra.biz_video_conference.entity.request.GetConferenceListReqBean;
import com.selsatra.biz_video_conference.entity.response.ConferenceItemRespBean;
import com.selsatra.biz_video_conference.model.VideoConferenceManager;
import com.selsatra.biz_video_conference.ui.activity.ConferenceDetailActivity;
import com.selsatra.biz_video_conference.ui.adapter.VideoConferenceListAdapter;
import com.selsatra.common.ui.adapter.BaseAdapter2;
import com.selsatra.common.ui.fragment.BaseLoadMore2Fragment;
import com.selsatra.common_ui.askdoctor.utils.BaseLoadMoreHelper;
import com.selsatra.widget_swipe_recycleeview.SwipeItemClickListener;

import java.util.Collection;
import java.util.List;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

public class MyConferencesListFragment
        extends BaseLoadMore2Fragment<ConferenceItemRespBean>
{

    public interface CallBack {
        void onTotalCountChanged(int count);
    }

    private int mTotalCount;


    public MyConferencesListFragment() {
    }

    public static MyConferencesListFragment newInstance() {
        return new MyConferencesListFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.vc_fragment_my_conferences_list;
    }

    @Override
    protected void initViewsAndEvents(View rootView, @Nullable Bundle savedInstanceState) {
        super.initViewsAndEvents(rootView,savedInstanceState);

        // The single manager instance is stored here because fetchPage reads it on every page
        // request.
        mManager = VideoConferenceManager.getInstance();

        mCompositeSub = new CompositeSubscription();

        mQuery = new GetConferenceListReqBean();
        // The request's state is left null, so no state value is set on any fetch made through it.
        mQuery.setState(null);

        mLoadMoreHelper = new BaseLoadMoreHelper<ConferenceItemRespBean>(this,
                this, 1, 99) {
            @Override
            protected Observable<? extends Collection<ConferenceItemRespBean>> fetchPage(
                    int pageIndex, int pageSize) {
                mQuery.setPage_index(pageIndex);
                mQuery.setPage_size(pageSize);
                return mManager.getMyConferencesList(mQuery);

            }
        };

        // The first page loads as soon as the views are set up. onResume then triggers another
        // refresh through pullLoad.
        mLoadMoreHelper.refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        pullLoad();
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

@Override
    public void showData(List<ConferenceItemRespBean> data, boolean hasMore) {
        super.showData(data, hasMore);
        if (mCallBack != null) {
            // The count comes from the adapter, so it is the number of rows shown so far and not a
            // server total. It is only updated while a callback is set.
            mTotalCount = mAdapter.getItemCount();
            mCallBack.onTotalCountChanged(mTotalCount);
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    public void setCallBack(CallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    CallBack mCallBack;

    GetConferenceListReqBean  mQuery;
    CompositeSubscription mCompositeSub;
    VideoConferenceManager mManager;
    BaseLoadMoreHelper<ConferenceItemRespBean> mLoadMoreHelper;

    @Override
    protected BaseAdapter2<ConferenceItemRespBean> createAdapter() {
        return new VideoConferenceListAdapter(mActivity);
    }

    @Override
    protected void scrollLoadMore() {
        // This assumes initViewsAndEvents has already created the helper.
        mLoadMoreHelper.loadMore();
    }

    @Override
    protected void pullLoad() {
        // Refreshing is skipped when the fragment is not attached, and also when
        // initViewsAndEvents has not yet built the helper.
        if(!isAdded()) return;
        if (mLoadMoreHelper != null) mLoadMoreHelper.refresh();
    }

    private OnFragmentInteractionListener mListener;

    public void start() {
        pullLoad();
    }

    @Override
    public void showEmpty(short emptyType) {
        // type 1 shows this module's own empty layout
        if(emptyType == 1) {
            mEmptyView.showEmpty(R.layout.layout_empty_content);
        } else {
            super.showEmpty(emptyType);
        }
    }

    @Override
    protected SwipeItemClickListener createSwipeItemClickListener() {
        return new SwipeItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes the adapter directly, and the item's meet id is passed on
                // as the MEET_ID extra.
                String item = mAdapter.getItem(position).getMeet_id();
                Intent intent = new Intent(mActivity, ConferenceDetailActivity.class);
                intent.putExtra("MEET_ID", item);
                MyConferencesListFragment.this.startActivity(intent);
            }
        };
    }


    @Override
    public void onDestroyView() {
        // Subscriptions are cancelled before the base class tears down the views.
        if(mCompositeSub!=null) mCompositeSub.unsubscribe();
        super.onDestroyView();
    }

}
