/*
 * Shows a paged list of doctors for choosing meeting attendees, filtered by a search text, an
 * institution and a set of department ids. Each filter handler first updates the query fields and
 * then calls mLoadMoreHelper.refresh(). fetchPage reads those fields whenever a page is fetched,
 * so the reload uses the new filters. The chosen doctors live in mSelectedAttendees, which is
 * handed to AttendeeListAdapter after every change so checkboxes show the selection. Institution
 * and department lookups are Rx subscriptions gathered in mCompositeSub and cancelled in
 * onDestroy, and the host context must implement AttendeeFragmentListener or onAttach throws.
 */
package com.selsatra.biz_video_conference.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.Group;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.biz_video_conference.R;
import com.selsatra.biz_video_conference.R2;
import com.selsatra.biz_video_conference.entity.AttendeeBean;
import com.selsatra.biz_video_conference.entity.UserInfo;
import com.selsatra.biz_video_conference.entity.response.AttendeeGroupRespBean;
import com.selsatra.biz_video_conference.entity.response.DoctorRespBean;
import com.selsatra.biz_video_conference.entity.response.InstitutionRespBean;
import com.selsatra.biz_video_conference.entity.response.OrganizationRespBean;
import com.selsatra.biz_video_conference.model.VideoConferenceManager;
import com.selsatra.biz_video_conference.ui.adapter.AttendeeListAdapter;
import com.selsatra.biz_video_conference.ui.adapter.DepartmentListAdapter;
import com.selsatra.biz_video_conference.ui.adapter.NormalChooseListAdapter;
import com.selsatra.common.ui.adapter.BaseAdapter2;
import com.selsatra.common.ui.fragment.BaseLoadMore2Fragment;
import com.selsatra.common.ui.pop.PopWindows;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common_ui.askdoctor.utils.BaseLoadMoreHelper;
import com.selsatra.model.base.response.base.subscriber.SubscriberWrap;
import com.selsatra.model.base.response.base.trans.UITransformer;
import com.selsatra.model_account.manager.AccountSource;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Rows are DoctorRespBean items; the base fragment calls pullLoad on pull-to-refresh and
 * scrollLoadMore on scrolling, and both delegate to mLoadMoreHelper.
 */
public class AttendeeListFragment extends BaseLoadMore2Fragment<DoctorRespBean> {

    /**
     * The same list object is passed to the adapter through setSelectedList, so removals and
     * additions here are what the checkboxes reflect. setSelectedAttendees replaces it and
     * getSelectedAttendees returns it as is.
     */
    private ArrayList<DoctorRespBean> mSelectedAttendees;
    private ArrayList<AttendeeGroupRespBean> mSelectedGroups;
    private VideoConferenceManager mManager;
    private BaseLoadMoreHelper<DoctorRespBean> mLoadMoreHelper;
    private CompositeSubscription mCompositeSub;
    /**
     * mSearchItem holds SEARCH_NAME or SEARCH_PHONE and starts at 0, which is SEARCH_NAME.
     */
    private final int SEARCH_NAME = 0;
    private final int SEARCH_PHONE = 1;
    private int mSearchItem;
    /**
     * An empty list means the "不限" department choice; the user's own department ids from
     * UserInfo.getIds() mean "本科室"; otherwise it holds one organization id.
     */
    private List<Integer> mQueryDepartmentIds;
    /**
     * Stays empty until onQueryClicked copies the search input into it.
     */
    private String mQuerySearch = "";
    /**
     * Read when the fragment object is built, so the account's doctor info must already be loaded
     * by then. Later it changes only when an institution is picked.
     */
    private String mQueryInstitution = AccountSource.INSTANCE.getDoctorBasicInfo().getInstitutionGuid();
    private String mQueryInstitutionName;
    private NormalChooseListAdapter mNormalChooseListAdapter;
    /**
     * Backs the institution chooser. myInstitution is always kept at index 0, and search results
     * follow it.
     */
    private List<InstitutionRespBean> mInstitutionRespBeans;
    private InstitutionRespBean myInstitution;
    private DepartmentListAdapter mDepartmentListAdapter;

    /**
     * Only "ATTENDEE_LIST" is read back in initViewsAndEvents, where it becomes the starting
     * selection.
     */
    public static AttendeeListFragment newInstance(String user_gid, ArrayList<DoctorRespBean> doctorRespBeans) {
        AttendeeListFragment fragment = new AttendeeListFragment();
        Bundle args = new Bundle();
        args.putString("USER_GID", user_gid);
        args.putParcelableArrayList("ATTENDEE_LIST", doctorRespBeans);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.vc_fragment_attendee_list;
    }

