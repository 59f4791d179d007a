/*
 * Shows a filter panel for consultation queries, keeps the edited criteria in one query entity and
 * hands that entity's filter to a callback when the user confirms. initViewsAndEvents loads the
 * query from the arguments, or makes a new one. Each selection helper and the date picker then
 * write their choices straight into that query's filter, and showViews pushes the filter back into
 * the helpers. Service centers are fetched asynchronously and become selectable grid cells when
 * they arrive. Closing or completing only hides the fragment, so the same instance and its query
 * can be shown again, and setFilter can replace the query from outside.
 */
package com.selsatra.biz_consult_schedule.ui.fragment;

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

import com.selsatra.biz_consult_schedule.R;
import com.selsatra.biz_consult_schedule.R2;
import com.selsatra.common.ui.fragment.BaseFragment;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common_ui.askdoctor.utils.FilterDatePickHelper;
import com.selsatra.common_ui.askdoctor.utils.MultiSelectLayoutHelper;
import com.selsatra.common_ui.askdoctor.utils.SingleSelectLayoutHelper;
import com.selsatra.model.base.response.base.trans.UITransformer;
import com.selsatra.model_account.manager.CrmManager;
import com.selsatra.model_account.response.ServiceCenterResp;
import com.selsatra.model_remote_collaboration.entity.SpecialistConsultationQueryEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 筛选器
 */

public class FilterFragment extends BaseFragment {

    /**
     * Key under which the query is kept in the arguments; initFilter reads it back and setFilter
     * rewrites it.
     */
    private static final String ARG_QUERY = "ARG_QUERY";

    /**
     * A null query leaves the key absent, so initFilter falls back to a new default entity.
     */
    public static FilterFragment newInstance(SpecialistConsultationQueryEntity query) {
        FilterFragment instance = new FilterFragment();
        Bundle args = new Bundle();
        if (query != null) {
            args.putParcelable(ARG_QUERY, query);
        }
        instance.setArguments(args);
        return instance;
    }

    @BindView(R2.id.date_title_tv)
    TextView mDateTitleTv;

    @BindView(R2.id.framelayout)
    FrameLayout mFrameLayout;

    @BindView(R2.id.state_layout)
    LinearLayout mStateLLayout;

    /**
     * The grid is filled by initServiceCenter, and the enclosing service center layout is shown
     * only when the response holds centers.
     */
    @BindView(R2.id.service_center_grid_layout)
    GridLayout serviceCenterGridLayout;
    @BindView(R2.id.service_center_layout)
    LinearLayout serviceCenterLayout;

    @Override
    public void onStart() {
        super.onStart();
        //高度设为屏幕高度的2/3
        ViewGroup.LayoutParams params = mFrameLayout.getLayoutParams();
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Integer math: on a display 1920 pixels tall the panel gets 1920 * 2 / 3 = 1280 pixels.
        // It is recomputed on every onStart.
        params.height = (dm.heightPixels * 2) / 3;
        mFrameLayout.setLayoutParams(params);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_filter_consultation_schedule;
    }

    /**
     * Working query edited in place by every selection listener; only its filter is handed to the
     * callback on completion.
     */
    private SpecialistConsultationQueryEntity mQuery;

