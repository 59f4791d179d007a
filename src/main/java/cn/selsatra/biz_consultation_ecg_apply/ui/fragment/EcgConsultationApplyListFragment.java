/*
 * Shows a paged, pull-to-refresh list of ECG consultation applications and lets the user change
 * the sort order, toggle an urgency filter and edit a filter panel before reloading. One query
 * object, mQuery, is the shared state. It is seeded from the fragment arguments or from a default
 * seven-day window, changed by each tab handler and by the filter panel's callback, and read by
 * the load helper on every page fetch. Each change ends in pullLoad(), which asks the helper to
 * refresh from the first page. The helper's fetch also records the server's total count, which
 * showData() then reports to an optional listener.
 */
package cn.selsatra.biz_consultation_ecg_apply.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selsatra.biz_consultation_ecg_apply.R;
import cn.selsatra.biz_consultation_ecg_apply.R2;
import cn.selsatra.biz_consultation_ecg_apply.ui.activity.EcgConsultationApplyDetailsActivity;

import com.selsatra.common.ui.adapter.BaseAdapter2;
import com.selsatra.common.ui.fragment.BaseLoadMore2Fragment;
import com.selsatra.common_ui.askdoctor.utils.BaseLoadMoreHelper;
import com.selsatra.common_ui_remote_collaboration.ui.adapter.MedicalConsultationApplyListAdapter;
import com.selsatra.model.base.response.base.ApiPageListResult;
import com.selsatra.model.base.response.base.trans.ApiPageListErrorTrans;
import com.selsatra.model_remote_collaboration.entity.SpecialistConsultationQueryEntity;
import com.selsatra.model_remote_collaboration.manager.specialist_consultation.ConsultationManager;
import com.selsatra.model_remote_collaboration.response.specialist_consultation.ConsultationApplyListResp;
import com.selsatra.widget_swipe_recycleeview.SwipeItemClickListener;

