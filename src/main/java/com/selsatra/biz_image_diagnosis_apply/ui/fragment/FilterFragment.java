/*
 * Shows a filter panel over an image diagnosis list and edits an ImageDiagnosisQueryEntity held in
 * mQuery. The query comes from the arguments or from setFilter. Each selection helper and the date
 * helper writes its choice straight into mQuery's remote filter through a listener, and showViews
 * pushes that filter back into the widgets. Exam types and service centers load asynchronously,
 * and their chips are built only when the data arrives; both subscriptions are kept in mComp and
 * cleared in onDestroyView. Reset restores empty selections and the default date range, and both
 * Complete and the backdrop hide the fragment with a slide animation.
 */
package com.selsatra.biz_image_diagnosis_apply.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayout;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.biz_image_diagnosis_apply.R;
import com.selsatra.biz_image_diagnosis_apply.R2;
import com.selsatra.common.ui.fragment.BaseFragment;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common_ui.askdoctor.utils.FilterDatePickHelper;
import com.selsatra.common_ui.askdoctor.utils.MultiSelectLayoutHelper;
import com.selsatra.model.base.response.base.trans.UITransformer;
import com.selsatra.model_account.manager.CrmManager;
import com.selsatra.model_account.response.ServiceCenterResp;
import com.selsatra.model_common.manager.CommonManager;
import com.selsatra.model_common.response.DataDicInfoResp;
import com.selsatra.model_remote_collaboration.entity.ImageDiagnosisQueryEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class FilterFragment extends BaseFragment {

    @BindView(R2.id.date_title_tv)
    TextView mDateTitleTv;

    @BindView(R2.id.exam_type_grid_layout)
    GridLayout examTypeGridLayout;

    @BindView(R2.id.exam_type_layout)
    LinearLayout examTypeLayout;

    @BindView(R2.id.state_llayout)
    LinearLayout mStateLLayout;

    @BindView(R2.id.service_center_grid_layout)
    GridLayout serviceCenterGridLayout;

    @BindView(R2.id.service_center_layout)
    LinearLayout serviceCenterLayout;

    @BindView(R2.id.framelayout)
    View mFramelayout;

    /**
     * 默认的影像检查一级类型
     */
    List<String> mDefaultImageExamTypes = new ArrayList<String>() {
        {
            // Used only as a whitelist in requestExamType: dictionary names not in this list are
            // dropped, so a type appears only once it is added here.
            add("CT");
            add("DX");
            add("DR");
            add("XA");
            add("RF");
            add("CR");
            add("MR");
            add("MG");
            add("NM");
        }
    };

    //开单原因
    List<String> mDefaultStayInsus = new ArrayList<String>() {
        {
            // Bound by position to stay_insu_1_tv..stay_insu_4_tv, so this order must match those
            // four views; the selected strings are sent as keywords.
            add("门诊");
            add("住院");
            add("急诊");
            add("体检");
        }
    };


    /**
     * Created in initject and cleared and nulled in onDestroyView; every request subscription is
     * added to it.
     */
    CompositeSubscription mComp;
    /**
     * Only the latest subscription is kept here; each request overwrites it after adding the
     * previous one to mComp.
     */
    Subscription mSub;

    FilterDatePickHelper mDatePickHelper;
    MultiSelectLayoutHelper<String> mExamTypeSelectHelper;
    MultiSelectLayoutHelper<String> mStayInsuSelectHelper;
    MultiSelectLayoutHelper<ServiceCenterResp> mServiceCenterSelectHelper;
    MultiSelectLayoutHelper<Integer> mStateSelectHelper;

    CommonManager mCommonManager;
    CrmManager mCrmManager;

    /**
     * setFilter also rewrites this key, so the arguments hold the newest copy.
     */
    private static final String ARG_QUERY = "ARG_QUERY";
    /**
     * The filter being edited; listeners change its remote filter in place, so edits exist before
     * Complete is pressed.
     */
    private ImageDiagnosisQueryEntity mQuery;

    /**
     * @param query 请求对象
     */
    public static FilterFragment newInstance(ImageDiagnosisQueryEntity query) {
        FilterFragment fragment = new FilterFragment();
        final Bundle args = new Bundle();
        // Leaving the key out when query is null makes initFilter build a fresh entity.
        if (query != null) {
            args.putParcelable(ARG_QUERY, query);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        //把屏幕高度的2/3 作为 筛选框高度
        ViewGroup.LayoutParams params = mFramelayout.getLayoutParams();
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Multiplies before dividing in int, e.g. a 1920-pixel-high display gives 1920*2/3 = 1280.
        params.height = dm.heightPixels * 2 / 3;
        mFramelayout.setLayoutParams(params);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_filter_image_diagnosis_apply;
    }

    @Override
    protected void initViewsAndEvents(View view, @Nullable Bundle savedInstanceState) {

        // Must run first: the requests at the end of this method use mComp and both managers.
        initject();

        initFilter();

        // Any non-zero page index hides the status section, but showViews still applies stored
        // status codes to its helper.
        int pageIndex = mQuery.getPageIndex();
        if (pageIndex != 0) {
            mStateLLayout.setVisibility(View.GONE);
        }


        // pageSize chooses the date title: 1 gives "申请时间", 3 gives "审核时间", and any other value
        // keeps the layout's text.
        int pageSize = mQuery.getRemoteFilter().getPageSize();
        switch (pageSize) {
            case 1://申请单
                mDateTitleTv.setText("申请时间");
                break;
            case 3://审核单
                mDateTitleTv.setText("审核时间");
                break;
            default:
                break;
        }

        // No views are bound yet; initExamTypeView binds them when the dictionary data arrives.
        mExamTypeSelectHelper = new MultiSelectLayoutHelper<>();
        mExamTypeSelectHelper.setSelectListener(new MultiSelectLayoutHelper.SelectListener<String>() {
            @Override
            public void onSelectionChanged(Set<String> selects) {
                // Copies the set into a list; the list order follows the set's iteration order.
                ArrayList<String> tags = new ArrayList<>(selects);
                mQuery.getRemoteFilter().setTags(tags);
            }
        });


        // Selected centers are reduced to their ids and stored as typeCodes; an empty selection
        // stores an empty list, not null.
        mServiceCenterSelectHelper = new MultiSelectLayoutHelper<>();
        mServiceCenterSelectHelper.setSelectListener(new MultiSelectLayoutHelper.SelectListener<ServiceCenterResp>() {
            @Override
            public void onSelectionChanged(Set<ServiceCenterResp> selects) {
                List<ServiceCenterResp> data = new ArrayList<>(selects);
                List<Integer> typeCodes = new ArrayList<>();
                if (CollectionVerify.isNotEmpty(data)) {
                    for (ServiceCenterResp item : data) {
                        typeCodes.add(item.getId());
                    }
                }
                mQuery.getRemoteFilter().setTypeCodes(typeCodes);
            }
        });

        mStateSelectHelper = new MultiSelectLayoutHelper<>();
        // Views map to status codes by position: state_1_tv to 10, state_2_tv to 2030, state_3_tv
        // to 3030, state_4_tv to 4030.
        mStateSelectHelper.bindViewIds(view,
                new int[]{
                        R.id.state_1_tv,
                        R.id.state_2_tv,
                        R.id.state_3_tv,
                        R.id.state_4_tv
                },
                new Integer[]{
                        10, 2030, 3030, 4030
                },
                null
        );

        mStateSelectHelper.setSelectListener(new MultiSelectLayoutHelper.SelectListener<Integer>() {
            @Override
            public void onSelectionChanged(Set<Integer> selects) {
                ArrayList<Integer> items = new ArrayList<>(selects);
                mQuery.getRemoteFilter().setStatusCodes(items);
            }
        });


        /**
         * 筛选：开单原因
         */
        mStayInsuSelectHelper = new MultiSelectLayoutHelper<>();
        // The array built from mDefaultStayInsus has four entries, one for each of the four view
        // ids.
        mStayInsuSelectHelper.bindViewIds(view,
                new int[]{
                        R.id.stay_insu_1_tv,
                        R.id.stay_insu_2_tv,
                        R.id.stay_insu_3_tv,
                        R.id.stay_insu_4_tv
                },
                mDefaultStayInsus.toArray(new String[mDefaultStayInsus.size()]),
                null
        );

        mStayInsuSelectHelper.setSelectListener(new MultiSelectLayoutHelper.SelectListener<String>() {
            @Override
            public void onSelectionChanged(Set<String> selects) {
                ArrayList<String> keywords = new ArrayList<>(selects);
                mQuery.getRemoteFilter().setKeywords(keywords);
            }
        });

        mDatePickHelper = new FilterDatePickHelper(view, mActivity);

        // The query's range is applied first, then any saved picker state is restored on top of
        // it.
        mDatePickHelper.applyRange(mQuery.getRemoteFilter().getStartTime(), mQuery.getRemoteFilter().getEndTime());
        mDatePickHelper.restoreState(savedInstanceState);
        mDatePickHelper.setPickListener(new FilterDatePickHelper.PickListener() {
            @Override
            public void onRangePicked(long startTime, long endTime) {
                mQuery.getRemoteFilter().setStartTime(startTime);
                mQuery.getRemoteFilter().setEndTime(endTime);
            }
        });

        // Service centers are not part of showViews; their helper only gets views later, in
        // initServiceCenter.
        showViews(mQuery.getRemoteFilter());

        requestExamType();

        requestServiceCenters();
    }

    private void initject() {
        mComp = new CompositeSubscription();
        mCommonManager = new CommonManager(mActivity);
        mCrmManager = new CrmManager(mActivity);
    }

    /**
     * Falls back to a new entity so the rest of the class can use mQuery without null checks.
     */
    private void initFilter() {
        final Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey(ARG_QUERY)) {
                mQuery = bundle.getParcelable(ARG_QUERY);
            }
        }
        if (mQuery == null) {
            mQuery = new ImageDiagnosisQueryEntity();
        }
    }

    /**
     * Covers dates, status, keywords and tags only; the service center helper is not refreshed
     * here.
     */
    private void showViews(ImageDiagnosisQueryEntity.TaskRemoteFilter taskRemoteFilter) {
        mDatePickHelper.applyRange(taskRemoteFilter.getStartTime(), taskRemoteFilter.getEndTime());
        mStateSelectHelper.setSelectedItems(taskRemoteFilter.getStatusCodes());
        mStayInsuSelectHelper.setSelectedItems(taskRemoteFilter.getKeywords());
        mExamTypeSelectHelper.setSelectedItems(taskRemoteFilter.getTags());
    }

    @OnClick(R2.id.filter_layout)
    void onClickFilterLayout() {
        // Hides rather than removes, so the fragment and its edited query survive to be shown
        // again.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
        transaction.hide(this);
        transaction.commit();

        // Closing sends no filter, but edits already made stay in mQuery.
        if (mCallBack != null) {
            mCallBack.onFilterClosed();
        }
    }

    @OnClick(R2.id.filter_reset)
    void onClickReset() {
        //清空：检查分类
        mQuery.getRemoteFilter().setTags(null);

        //清空：服务中心
        mQuery.getRemoteFilter().setTypeCodes(null);
        // showViews does not touch service centers, so their helper is cleared here directly.
        mServiceCenterSelectHelper.setSelectedItems((Collection) null);

        //清空:开单原因
        mQuery.getRemoteFilter().setKeywords(null);

        //清空：状态
        mQuery.getRemoteFilter().setStatusCodes(null);

        //申请时间 或者 审核时间
        Pair<Long, Long> defaultRange = FilterDatePickHelper.getDefaultRange();
        // The date range goes back to the helper's default rather than being cleared.
        mQuery.getRemoteFilter().setStartTime(defaultRange.first);
        mQuery.getRemoteFilter().setEndTime(defaultRange.second);

        //更新界面显示
        showViews(mQuery.getRemoteFilter());
    }

    @OnClick(R2.id.filter_complete)
    void onClickComplete() {

        // The callback runs before the hide transaction is committed.
        if (mCallBack != null) {
            mCallBack.onFilterCompleted(mQuery.getRemoteFilter());
        }

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
        transaction.hide(this);
        transaction.commit();
    }

    public interface CallBack {
        /**
         * on 关闭 事件
         */
        void onFilterClosed();

        /**
         * on 完成 事件
         *
         * @param taskRemoteFilter 已添加好勾选项的 请求
         */
        void onFilterCompleted(ImageDiagnosisQueryEntity.TaskRemoteFilter taskRemoteFilter);
    }

    CallBack mCallBack;

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    public void setFilter(ImageDiagnosisQueryEntity query) {
        // Works on a deep copy, so edits made here do not reach the caller's query until Complete
        // hands back the filter. Views refresh only when the view exists, and the service center
        // selection is not refreshed.
        mQuery = query.deepCopy();
        final Bundle args = getArguments();
        if (args != null) {
            args.putParcelable(ARG_QUERY, mQuery);
        }

        if (getView() != null) {
            showViews(mQuery.getRemoteFilter());
        }
    }

    @Override
    public void onDestroyView() {
        // clear unsubscribes every pending request so no callback touches views after they are
        // gone; a new view gets a new CompositeSubscription from initject.
        if (mComp != null) {
            mComp.clear();
            mComp = null;
        }

        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the date picker's state is written to outState.
        if (mDatePickHelper != null) {
            mDatePickHelper.saveState(outState);
        }
    }

    private void requestExamType() {
        // Flattens the dictionary list into items, maps each to its name, keeps the whitelisted
        // names and collects them back into one list; e.g. names ["CT","US","MR"] give
        // ["CT","MR"].
        mSub = mCommonManager.getDataDicList("ExamineType")
                .flatMap(new Func1<List<DataDicInfoResp>, Observable<DataDicInfoResp>>() {
                    @Override
                    public Observable<DataDicInfoResp> call(List<DataDicInfoResp> dataDicInfoResps) {
                        return Observable.from(dataDicInfoResps);
                    }
                })
                .map(new Func1<DataDicInfoResp, String>() {
                    @Override
                    public String call(DataDicInfoResp dataDicInfoResp) {
                        return dataDicInfoResp.getDicName();
                    }
                })
                .filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        return mDefaultImageExamTypes.contains(s);//只显示影像类型，其他需要筛除
                    }
                })
                .toList()
                .compose(new UITransformer())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only a message is shown; the section keeps whatever views it
                        // already had.
                        showMsg(e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        // The subscriber is raw, so the emitted list must be cast here.
                        initExamTypeView((List<String>) o);
                    }
                });
        mComp.add(mSub);
    }

    private void requestServiceCenters() {
        mSub = mCrmManager.getServiceCenters("111")
                .compose(new UITransformer())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMsg(e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        initServiceCenter((List<ServiceCenterResp>) o);
                    }
                });
        mComp.add(mSub);
    }

    private void initExamTypeView(List<String> data) {
        /**
         * 检查分类 类型
         */
        examTypeGridLayout.removeAllViews();
        // The grid is emptied first, so each call rebuilds all chips from scratch.
        if (CollectionVerify.isNotEmpty(data)) {
            LayoutInflater inflater = LayoutInflater.from(mActivity);
            // views and lists are filled in the same order, so bindViews pairs view i with name i.
            View[] views = new View[data.size()];
            List<String> lists = new ArrayList<>();

            int i = 0;
            for (String item : data) {
                // Exam type chips reuse the service center item layout.
                TextView itemView = (TextView) inflater.inflate(R.layout.item_filter_service_center,
                        examTypeGridLayout, false);
                views[i] = itemView;
                lists.add(item);
                itemView.setText(item);
                examTypeGridLayout.addView(itemView);
                ++i;
            }
            if (lists.size() >= 1) {
                mExamTypeSelectHelper.bindViews(views, lists.toArray(new String[lists.size()]), null);
                // The section is visible only when at least one chip was built.
                examTypeLayout.setVisibility(View.VISIBLE);
            } else {
                examTypeLayout.setVisibility(View.GONE);
            }
        } else {
            examTypeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Follows the same pattern as initExamTypeView, but labels chips with getName and binds the
     * ServiceCenterResp objects themselves, whose ids the listener collects.
     */
    private void initServiceCenter(List<ServiceCenterResp> data) {
        serviceCenterGridLayout.removeAllViews();
        if (CollectionVerify.isNotEmpty(data)) {
            LayoutInflater inflater = LayoutInflater.from(mActivity);
            View[] views = new View[data.size()];

            int i = 0;
            for (ServiceCenterResp item : data) {
                TextView itemView = (TextView) inflater.inflate(R.layout.item_filter_service_center,
                        serviceCenterGridLayout, false);
                views[i] = itemView;
                itemView.setText(item.getName());
                serviceCenterGridLayout.addView(itemView);
                ++i;
            }
            if (data.size() >= 1) {
                // The data list's order matches views, so view i selects data item i.
                mServiceCenterSelectHelper.bindViews(views, data.toArray(new ServiceCenterResp[data.size()]), null);
                serviceCenterLayout.setVisibility(View.VISIBLE);
            } else {
                serviceCenterLayout.setVisibility(View.GONE);
            }
        } else {
            serviceCenterLayout.setVisibility(View.GONE);
        }
    }
}
