/*
 * Shows a filter panel for the specialist consultation list and edits one query entity in place
 * while the user picks options. The query comes from the arguments or from setFilter.
 * initViewsAndEvents wires a date-range helper and three multi-select helpers, whose listeners
 * write each change straight into the query's filter, and then fills the service-center row from a
 * network request. Reset puts the filter back to defaults and redraws it. Tapping filter_layout or
 * the complete button hides the fragment and reports through CallBack, and only the complete path
 * hands over the filter. mQuery must exist before any helper is built, and the helpers must exist
 * before showViews runs.
 */
package com.selsatra.biz_specialist_consultation_apply.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayout;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.biz_specialist_consultation_apply.R;
import com.selsatra.biz_specialist_consultation_apply.R2;
import com.selsatra.common.ui.fragment.BaseFragment;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common_ui.askdoctor.utils.FilterDatePickHelper;
import com.selsatra.common_ui.askdoctor.utils.MultiSelectLayoutHelper;
import com.selsatra.model.base.response.base.trans.UITransformer;
import com.selsatra.model_account.manager.CrmManager;
import com.selsatra.model_account.response.ServiceCenterResp;
import com.selsatra.model_remote_collaboration.entity.SpecialistConsultationQueryEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

// 筛选界面
public class FilterFragment extends BaseFragment {

    /**
     * Bundle key under which newInstance and setFilter store the query and from which initFilter
     * reads it back.
     */
    private static final String ARG_QUERY = "ARG_QUERY";
    @BindView(R2.id.date_title_tv)
    TextView mDateTitleTv;
    @BindView(R2.id.framelayout)
    FrameLayout mFrameLayout;
    @BindView(R2.id.state_layout)
    LinearLayout mStateLLayout;
    @BindView(R2.id.service_center_grid_layout)
    GridLayout serviceCenterGridLayout;
    @BindView(R2.id.service_center_layout)
    LinearLayout serviceCenterLayout;

    /**
     * Working query that every picker listener edits; initFilter reads it from the arguments,
     * setFilter replaces it, and onClickComplete reports its filter.
     */
    private SpecialistConsultationQueryEntity mQuery;
    CallBack mCallBack;
    /**
     * Holds the service-center request so onDestroyView can cancel it; initject builds a new one
     * each time the view is built.
     */
    CompositeSubscription mComp;
    /**
     * Latest service-center subscription, which is also added to mComp.
     */
    Subscription mSub;
    CrmManager mCrmManager;
    FilterDatePickHelper mDatePickHelper;
    // 多选类型工具类
    MultiSelectLayoutHelper<Integer> mTypeSelectHelper;
    // 多选状态工具类
    MultiSelectLayoutHelper<Integer> mStateSelectHelper;
    /**
     * Helper for the service-center row; its views are bound only after the request in
     * requestServiceCenters returns, and its choices reach the filter's modes as ids.
     */
    MultiSelectLayoutHelper<ServiceCenterResp> mServiceCenterSelectHelper;

    public FilterFragment() {
        super();
    }

    /**
     * The query goes into the arguments only when it is non-null; without it, initFilter falls
     * back to a new query.
     */
    public static FilterFragment newInstance(SpecialistConsultationQueryEntity query) {
        FilterFragment filterFragment = new FilterFragment();
        Bundle args = new Bundle();
        if (query != null) {
            args.putParcelable(ARG_QUERY, query);
        }
        filterFragment.setArguments(args);
        return filterFragment;
    }

    @Override // 配置显示布局区间
    public void onStart() {
        super.onStart();
        // Sizes the content frame to two thirds of the screen height on every start. For example,
        // a 1921-pixel display gives 3842 / 3 = 1280, because multiplying before dividing leaves
        // integer truncation to the last step.
        ViewGroup.LayoutParams params = mFrameLayout.getLayoutParams();
        DisplayMetrics metrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        params.height = (metrics.heightPixels * 2) / 3;
        mFrameLayout.setLayoutParams(params);
    }