    @Override
    protected void initViewsAndEvents(View rootView, @Nullable Bundle savedInstanceState) {
        // mAdapter is built by createAdapter, which returns an AttendeeListAdapter, so the casts
        // below hold.
        super.initViewsAndEvents(rootView, savedInstanceState);

        mManager = VideoConferenceManager.getInstance();
        mCompositeSub = new CompositeSubscription();
        mSelectedAttendees = new ArrayList<>();
        if (getArguments() != null) {
            // Replaces the empty list with the doctors passed to newInstance.
            mSelectedAttendees = getArguments().getParcelableArrayList("ATTENDEE_LIST");
        }
        mQueryDepartmentIds = new ArrayList<>();
        // The first load is limited to the user's own departments, which matches the "本科室" label
        // set on the department adapter at the end of this method.
        mQueryDepartmentIds.addAll(UserInfo.getIds());
        ((AttendeeListAdapter) mAdapter).setOnCheckBoxClicked(new AttendeeListAdapter.OnCheckBoxClicked() {
            @Override
            public void onCheckBoxChecked(int position, boolean isChecked) {
                // Unchecking removes the first selected entry with the same customer guid.
                // Matching is by guid because selected beans from the arguments may be different
                // objects from the loaded rows.
                if (!isChecked) {
                    for (DoctorRespBean doctorRespBean : mSelectedAttendees) {
                        if (doctorRespBean.getCustomer_guid().equals(mAdapter.getItem(position).getCustomer_guid())) {
                            mSelectedAttendees.remove(doctorRespBean);
                            // Leaving the for-each right after the remove avoids a
                            // ConcurrentModificationException from continuing to iterate the
                            // changed list.
                            break;
                        }
                    }
                    ((AttendeeListAdapter) mAdapter).setSelectedList(mSelectedAttendees);
                } else {
                    // Checking appends the row's bean; the adapter's checkbox state is what keeps
                    // the same row from being added twice.
                    mSelectedAttendees.add(mAdapter.getItem(position));
                    ((AttendeeListAdapter) mAdapter).setSelectedList(mSelectedAttendees);
                }
            }
        });
        // fetchPage is called by the helper for each page and reads mQuerySearch,
        // mQueryInstitution and mQueryDepartmentIds at that moment rather than capturing them.
        mLoadMoreHelper = new BaseLoadMoreHelper<DoctorRespBean>(this, this, 1, 99) {
            @Override
            protected Observable<? extends Collection<DoctorRespBean>> fetchPage(int pageIndex, int pageSize) {

                return mManager.getDoctorList(mQuerySearch, mQueryInstitution, mQueryDepartmentIds, pageIndex, pageSize);
            }
        };
        // Starts the first page load with the default filters: empty search, own institution and
        // own departments.
        mLoadMoreHelper.refresh();
        ((AttendeeListAdapter) mAdapter).setSelectedList(mSelectedAttendees);
        mAdapter.notifyDataSetChanged();
        mInstitutionRespBeans = new ArrayList<>();

        // A local entry for the user's own institution, labelled "本機構"-style as "本机构", that is not
        // from the server and is always offered first in the chooser.
        myInstitution = new InstitutionRespBean();
        myInstitution.setInstitution_guid(AccountSource.INSTANCE.getDoctorBasicInfo().getInstitutionGuid());
        myInstitution.setInstitutionl_name("本机构");
        mInstitutionRespBeans.add(0, myInstitution);
        mInstitutionList.setLayoutManager(new LinearLayoutManager(mActivity));
        mNormalChooseListAdapter = new NormalChooseListAdapter(mActivity);
        mNormalChooseListAdapter.setOnItemClickListener(new NormalChooseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Picking the own institution restores the own-department filter and the "本科室"
                // label. Any other institution clears the department ids and shows "不限".
                // mDepartmentListAdapter is created only at the end of this method, but this
                // listener runs only on a click, after setup has finished.
                mQueryInstitution = mInstitutionRespBeans.get(position).getInstitution_guid();
                mInstitution.setText(mInstitutionRespBeans.get(position).getInstitutionl_name());
                if (mQueryInstitution.equals(AccountSource.INSTANCE.getDoctorBasicInfo().getInstitutionGuid())) {
                    mQueryDepartmentIds.clear();
                    mQueryDepartmentIds.addAll(UserInfo.getIds());
                    mDepartmentListAdapter.setSelectedDepartment("本科室");
                    mDepartment.setText("本科室");
                } else {
                    mQueryDepartmentIds.clear();
                    mDepartmentListAdapter.setSelectedDepartment("不限");
                    mDepartment.setText("不限");
                }
                mLoadMoreHelper.refresh();
                hideAllFilter();
            }
        });
        mNormalChooseListAdapter.setData(mInstitutionRespBeans);
        mInstitutionList.setAdapter(mNormalChooseListAdapter);
        // Every edit of the institution text sends a fresh queryInstitution request.
        mInstitutionInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                queryInstitution(editable.toString());
            }
        });
        mDepartmentListAdapter = new DepartmentListAdapter(mActivity);
        mDepartmentListAdapter.setSelectedDepartment("本科室");
    }

    /**
     * Does nothing once onDetach has cleared mListener.
     */
    public void onButtonPressed(List<DoctorRespBean> selectedAttendees) {
        if (mListener != null) {
            mListener.onAttendeeInteraction(selectedAttendees);
        }
    }

    public ArrayList<DoctorRespBean> getSelectedAttendees() {
        return mSelectedAttendees;
    }

    public void setSelectedAttendees(ArrayList<DoctorRespBean> selectedAttendees) {
        mSelectedAttendees = selectedAttendees;
    }

    /**
     * For every member of every given group, adds the loaded doctor with the same customer guid to
     * the adapter's selection unless a doctor with that guid is already selected. Only doctors in
     * pages already fetched by mLoadMoreHelper can be added, and nothing is redrawn when the group
     * list is empty.
     */
    public void setSelectedGroups(ArrayList<AttendeeGroupRespBean> selectedGroups) {
        mSelectedGroups = selectedGroups;
        if (CollectionVerify.isNotEmpty(mSelectedGroups)) {
            for (AttendeeGroupRespBean attendeeGroupRespBean : mSelectedGroups) {
                if (CollectionVerify.isNotEmpty(attendeeGroupRespBean.getMeeting_group_members())) {
                    for (AttendeeBean attendeeBean : attendeeGroupRespBean.getMeeting_group_members()) {
                        if (CollectionVerify.isNotEmpty(((AttendeeListAdapter) mAdapter).getSelectedList())) {
                            // A match breaks out early. Reaching the last index without a match
                            // triggers the add. Example: selected guids [A, B] and member C give
                            // no match at i = 0 or i = 1, and because 1 is the last index the
                            // loaded rows are scanned for C.
                            for (int i = 0; i < ((AttendeeListAdapter) mAdapter).getSelectedList().size(); i++) {
                                if (attendeeBean.getCustomer_guid().equals(((AttendeeListAdapter) mAdapter).getSelectedList().get(i).getCustomer_guid())) {
                                    break;
                                }
                                if (i == ((AttendeeListAdapter) mAdapter).getSelectedList().size() - 1) {
                                    for (DoctorRespBean doctorRespBean : mLoadMoreHelper.getItems()) {
                                        if (doctorRespBean.getCustomer_guid().equals(attendeeBean.getCustomer_guid())) {
                                            ((AttendeeListAdapter) mAdapter).addSelectedList(doctorRespBean);
                                        }
                                    }
                                }
                            }
                        } else {
                            // With no current selection there is nothing to compare against, so
                            // matching loaded doctors are added directly.
                            for (DoctorRespBean doctorRespBean : mLoadMoreHelper.getItems()) {
                                if (doctorRespBean.getCustomer_guid().equals(attendeeBean.getCustomer_guid())) {
                                    ((AttendeeListAdapter) mAdapter).addSelectedList(doctorRespBean);
                                }
                            }
                        }
                    }
                }
            }
            // One redraw after all additions instead of one per added doctor.
            mAdapter.notifyDataSetChanged();
        }
    }

    public interface AttendeeFragmentListener {
        void onAttendeeInteraction(List<DoctorRespBean> selectedAttendees);
    }

    @BindView(R2.id.cv_name)
    TextView mName;
    @BindView(R2.id.cv_institution)
    TextView mInstitution;
    @BindView(R2.id.cv_institution_arrow)
    ImageView mInstitutionArrow;
    @BindView(R2.id.cv_institution_input)
    EditText mInstitutionInput;
    @BindView(R2.id.cv_institution_list)
    RecyclerView mInstitutionList;
    @BindView(R2.id.cv_department)
    TextView mDepartment;
    @BindView(R2.id.cv_department_arrow)
    ImageView mDepartmentArrow;
    @BindView(R2.id.cv_line)
    View mLine;
    @BindView(R2.id.cv_search_group)
    Group mSearchGroup;
    @BindView(R2.id.cv_search_input)
    EditText mSearchInput;
    @BindView(R2.id.cv_search_reset_btn)
    TextView mSearchResetBtn;
    @BindView(R2.id.cv_search_query_btn)
    TextView mSearchQueryBtn;
    @BindView(R2.id.cv_search_mask)
    View mSearchMask;

    /**
     * Same as a pull-to-refresh; it does nothing until the fragment is added.
     */
    public void start() {
        pullLoad();
    }

    private AttendeeFragmentListener mListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any host that does not implement AttendeeFragmentListener fails immediately at attach
        // rather than later in onButtonPressed.
        if (context instanceof AttendeeFragmentListener) {
            mListener = (AttendeeFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    protected BaseAdapter2<DoctorRespBean> createAdapter() {
        // Called by the base fragment to create mAdapter; the casts in this class depend on this
        // type.
        return new AttendeeListAdapter(mActivity);
    }

    @Override
    protected void scrollLoadMore() {
        mLoadMoreHelper.loadMore();
    }

    @Override
    protected void pullLoad() {
        // Skipped when the fragment is not attached. The helper can also be null if this runs
        // before initViewsAndEvents has created it.
        if (!isAdded()) {
            return;
        }
        if (mLoadMoreHelper != null) {
            mLoadMoreHelper.refresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCompositeSub != null) {
            // Cancels every institution and department request still in flight, since each one is
            // also added to mCompositeSub.
            mCompositeSub.unsubscribe();
        }
    }

    @OnClick(R2.id.cv_name)
    void onNameClicked() {
        //点击姓名查询
        if (mSearchGroup.getVisibility() == View.GONE || (mSearchItem == SEARCH_PHONE && mSearchGroup.getVisibility() == View.VISIBLE)) {
            mSearchGroup.setVisibility(View.VISIBLE);
            mSearchItem = SEARCH_NAME;
            mSearchInput.setHint("请输入人员姓名、工号或电话号码");
            mName.setTextColor(getResources().getColor(R.color.vc_color_1c8be4));
            mInstitution.setTextColor(getResources().getColor(R.color.vc_color_333333));
            mInstitutionArrow.setImageResource(R.drawable.vc_ic_pull_down_down);
            mInstitutionInput.setVisibility(View.GONE);
            mInstitutionInput.setVisibility(View.GONE);
            mInstitutionList.setVisibility(View.GONE);
            mDepartment.setTextColor(getResources().getColor(R.color.vc_color_333333));
            mDepartmentArrow.setImageResource(R.drawable.vc_ic_pull_down_down);
        } else {
            mSearchGroup.setVisibility(View.GONE);
            mName.setTextColor(getResources().getColor(R.color.vc_color_333333));
            mInstitution.setTextColor(getResources().getColor(R.color.vc_color_333333));
            mInstitutionArrow.setImageResource(R.drawable.vc_ic_pull_down_down);
            mInstitutionInput.setVisibility(View.GONE);
            mInstitutionInput.setVisibility(View.GONE);
            mInstitutionList.setVisibility(View.GONE);
            mDepartment.setTextColor(getResources().getColor(R.color.vc_color_333333));
            mDepartmentArrow.setImageResource(R.drawable.vc_ic_pull_down_down);

        }
    }

    @OnClick(R2.id.cv_institution)
    void onInstitutionClicked(final View view) {
        //点击机构查询
        if (mInstitutionInput.getVisibility() == View.GONE) {
            mSearchGroup.setVisibility(View.GONE);
            mName.setTextColor(getResources().getColor(R.color.vc_color_333333));
            mInstitution.setTextColor(getResources().getColor(R.color.vc_color_1c8be4));
            mInstitutionArrow.setImageResource(R.drawable.vc_ic_pull_down_up);
            mInstitutionInput.setVisibility(View.VISIBLE);
            mInstitutionList.setVisibility(View.VISIBLE);
            mDepartment.setTextColor(getResources().getColor(R.color.vc_color_333333));
            mDepartmentArrow.setImageResource(R.drawable.vc_ic_pull_down_down);

            // The loading indicator is turned off again in queryInstitution's onCompleted or
            // onError.
            showLoading(true);
            queryInstitution(mInstitutionInput.getText().toString());
        } else {
            hideAllFilter();
        }
    }

    private Subscription mSub;

    /**
     * mSub keeps only the latest request, but each one is also added to mCompositeSub, so all are
     * cancelled in onDestroy. Results from overlapping text changes each rebuild the list when
     * they arrive.
     */
    private void queryInstitution(String key) {
        mSub = mManager
                .getInstitutionList(null, null, null, key, null, null, null, null, null, null, 1, 200)
                .compose(new UITransformer<List<InstitutionRespBean>>())
                .subscribe(new SubscriberWrap<List<InstitutionRespBean>>() {
                    @Override
                    public void onNext(List<InstitutionRespBean> collection) {
                        refreshInstitutions(collection);
                    }

                    @Override
                    public void onCompleted() {
                        showLoading(false);
                        super.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        showLoading(false);
                        super.onError(e);
                        // A failed lookup also closes the institution panel.
                        hideAllFilter();
                    }

                    // Rebuilds the list with myInstitution first, so position 0 in the chooser's
                    // click listener always means the user's own institution.
                    public void refreshInstitutions(List<InstitutionRespBean> institutionRespBeans) {
                        mInstitutionRespBeans.clear();
                        mInstitutionRespBeans.add(myInstitution);
                        mInstitutionRespBeans.addAll(institutionRespBeans);
                        mNormalChooseListAdapter.setData(mInstitutionRespBeans);
                        mNormalChooseListAdapter.notifyDataSetChanged();
                    }

                });
        mCompositeSub.add(mSub);
    }

    /**
     * Closes the search and institution panels and resets every header to the unselected colour
     * and down arrow. It does not touch the department popup.
     */
    private void hideAllFilter() {
        mSearchGroup.setVisibility(View.GONE);
        mName.setTextColor(getResources().getColor(R.color.vc_color_333333));
        mInstitution.setTextColor(getResources().getColor(R.color.vc_color_333333));
        mInstitutionArrow.setImageResource(R.drawable.vc_ic_pull_down_down);
        mInstitutionInput.setVisibility(View.GONE);
        mInstitutionList.setVisibility(View.GONE);
        mDepartment.setTextColor(getResources().getColor(R.color.vc_color_333333));
        mDepartmentArrow.setImageResource(R.drawable.vc_ic_pull_down_down);
    }

    @OnClick(R2.id.cv_department)
    void onDepartmentClicked(final View view) {
        //点击科室查询
        showLoading(true);
        // Departments are looked up for the currently chosen institution; the popup opens only
        // after the result arrives in onNext.
        mSub = mManager
                .getOrganizations(mQueryInstitution)
                .compose(new UITransformer<List<OrganizationRespBean>>())
                .subscribe(new SubscriberWrap<List<OrganizationRespBean>>() {
                    @Override
                    public void onNext(List<OrganizationRespBean> collection) {
                        showOrganizations(collection);
                    }

                    @Override
                    public void onCompleted() {
                        showLoading(false);
                        super.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        showLoading(false);
                        super.onError(e);
                    }

                    public void showOrganizations(final List<OrganizationRespBean> organizationRespBeans) {
                        // The header stays marked as selected while the popup is open, and is
                        // unmarked in onDismiss.
                        view.setSelected(true);
                        mSearchGroup.setVisibility(View.GONE);
                        mName.setTextColor(getResources().getColor(R.color.vc_color_333333));
                        mInstitution.setTextColor(getResources().getColor(R.color.vc_color_333333));
                        mInstitutionArrow.setImageResource(R.drawable.vc_ic_pull_down_down);
                        mInstitutionInput.setVisibility(View.GONE);
                        mInstitutionList.setVisibility(View.GONE);
                        mDepartment.setTextColor(getResources().getColor(R.color.vc_color_1c8be4));
                        mDepartmentArrow.setImageResource(R.drawable.vc_ic_pull_down_up);

                        // The prefix entries shift positions against organizationRespBeans. For
                        // the own institution with organizations [X, Y], the list is ["不限", "本科室",
                        // "X", "Y"], so the offset is 2. For another institution it is ["不限", "X",
                        // "Y"], so the offset is 1.
                        final List<String> list = new ArrayList<>();
                        for (OrganizationRespBean organizationRespBean : organizationRespBeans) {
                            list.add(organizationRespBean.getName());
                        }
                        if (mQueryInstitution.equals(AccountSource.INSTANCE.getDoctorBasicInfo().getInstitutionGuid())) {
                            list.add(0, "不限");
                            list.add(1, "本科室");
                        } else {
                            list.add(0, "不限");
                        }
                        // The popup is anchored to mLine, and its width is set to -1, the
                        // platform's MATCH_PARENT value.
                        PopWindows.create(getActivity(), mLine)
                                .setWidth(-1)
                                .setAdapterItems(list, mDepartmentListAdapter, new PopWindows.ItemClick() {
                                    @Override
                                    public void onItemClick(PopupWindow window, AdapterView<?> parent, int position) {
                                        window.dismiss();
                                        // Position 0 is always "不限" and clears the department
                                        // filter.
                                        if (position == 0) {
                                            mQueryDepartmentIds.clear();
                                            mDepartmentListAdapter.setSelectedDepartment(list.get(0));
                                            mDepartment.setText(list.get(position));
                                        } else if (position == 1 && mQueryInstitution.equals(AccountSource.INSTANCE.getDoctorBasicInfo().getInstitutionGuid())) {
                                            mQueryDepartmentIds.clear();
                                            mQueryDepartmentIds.addAll(UserInfo.getIds());
                                            mDepartmentListAdapter.setSelectedDepartment(list.get(1));
                                            mDepartment.setText(list.get(position));

                                        } else if (mQueryInstitution.equals(AccountSource.INSTANCE.getDoctorBasicInfo().getInstitutionGuid())) {
                                            mQueryDepartmentIds.clear();
                                            mQueryDepartmentIds.add(organizationRespBeans.get(position - 2).getId());
                                            mDepartmentListAdapter.setSelectedDepartment(list.get(position));
                                            mDepartment.setText(list.get(position));
                                        } else {
                                            mQueryDepartmentIds.clear();
                                            mQueryDepartmentIds.add(organizationRespBeans.get(position - 1).getId());
                                            mDepartmentListAdapter.setSelectedDepartment(list.get(position));
                                            mDepartment.setText(list.get(position));
                                        }
                                        // Every choice, including re-choosing the current one,
                                        // reloads from the first page.
                                        mLoadMoreHelper.refresh();
                                    }
                                })
                                .setOnDismissListener(new PopWindows.OnPopWindowDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        // Resets the headers however the popup closes, whether by
                                        // a pick or outside the popup; the search panel state is
                                        // left as is.
                                        view.setSelected(false);
                                        mName.setTextColor(getResources().getColor(R.color.vc_color_333333));
                                        mInstitution.setTextColor(getResources().getColor(R.color.vc_color_333333));
                                        mInstitutionArrow.setImageResource(R.drawable.vc_ic_pull_down_down);
                                        mInstitutionInput.setVisibility(View.GONE);
                                        mInstitutionList.setVisibility(View.GONE);
                                        mDepartment.setTextColor(getResources().getColor(R.color.vc_color_333333));
                                        mDepartmentArrow.setImageResource(R.drawable.vc_ic_pull_down_down);
                                    }

                                })
                                .show();
                    }

                });
        mCompositeSub.add(mSub);

    }

    /**
     * Only clears the input. mQuerySearch and the list stay as they were until the query button is
     * pressed.
     */
    @OnClick(R2.id.cv_search_reset_btn)
    void onResetClicked() {
        //点击重置按钮
        mSearchInput.setText("");

    }

    @OnClick(R2.id.cv_search_query_btn)
    void onQueryClicked() {
        //点击查询按钮
        if (mSearchItem == SEARCH_PHONE) {
            mQuerySearch = mSearchInput.getText().toString();
        } else {
            mQuerySearch = mSearchInput.getText().toString();
        }
        mSearchGroup.setVisibility(View.GONE);
        // Reloads from the first page with the new search text, keeping the institution and
        // department filters.
        mLoadMoreHelper.refresh();
        mName.setTextColor(getResources().getColor(R.color.vc_color_333333));
    }

    @OnClick(R2.id.cv_search_mask)
    void onMaskClicked() {
        mName.setTextColor(getResources().getColor(R.color.vc_color_333333));
        mSearchGroup.setVisibility(View.GONE);
    }

}
