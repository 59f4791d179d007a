/*
 * Shows a filterable list of imaging exam records and lets the user pick some of them to share.
 * One IDCASExamListQuery, mQuery, holds the shared state. The search box, search-type popup,
 * status, department and time tabs, advanced filter and history panel all write into it, and most
 * then pass it to the list fragment through setQuery to reload. At startup the default query is
 * built, inject creates the managers, and isMedicalDoctor fetches the doctor's departments. The
 * list fragment is created only when that request completes, so mFragment stays null until then.
 */
package com.selsatra.medical.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.ui.activity.BaseSearchActivity;
import com.selsatra.common.ui.pop.PopWindows;
import com.selsatra.common.ui.utils.TitleBarHelper;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.askdoctor.adpter.BasePopListAdapter;
import com.selsatra.medical.R;
import com.selsatra.medical.R2;
import com.selsatra.medical.constant.ExamStatusItem;
import com.selsatra.medical.constant.SearchItem;
import com.selsatra.medical.constant.SearchTimeItem;
import com.selsatra.medical.model.CommonSearchEntity;
import com.selsatra.medical.model.constants.SPrefsKeys;
import com.selsatra.medical.model.constants.SearchTimeType;
import com.selsatra.medical.model.constants.SearchType;
import com.selsatra.medical.model.domain.IDCASExamListQuery;
import com.selsatra.medical.model.domain.response.IDCASExamListItemRESPEntity;
import com.selsatra.medical.ui.adapter.PopWindowsAdapter;
import com.selsatra.medical.ui.fragment.AdvancedSearchFragment;
import com.selsatra.medical.ui.fragment.HistorySearchFragment;
import com.selsatra.medical.ui.fragment.ImageArchivingListFragment;
import com.selsatra.model.base.response.base.trans.UITransformer;
import com.selsatra.model_account.entity.DoctorBasicInfoEntity;
import com.selsatra.model_account.manager.AccountSource;
import com.selsatra.model_account.manager.CrmManager;
import com.selsatra.model_account.response.MedicalTechnologyInfoResp;
import com.selsatra.model_account.response.OfficeResp;
import com.selsatra.model_common.manager.CommonManager;
import com.selsatra.model_common.response.DataDicInfoResp;
import com.selsatra.widget_wheel_picker.pickerview.builder.PeroidPickerBuilder;
import com.selsatra.widget_wheel_picker.pickerview.listener.OnPeroidSelectChangeListener;
import com.selsatra.widget_wheel_picker.pickerview.listener.OnPeroidSelectListener;
import com.selsatra.widget_wheel_picker.pickerview.listener.OnTitleListener;
import com.selsatra.widget_wheel_picker.pickerview.view.PeroidPickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * Search-field hooks inherited from BaseSearchActivity (focus change, text change, submit,
 * condition tap) are overridden here so that each one edits mQuery or swaps the panel fragments.
 */
public class ImageArchivingMainActivity extends BaseSearchActivity{

    /**
     * Given focus at the end of a submit so that focus moves off the search field.
     */
    @BindView(R2.id.title_center_llayout)
    LinearLayout mTitleCenterLLayout;

    @BindView(R2.id.tv_inspection_department)
    TextView mInspectionDepartmentTv;
    @BindView(R2.id.tv_status)
    TextView mStatusTv;
    @BindView(R2.id.tv_time)
    TextView mTimeTv;
    /**
     * Advanced-filter tab. Its selected state marks the filter panel as open, and
     * hideFilterFragment and both filter callbacks clear it.
     */
    @BindView(R2.id.fl_advanced_search)
    FrameLayout mAdvancedSearchFl;
    /**
     * 检查科室 筛选布局
     */
    @BindView(R2.id.fl_ctrl_inspection_department)
    FrameLayout mInspectionDepartmentFlayout;

    private  TitleBarHelper mTitleBarHelper;

    /**
     * List of exam results. It stays null until setupContentFragment runs after the department
     * request completes, so each setQuery and share call checks it for null first.
     */
    ImageArchivingListFragment mFragment;
    /**
     * Created once, when the panel first opens, from the mQuery and doctor flag of that moment,
     * then reused.
     */
    AdvancedSearchFragment mFilterFragment;

