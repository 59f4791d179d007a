/*
 * Shows a paged list of past video conferences and lets the user narrow it by date range, host
 * name and status. Every filter writes into one shared request bean, mQuery, and then calls
 * start(), which asks the load-more helper to refresh. The helper's fetchPage stamps the page
 * index and size onto that same bean and passes it to VideoConferenceManager. Opening any of the
 * three header tabs (time, host, status) closes the other two. Host and status open view groups in
 * this layout, while time opens a separate fragment in the activity's filter_container that is
 * closed through the back stack. Tapping a row opens ConferenceDetailActivity, and each page shown
 * reports the adapter's item count to an optional CallBack.
 */
package com.selsatra.biz_video_conference.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.Group;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.biz_video_conference.R;
import com.selsatra.biz_video_conference.R2;
import com.selsatra.biz_video_conference.entity.TaskRemoteFilter;
import com.selsatra.biz_video_conference.entity.request.GetConferenceListReqBean;
import com.selsatra.biz_video_conference.entity.response.ConferenceItemRespBean;
import com.selsatra.biz_video_conference.model.VideoConferenceManager;
import com.selsatra.biz_video_conference.ui.activity.ConferenceDetailActivity;
import com.selsatra.biz_video_conference.ui.adapter.VideoConferenceListAdapter;
import com.selsatra.common.ui.adapter.BaseAdapter2;
import com.selsatra.common.ui.fragment.BaseLoadMore2Fragment;
import com.selsatra.common_ui.askdoctor.utils.BaseLoadMoreHelper;
import com.selsatra.widget_swipe_recycleeview.SwipeItemClickListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

public class HistoryConferencesListFragment extends BaseLoadMore2Fragment<ConferenceItemRespBean> {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    @BindView(R2.id.conference_time)
    TextView mConferenceTime;
    @BindView(R2.id.conference_host)
    TextView mConferenceHost;
    @BindView(R2.id.conference_status)
    TextView mConferenceStatus;
    @BindView(R2.id.conference_status_arrow)
    ImageView mConferenceStatusArrow;
    @BindView(R2.id.conference_group)
    Group mConferenceGroup;
    @BindView(R2.id.search_input)
    EditText mSearchInput;
    @BindView(R2.id.search_query)
    TextView mSearchQuery;
    @BindView(R2.id.search_reset)
    TextView mSearchReset;
    @BindView(R2.id.search_mask)
    View mSearchMask;
    @BindView(R2.id.status_no_limit)
    TextView mStatusNoLimit;
    @BindView(R2.id.status_no_limit_tick)
    TextView mStatusNoLimitTick;
    @BindView(R2.id.status_finish)
    TextView mStatusFinish;
    @BindView(R2.id.status_finish_tick)
    TextView mStatusFinishTick;
    @BindView(R2.id.status_cancel)
    TextView mStatusCancel;
    @BindView(R2.id.status_cancel_tick)
    TextView mStatusCancelTick;
    @BindView(R2.id.status_group)
    Group mStatusGroup;

    /**
     * The single request bean shared by every filter and by paging: date range, expert name and
     * state set here persist across refreshes and apply to every page fetched.
     */
    GetConferenceListReqBean mQuery;

    /**
     * Last range chosen in the time filter fragment; it stays null until the first
     * onFilterComplete and is handed back to the fragment so it can reopen with that range.
     */
    TaskRemoteFilter filter;

    VideoConferenceManager mManager;

    CallBack mCallBack;

    CompositeSubscription mCompositeSub;

    BaseLoadMoreHelper<ConferenceItemRespBean> mLoadMoreHelper;

    private OnFragmentInteractionListener mListener;
    /**
     * Holds the adapter's item count from the latest showData, so it covers all pages loaded so
     * far, not just the last one.
     */
    private int mTotalCount;

    public HistoryConferencesListFragment() {
        // Required empty public constructor
    }