import java.util.Calendar;
import java.util.Collection;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class EcgConsultationApplyListFragment extends BaseLoadMore2Fragment<ConsultationApplyListResp> {
    /**
     * Bundle key under which newInstance and pullLoad(query) store the query, so initQuery can
     * restore it when the fragment is recreated.
     */
    private static final String ARG_QUERY = "ARG_QUERY";
    @BindView(R2.id.tab_filter)
    View filterTabView;
    @BindView(R2.id.tab_sort)
    View sortTabView;
    @BindView(R2.id.tab_emergency)
    View emergencyTabView;
    @BindView(R2.id.tab_sort_tv)
    TextView sortTabTv;

    /**
     * Created in initViewsAndEvents; pullLoad checks it for null because pullLoad can run before
     * that.
     */
    BaseLoadMoreHelper<ConsultationApplyListResp> mLoadMoreHelper;
    CompositeSubscription mCompositeSub;
    ConsultationManager mManager;
    SpecialistConsultationQueryEntity mQuery;
    FilterFragment mFilterFragment;
    /**
     * Current sort direction. onClickSort reads it to pick the opposite direction and then flips
     * it.
     */
    boolean mIsDateDesc = false;
    CallBack mCallBack;
    /**
     * Total row count from the latest fetched page. It is written inside fetchPage and passed to
     * mCallBack from showData.
     */
    private int mTotalCount;

    /**
     * A null query leaves the arguments empty, so initQuery falls back to a default query covering
     * the last seven days.
     */
    public static EcgConsultationApplyListFragment newInstance(SpecialistConsultationQueryEntity queryEntity) {
        EcgConsultationApplyListFragment fragment = new EcgConsultationApplyListFragment();
        Bundle args = new Bundle();
        if(queryEntity != null){
            args.putParcelable(ARG_QUERY,queryEntity);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ecg_consultation_apply_list;
    }

    @Override
    protected void initViewsAndEvents(View rootView, Bundle savedInstanceState) {
        super.initViewsAndEvents(rootView, savedInstanceState);
        mCompositeSub = new CompositeSubscription();
        inject();
        initQuery();
        // The helper calls fetchPage with a page index and size. Each fetch reads mQuery as it is
        // at that moment, so changes to the query take effect on the next refresh.
        mLoadMoreHelper = new BaseLoadMoreHelper<ConsultationApplyListResp>(this,this){

            @Override
            protected Observable<? extends Collection<ConsultationApplyListResp>> fetchPage(int pageIndex, int pageSize) {
                return mManager.queryConsultationApplyList(mQuery,pageIndex,pageSize)
                        .flatMap(new Func1<ApiPageListResult<ConsultationApplyListResp>,Observable<ApiPageListResult<ConsultationApplyListResp>>>(){

                            @Override
                            public Observable<ApiPageListResult<ConsultationApplyListResp>> call(ApiPageListResult<ConsultationApplyListResp> result) {
                                // This is a side effect on the stream. It stores the total, then
                                // passes the result on unchanged, so showData can report the total
                                // once the page is shown.
                                mTotalCount = result.getPageInfo().getTotalCount();
                                return Observable.just(result);
                            }
                        })
                        .compose(new ApiPageListErrorTrans("获取心电会诊列表失败"));
            }

        };

        //设置查询条件
        emergencyTabView.setSelected(true);
        // The urgency filter starts on, matching the emergency tab selected just above.
        // onClickEmergency later toggles the tab and the query together.
        mQuery.setUrgency(true);//设置为急诊
        // The incoming query's page size picks the initial sort. 21 gives request date ascending,
        // 0 gives request date descending, and 3 gives consult end date descending. The filter's
        // page size is set to match: 1 for both request-date cases and 3 for the last. Any other
        // value leaves the label and params untouched, and mIsDateDesc stays false.
        switch (mQuery.getPageSize()){
            case 21:
                mIsDateDesc = false;
                sortTabTv.setText("申请时间↑");
                mQuery.putParam("RequestDate","asc");
                mQuery.getFilter().setPageSize(1);
                break;
            case 0:
                mIsDateDesc = true;
                sortTabTv.setText("申请时间↓");
                mQuery.putParam("RequestDate","desc");
                mQuery.getFilter().setPageSize(1);
                break;
            case 3:
                mIsDateDesc = true;
                sortTabTv.setText("会诊时间↓");
                mQuery.putParam("ConsultEndDate","desc");
                mQuery.getFilter().setPageSize(3);
                break;
            default:break;
        }
    }

    /**
     * Flips the sort direction on whichever date field is in use: page size 3 sorts by consult end
     * date, any other by request date. Example: after the case 0 setup, mIsDateDesc is true, so a
     * click writes RequestDate asc, shows the up arrow and sets the flag to false. The next click
     * goes back to desc.
     */
    @OnClick(R2.id.tab_sort)
    void onClickSort(View v){
        if(mIsDateDesc){
            if(mQuery.getPageSize() == 3){
                sortTabTv.setText("会诊时间↑");
                mQuery.putParam("ConsultEndDate","asc");
            }else{
                sortTabTv.setText("申请时间↑");
                mQuery.putParam("RequestDate","asc");
            }
        }else {
            if(mQuery.getPageSize() == 3){
                sortTabTv.setText("会诊时间↓");
                mQuery.putParam("ConsultEndDate","desc");
            }else{
                sortTabTv.setText("申请时间↓");
                mQuery.putParam("RequestDate","desc");
            }
        }
        // The selected state takes the flag before it is flipped, so the tab is highlighted right
        // after a switch from descending to ascending.
        sortTabView.setSelected(mIsDateDesc);
        mIsDateDesc = !mIsDateDesc;
        pullLoad();
    }

    @Override
    public void showData(List<ConsultationApplyListResp> data, boolean hasMore) {
        super.showData(data, hasMore);
        // The total is reported only when a listener is set and the query's page size is not 0.
        if(mCallBack != null && mQuery.getPageSize() != 0){
            mCallBack.onTotalCount(mTotalCount);
        }
    }

    /**
     * Reads the state before toggling. A tab that was selected clears urgency to null, so the
     * query no longer filters on it; an unselected tab sets urgency to true.
     */
    @OnClick(R2.id.tab_emergency)
    void onClickEmergency(View v){
        boolean selected = v.isSelected();
        v.setSelected(!selected);
        mQuery.setUrgency(selected?null:true);
        pullLoad();
    }

    /**
     * Hides the soft keyboard, then opens or closes the filter panel. The tab's highlight toggles
     * here and is reset to false by the panel's callbacks.
     */
    @OnClick(R2.id.tab_filter)
    void onClickFilter(View v){
        v.setSelected(!v.isSelected());
        hideSoftInput(mActivity.getWindow().getDecorView());
        toggleFilterFragment();
    }

    /**
     * Decides by the child fragment in filter_container: if it is visible, the panel closes; if
     * there is none or it is hidden, the panel opens.
     */
    void toggleFilterFragment(){
        final Fragment fragment = getChildFragmentManager().findFragmentById(R.id.filter_container);
        if (fragment != null && fragment.isVisible()) {
            hideFilterFragment();
        }else{
            showFilterFragment();
        }
    }

    private void showFilterFragment(){
        setupFilterFragment(true);
    }

    /**
     * Returns true when a visible panel was hidden, and false when there was nothing to hide. The
     * fragment stays attached and is only hidden, using the push-down animation.
     */
    public boolean hideFilterFragment(){
        final Fragment fragment = getChildFragmentManager().findFragmentById(R.id.filter_container);
        if (fragment != null && fragment.isVisible()) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
            transaction.hide(fragment);
            transaction.commit();
            return true;
        }else{
            return false;
        }
    }

    /**
     * Restores the query from the arguments when present. Otherwise it builds a default query
     * whose filter runs from six days before now up to now.
     */
    private void initQuery(){
        Bundle args = getArguments();
        if(args != null && args.containsKey(ARG_QUERY)){
            mQuery = args.getParcelable(ARG_QUERY);
        }else{
            mQuery = new SpecialistConsultationQueryEntity();
            Calendar endTime = Calendar.getInstance();
            endTime.setTimeInMillis(System.currentTimeMillis());
            mQuery.getFilter().setEndTime(endTime.getTimeInMillis());
            // Example: if the fragment opens at 10:00 on day 10, the end time is day 10 at 10:00
            // and the start is day 4 at 10:00.
            endTime.add(Calendar.DAY_OF_MONTH, -6);
            mQuery.getFilter().setStartTime(endTime.getTimeInMillis());
        }
    }

    /**
     * Each resume triggers a fresh first-page load, including a return from the details screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        start();
    }

    private void inject(){
        mManager = new ConsultationManager();
    }

    @Override
    protected BaseAdapter2<ConsultationApplyListResp> createAdapter() {
        return new MedicalConsultationApplyListAdapter(mActivity);
    }

    @Override
    protected void scrollLoadMore() {
        mLoadMoreHelper.loadMore();
    }

    /**
     * Skips loading when the fragment is not added to an activity, and when the helper does not
     * exist yet because initViewsAndEvents has not run.
     */
    @Override
    protected void pullLoad() {
        if(!isAdded())
            return;
        if(mLoadMoreHelper != null)
            mLoadMoreHelper.refresh();
    }

    /**
     * Replaces the whole query, or resets it to a blank one on null, then reloads from the top. A
     * non-null query is also written back into the arguments so it survives recreation. A null one
     * is not, so a recreated fragment restores the older arguments.
     */
    public void pullLoad(SpecialistConsultationQueryEntity query) {
        if (query != null) {
            mQuery = query;
            Bundle args = getArguments();
            if (args != null)
                args.putParcelable(ARG_QUERY, query);
        } else {
            mQuery = new SpecialistConsultationQueryEntity();
        }

        // Jumps to the first row so the refreshed list does not start from the old scroll
        // position.
        if (mRecyclerView != null)
            mRecyclerView.getLayoutManager().scrollToPosition(0);

        pullLoad();
    }

    public void start(){
        pullLoad();
    }

    /**
     * Kind 1 uses this module's own empty-content layout; every other kind keeps the base
     * behaviour.
     */
    @Override
    public void showEmpty(short kind) {
        if(kind == 1){
            mEmptyView.showEmpty(R.layout.layout_empty_content);
        }else{
            super.showEmpty(kind);
        }
    }

    @Override
    public void onDestroyView() {
        if(mCompositeSub != null)
            mCompositeSub.unsubscribe();
        super.onDestroyView();
    }

    /**
     * Tapping a row opens the details screen and passes only the item's service id, under the
     * "service_id" extra.
     */
    @Override
    protected SwipeItemClickListener createSwipeItemClickListener() {
        return new SwipeItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ConsultationApplyListResp query = mAdapter.getItem(position);
                Intent intent = new Intent(mActivity, EcgConsultationApplyDetailsActivity.class);
                intent.putExtra("service_id", query.getService_id());
                startActivity(intent);
            }
        };
    }

    /**
     * Builds or reuses the filter panel, fed with the current mQuery, and places it in
     * filter_container. Any other fragment found in that container is removed first. The panel
     * fades in when one was already visible and pushes down otherwise. Nothing is added when
     * mFilterFragment is already visible.
     */
    private void setupFilterFragment(final boolean open) {
        final Fragment filterFragment = getChildFragmentManager().findFragmentById(R.id.filter_container);

        final boolean currentOpenState = filterFragment != null && filterFragment.isVisible();
        final boolean newOpenState = open || (filterFragment != null && filterFragment.isVisible());

        if(filterFragment != null && !(filterFragment instanceof FilterFragment)) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
            transaction.remove(filterFragment);
            transaction.commit();
        }

        // One FilterFragment instance is kept across opens; later opens only push the latest query
        // into it.
        if (mFilterFragment == null) {
            mFilterFragment = FilterFragment.newInstance(mQuery);
        } else {
            mFilterFragment.setFilter(mQuery);
        }

        if (!mFilterFragment.isVisible() && newOpenState) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            if(currentOpenState){
                transaction.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
            }else{
                transaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out,
                        R.anim.push_down_in, R.anim.push_down_out);
            }
            transaction.replace(R.id.filter_container, mFilterFragment, "ecgConsultationFilter");
            transaction.show(mFilterFragment);
            transaction.commit();
        }
        // The callback is re-attached on every call. Completing the filter stores the new filter
        // in mQuery, creating mQuery first if it is null, and then reloads. Both outcomes clear
        // the filter tab's highlight.
        mFilterFragment.setCallBack(new FilterFragment.CallBack() {
            @Override
            public void onFilterComplete(SpecialistConsultationQueryEntity.TaskRemoteFilter filter) {
                filterTabView.setSelected(false);
                if(mQuery == null)
                    mQuery = new SpecialistConsultationQueryEntity();
                mQuery.setFilter(filter);
                pullLoad();
            }

            @Override
            public void onFilterDismissed() {
                filterTabView.setSelected(false);
                getChildFragmentManager().popBackStack();
            }
        });
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * Listener for the total count, called from showData after each page is shown unless the
     * query's page size is 0.
     */
    public interface CallBack{
        void onTotalCount(int totalCount);
    }
}