    /**
     * Each of the four popups below is built on its first tap and afterwards only shown or
     * dismissed. Tapping a tab while its popup is showing dismisses it instead of showing it.
     */
    PopWindows mConditionPopWindows;
    /**
     * setAdapterItems binds it to the department list from the first fetch only. Later fetches
     * still reach showCheckDeptPopWindows but skip that creation step.
     */
    PopWindows mCheckDeptPopWindows;
    PopWindows mTimePopWindows;
    PopWindows mStatusPopWindows;

    //搜索条件
    PopWindowsAdapter<SearchItem> mConditionAdapter;
    //检查科室
    BasePopListAdapter<DataDicInfoResp> mCheckDeptAdapter;
    //时间
    PopWindowsAdapter<SearchTimeItem> mTimeAdapter;
    //检查状态
    BasePopListAdapter<ExamStatusItem> mStatusAdapter;

    //是否显示共享Check Box
    private boolean mIsShowShareCheckBox;
    //是否为医技医生
    boolean mIsMedicalDoctor;

    /**
     * Account info for the logged-in doctor. handleMedicalTechnologies rebuilds its
     * check-department list, and onCompleted copies that list into the query.
     */
    DoctorBasicInfoEntity mBasicInfo;

    /**
     * Single query instance shared by every filter. Its setters are called in place and the same
     * object is handed to the list, so a change made by one filter stays in effect for the next
     * reload triggered by another.
     */
    IDCASExamListQuery mQuery;

    PeroidPickerView mPeroidWheelPV;
    /**
     * Holds only the most recent subscription; each one is also added to mComp.
     */
    Subscription mSub;
    /**
     * Collects every request subscription started by this screen.
     */
    CompositeSubscription mComp;
    CommonManager mCommonManager;
    CrmManager mCrmManager;