    @Override
    protected void initViewsAndEvents(View rootView, @Nullable Bundle savedInstanceState) {
        // These run first because initFilter sets mQuery, which everything below reads, and
        // initject creates the manager and subscription container that requestServiceCenters
        // needs.
        initject();
        initFilter();
        //类型不为7时隐藏状态筛选
        if (mQuery.getPageSize() != 7) {
            mStateLLayout.setVisibility(View.GONE);
        }
        // Only 1 and 2 change the date label; any other value keeps the text from the layout.
        switch (mQuery.getFilter().getPageSize()) {
            case 1:
                mDateTitleTv.setText("申请时间");
                break;
            case 2:
                mDateTitleTv.setText("会诊时间");
                break;
        }
        mServiceCenterSelectHelper = new SingleSelectLayoutHelper<>();
        mServiceCenterSelectHelper.setSelectListener(new SingleSelectLayoutHelper.SelectListener<ServiceCenterResp>() {
            @Override
            public boolean onBeforeSelect(ServiceCenterResp serviceCenterResp) {
                // Replaces the modes with a one-element list holding the chosen center's id, so
                // the filter carries one center at a time.
                List<Integer> modes = new ArrayList<>();
                modes.add(serviceCenterResp.getId());
                mQuery.getFilter().setModes(modes);
                return false;
            }
        });
        mStateSelectHelper = new MultiSelectLayoutHelper<>();
        // Each state view is paired with the value at the same position in the second array.
        mStateSelectHelper.bindViewIds(rootView, new int[]{R.id.state_1_tv, R.id.state_2_tv, R.id.state_3_tv, R.id.state_4_tv, R.id.state_5_tv}
                , new Integer[]{0, 10, 9999, 40, -2}, null);
        mStateSelectHelper.setSelectListener(new MultiSelectLayoutHelper.SelectListener<Integer>() {
            @Override
            public void onSelectionChanged(Set<Integer> selectedItems) {
                // Some UI values stand for several category codes. Trace: a selection of {10,
                // 9999} gives [10, 9999], then [10, 21, 22, 25, 30], then [21, 22, 25, 30, 10,
                // 20]. The values 0, 40 and -2 pass through unchanged.
                List<Integer> list = new ArrayList<>(selectedItems);
                if (list.contains(9999)){
                    list.remove(Integer.valueOf(9999));
                    list.addAll(Arrays.asList(21,22,25,30));
                }
                if (list.contains(10)) {
                    list.remove(Integer.valueOf(10));
                    list.addAll(Arrays.asList(10,20));
                }
                mQuery.getFilter().setCategories(list);
            }
        });
        mModeSelectHelper = new SingleSelectLayoutHelper<>();
        mModeSelectHelper.bindViewIds(rootView, new int[]{R.id.mode_1_tv, R.id.mode_2_tv, R.id.mode_3_tv, R.id.mode_4_tv, R.id.mode_5_tv}
                , new String[]{"PACS", "ECG", "US", "PIS", "CIS"}, null);
        mModeSelectHelper.setSelectListener(new SingleSelectLayoutHelper.SelectListener<String>() {
            @Override
            public boolean onBeforeSelect(String item) {
                // The chosen mode string is stored as the filter keyword, which showViews reads
                // back to reselect it.
                mQuery.getFilter().setKeyword(item);
                return false;
            }
        });

        //时间部分
        mDatePickHelper = new FilterDatePickHelper(rootView, mActivity);
        mDatePickHelper.applyRange(mQuery.getFilter().getStartTime(), mQuery.getFilter().getEndTime());
        mDatePickHelper.restoreState(savedInstanceState);
        mDatePickHelper.setPickListener(new FilterDatePickHelper.PickListener() {
            @Override
            public void onRangePicked(long startMs, long endMs) {
                // Both ends are written together so the filter always holds the range last picked.
                mQuery.getFilter().setStartTime(startMs);
                mQuery.getFilter().setEndTime(endMs);
            }
        });
        //显示初始状态
        showViews(mQuery.getFilter());

        // Called last because the response binds items into mServiceCenterSelectHelper, which is
        // created above.
        requestServiceCenters();
    }

    /**
     * mComp holds the service center request so onDestroyView can cancel it; initject creates both
     * fields again each time the view is built.
     */
    CompositeSubscription mComp;
    CrmManager mCrmManager;

    private void initject() {
        mComp = new CompositeSubscription();
        mCrmManager = new CrmManager(mActivity);
    }

    private void initFilter() {
        Bundle args = getArguments();
        if (args != null && args.containsKey(ARG_QUERY)) {
            mQuery = args.getParcelable(ARG_QUERY);
        }
        if (mQuery == null) {
            mQuery = new SpecialistConsultationQueryEntity();
        }
    }


    FilterDatePickHelper mDatePickHelper;

    SingleSelectLayoutHelper<String> mModeSelectHelper;
    SingleSelectLayoutHelper<ServiceCenterResp> mServiceCenterSelectHelper;
    MultiSelectLayoutHelper<Integer> mStateSelectHelper;


    /**
     * Restores only the date range, mode and states. The service center selection is not covered,
     * so onClickReset clears that helper itself.
     */
    private void showViews(SpecialistConsultationQueryEntity.TaskRemoteFilter filter) {
        mDatePickHelper.applyRange(filter.getStartTime(), filter.getEndTime());
        mModeSelectHelper.setSelectedItem(filter.getKeyword());
        mStateSelectHelper.setSelectedItems(filter.getCategories());
    }


