/*
 * Shows the account's attendee groups as a checkbox list and tracks which ones are selected. The
 * selection starts from the list passed to newInstance and is updated by each checkbox click. All
 * groups are fetched through the load-more helper, which both pull-to-refresh and scroll loading
 * drive. The host activity must implement GroupFragmentListener, and onButtonPressed forwards a
 * list to it.
 */
package com.selsatra.biz_video_conference.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.selsatra.biz_video_conference.R;
import com.selsatra.biz_video_conference.entity.response.AttendeeGroupRespBean;
import com.selsatra.biz_video_conference.model.VideoConferenceManager;
import com.selsatra.biz_video_conference.ui.adapter.AttendeeGroupListAdapter;
import com.selsatra.common.ui.adapter.BaseAdapter2;
import com.selsatra.common.ui.fragment.BaseLoadMore2Fragment;
import com.selsatra.common_ui.askdoctor.utils.BaseLoadMoreHelper;
import com.selsatra.model_account.manager.AccountSource;

import java.util.ArrayList;
import java.util.Collection;

import rx.Observable;

public class AttendeeGroupListFragment extends BaseLoadMore2Fragment<AttendeeGroupRespBean> {

    VideoConferenceManager mManager;
    BaseLoadMoreHelper<AttendeeGroupRespBean> mLoadMoreHelper;
    private GroupFragmentListener mListener;
    /**
     * The live selection. The same reference is handed to the adapter through setSelectedList and
     * returned by getSelectedGroups, so callers see later checkbox changes.
     */
    private ArrayList<AttendeeGroupRespBean> mSelectedGroups;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment AttendeeGroupListFragment.
     */
    public static AttendeeGroupListFragment newInstance(ArrayList<AttendeeGroupRespBean> groups) {
        AttendeeGroupListFragment groupFragment = new AttendeeGroupListFragment();
        Bundle args = new Bundle();
        // This key must match the one read back in initViewsAndEvents.
        args.putParcelableArrayList("GROUP_LIST", groups);
        groupFragment.setArguments(args);
        return groupFragment;
    }

    public ArrayList<AttendeeGroupRespBean> getSelectedGroups() {
        return mSelectedGroups;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.vc_fragment_attendee_group_list;
    }

    @Override
    protected void initViewsAndEvents(View rootView, @Nullable Bundle savedInstanceState) {
        super.initViewsAndEvents(rootView, savedInstanceState);

        // Start with an empty selection when no arguments were set.
        mSelectedGroups = new ArrayList<>();
        if (getArguments() != null) {
            mSelectedGroups = getArguments().getParcelableArrayList("GROUP_LIST");
        }

        mManager = VideoConferenceManager.getInstance();

        ((AttendeeGroupListAdapter) mAdapter).setOnCheckBoxClicked((position, isChecked) -> {
            if (!isChecked) {
                for (AttendeeGroupRespBean group : mSelectedGroups) {
                    if (group.getId() == mAdapter.getItem(position).getId()) {
                        // Leaving the loop right after removing is required, because continuing a
                        // for-each over a modified ArrayList throws
                        // ConcurrentModificationException.
                        mSelectedGroups.remove(group);
                        break;
                    }
                }
                ((AttendeeGroupListAdapter) mAdapter).setSelectedList(mSelectedGroups);
            } else {
                mSelectedGroups.add(mAdapter.getItem(position));
                ((AttendeeGroupListAdapter) mAdapter).setSelectedList(mSelectedGroups);
            }
        });

        // All groups are loaded as a single page
        mLoadMoreHelper = new BaseLoadMoreHelper<AttendeeGroupRespBean>(this, AttendeeGroupListFragment.this, 1, 99) {
            @Override
            protected Observable<? extends Collection<AttendeeGroupRespBean>> fetchPage(int page, int pageSize) {
                // The page and pageSize arguments are ignored, so every request returns the whole
                // group list for the current customer guid.
                return mManager.getAttendeeGroup(AccountSource.instance.getCustomerGuid());
            }
        };
        mLoadMoreHelper.refresh();

        ((AttendeeGroupListAdapter) mAdapter).setSelectedList(mSelectedGroups);
        // Redraw the list so rows already in the preselected list appear checked before the fetch
        // completes.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected BaseAdapter2<AttendeeGroupRespBean> createAdapter() {
        return new AttendeeGroupListAdapter(mActivity);
    }

    @Override
    protected void scrollLoadMore() {
        // Scroll loading goes through the same helper, whose fetchPage always returns the full
        // list.
        mLoadMoreHelper.loadMore();
    }

    @Override
    protected void pullLoad() {
        // Skip the refresh when the fragment is not attached, for example when start is called
        // early.
        if (!isAdded()) {
            return;
        }

        // The helper only exists after initViewsAndEvents has run, so a refresh requested earlier
        // is dropped.
        if (mLoadMoreHelper != null) {
            mLoadMoreHelper.refresh();
        }
    }

    public void start() {
        pullLoad();
    }

    @Override
    public void showEmpty(short state) {
        // State 1 uses the shared empty-content layout, and every other state falls back to the
        // base behaviour.
        if (state == 1) {
            mEmptyView.showEmpty(R.layout.layout_empty_content);
        } else {
            super.showEmpty(state);
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface GroupFragmentListener {
        void onGroupInteraction(ArrayList<AttendeeGroupRespBean> groups);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof GroupFragmentListener) {
            mListener = (GroupFragmentListener) context;
        } else {
            // Attaching to a host that does not implement GroupFragmentListener fails immediately.
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener turns onButtonPressed into a no-op once detached.
        mListener = null;
    }

    public void onButtonPressed(ArrayList<AttendeeGroupRespBean> groups) {
        if (mListener != null) {
            mListener.onGroupInteraction(groups);
        }
    }
}