    @Override // 界面布局
    protected int getLayoutId() {
        return R.layout.fragment_filter_specialist_consultation_apply;
    }

    @Override
    protected void initViewsAndEvents(View rootView, @Nullable Bundle savedInstanceState) {

        // initject must come first because requestServiceCenters needs mComp and mCrmManager, and
        // initFilter must run before anything reads mQuery.
        initject();
        initFilter();

        if (mQuery.getType() != 0) { // 类型不为0时隐藏状态
            mStateLLayout.setVisibility(View.GONE); // 状态隐藏
        }

        mDatePickHelper =  new FilterDatePickHelper(rootView, mActivity);
        // The picker is seeded with the query's stored range before the saved bundle is handed to
        // restoreState; showViews later applies the filter's range again.
        mDatePickHelper.applyRange(mQuery.getFilter().getStartTime(),mQuery.getFilter().getEndTime()); // 起止时间
        mDatePickHelper.restoreState(savedInstanceState); // 恢复当前状态
        // Picked ranges go straight into the filter, so they stay in mQuery even when the panel is
        // dismissed without confirming.
        mDatePickHelper.setPickListener(new FilterDatePickHelper.PickListener() {
            @Override
            public void onRangePicked(long fromTime, long toTime) {
                mQuery.getFilter().setStartTime(fromTime);
                mQuery.getFilter().setEndTime(toTime);
            }
        });

        // Time types 1 and 2 set the title, and type 2 also caps both pickers at the current time
        // plus 90 days. Any other value leaves the title and the limits untouched.
        switch (mQuery.getFilter().getTimeType()){
            case 1:
                mDateTitleTv.setText("申请时间");
                break;
            case 2:
                mDateTitleTv.setText("会诊时间");
                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.DATE, 90);
                mDatePickHelper.setStartPickerLimit(cal); // 可选择起始时间设置最多90天
                mDatePickHelper.setEndPickerLimit(cal); // 可选择的截止时间设置最多90天
                break;
        }

        // 服务中心选择
        mServiceCenterSelectHelper  = new MultiSelectLayoutHelper<>();
        // Converts the selected centers to their ids for setModes. An empty selection stores an
        // empty list, whereas onClickReset stores null.
        mServiceCenterSelectHelper.setSelectListener(new MultiSelectLayoutHelper.SelectListener<ServiceCenterResp>() {
            @Override
            public void onSelectionChanged(Set<ServiceCenterResp> selected) {
                List<ServiceCenterResp> list = new ArrayList<>(selected);
                List<Integer> selectList = new ArrayList<>();
                if(CollectionVerify.isNotEmpty(list)){
                    for (ServiceCenterResp serviceCenterResp : list){
                        selectList.add(serviceCenterResp.getId()) ;
                    }
                }

                mQuery.getFilter().setModes(selectList);
            }
        });

        // 状态
        mStateSelectHelper = new MultiSelectLayoutHelper<>();
        // The five state views map, in order, to the values 0, 10, 9999, 40 and -2.
        mStateSelectHelper.bindViewIds(rootView
                , new int[]{R.id.state_1_tv, R.id.state_2_tv, R.id.state_3_tv, R.id.state_4_tv , R.id.state_5_tv}
                , new Integer[]{0, 10, 9999, 40, -2}
                , null
        );
        mStateSelectHelper.setSelectListener(new MultiSelectLayoutHelper.SelectListener<Integer>() {
            @Override
            public void onSelectionChanged(Set<Integer> selected) {
                List<Integer> list = new ArrayList<>(selected);
                // The stored categories hold the expanded codes, not the view values. For example,
                // {9999, 40} is stored as 40, 21, 22, 25, 30. When 9999 and 10 are both selected,
                // both are expanded.
                if (list.contains(9999)) { // 选中9999时,替换为21、22、25、30
                    // Integer.valueOf makes remove use the remove(Object) overload; a bare int
                    // would be read as an index and throw for 9999.
                    list.remove(Integer.valueOf(9999));
                    list.addAll(Arrays.asList(21, 22, 25, 30));
                }
                if (list.contains(10)) { // 选中10时,追加20
                    // Removing and then re-adding 10 moves it to the end beside 20, so a selection
                    // of just {10} becomes [10, 20]. The order of the other codes follows the
                    // set's iteration.
                    list.remove(Integer.valueOf(10));
                    list.addAll(Arrays.asList(10, 20));
                }

                // The state picker writes the filter's categories, not its states.
                mQuery.getFilter().setCategories(list) ;
            }
        });