    /**
     * Closes without applying. The fragment is hidden, not removed, so its views and edits remain
     * for the next show.
     */
    @OnClick(R2.id.filter_layout)
    void onClickFilterLayout() {
        FragmentTransaction trans = getFragmentManager().beginTransaction();

        trans.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
        trans.hide(this);
        trans.commit();
        if (mCallBack != null) {
            mCallBack.onDismiss();
        }
    }

    @OnClick(R2.id.filter_reset)
    void onClickReset() {
        // Modes hold the service center id, so clearing them goes together with clearing the
        // center selection below.
        mQuery.getFilter().setModes(null);
        mServiceCenterSelectHelper.setSelectedItem((ServiceCenterResp) null);
        mQuery.getFilter().setCategories(null);
        mQuery.getFilter().setKeyword(null);
        //时间部分恢复默认范围
        Pair<Long,Long> pair = FilterDatePickHelper.getDefaultRange();
        mQuery.getFilter().setStartTime(pair.first);
        mQuery.getFilter().setEndTime(pair.second);
        showViews(mQuery.getFilter());
    }

    @OnClick(R2.id.filter_complete)
    void onClickComplete() {
        // The callback runs before the fragment is hidden and receives the filter as currently
        // edited.
        if (mCallBack != null) {
            mCallBack.onComplete(mQuery.getFilter());
        }
        FragmentTransaction trans = getFragmentManager().beginTransaction();

        trans.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
        trans.hide(this);
        trans.commit();
    }

    public void setFilter(SpecialistConsultationQueryEntity query) {
        // Stores query.copy() rather than the caller's object. It is written into the arguments so
        // that initFilter starts from it when the view is rebuilt. query must not be null.
        this.mQuery = query.copy();
        Bundle args = getArguments();
        if (args != null) {
            args.putParcelable(ARG_QUERY, mQuery);
        }
        // Views exist only while the fragment's view does, so they are refreshed only then.
        if (getView() != null) {
            showViews(mQuery.getFilter());
        }
    }

    @Override
    public void onDestroyView() {
        // clear unsubscribes the pending request, so its onNext no longer reaches views after they
        // are unbound.
        if (mComp != null) {
            mComp.clear();
            mComp = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the date picker state is saved, and only once the helper exists.
        if (mDatePickHelper != null) {
            mDatePickHelper.saveState(outState);
        }
    }

    Subscription mSub;

    private void requestServiceCenters() {
        // The list passes through UITransformer before reaching the subscriber. An error shows its
        // message, and each list delivered to onNext rebuilds the grid.
        mSub = mCrmManager.getServiceCenters("125").compose(new UITransformer<List<ServiceCenterResp>>()).subscribe(new Subscriber<List<ServiceCenterResp>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                showMsg(e.getMessage());
            }

            @Override
            public void onNext(List<ServiceCenterResp> serviceCenterResps) {
                initServiceCenter(serviceCenterResps);
            }
        });
        mComp.add(mSub);
    }

    private void initServiceCenter(List<ServiceCenterResp> data) {
        // Cleared first so a repeated response does not add duplicate cells. An empty or null list
        // hides the whole section.
        serviceCenterGridLayout.removeAllViews();
        if (CollectionVerify.isNotEmpty(data)) {

            LayoutInflater inflater = LayoutInflater.from(mActivity);
            int index = 0;
            // textViews[i] shows data.get(i), so the two arrays passed to bindItems match by
            // index.
            TextView[] textViews = new TextView[data.size()];
            for (ServiceCenterResp item : data) {
                TextView tv = (TextView) inflater.inflate(R.layout.item_filter_service_center, serviceCenterGridLayout, false);
                textViews[index] = tv;
                tv.setText(item.getName());
                serviceCenterGridLayout.addView(tv);
                index++;
            }
            if (data.size() >= 1) {
                mServiceCenterSelectHelper.bindItems(textViews, data.toArray(new ServiceCenterResp[data.size()]), null);
                serviceCenterLayout.setVisibility(View.VISIBLE);
            }else {
                serviceCenterLayout.setVisibility(View.GONE);
            }
        } else {
            serviceCenterLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Set by the host and may stay null; every use checks it first.
     */
    CallBack mCallBack;

    public void setCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }


    /**
     * onDismiss fires when the panel is closed without applying; onComplete carries the edited
     * filter when the user confirms.
     */
    public interface CallBack {
        void onDismiss();
        void onComplete(SpecialistConsultationQueryEntity.TaskRemoteFilter filter);
    }
}