    HistorySearchFragment mHistorySearchFragment;
    /**
     * Set by reset and cleared by the submit handler. It tells onTitleRightClick(View, String)
     * that a reset already ran, for example from a history pick, so it must not reset again and
     * wipe the values just set.
     */
    private boolean isReset;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_imagearchiving_main;
    }

    /**
     * Builds the title bar before anything else. inject must run before isMedicalDoctor because
     * that method uses mCrmManager and mComp. mQuery must exist before isMedicalDoctor too, since
     * it writes the organization ID into the query straight away.
     */
    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        mTitleBarHelper =  new TitleBarHelper(this);
        mTitleBarHelper.updateTitles(true, getTitle(), null);
        mTitleBarHelper.setCallBack(new TitleBarHelper.CallBack() {
            @Override
            public void onTitleLeftClick(View mLeft) {
                // While selection mode is on, the back arrow only leaves that mode. cancel is
                // true, so nothing selected is shared.
                if (mIsShowShareCheckBox) {
                    mIsShowShareCheckBox = false;
                    setShareCompleted(false, true);
                    return;
                }
                //返回
                goBack(mLeft);
            }

            @Override
            public void onTitleRightClick(View mRight) {
                // Toggles selection mode. Trace: the first tap sets the flag to true and shows the
                // confirm text. The second tap sets it to false with cancel false, which sends any
                // selected items to the share screen.
                mIsShowShareCheckBox = !mIsShowShareCheckBox;
                setShareCompleted(mIsShowShareCheckBox, false);
            }

            @Override
            public void onTitleLeftTextClick(View mLeft) {

            }

            @Override
            public void onTitleClick(View mLeft) {

            }
        });
        mTitleBarHelper.setRightIcon(R.drawable.ic_share);
        initTitleConditionText("患者姓名");
        initSearchHint("请输入患者相关信息");
        inject();
        //默认 全部
        mQuery = new IDCASExamListQuery(ExamStatusItem.ALL.getState(), SearchType.PATIENT_NAME, SearchTimeType.REPORT, getTime(new Date()));
        isMedicalDoctor();
    }

    @Override
    public void onSearchETFocusChange(View v, boolean hasFocus) {
        // Focus on the search box closes the filter panel and opens the history panel, which
        // setupSearchHistoryFragment shows only when saved records exist. Losing focus removes the
        // history panel.
        if (hasFocus) {
            //输入框获得焦点
            hideFilterFragment();
            setupSearchHistoryFragment(true);
        } else {
            //输入框失去焦点
            hideSearchHistoryFragment();
        }

    }

    @Override
    public void onSearchTextChanged(CharSequence searchText, int start, int before, int count) {
        // Typed text goes into mQuery at once, but the list reloads only on submit.
        mQuery.setSearchContent(searchText.toString());
    }

    @Override
    public void onTitleLeftClick(View view) {
        goBack(view);
    }

    /**
     * Submit handler. If no reset has just run, an empty search calls reset(true), which narrows
     * the report window to today, and a non-empty search calls reset(false), which widens it to
     * the picker's earliest date. Both also clear the status filter and, for non-medical doctors,
     * the department filter. Example: typing a name and submitting after choosing one status sends
     * a query with status back at all. When isReset is already true, neither branch resets, and
     * the flag is then cleared.
     */
    @Override
    public boolean onTitleRightClick(View mRight, String searchText) {
        mQuery.setSearchContent(searchText);
        if(StringUtil.isEmpty(searchText)&&!isReset){
            reset(true);
        }else{
            if(!isReset)
                reset(false);
        }
        isReset=false;
        if (mFragment != null) {
            mFragment.setQuery(mQuery);
        }
        if (mHistorySearchFragment !=null){
            // The submitted text is recorded only if the history fragment exists, which is from
            // the first time the search box gains focus.
            mHistorySearchFragment.addHistoryRecord(searchText);
        }
        hideSoftInput(mRight);
        mTitleCenterLLayout.requestFocus();
        return true;
    }

    @Override
    public  boolean onTitleConditionClick(View mCondition) {
        if (mConditionPopWindows != null && mConditionPopWindows.isShowing()) {
            mConditionPopWindows.dismiss();
            return true;
        }
        if (mConditionAdapter == null) {
            mConditionAdapter = new PopWindowsAdapter<SearchItem>(this) {
                @Override
                protected String getDisplayText(SearchItem item) {
                    return item.getPopName();
                }
            };
            // Built in the same first pass as its adapter, so from then on both exist together.
            if (mConditionPopWindows == null) {
                mConditionPopWindows = PopWindows.create(this, mCondition)
                        .setWidthDp(130)
                        .setBackgroundRes(R.drawable.com_pop_bg_black_center)
                        .setAdapterItems(Arrays.asList(SearchItem.values()), mConditionAdapter, new PopWindows.ItemClick() {
                            @Override
                            public void onItemClick(PopupWindow popWindow, AdapterView<?> parent, int position) {
                                SearchItem item = mConditionAdapter.getItem(position);
                                mQuery.setSearchType(item.getState());
                                initTitleConditionText(item.getPopName());
                                popWindow.dismiss();
                            }
                        })
                        .setOnClickSideListener(new PopWindows.OnClickPopWindowSideListener() {
                            @Override
                            public void onBackPressed() {

                            }

                            @Override
                            public void onInsideTouch() {

                            }
                        });
            }
        }
        mConditionPopWindows.show();
        return true;
    }

    @OnClick(R2.id.fl_ctrl_status)
    void OnStatusClick(final View view) {
        // Closes the advanced filter panel before the status popup opens.
        hideFilterFragment();
        // The tab's selected state flips on every tap and is cleared again when an item is picked
        // or back is pressed.
        view.setSelected(!view.isSelected());
        if (mStatusPopWindows != null && mStatusPopWindows.isShowing()) {
            mStatusPopWindows.dismiss();
            return;
        }
        if (mStatusAdapter == null) {
            mStatusAdapter = new BasePopListAdapter<ExamStatusItem>(this) {
                @Override
                protected int getLeftIconRes(ExamStatusItem item) {
                    if (isItemSelected(mStatusAdapter.getData().indexOf(item))) {
                        return R.drawable.ic_pop_left_select;
                    }
                    return -1;
                }

                @Override
                protected int getRightIconRes(ExamStatusItem item) {
                    return -1;
                }

                @Override
                protected String getText(ExamStatusItem item) {
                    return item.getPopName();
                }
            };
        }
        if (mStatusPopWindows == null) {
            mStatusPopWindows = PopWindows.create(this, view)
                    .setWidth(-1)
                    .setBackgroundAlpha(0.8f)
                    .setAdapterItems(Arrays.asList(ExamStatusItem.values()), mStatusAdapter, new PopWindows.ItemClick() {
                        @Override
                        public void onItemClick(PopupWindow popWindow, AdapterView<?> parent, int position) {
                            view.setSelected(false);
                            // Clearing before selecting keeps the status single-choice; the pick
                            // reloads the list at once.
                            mStatusAdapter.clearSelection();
                            mStatusAdapter.selectItem(position);
                            ExamStatusItem item = mStatusAdapter.getItem(position);
                            mStatusTv.setText(item.getPopName());
                            mQuery.setResultStatus(item.getState());

                            if (mFragment != null) {
                                mFragment.setQuery(mQuery);
                            }


                            popWindow.dismiss();
                        }
                    })
                    .setOnClickSideListener(new PopWindows.OnClickPopWindowSideListener() {
                        @Override
                        public void onBackPressed() {
                            view.setSelected(false);
                        }

                        @Override
                        public void onInsideTouch() {

                        }
                    });
        }
        mStatusPopWindows.show();
    }

    /**
     * Fetches the exam-department dictionary on every tap rather than caching it. An extra 'all'
     * entry with an empty code is placed at index 0 of the returned list, shifting every
     * department down one position. Choosing that entry sets dataSource to the empty string, the
     * same value reset uses for no department. A failed request only shows the error message.
     */
    @OnClick(R2.id.fl_ctrl_inspection_department)
    void OnInspectionDepClick(final View view) {
        hideFilterFragment();
        mSub = mCommonManager.getDataDicList("ExamDept")
                .compose(new UITransformer())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @SuppressWarnings("unchecked")
                    @Override
                    public void onNext(Object o) {
                        showDepartmentsWithAll(view, (List<DataDicInfoResp>) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMsg(e.getMessage());
                    }

                    public void showDepartmentsWithAll(View view, List<DataDicInfoResp> list) {
                        DataDicInfoResp infoResp = new DataDicInfoResp();
                        infoResp.setDicName("全部");
                        infoResp.setDicCode("");
                        list.add(0, infoResp);
                        showCheckDeptPopWindows(view, list);
                    }
                });
        mComp.add(mSub);
    }

    @OnClick(R2.id.fl_ctrl_time)
    void OnTimeClick(View view) {
        hideFilterFragment();
        // The picker is built on the first tap and kept; later taps only show it.
        if (mPeroidWheelPV == null) {
            Calendar startDate = Calendar.getInstance();
            // Calendar months count from zero, so month 0 is January. This date is the earliest
            // start the picker allows.
            startDate.set(2012, 0, 1);
            mPeroidWheelPV = new PeroidPickerBuilder(this, new OnPeroidSelectListener() {
                @Override
                public void onPeroidSelect(Date StartDate, Date EndDate, View v) {
                    // Confirming a period writes both ends as yyyy-MM-dd strings and reloads the
                    // list. The time type chosen in the title popup stays as it was set.
                    mQuery.setBeginTime(getTime(StartDate));
                    mQuery.setEndTime(getTime(EndDate));
                    if (mFragment != null) {
                        mFragment.setQuery(mQuery);
                    }
                }
            })
                    .setPeroidSelectChangeListener(new OnPeroidSelectChangeListener() {
                        @Override
                        public void onPeroidSelectChanged(Date StartDate, Date EndDate) {

                        }
                    })
                    .setOnTitleListener(new OnTitleListener() {
                        @Override
                        public void onTitleClick(View mTitle) {
                            onClickWheelPVTitle(mTitle);
                        }
                    })
                    .setContentTextSize(13)
                    .setItemsVisibleCount(7)
                    .setTextColorCenter(Color.parseColor("#ff333333"))
                    .setTextColorOut(Color.parseColor("#ff999999"))
                    .setTitleBackground(getResources().getDrawable(R.drawable.rect_round_text_13))
                    .setDividerColor(Color.parseColor("#ff333333"))
                    .setCancelColor(Color.parseColor("#ff333333"))
                    .setSubmitColor(Color.parseColor("#ff333333"))
                    .setSubmitText("完成")
                    .setTitleText("报告时间")
                    .setSubCalSize(13)
                    .setTitleSize(15)
                    .setTitleBgColor(Color.parseColor("#ffffffff"))
                    .setBgColor(Color.parseColor("#ffffffff"))
                    .setTitleCompoundDrawables(null, null, getResources().getDrawable(R.drawable.ic_tab_arrow_down_selector), null)  //标题背景之后设置
                    .setLineSpacingMultiplier(4.0f)
                    .setDate(Calendar.getInstance())
                    .setType(new boolean[]{true, true, true, false, false, false, true, true, true, false, false, false})
                    .setRangeDate(startDate, Calendar.getInstance())
                    .isDialog(true)
                    .build();

            // In dialog mode the picker is stretched to full width, pinned to the bottom of the
            // screen, and given a slide animation.
            Dialog mDialog = mPeroidWheelPV.getDialog();
            if (mDialog != null) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM);
                params.leftMargin = 0;
                params.rightMargin = 0;
                mPeroidWheelPV.getDialogContainerLayout().setLayoutParams(params);
                Window dialogWindow = mDialog.getWindow();
                if (dialogWindow != null) {
                    dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                    dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                }

            }
        }
        mPeroidWheelPV.show(view);
    }


    /**
     * Time-type popup anchored to the picker's title. Picking a type changes which time field the
     * query filters on and relabels both the picker title and the time tab. It does not reload the
     * list; the new type applies on the next reload.
     */
    private void onClickWheelPVTitle(View mTitle) {
        if (mTimePopWindows != null && mTimePopWindows.isShowing()) {
            mTimePopWindows.dismiss();
            return;
        }
        if (mTimeAdapter == null) {
            mTimeAdapter = new PopWindowsAdapter<SearchTimeItem>(this) {
                @Override
                protected String getDisplayText(SearchTimeItem item) {
                    return item.getPopName();
                }
            };
            if (mTimePopWindows == null) {
                mTimePopWindows = PopWindows.create(this, mTitle)
                        .setWidthDp(130)
                        .setBackgroundRes(R.drawable.com_pop_bg_black_center)
                        .setAdapterItems(Arrays.asList(SearchTimeItem.values()), mTimeAdapter, new PopWindows.ItemClick() {
                            @Override
                            public void onItemClick(PopupWindow popWindow, AdapterView<?> parent, int position) {
                                SearchTimeItem item = mTimeAdapter.getItem(position);
                                mQuery.setSearchTimeType(item.getState());
                                mPeroidWheelPV.setTitleText(item.getPopName());
                                mTimeTv.setText(item.getPopName());
                                popWindow.dismiss();
                            }
                        })
                        .setOnClickSideListener(new PopWindows.OnClickPopWindowSideListener() {
                            @Override
                            public void onBackPressed() {

                            }

                            @Override
                            public void onInsideTouch() {

                            }
                        });
            }
        }
        mTimePopWindows.show();
    }

    /**
     * Flips the tab's selected state before toggling the panel, so the highlight follows the
     * panel.
     */
    @OnClick(R2.id.fl_advanced_search)
    void onClickAdvancedSearch(final View view) {
        view.setSelected(!view.isSelected());
        toggleFilterFragment();
    }

    /**
     * 筛选按钮
     */
    void toggleFilterFragment() {
        // Whatever fragment sits in filter_container decides the toggle: a visible one is hidden,
        // otherwise the advanced filter is shown.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.filter_container);
        if (fragment != null && fragment.isVisible()) {
            hideFilterFragment();
        } else {
            showFilterFragment();
        }
    }

    /**
     * Creates the subscription container and both managers. Every request on this screen depends
     * on them, so this must run before isMedicalDoctor and before any tab is tapped.
     */
    private void inject() {
        mComp = new CompositeSubscription();
        mCommonManager = new CommonManager(this);
        mCrmManager = new CrmManager(this);
    }

    /**
     * 是否为医技医生
     */
    private void isMedicalDoctor() {
        mBasicInfo = AccountSource.INSTANCE.getDoctorBasicInfo();
        mQuery.setOrganizationID(mBasicInfo.getHospitalCode());
        mSub = mCrmManager.getOffices().flatMap(new Func1<List<OfficeResp>, Observable<List<MedicalTechnologyInfoResp>>>() {
            @Override
            public Observable<List<MedicalTechnologyInfoResp>> call(List<OfficeResp> officeResps) {
                final List<Integer> orgIds = new ArrayList<>();
                if(CollectionVerify.isNotEmpty(officeResps)){
                    for(OfficeResp officeResp:officeResps){
                        orgIds.add(officeResp.getSubjectFirstId());
                    }
                }
                // With no offices the array is empty, but the request is still sent.
                Integer[] all = new Integer[orgIds.size()];
                return mCrmManager.getMedicalTechnologyInfos(orgIds.toArray(all));
            }
        }).compose(new UITransformer()).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {
                // A medical-technology doctor's department is fixed, so the department tab is
                // hidden and the query is limited to the doctor's own check departments. Other
                // doctors get null here.
                mInspectionDepartmentFlayout.setVisibility(mIsMedicalDoctor ? View.GONE : View.VISIBLE);
                mQuery.setDataSource(mIsMedicalDoctor ? mBasicInfo.getCheckDepartmentList() : null);
                setupContentFragment();
            }

            @Override
            public void onError(Throwable e) {
                showMsg(e.getMessage());
            }

            @Override
            public void onNext(Object o) {
                handleMedicalTechnologies((List<MedicalTechnologyInfoResp>)o);
            }

            public void handleMedicalTechnologies(List<MedicalTechnologyInfoResp> list) {
                // An empty result leaves both the previous check departments and the flag
                // unchanged.
                if (CollectionVerify.isNotEmpty(list)) {
                    mBasicInfo.clearCheckDepartments();
                    for(MedicalTechnologyInfoResp infosEntity : list) {
                        // One medical-technology entry is enough to set the flag; nothing in this
                        // class sets it back to false.
                        if (infosEntity.isMedicalTechnology()) {
                            mIsMedicalDoctor = true;
                            mBasicInfo.addCheckDepartment(infosEntity.getMedicalTechnologyName());
                        }
                    }
                }
            }
        });
        mComp.add(mSub);
    }

    /**
     * Formats the date as yyyy-MM-dd with Locale.CHINA. SimpleDateFormat carries mutable state, so
     * a new one is made on each call rather than shared as a field.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return format.format(date);
    }

    /**
     * 加载列表Fragment
     */
    private void setupContentFragment() {
        mFragment = (ImageArchivingListFragment) getSupportFragmentManager().findFragmentById(R.id.content_layout);
        if (mFragment == null) {
            mFragment = (ImageArchivingListFragment) getSupportFragmentManager().findFragmentByTag("content");
            if (mFragment == null) {
                mFragment = ImageArchivingListFragment.newInstance(mQuery);
            } else {
                mFragment.setQuery(mQuery);
            }
        }
        if (!mFragment.isVisible()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
            transaction.replace(R.id.content_layout, mFragment, "content");
            transaction.show(mFragment);
            transaction.commit();
        }
    }

    /**
     * Called after each department fetch. Toggles the tab highlight and either dismisses an open
     * popup or shows it. Picking an entry stores its code as dataSource and its name as
     * dataSourceName, relabels the tab, and reloads the list.
     */
    private void showCheckDeptPopWindows(final View view, final List<DataDicInfoResp> list) {
        view.setSelected(!view.isSelected());
        if (mCheckDeptPopWindows != null && mCheckDeptPopWindows.isShowing()) {
            mCheckDeptPopWindows.dismiss();
            return;
        }
        if (mCheckDeptAdapter == null) {
            mCheckDeptAdapter = new BasePopListAdapter<DataDicInfoResp>(this) {
                @Override
                protected int getLeftIconRes(DataDicInfoResp item) {
                    if (isItemSelected(mCheckDeptAdapter.getData().indexOf(item))) {
                        return R.drawable.ic_pop_left_select;
                    }
                    return -1;
                }

                @Override
                protected int getRightIconRes(DataDicInfoResp item) {
                    return -1;
                }

                @Override
                protected String getText(DataDicInfoResp item) {
                    return item.getDicName();
                }
            };
        }
        if (mCheckDeptPopWindows == null) {
            mCheckDeptPopWindows = PopWindows.create(this, view)
                    .setWidth(-1)
                    .setBackgroundAlpha(0.8f)
                    .setAdapterItems(list, mCheckDeptAdapter, new PopWindows.ItemClick() {
                        @Override
                        public void onItemClick(PopupWindow popWindow, AdapterView<?> parent, int position) {
                            view.setSelected(false);
                            // Single-choice, like the status popup. Picking the 'all' entry sets
                            // dataSource to its empty code.
                            mCheckDeptAdapter.clearSelection();
                            mCheckDeptAdapter.selectItem(position);

                            DataDicInfoResp item = mCheckDeptAdapter.getItem(position);
                            mInspectionDepartmentTv.setText(item.getDicName());
                            mQuery.setDataSource(item.getDicCode());
                            mQuery.setDataSourceName(item.getDicName());
                            if (mFragment != null) {
                                mFragment.setQuery(mQuery);
                            }
                            popWindow.dismiss();
                        }
                    })
                    .setOnClickSideListener(new PopWindows.OnClickPopWindowSideListener() {
                        @Override
                        public void onBackPressed() {
                            view.setSelected(false);
                        }

                        @Override
                        public void onInsideTouch() {

                        }
                    });
        }
        mCheckDeptPopWindows.show();
    }

    /**
     * 显示筛选项
     */
    private void showFilterFragment() {
        setupFilterFragment(true);
    }

    /**
     * 隐藏高级搜索
     */
    public boolean hideFilterFragment() {
        mAdvancedSearchFl.setSelected(false);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.filter_container);
        if (fragment != null && fragment.isVisible()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
            transaction.hide(fragment);
            transaction.commit();
            return true;
        }
        return false;
    }

    /**
     * before records whether the container showed something visible; with show true, after is
     * always true. A fragment of another type in the container is removed first. The advanced
     * filter then replaces it, fading in if a panel was already visible and pushing down if none
     * was. The callback is set again on every call, so the latest one applies.
     */
    private void setupFilterFragment(boolean show) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.filter_container);
        boolean before = fragment != null && fragment.isVisible();
        boolean after = show || (fragment != null && fragment.isVisible());
        //清除当前显示的Fragment
        if (fragment != null && !(fragment instanceof AdvancedSearchFragment)) {
            // 移除当前fragment
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
            transaction.remove(fragment);
            transaction.commit();
        }
        if (mFilterFragment == null) {
            // The institution is read from the account each time a panel is created.
            // mIsMedicalDoctor is whatever the department request has set by the time the panel
            // first opens.
            mFilterFragment = AdvancedSearchFragment.newInstance(mQuery, mIsMedicalDoctor,AccountSource.INSTANCE.getDoctorBasicInfo().getInstitution());
        }
        if (!mFilterFragment.isVisible() && after) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (before) {
                transaction.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
            } else {
                transaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
            }
            transaction.replace(R.id.filter_container, mFilterFragment, "Filter");
            transaction.show(mFilterFragment);
            transaction.commit();
        }
        mFilterFragment.setCallBack(new AdvancedSearchFragment.CallBack() {
            @Override
            public void onQueryCompleted(IDCASExamListQuery query) {
                // The query returned by the filter panel goes to the list as given. The tab
                // highlight is cleared whether or not the list exists yet.
                mAdvancedSearchFl.setSelected(false);
                if (mFragment != null) {
                    mFragment.setQuery(query);
                }
            }

            @Override
            public void onFilterClosed() {
                mAdvancedSearchFl.setSelected(false);
            }
        });
    }

    /**
     * 隐藏历史列表
     */
    public boolean hideSearchHistoryFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.search_container);
        if (fragment != null && fragment.isVisible()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
            transaction.remove(fragment);
            transaction.commit();
            return true;
        }
        return false;
    }

    /**
     * 加载历史列表
     */
    private void setupSearchHistoryFragment(boolean show) {
        if (mHistorySearchFragment == null) {
            mHistorySearchFragment = HistorySearchFragment.newInstance();
        }
        if(!isShowFragment()){
            return;
        }
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.search_container);
        boolean before = fragment != null && fragment.isVisible();
        boolean after = show || (fragment != null && fragment.isVisible());
        //清除当前显示的Fragment
        if (fragment != null && !(fragment instanceof HistorySearchFragment)) {
            // 移除当前fragment
            FragmentTransaction removeTransaction = getSupportFragmentManager().beginTransaction();
            removeTransaction.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
            removeTransaction.remove(fragment);
            removeTransaction.commit();
        }
        if (!mHistorySearchFragment.isVisible() && after) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (before) {
                transaction.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
            } else {
                transaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
            }
            transaction.replace(R.id.search_container, mHistorySearchFragment, "search");
            transaction.show(mHistorySearchFragment);
            transaction.commit();
        }
        mHistorySearchFragment.setCallBack(new HistorySearchFragment.CallBack() {
            @Override
            public void onCommonSearchSelected(CommonSearchEntity commonSearchEntity) {
                //常用搜索
                initSearchET("");
                hideSearchHistoryFragment();
                // reset must come before the assignments below, or it would wipe the department
                // and status taken from the saved common search. reset also sets isReset, so if
                // onTitleRightClick(View, String) runs next, it skips its own reset and keeps
                // these values.
                reset(false);
                if(mQuery!=null){
                    mQuery.setDataSource(commonSearchEntity.getDeparmtmentCode());
                    mQuery.setResultStatus(commonSearchEntity.getStateCode());
                    mQuery.setOrganizationID(commonSearchEntity.getHospitalCode());
                }
                onTitleRightClick();
            }

            @Override
            public void onHistorySearchSelected(String text) {
                // A history pick puts its text back in the search box and resets the filters to
                // the wide time window. Because isReset is now set, the submit override, if it
                // runs next, does not reset again.
                initSearchET(text);
                hideSearchHistoryFragment();
                reset(false);
                onTitleRightClick();
            }
        });
    }

    /**
     * showCheckBox true enters selection mode: the confirm text replaces the share icon and
     * earlier selections are cleared. false leaves selection mode and restores the icon. Unless
     * cancel is set, a non-empty selection is sent as the IMAGE_SHARE_LIST extra to
     * ImagePendingShareListActivity, and the selection is then cleared.
     */
    private void setShareCompleted( boolean showCheckBox,boolean cancel) {
        if (mFragment != null)
            mFragment.setShowShare(showCheckBox);
        if (showCheckBox) {
            // 显示选择框需要清除右侧 Btn
            mTitleBarHelper.setRightIconVisible(false);
            // 右侧文字
            mTitleBarHelper.setRightText("确定");
            if (mFragment != null)
                mFragment.clearSelItems();
        } else {
            mTitleBarHelper.setRightText("");
            mTitleBarHelper.setRightIcon(R.drawable.ic_share);
            if (mFragment != null && !cancel) {
                ArrayList<IDCASExamListItemRESPEntity> selItems = mFragment.getSelItems();
                if(CollectionVerify.isNotEmpty(selItems)){
                    Intent intent = new Intent(this, ImagePendingShareListActivity.class);
                    intent.putExtra("IMAGE_SHARE_LIST", selItems);
                    startActivity(intent);
                    mFragment.clearSelItems();
                }
            }
        }
    }

    @Override
    protected boolean showBackBtn() {
        return false;
    }

    /**
     * 是否有搜索记录
     */
    private  Boolean isShowFragment(){
        boolean flag = false;
        String historyRecord = AppPrefs.getString(this, SPrefsKeys.HISTORY_RECORD);
        String commonRecord = AppPrefs.getString(this, SPrefsKeys.COMMON_RECORD);
        Gson gson = new Gson();
        try {
            List<String> historyEntity = gson.fromJson(historyRecord, (new TypeToken<List<String>>() {
            }).getType());
            List<CommonSearchEntity> commonSearchEntity = gson.fromJson(commonRecord, (new TypeToken<List<CommonSearchEntity>>() {
            }).getType());
            if (CollectionVerify.isNotEmpty(historyEntity) || CollectionVerify.isNotEmpty(commonSearchEntity)){
                flag = true;
            }
        } catch (JsonSyntaxException ex) {
            return flag;
        }
        return flag;
    }

    /**
     *  重置
     */
    private void  reset(boolean beginTime){
        isReset=true;
        if(mCheckDeptAdapter!=null)
            mCheckDeptAdapter.clearSelection();
            if(!mIsMedicalDoctor){
                mInspectionDepartmentTv.setText("检查科室");
                mQuery.setDataSource("");
            }
        mQuery.setSearchTimeType(SearchTimeType.REPORT);
        if(mPeroidWheelPV!=null){
            mPeroidWheelPV.setTitleText("报告时间");
            mPeroidWheelPV.setDate(Calendar.getInstance());
        }
        if(beginTime){
            mQuery.setBeginTime(getTime(Calendar.getInstance().getTime()));
        }else{
            mQuery.setBeginTime("2012-01-01");
        }
        mQuery.setEndTime(getTime(Calendar.getInstance().getTime()));
        mTimeTv.setText("报告时间");
        if(mStatusAdapter!=null)
            mStatusAdapter.clearSelection();
            mStatusTv.setText("状态");
            mQuery.setResultStatus(ExamStatusItem.ALL.getState());
    }

   /**
    * Clears search focus, then closes the history panel if one is visible. Only when none is
    * visible does it finish the activity.
    */
   private void goBack(View view){
       onClearSearchETFocus();
       Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.search_container);
       if (fragment != null && fragment.isVisible()) {
           FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
           transaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
           transaction.remove(fragment);
           transaction.commit();
       } else {
           finish();
       }
   }


}