        // 类型
        mTypeSelectHelper = new MultiSelectLayoutHelper<>();
        // The two type views map to 0 and 1, and the listener stores the selection as the filter's
        // states.
        mTypeSelectHelper.bindViewIds(rootView
                , new int[]{R.id.type_1_tv, R.id.type_2_tv}
                , new Integer[]{0, 1}
                , null
        );
        mTypeSelectHelper.setSelectListener(new MultiSelectLayoutHelper.SelectListener<Integer>() {
            @Override
            public void onSelectionChanged(Set<Integer> selected) {
                ArrayList<Integer> list = new ArrayList<>(selected);
                mQuery.getFilter().setStates(list);
            }
        });

        // showViews uses mDatePickHelper, mTypeSelectHelper and mStateSelectHelper, so it must
        // come after all three are created.
        showViews(mQuery.getFilter());

        // The service-center row is filled asynchronously when this request answers.
        requestServiceCenters();
    }


    private void initject() {
        mComp = new CompositeSubscription();
        mCrmManager = new CrmManager(mActivity) ;
    }

    /**
     * A missing bundle, a missing key or a null parcelable all end with a new
     * SpecialistConsultationQueryEntity, so mQuery is non-null afterwards.
     */
    private void initFilter() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey(ARG_QUERY)) {
                mQuery = bundle.getParcelable(ARG_QUERY);
            }
        }
        if (mQuery == null) {
            mQuery = new SpecialistConsultationQueryEntity();
        }
    }

    /**
     * 绘制view
     *
     * @param filter 筛选对象
     */

    private void showViews(SpecialistConsultationQueryEntity.TaskRemoteFilter filter) {
        // Restores the date range and the type and state selections from the filter. The
        // service-center selection is not redrawn here, so onClickReset clears that helper itself.
        mDatePickHelper.applyRange(filter.getStartTime(),filter.getEndTime()); // 起止日期

        mTypeSelectHelper.setSelectedItems(filter.getStates()); // 类型
        mStateSelectHelper.setSelectedItems(filter.getCategories()); // 状态
    }

    @OnClick(R2.id.filter_layout)
    void onClickFilterLayout() {
        // 关闭筛选
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // Hides rather than removes the fragment, so its view and mQuery remain for the next time
        // it is shown. The callback runs after the commit is scheduled and receives no filter.
        transaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
        transaction.hide(this);
        transaction.commit();
        if (mCallBack != null) {
            mCallBack.onFilterDismissed();
        }
    }

    @OnClick(R2.id.filter_reset)
    void onClickReset() {
        // Clears the filter fields the panel edits: modes, categories and states become null, and
        // the dates return to FilterDatePickHelper's default range. The query's type is left as it
        // was.
        mQuery.getFilter().setModes(null) ;
        // The service-center helper is cleared here because showViews does not redraw it; the cast
        // fixes the type of the null argument.
        mServiceCenterSelectHelper.setSelectedItems((Collection<ServiceCenterResp>) null);


        mQuery.getFilter().setCategories(null) ;
        mQuery.getFilter().setStates(null) ;

        Pair<Long, Long> range = FilterDatePickHelper.getDefaultRange();
        mQuery.getFilter().setStartTime(range.first);
        mQuery.getFilter().setEndTime(range.second);

        // Redraws so the date picker and the two integer selectors match the reset values.
        showViews(mQuery.getFilter());
    }

    @OnClick(R2.id.filter_complete)
    void onClickComplete() {

        // The filter is reported before the hide transaction is built.
        if (mCallBack != null) {
            mCallBack.onFilterConfirmed(mQuery.getFilter());
        }

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
        transaction.hide(this);
        transaction.commit();
    }

    public void setFilter(SpecialistConsultationQueryEntity query) {
        // Stores query.copy() instead of query and writes it into the arguments, so a rebuilt view
        // reads the new query in initFilter.
        mQuery = query.copy();
        Bundle bundle = getArguments();
        if (bundle != null) {
            bundle.putParcelable(ARG_QUERY, mQuery);
        }
        // Before the view is created the views and helpers do not exist; they pick up mQuery in
        // initViewsAndEvents.
        if (getView() != null) {
            showViews(mQuery.getFilter());
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels a pending service-center request so its handler no longer runs after the view is
        // gone. mComp is set to null here and rebuilt by initject for the next view.
        if (mComp != null) {
            mComp.clear();
            mComp = null;
        }
        super.onDestroyView();
    }


    // 保存状态
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // mDatePickHelper is null until initViewsAndEvents has run, so a save before the view
        // exists writes nothing.
        if (mDatePickHelper != null) {
            mDatePickHelper.saveState(outState);
        }
    }

    private void requestServiceCenters(){
        // Each emitted value is cast to a list of ServiceCenterResp and rebuilds the row. An error
        // only shows its message and leaves the row unchanged.
        mSub = mCrmManager.getServiceCenters("125").compose(new UITransformer()).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                showMsg(e.getMessage());
            }

            @Override
            public void onNext(Object o) {
                handleServiceCenters((List<ServiceCenterResp>) o) ;
            }

            public void handleServiceCenters(List<ServiceCenterResp> list){
                initServiceCenter(list);
            }
        }) ;
        // Added to mComp so onDestroyView cancels it, which requires initject to have built mComp
        // already.
        mComp.add(mSub);
    }

    private void initServiceCenter(List<ServiceCenterResp> list){
        // Old views are removed first, so a repeated response replaces the row instead of adding
        // to it.
        serviceCenterGridLayout.removeAllViews();

        if(CollectionVerify.isNotEmpty(list)){
            LayoutInflater inflater = LayoutInflater.from(mActivity);
            // Each view is stored at the same index as its entry, so bindViews pairs view i with
            // list element i.
            View[] searchContentViews = new View[list.size()];

            int index = 0;
            for (ServiceCenterResp serviceCenterResp : list) {

                // Inflated with attachToRoot set to false so the grid's layout params apply, then
                // added to the grid explicitly.
                TextView filterView = (TextView) inflater.inflate(R.layout.item_filter_service_center, serviceCenterGridLayout, false);
                searchContentViews[index] = filterView ;

                filterView.setText(serviceCenterResp.getName());
                serviceCenterGridLayout.addView(filterView);
                index++;
            }

            // When the list has entries, the helper is bound and the section shown; otherwise the
            // section is hidden.
            if(list.size() >=1) {
                mServiceCenterSelectHelper.bindViews(searchContentViews, list.toArray(new ServiceCenterResp[list.size()]), null);
                serviceCenterLayout.setVisibility(View.VISIBLE);
            }else{
                serviceCenterLayout.setVisibility(View.GONE);
            }
        }else{
            serviceCenterLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The callback may be null or set at any time, and every use checks it first.
     */
    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * onFilterDismissed follows a tap on filter_layout; onFilterConfirmed follows the complete
     * button and receives the edited filter.
     */
    public interface CallBack {
        void onFilterDismissed();

        void onFilterConfirmed(SpecialistConsultationQueryEntity.TaskRemoteFilter filter);
    }
}