    /**
     * Both arguments are stored as empty strings and read back into mParam1 and mParam2 in
     * onCreate.
     */
    public static HistoryConferencesListFragment newInstance() {
        HistoryConferencesListFragment fragment = new HistoryConferencesListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, "");
        args.putString(ARG_PARAM2, "");
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.vc_fragment_history_conferences_list;
    }

    @Override
    protected void initViewsAndEvents(View rootView, @Nullable Bundle savedInstanceState) {
        super.initViewsAndEvents(rootView, savedInstanceState);
        mManager = VideoConferenceManager.getInstance();
        mCompositeSub = new CompositeSubscription();

        mQuery = new GetConferenceListReqBean();
        // 默认查询最近七天(含今天)
        Calendar calendar = Calendar.getInstance();
        // The end bound is the current moment, formatted with its time of day rather than the end
        // of the day.
        calendar.setTimeInMillis(System.currentTimeMillis());
        mQuery.setEnd_date(getDateStr(new Date(calendar.getTimeInMillis())));
        // Subtracting 6 days, not 7, gives a seven-day window counting today. Calendar.add carries
        // across month and year boundaries and keeps the time of day. A run at 14:30 gives a start
        // six days earlier at 14:30, not at midnight.
        calendar.add(Calendar.DAY_OF_MONTH, -6);
        mQuery.setStart_date(getDateStr(new Date(calendar.getTimeInMillis())));

        // The helper only knows how to fetch a page; which conferences come back is decided
        // entirely by the current contents of mQuery.
        mLoadMoreHelper = new BaseLoadMoreHelper<ConferenceItemRespBean>(this, this) {

            @Override
            protected Observable<? extends Collection<ConferenceItemRespBean>> fetchPage(int page, int size) {
                // Page index and size are written into the shared bean just before each request,
                // so the filter fields already in mQuery ride along with every page.
                mQuery.setPage_index(page);
                mQuery.setPage_size(size);
                return mManager.getHistoryConferencesList(mQuery);
            }
        };
        // Triggers the first load as soon as the helper exists.
        start();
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
        // The base class renders the page first, so the adapter count read below already includes
        // the new rows.
        super.showData(data, hasMore);

        if (mCallBack != null) {
            // The count is only computed when someone listens; with no callback mTotalCount keeps
            // its previous value.
            mTotalCount = mAdapter.getItemCount();
            mCallBack.onTotalCountChanged(mTotalCount);
        }
    }

    public void setCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }

    @Override
    protected BaseAdapter2<ConferenceItemRespBean> createAdapter() {
        return new VideoConferenceListAdapter(mActivity);
    }

    @Override
    protected void scrollLoadMore() {
        mLoadMoreHelper.loadMore();
    }

    @Override
    protected void pullLoad() {
        // Skips loading when the fragment is not attached, since a refresh would touch views and
        // resources of a detached fragment.
        if (!isAdded()) {
            return;
        }

        // Guards the window before initViewsAndEvents has built the helper.
        if (mLoadMoreHelper != null) {
            mLoadMoreHelper.refresh();
        }
    }

    public void start() {
        pullLoad();
    }

    @Override
    public void onResume() {
        // Reloads on every resume so the list reflects changes made elsewhere, such as on the
        // detail screen.
        super.onResume();
        pullLoad();
    }

    @Override
    public void showEmpty(short reason) {
        // Reason 1 gets this module's own empty-content layout; every other reason falls back to
        // the base class's handling.
        if (reason == 1) {
            mEmptyView.showEmpty(R.layout.layout_empty_content);
        } else {
            super.showEmpty(reason);
        }
    }

    @Override
    protected SwipeItemClickListener createSwipeItemClickListener() {
        return new SwipeItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // The row's meet_id is passed to the detail screen under the "MEET_ID" extra key.
                ConferenceItemRespBean item = mAdapter.getItem(position);
                String meet_id = item.getMeet_id();
                Intent intent = new Intent(mActivity, ConferenceDetailActivity.class);
                intent.putExtra("MEET_ID", meet_id);
                startActivity(intent);
            }
        };
    }

    @Override
    public void onDestroyView() {
        if (mCompositeSub != null) {
            // Unsubscribes before the base class tears down the views.
            mCompositeSub.unsubscribe();
        }
        super.onDestroyView();
    }

    @OnClick(R2.id.conference_time)
    void onTimeClicked(View v) {
        showTimeFilter(v);
    }

    private void showTimeFilter(View v) {
        // Flips the header's selected state and asks for the time filter to be shown when it
        // becomes selected, or hidden when it becomes deselected.
        boolean wasSelected = v.isSelected();
        v.setSelected(!wasSelected);
        setupConsultFilterFragment(!wasSelected);
        if (v.isSelected()) {
            // Both branches reset the host and status labels to the neutral colour and the status
            // arrow to down, because opening or closing the time filter leaves the other
            // drop-downs closed.
            mConferenceTime.setText("会议时间↑");
            mConferenceTime.setTextColor(getResources().getColor(R.color.vc_color_1c8be4));
            mConferenceHost.setTextColor(getResources().getColor(R.color.vc_color_333333));
            mConferenceStatus.setTextColor(getResources().getColor(R.color.vc_color_333333));
            mConferenceStatusArrow.setImageResource(R.drawable.vc_ic_pull_down_down);
        } else {
            mConferenceTime.setText("会议时间↓");
            mConferenceTime.setTextColor(getResources().getColor(R.color.vc_color_333333));
            mConferenceHost.setTextColor(getResources().getColor(R.color.vc_color_333333));
            mConferenceStatus.setTextColor(getResources().getColor(R.color.vc_color_333333));
            mConferenceStatusArrow.setImageResource(R.drawable.vc_ic_pull_down_down);
        }
    }

    @OnClick(R2.id.conference_status)
    void onStatusClicked() {
        // GONE means the status drop-down is closed, so this tap opens it; otherwise the tap
        // closes it.
        if (mStatusGroup.getVisibility() == View.GONE) {
            Fragment fragment = mActivity.getSupportFragmentManager().findFragmentById(R.id.filter_container);
            boolean wasVisible = fragment != null && fragment.isVisible();
            // A visible time filter fragment is closed via the back stack so two drop-downs never
            // show at once.
            if (wasVisible && fragment != null) {
                mActivity.getSupportFragmentManager().popBackStack();
            }
            // Deselecting the time header keeps showTimeFilter in step, so the next tap on it
            // opens the filter instead of trying to close it.
            mConferenceTime.setSelected(false);
            mConferenceGroup.setVisibility(View.GONE);
            mStatusGroup.setVisibility(View.VISIBLE);
            mConferenceTime.setTextColor(getResources().getColor(R.color.vc_color_333333));
            mConferenceHost.setTextColor(getResources().getColor(R.color.vc_color_333333));
            mConferenceStatus.setTextColor(getResources().getColor(R.color.vc_color_1c8be4));
            mConferenceStatusArrow.setImageResource(R.drawable.vc_ic_pull_down_up);
        } else {
            mStatusGroup.setVisibility(View.GONE);
            mConferenceTime.setTextColor(getResources().getColor(R.color.vc_color_333333));
            mConferenceHost.setTextColor(getResources().getColor(R.color.vc_color_333333));
            mConferenceStatus.setTextColor(getResources().getColor(R.color.vc_color_333333));
            mConferenceStatusArrow.setImageResource(R.drawable.vc_ic_pull_down_down);
        }
    }

    @OnClick(R2.id.conference_host)
    void onHostClicked() {
        // Mirrors onStatusClicked for the host search drop-down: it opens the host group and
        // closes the status group and time filter.
        if (mConferenceGroup.getVisibility() == View.GONE) {
            Fragment fragment = mActivity.getSupportFragmentManager().findFragmentById(R.id.filter_container);
            boolean wasVisible = fragment != null && fragment.isVisible();
            if (wasVisible && fragment != null) {
                mActivity.getSupportFragmentManager().popBackStack();
            }
            mConferenceTime.setSelected(false);
            mStatusGroup.setVisibility(View.GONE);
            mConferenceGroup.setVisibility(View.VISIBLE);
            mConferenceTime.setTextColor(getResources().getColor(R.color.vc_color_333333));
            mConferenceHost.setTextColor(getResources().getColor(R.color.vc_color_1c8be4));
            mConferenceStatus.setTextColor(getResources().getColor(R.color.vc_color_333333));
            mConferenceStatusArrow.setImageResource(R.drawable.vc_ic_pull_down_down);
        } else {
            mConferenceGroup.setVisibility(View.GONE);
            mConferenceTime.setTextColor(getResources().getColor(R.color.vc_color_333333));
            mConferenceHost.setTextColor(getResources().getColor(R.color.vc_color_333333));
            mConferenceStatus.setTextColor(getResources().getColor(R.color.vc_color_333333));
            mConferenceStatusArrow.setImageResource(R.drawable.vc_ic_pull_down_down);
        }
    }

    @OnClick(R2.id.search_reset)
    void onSearchResetClicked() {
        // Only clears the text field; the expert_name already in mQuery stays in effect until the
        // query button is pressed again.
        mSearchInput.setText("");
    }

    @OnClick(R2.id.search_query)
    void onSearchQueryClicked() {
        // An empty input sends an empty expert name. The keyboard is hidden before the reload, and
        // the host drop-down is closed afterwards.
        mQuery.setExpert_name(mSearchInput.getText().toString());
        hideKeyboard(getActivity());
        start();
        mConferenceGroup.setVisibility(View.GONE);
        mConferenceHost.setTextColor(getResources().getColor(R.color.vc_color_333333));
    }

    @OnClick(R2.id.search_mask)
    void onSearchMaskClicked() {
        mConferenceHost.setTextColor(getResources().getColor(R.color.vc_color_333333));
        mConferenceGroup.setVisibility(View.GONE);
    }

    @OnClick(R2.id.status_no_limit)
    void onStatusNoLimitClicked() {
        mStatusFinish.setTextColor(getResources().getColor(R.color.vc_color_333333));
        mStatusCancel.setTextColor(getResources().getColor(R.color.vc_color_333333));
        mStatusNoLimit.setTextColor(getResources().getColor(R.color.vc_color_1c8be4));
        mStatusFinishTick.setVisibility(View.GONE);
        mStatusCancelTick.setVisibility(View.GONE);
        mStatusNoLimitTick.setVisibility(View.VISIBLE);
        queryByStatus();
    }

    @OnClick(R2.id.status_finish)
    void onStatusFinishClicked() {
        mStatusFinish.setTextColor(getResources().getColor(R.color.vc_color_1c8be4));
        mStatusCancel.setTextColor(getResources().getColor(R.color.vc_color_333333));
        mStatusNoLimit.setTextColor(getResources().getColor(R.color.vc_color_333333));
        mStatusFinishTick.setVisibility(View.VISIBLE);
        mStatusCancelTick.setVisibility(View.GONE);
        mStatusNoLimitTick.setVisibility(View.GONE);
        queryByStatus();
    }

    @OnClick(R2.id.status_cancel)
    void onStatusCancelClicked() {
        mStatusFinish.setTextColor(getResources().getColor(R.color.vc_color_333333));
        mStatusCancel.setTextColor(getResources().getColor(R.color.vc_color_1c8be4));
        mStatusNoLimit.setTextColor(getResources().getColor(R.color.vc_color_333333));
        mStatusFinishTick.setVisibility(View.GONE);
        mStatusCancelTick.setVisibility(View.VISIBLE);
        mStatusNoLimitTick.setVisibility(View.GONE);
        queryByStatus();
    }

    private void queryByStatus() {
        // Restores the status header to its closed look, since picking an option also closes the
        // drop-down.
        mConferenceStatus.setTextColor(getResources().getColor(R.color.vc_color_333333));
        mConferenceStatusArrow.setImageResource(R.drawable.vc_ic_pull_down_down);
        // The tick checks map no limit to a null state, cancel to -1 and finish to 3. If no tick
        // is visible, mQuery's state is left unchanged.
        if (mStatusNoLimitTick.getVisibility() == View.VISIBLE) {
            mQuery.setState(null);
        } else if (mStatusCancelTick.getVisibility() == View.VISIBLE) {
            mQuery.setState(-1);
        } else if (mStatusFinishTick.getVisibility() == View.VISIBLE) {
            mQuery.setState(3);
        }
        // Reloads with the new state before hiding the option group.
        start();
        mStatusGroup.setVisibility(View.GONE);
    }

    @OnClick(R2.id.status_mask)
    void onStatusMaskClicked() {
        mConferenceStatus.setTextColor(getResources().getColor(R.color.vc_color_333333));
        mConferenceStatusArrow.setImageResource(R.drawable.vc_ic_pull_down_down);
        mStatusGroup.setVisibility(View.GONE);
    }

    /**
     * Cached time filter fragment, reused across openings so its chosen range survives while the
     * list fragment lives.
     */
    HistoryConferencesFilterFragment mFilterFragment;

    /**
     * Shows or hides the time filter fragment in the activity's filter_container. A request to
     * show is ignored when something is already visible there, and this becomes a close instead.
     */
    private void setupConsultFilterFragment(boolean hasFilter) {
        Fragment fragment = mActivity.getSupportFragmentManager().findFragmentById(R.id.filter_container);
        boolean wasVisible = fragment != null && fragment.isVisible();
        // For example, when the time header is tapped while the filter is open, hasFilter arrives
        // true, wasVisible is true, and the result is false, so the filter is popped.
        hasFilter = hasFilter && !wasVisible;

        // The filter was added with addToBackStack, so popping the back stack removes it and
        // restores the previous container state.
        if (!hasFilter && fragment != null) {
            mActivity.getSupportFragmentManager().popBackStack();
            return;
        }

        // Showing the time filter closes the host and status drop-downs first.
        mStatusGroup.setVisibility(View.GONE);
        mConferenceGroup.setVisibility(View.GONE);

        // Some other fragment occupies the container; it is removed with a fade before the filter
        // is placed.
        if (fragment != null && !(fragment instanceof HistoryConferencesFilterFragment)) {
            FragmentTransaction transaction = mActivity.getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim
                .comui_alpha_out);
            transaction.remove(fragment);
            transaction.commit();
        }

        if (mFilterFragment == null) {
            // Looks up a fragment left under the "HistoryConferences" tag before creating a new
            // one, so an existing instance is reused and given the current range.
            mFilterFragment = (HistoryConferencesFilterFragment) mActivity.getSupportFragmentManager().findFragmentByTag
                ("HistoryConferences");
            if (mFilterFragment == null) {
                mFilterFragment = HistoryConferencesFilterFragment.newInstance(filter);
            } else {
                mFilterFragment.setFilter(filter);
            }
        }

        // Fades in when replacing something already visible, and slides down when the container
        // was empty.
        if (!mFilterFragment.isVisible() && hasFilter) {
            FragmentTransaction transaction = mActivity.getSupportFragmentManager().beginTransaction();
            if (wasVisible) {
                transaction.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim
                    .comui_alpha_out);
            } else {
                transaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
            }
            transaction.replace(R.id.filter_container, mFilterFragment, "HistoryConferences");
            // Adding to the back stack is what lets the popBackStack calls elsewhere close the
            // filter.
            transaction.addToBackStack(null);
            transaction.show(mFilterFragment);
            transaction.commit();
        }

        // The callback is reattached on every call that does not return early, so it always refers
        // to this fragment instance.
        mFilterFragment.setCallBack(new HistoryConferencesFilterFragment.CallBack() {

            @Override
            public void onFilterHidden() {

            }

            @Override
            public void onFilterComplete(TaskRemoteFilter filter) {
                // Stores the range so the next opening of the filter starts from it.
                HistoryConferencesListFragment.this.filter = filter;

                // The filter's start and end values are treated as epoch milliseconds and
                // formatted into the same string form used for the default range.
                mQuery.setStart_date(getDateStr(new Date(filter.getDateSL())));
                mQuery.setEnd_date(getDateStr(new Date(filter.getDateEL())));

                // Deselecting the header matches the filter closing, so the next tap reopens it
                // rather than closing it.
                mConferenceTime.setSelected(false);
                pullLoad();
                mConferenceTime.setText("会议时间↓");
                mConferenceTime.setTextColor(getResources().getColor(R.color.vc_color_333333));
            }

            @Override
            public void onMaskDismiss() {
                // Reuses the header toggle: the header is selected while the filter is open, so
                // toggling it requests a close and pops the filter.
                showTimeFilter(mConferenceTime);
            }
        });
    }

    private String getDateStr(Date date) {
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe; it
        // formats in the device's default time zone, with Locale.CHINA fixing the locale used for
        // the output.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date);
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService
            (Context.INPUT_METHOD_SERVICE);
        // Uses the decor view's window token, so the keyboard is hidden whichever view in the
        // window holds focus.
        inputMethodManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Implemented by the host to learn how many conferences are currently loaded after each page
     * is shown.
     */
    public interface CallBack {
        void onTotalCountChanged(int totalCount);
    }
}
