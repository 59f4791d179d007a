/*
 * Builds a filter panel that edits the filter object held by `mQuery` and hands it back to a
 * `CallBack`. `initViewsAndEvents` must first load `mQuery` and the managers, then create every
 * selection helper, and only then call `showViews`, because `showViews` touches the date, type,
 * state and exam type helpers. Each helper's listener writes its selection straight into
 * `mQuery.getFilter()`. Three tag grids are filled from network responses: exam types come from a
 * data dictionary, and service centers, once loaded, trigger a request for apply hospitals. Every
 * request subscription goes into `mComp`, which `onDestroyView` clears.
 */
package com.selsatra.biz_image_consultation.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayout;
import android.text.TextUtils;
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

import com.selsatra.biz_image_consultation.R;
import com.selsatra.biz_image_consultation.R2;
import com.selsatra.common.ui.fragment.BaseFragment;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common_ui.askdoctor.utils.FilterDatePickHelper;
import com.selsatra.common_ui.askdoctor.utils.MultiSelectLayoutHelper;
import com.selsatra.model.base.response.base.trans.UITransformer;
import com.selsatra.model_account.manager.CrmManager;
import com.selsatra.model_account.response.ApplyHospitalResp;
import com.selsatra.model_account.response.ServiceCenterResp;
import com.selsatra.model_common.manager.CommonManager;
import com.selsatra.model_common.response.DataDicInfoResp;
import com.selsatra.model_remote_collaboration.entity.SpecialistConsultationQueryEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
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
	TextView            mDateTitleTv;
	@BindView(R2.id.exam_type_grid_layout)
	GridLayout examTypeGridLayout;
	@BindView(R2.id.exam_type_layout)
	LinearLayout examTypeLayout;
	@BindView(R2.id.framelayout)
	FrameLayout mFrameLayout;
	@BindView(R2.id.state_layout)
	LinearLayout mStateLLayout;
	@BindView(R2.id.apply_hospital_grid_layout)
	GridLayout applyHospitalGridLayout;
	@BindView(R2.id.apply_hospital_layout)
	LinearLayout applyHospitalLayout;
	@BindView(R2.id.service_center_grid_layout)
	GridLayout serviceCenterGridLayout;
	@BindView(R2.id.service_center_layout)
	LinearLayout serviceCenterLayout;

	/**
	 * Bundle key under which the query entity is passed in and kept up to date by `setFilter`.
	 */
	private static final String ARG_QUERY = "ARG_QUERY";

	/**
	 * After `initFilter` this is never null; all selection listeners mutate its filter object in
	 * place.
	 */
	private SpecialistConsultationQueryEntity mQuery;

	/**
	 * Optional; every call site checks it for null first.
	 */
	CallBack mCallBack;

	FilterDatePickHelper                  mDatePickHelper;
	MultiSelectLayoutHelper<Integer>      mTypeSelectHelper;
	MultiSelectLayoutHelper<Integer>      mStateSelectHelper;
	MultiSelectLayoutHelper<String>       mWaySelectHelper;
	MultiSelectLayoutHelper<ServiceCenterResp> mServiceCenterSelectHelper;
	MultiSelectLayoutHelper<ApplyHospitalResp> mApplyHospitalSelectHelper;
	MultiSelectLayoutHelper<String> mExamTypeSelectHelper;
	/**
	 * Comma-joined ids of every loaded service center, used to reload hospitals when the center
	 * selection becomes empty; null until the first service center response arrives.
	 */
	private String mAllServerCenterIds;

	CrmManager       mCrmManager;
	CommonManager mCommonManager;
	/**
	 * `mComp` owns all request subscriptions, while `mSub` only ever holds the most recently
	 * started one.
	 */
	CompositeSubscription mComp;
	Subscription          mSub;

	/**
	 * Whitelist for exam type names from the dictionary; a name is kept only if it equals one of
	 * these strings exactly, case included.
	 */
	List<String> mDefaultImageExamTypes = new ArrayList<String>(){
		{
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

	/**
	 * A null query leaves the key out of the arguments, so `initFilter` falls back to a new
	 * default entity.
	 */
	public static FilterFragment newInstance(SpecialistConsultationQueryEntity query) {
		FilterFragment fragment = new FilterFragment();
		Bundle args = new Bundle();
		if (query != null) {
			args.putParcelable(ARG_QUERY, query);
		}
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs on every start, so the panel is resized each time it is shown again; integer math,
		// e.g. a 1921 px tall screen gives 3842 / 3 = 1280 px.
		ViewGroup.LayoutParams lp = mFrameLayout.getLayoutParams();
		DisplayMetrics metric = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(metric);
		lp.height = metric.heightPixels * 2 / 3;
		mFrameLayout.setLayoutParams(lp);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_filter_image_consultation;
	}

	@Override
	protected void initViewsAndEvents(View view, @Nullable Bundle savedInstanceState) {
		// Must come first: the next check reads `mQuery`, and the requests at the end need the
		// managers and `mComp`.
		initject();
		initFilter();
		//是否显示状态
		if (mQuery.getPageSize() != 0) {
			mStateLLayout.setVisibility(View.GONE);
		}
		//时间标题
		mDateTitleTv.setText("会诊时间");
		mExamTypeSelectHelper = new MultiSelectLayoutHelper<String>();
		// The selected exam type names are stored in the filter's state codes; list order follows
		// the set's iteration order.
		mExamTypeSelectHelper.setSelectListener(new MultiSelectLayoutHelper.SelectListener<String>() {
			@Override
			public void onSelectionChanged(Set<String> selection) {
				List<String> selectedArray = new ArrayList<>(selection);
				mQuery.getFilter().setStateCodes(selectedArray);
			}
		});
		// Hospital
		mApplyHospitalSelectHelper = new MultiSelectLayoutHelper<ApplyHospitalResp>();
		// Hospitals are reduced to their institution codes and stored as tags; an empty selection
		// stores an empty list, not null.
		mApplyHospitalSelectHelper.setSelectListener(new MultiSelectLayoutHelper.SelectListener<ApplyHospitalResp>() {
			@Override
			public void onSelectionChanged(Set<ApplyHospitalResp> selection) {
				List<ApplyHospitalResp> tmp = new ArrayList<>(selection);
				List<String> selectedArray = new ArrayList<>();
				if(CollectionVerify.isNotEmpty(tmp)){
					for(ApplyHospitalResp applyHospitalResp : tmp){
						selectedArray.add(applyHospitalResp.getInstitution_code());
					}
				}
				mQuery.getFilter().setTags(selectedArray);
			}
		});
		//center
		mServiceCenterSelectHelper = new MultiSelectLayoutHelper<ServiceCenterResp>();
		// Besides storing center ids as modes, each change reloads the hospital grid: selected ids
		// 3 and 7 request "3,7", and no selection requests all centers again.
		mServiceCenterSelectHelper.setSelectListener(new MultiSelectLayoutHelper.SelectListener<ServiceCenterResp>() {
			@Override
			public void onSelectionChanged(Set<ServiceCenterResp> selection) {
				List<ServiceCenterResp> tmp = new ArrayList<>(selection);
				List<Integer> selectedArray = new ArrayList<>();
				if(CollectionVerify.isNotEmpty(tmp)){
					for(ServiceCenterResp serviceCenterResp : tmp){
						selectedArray.add(serviceCenterResp.getId());
					}
					requestApplyHospital(TextUtils.join(",", selectedArray));
				} else {
					requestApplyHospital(mAllServerCenterIds);
				}
				mQuery.getFilter().setModes(selectedArray);
			}
		});
		// state
		mStateSelectHelper = new MultiSelectLayoutHelper<Integer>();
		// The five state views are bound by position to the five values, so the first id maps to 0
		// and the last to -2.
		mStateSelectHelper.bindViewIds(view, new int[]{
				R.id.state_1_tv, R.id.state_2_tv, R.id.state_3_tv, R.id.state_4_tv, R.id.state_5_tv,
		}, new Integer[]{0, 10, 9999, 40, -2}, null);
		mStateSelectHelper.setSelectListener(new MultiSelectLayoutHelper.SelectListener<Integer>() {
			@Override
			public void onSelectionChanged(Set<Integer> selection) {
				List<Integer> list = new ArrayList<Integer>(selection);
				// The 9999 value is expanded before storing, e.g. a selection {9999, 40} becomes
				// [40, 21, 22, 25, 30].
				if (list.contains(9999)) {
					list.remove(Integer.valueOf(9999));
					list.addAll(Arrays.asList(21, 22, 25, 30));
				}
				// A selected 10 is removed and re-added together with 20, so {10} is stored as
				// [10, 20].
				if (list.contains(10)) {
					list.remove(Integer.valueOf(10));
					list.addAll(Arrays.asList(10, 20));
				}

				mQuery.getFilter().setCategories(list);
			}
		});
		// type
		mTypeSelectHelper = new MultiSelectLayoutHelper<Integer>();
		// The two type views map to 0 and 1, stored as the filter's states.
		mTypeSelectHelper.bindViewIds(view, new int[]{
				R.id.type_1_tv, R.id.type_2_tv,
		}, new Integer[]{0, 1}, null);
		mTypeSelectHelper.setSelectListener(new MultiSelectLayoutHelper.SelectListener<Integer>() {
			@Override
			public void onSelectionChanged(Set<Integer> selection) {
				List<Integer> list = new ArrayList<Integer>(selection);

				mQuery.getFilter().setStates(list);
			}
		});

		// date
		mDatePickHelper = new FilterDatePickHelper(view, mActivity);

		// Both pickers get the same limit: the current time plus 90 days.
		Calendar maxCalendar = Calendar.getInstance();
		maxCalendar.add(Calendar.DATE, 90);
		mDatePickHelper.setStartPickerLimit(maxCalendar);
		mDatePickHelper.setEndPickerLimit(maxCalendar);
		// The query's range is applied before any saved picker state is restored; `showViews`
		// below applies the filter's range once more.
		mDatePickHelper.applyRange(mQuery.getFilter().getStartTime(), mQuery.getFilter().getEndTime());//默认时间
		mDatePickHelper.restoreState(savedInstanceState);
		mDatePickHelper.setPickListener(new FilterDatePickHelper.PickListener() {
			@Override
			public void onRangePicked(long startMillis, long endMillis) {
				// Only a picked range changes the filter's times; until then the filter keeps the
				// range it arrived with.
				mQuery.getFilter().setStartTime(startMillis);//时间设置
				mQuery.getFilter().setEndTime(endMillis);
			}
		});

		// Way
		mWaySelectHelper = new MultiSelectLayoutHelper<String>();
		// The two way views map to the two consultation strings, stored as the filter's ids.
		mWaySelectHelper.bindViewIds(view, new int[]{
				R.id.way_1_tv, R.id.way_2_tv,
		}, new String[]{
				"Non-InteractiveConsultation", "InteractiveConsultation",
		}, null);
		mWaySelectHelper.setSelectListener(new MultiSelectLayoutHelper.SelectListener<String>() {
			@Override
			public void onSelectionChanged(Set<String> selection) {
				List<String> list = new ArrayList<String>(selection);
				mQuery.getFilter().setIds(list);
			}
		});

		// Pushes the incoming filter into the helpers before any grid has loaded; service center,
		// hospital and way selections are not restored here.
		showViews(mQuery.getFilter());
		// The two loads run independently; the service center response starts a third request for
		// hospitals.
		requestExamType();
		requestServiceCenters();
	}

	private void initject() {
		mComp = new CompositeSubscription();
		mCrmManager = new CrmManager(mActivity);
		mCommonManager = new CommonManager(mActivity);
	}

	/**
	 * Arguments take precedence; when none hold a query, a fresh entity is used so later code can
	 * read its filter.
	 */
	private void initFilter() {
		Bundle args = getArguments();
		if (args != null && args.containsKey(ARG_QUERY)) {
			mQuery = args.getParcelable(ARG_QUERY);
		}

		if (mQuery == null) {
			mQuery = new SpecialistConsultationQueryEntity();
		}
	}

	/**
	 * Restores date range, types, states and exam types only, from the given filter.
	 */
	private void showViews(SpecialistConsultationQueryEntity.TaskRemoteFilter filter) {
		mDatePickHelper.applyRange(filter.getStartTime(), filter.getEndTime());
		mTypeSelectHelper.setSelectedItems(filter.getStates());
		mStateSelectHelper.setSelectedItems(filter.getCategories());
		mExamTypeSelectHelper.setSelectedItems(filter.getStateCodes());
	}

	@OnClick(R2.id.filter_layout)
	void onClickFilterLayout() {
		// Hides this fragment with the push-down animations and then reports a dismissal; the
		// filter is not delivered on this path.
		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
		ft.hide(this);
		ft.commit();
		if (mCallBack != null) {
			mCallBack.onDismiss();
		}
	}

	@OnClick(R2.id.filter_reset)
	void onClickReset() {
		// Reset clears center and hospital selections through their helpers, whose listeners also
		// reload all hospitals, and clears way through its helper.
		mQuery.getFilter().setStateCodes((List<String>)null);
		mQuery.getFilter().setModes(null);
		mServiceCenterSelectHelper.setSelectedItems((Collection<ServiceCenterResp>) null);
		mApplyHospitalSelectHelper.setSelectedItems((Collection<ApplyHospitalResp>) null);
		mQuery.getFilter().setCategories(null);
		mQuery.getFilter().setStates(null);
		mWaySelectHelper.setSelectedItems((Collection<String>) null);
		mQuery.getFilter().setIds(null);
		//日期
		Pair<Long, Long> range = FilterDatePickHelper.getDefaultRange();
		mQuery.getFilter().setStartTime(range.first);//时间设置
		mQuery.getFilter().setEndTime(range.second);
		showViews(mQuery.getFilter());
		// Reloads service centers, which rebuilds that grid and requests hospitals for all centers
		// again.
		requestServiceCenters();
	}

	@OnClick(R2.id.filter_complete)
	void onClickComplete() {
		if (mCallBack != null) {
			mCallBack.onFilterConfirmed(mQuery.getFilter());
		}
		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
		ft.hide(this);
		ft.commit();
	}

	/**
	 * Stores `query.copy()` rather than the argument and writes it into the arguments, so a later
	 * view rebuild reads it in `initFilter`; views are refreshed now only if they already exist.
	 */
	public void setFilter(SpecialistConsultationQueryEntity query) {
		mQuery = query.copy();
		Bundle args = getArguments();
		if (args != null) {
			args.putParcelable(ARG_QUERY, mQuery);
		}
		if (getView() != null) {
			showViews(mQuery.getFilter());
		}
	}

	@Override
	public void onDestroyView() {
		// Unsubscribes pending requests so their responses no longer reach the destroyed views;
		// `mComp` is null afterwards.
		if (mComp != null) {
			mComp.clear();
			mComp = null;
		}
		super.onDestroyView();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Only the date picker's state goes into the saved bundle.
		if (mDatePickHelper != null) {
			mDatePickHelper.saveState(outState);
		}
	}

	private void requestExamType() {
		// Flattens the dictionary list, keeps each entry's name and collects the whitelisted names
		// into one list, e.g. names CT, XY, MR give [CT, MR].
		Observable<List<String>> observable = mCommonManager.getDataDicList("ExamineType")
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
						// 过滤只留下这些图像类型
						return mDefaultImageExamTypes.contains(s);
					}
				})
				.toList();
		// This request is the only one of the three that shows an error message; the other two
		// ignore errors.
		mSub = observable
				.compose(new UITransformer())
				.subscribe(new Subscriber<List<String>>(){

					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						showMsg(e.getMessage());
					}

					@Override
					public void onNext(List<String> data) {
						showExamTypes(data);
					}

					private void showExamTypes(List<String> examTypes) {
						initExamTypeView(examTypes);
					}
				});

		// Registered in `mComp` so `onDestroyView` can cancel it.
		mComp.add(mSub);
	}

	private void requestServiceCenters() {
		// The area code is passed unchanged to the manager.
		String code = "121";
		Observable<List<ServiceCenterResp>> observable = mCrmManager.getServiceCentersByArea(code);
		mSub = observable
				.compose(new UITransformer())
				.subscribe(new Subscriber<List<ServiceCenterResp>>(){

					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
					}

					@Override
					public void onNext(List<ServiceCenterResp> data) {
						showServiceCenters(data);
					}

					private void showServiceCenters(List<ServiceCenterResp> serviceCenterRespList) {
						initServiceCenter(serviceCenterRespList);
					}
				});

		mComp.add(mSub);
	}

	/**
	 * Rebuilds the center grid from scratch: one chip per center, labelled with its name, and the
	 * chip at index i bound to the center at index i.
	 */
	private void initServiceCenter(List<ServiceCenterResp> serviceCenterRespList) {
		serviceCenterGridLayout.removeAllViews();
		if(CollectionVerify.isNotEmpty(serviceCenterRespList)){
			LayoutInflater inflater = LayoutInflater.from(mActivity);
			View[] serviceCenterTvs = new View[serviceCenterRespList.size()];
			int i=0;
			List<Integer> centerId = new ArrayList<>();
			for(ServiceCenterResp tmp : serviceCenterRespList){
				TextView centerTagView = (TextView) inflater.inflate(R.layout.item_filter_service_center,
						serviceCenterGridLayout, false);
				serviceCenterTvs[i] = centerTagView;
				centerTagView.setText(tmp.getName());
				centerId.add(tmp.getId());
				serviceCenterGridLayout.addView(centerTagView);
				i++;
			}
			// Loading centers always requests hospitals for all of them at once, independent of
			// any selection.
			mAllServerCenterIds = TextUtils.join(",", centerId);
			requestApplyHospital(mAllServerCenterIds);
			if(serviceCenterRespList.size() >= 1){
				mServiceCenterSelectHelper.bindViews(serviceCenterTvs, serviceCenterRespList.toArray(new ServiceCenterResp[serviceCenterRespList.size()]), null);
				serviceCenterLayout.setVisibility(View.VISIBLE);
			} else {
				serviceCenterLayout.setVisibility(View.GONE);
			}
		} else {
			serviceCenterLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Each response replaces the whole hospital grid, so when several requests overlap, the last
	 * response to arrive decides what is shown.
	 */
	private void requestApplyHospital(String appIds) {
		String code = "121";
		Observable<List<ApplyHospitalResp>> observable = mCrmManager.getApplyHospitals(appIds, code);
		mSub = observable
				.compose(new UITransformer())
				.subscribe(new Subscriber<List<ApplyHospitalResp>>(){

					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
					}

					@Override
					public void onNext(List<ApplyHospitalResp> data) {
						showApplyHospitals(data);
					}

					private void showApplyHospitals(List<ApplyHospitalResp> applyHospitalResps) {
						initApplyHospital(applyHospitalResps);
					}
				});

		mComp.add(mSub);
	}

	/**
	 * Same pattern as the center grid: chips are labelled with the institution name and bound to
	 * the response objects, and the selection listener maps those objects to institution codes.
	 */
	private void initApplyHospital(List<ApplyHospitalResp> applyHospitalResps) {
		applyHospitalGridLayout.removeAllViews();
		if(CollectionVerify.isNotEmpty(applyHospitalResps)){
			LayoutInflater inflater = LayoutInflater.from(mActivity);
			View[] applyHospitalTvs = new View[applyHospitalResps.size()];
			int i=0;
			for(ApplyHospitalResp tmp : applyHospitalResps){
				TextView centerTagView = (TextView) inflater.inflate(R.layout.item_filter_service_center,
						applyHospitalGridLayout, false);
				applyHospitalTvs[i] = centerTagView;
				centerTagView.setText(tmp.getInstitution_name());
				applyHospitalGridLayout.addView(centerTagView);
				i++;
			}
			if(applyHospitalResps.size() >= 1){
				mApplyHospitalSelectHelper.bindViews(applyHospitalTvs, applyHospitalResps.toArray(new ApplyHospitalResp[applyHospitalResps.size()]), null);
				applyHospitalLayout.setVisibility(View.VISIBLE);
			} else {
				applyHospitalLayout.setVisibility(View.GONE);
			}
		} else {
			applyHospitalLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * The exam type chips are bound to the names themselves, so the selection set holds plain
	 * strings.
	 */
	private void initExamTypeView(List<String> examTypes) {
		examTypeGridLayout.removeAllViews();
		if(CollectionVerify.isNotEmpty(examTypes)){
			LayoutInflater inflater = LayoutInflater.from(mActivity);
			View[] examTypeTvs = new View[examTypes.size()];
			int i=0;
			List<String> examTypeStr = new ArrayList<>();
			for(String tmp : examTypes){
				TextView centerTagView = (TextView) inflater.inflate(R.layout.item_filter_service_center,
						examTypeGridLayout, false);
				examTypeTvs[i] = centerTagView;
				examTypeStr.add(tmp);
				centerTagView.setText(tmp);
				examTypeGridLayout.addView(centerTagView);
				i++;
			}
			if(examTypeStr.size() >= 1){
				mExamTypeSelectHelper.bindViews(examTypeTvs, examTypeStr.toArray(new String[examTypeStr.size()]), null);
				examTypeLayout.setVisibility(View.VISIBLE);
			} else {
				examTypeLayout.setVisibility(View.GONE);
			}
		} else {
			examTypeLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * May be called with null, which silences both notifications.
	 */
	public void setCallBack(CallBack callBack) {
		mCallBack = callBack;
	}

	/**
	 * 回调
	 */
	public interface CallBack {

		/**
		 * Called when the area around the panel is tapped.
		 */
		void onDismiss();

		/**
		 * Called on completion with the same filter object the panel keeps editing.
		 */
		void onFilterConfirmed(SpecialistConsultationQueryEntity.TaskRemoteFilter filter);
	}
}
