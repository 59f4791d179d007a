/*
 * Lets the user pick the date range of a TaskRemoteFilter through four preset toggles (today, 3
 * days, 7 days, one month), a custom-range toggle with start and end date pickers, and reset and
 * complete buttons. Every handler changes the shared queryFilter, the isCustomDate flag and the
 * two calendars customCalS and customCalE, then calls showDate, which redraws all highlights and
 * date texts from that state. The filter arrives through newInstance or setFilter and is read in
 * initViewsAndEvents. It leaves through the CallBack on completion, and the callback also hears
 * mask taps and onStop.
 */
package com.selsatra.biz_video_conference.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.biz_video_conference.R;
import com.selsatra.biz_video_conference.R2;
import com.selsatra.biz_video_conference.entity.TaskRemoteFilter;
import com.selsatra.common.ui.fragment.BaseFragment;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;

/**
 * 查询筛选
 */
public class HistoryConferencesFilterFragment extends BaseFragment {

  /**
   * Bundle key for the filter; newInstance writes it only for a non-null filter, initFilter reads
   * it, and setFilter overwrites it.
   */
  private static final String ARG_FILTER="ARG_FILTER";

  /**
   * Receives completion, mask-tap and stop notifications; it may stay null, and each call site
   * checks it.
   */
  CallBack callBack;

  @BindView(R2.id.vc_filter_date_today)
  TextView todayTv;
  @BindView(R2.id.vc_filter_date_recent_3d)
  TextView recent3dTv;
  @BindView(R2.id.vc_filter_date_recent_7d)
  TextView recent7dTv;
  @BindView(R2.id.vc_filter_date_recent_1m)
  TextView recent1mTv;
  @BindView(R2.id.vc_filter_custom_date)
  TextView customDateTv;
  @BindView(R2.id.vc_filter_date_start)
  TextView customDateStartTv;
  @BindView(R2.id.vc_filter_date_end)
  TextView customDateEndTv;
  @BindView(R2.id.vc_filter_mask)
  View filterMask;

  /**
   * Start and end of the custom range. Presets rewrite both from the current time, and the pickers
   * replace only the date part. showDate falls back to these when the filter has no usable range.
   */
  Calendar customCalS=Calendar.getInstance();
  Calendar customCalE=Calendar.getInstance();

  private TaskRemoteFilter queryFilter;
  /**
   * Set once the custom button or a picker chose the range; showDate then highlights only the
   * custom button and returns before testing presets.
   */
  private boolean isCustomDate;

  /**
   * With a null filter the bundle lacks ARG_FILTER, so initFilter leaves queryFilter null and
   * initViewsAndEvents builds a fresh one with the 7-day preset.
   */
  public static HistoryConferencesFilterFragment newInstance(TaskRemoteFilter taskRemoteFilter)
  {
    HistoryConferencesFilterFragment fragment=new HistoryConferencesFilterFragment();
    Bundle args=new Bundle();
    if (taskRemoteFilter != null)
    {
      args.putParcelable(ARG_FILTER, taskRemoteFilter);
    }
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.vc_fragment_history_conferences_filter;
  }

  @Override
  protected void initViewsAndEvents(View view, @Nullable Bundle savedInstanceState) {
    initFilter();
    if(queryFilter == null){
      queryFilter = new TaskRemoteFilter();
      // performClick runs the bound listener, so onClickRecent7d applies its toggle: the button is
      // not yet selected, so it sets the 7-day preset and shows that range.
      recent7dTv.performClick();
    }else {
      showViews(queryFilter);
      // This runs after showViews, so moving the start calendar six days back affects only later
      // picker defaults and redraws, not the text just shown.
      customCalS.add(Calendar.DAY_OF_MONTH, -6);
    }
  }
  private void initFilter()
  {
    Bundle arguments=getArguments();
    if (arguments != null && arguments.containsKey(ARG_FILTER))
    {
      queryFilter=arguments.getParcelable(ARG_FILTER);
    }
  }

  /**
   * Each call clears every highlight and writes the calendar dates first, so a null item leaves
   * nothing selected and shows the calendar range. A filter date below zero on either end counts
   * as unset, and the calendar range is shown instead.
   */
  private void showDate(TaskRemoteFilter item) {
    todayTv.setSelected(false);
    recent3dTv.setSelected(false);
    recent7dTv.setSelected(false);
    recent1mTv.setSelected(false);
    customDateTv.setSelected(false);
    customDateStartTv.setText(getDateStr(customCalS.getTimeInMillis()));
    customDateEndTv.setText(getDateStr(customCalE.getTimeInMillis()));

    if(item == null){
      return;
    }
    // Custom mode wins over any preset flag the filter may still carry.
    if (isCustomDate) {
      customDateTv.setSelected(true);
      if (item.getDateSL() >= 0 && item.getDateEL() >= 0) {
        customDateStartTv.setText(getDateStr(item.getDateSL()));
        customDateEndTv.setText(getDateStr(item.getDateEL()));
      }else {
        customDateStartTv.setText(getDateStr(customCalS.getTimeInMillis()));
        customDateEndTv.setText(getDateStr(customCalE.getTimeInMillis()));
      }
      return;
    }

    // Presets are tested in this order, so if several flags were set the shortest range is
    // highlighted.
    if(item.isToday()){
      todayTv.setSelected(true);
    }else if(item.isRecent3d()){
      recent3dTv.setSelected(true);
    }else if(item.isRecent7d()){
      recent7dTv.setSelected(true);
    }else if(item.isRecent1m()){
      recent1mTv.setSelected(true);
    }else{
      if (isCustomDate) {
        customDateTv.setSelected(true);
      }
      // Reached when no preset flag is set, such as after clearDate; no button is highlighted, but
      // the texts still show a range.
      if (item.getDateSL() >= 0 && item.getDateEL() >= 0) {
        customDateStartTv.setText(getDateStr(item.getDateSL()));
        customDateEndTv.setText(getDateStr(item.getDateEL()));
      }else {
        customDateStartTv.setText(getDateStr(customCalS.getTimeInMillis()));
        customDateEndTv.setText(getDateStr(customCalE.getTimeInMillis()));
      }
    }

  }

  //今天
  @OnClick(R2.id.vc_filter_date_today)
  void onClickToday(){
    // Tapping a selected preset turns it off by clearing the filter's dates; tapping an unselected
    // one sets it and leaves custom mode. Either way the calendars are reset, here to start and
    // end both equal to now.
    if(todayTv.isSelected()){
      queryFilter.clearDate();
    }else {
      queryFilter.setToday();
      isCustomDate = false;
    }
    customCalS.setTimeInMillis(System.currentTimeMillis());
    customCalS.add(Calendar.DAY_OF_MONTH, 0);
    customCalE.setTimeInMillis(System.currentTimeMillis());
    showDate(queryFilter);
  }

  //前3天
  @OnClick(R2.id.vc_filter_date_recent_3d)
  void onClickRecent3d(){
    if(recent3dTv.isSelected()){
      queryFilter.clearDate();
    }else {
      queryFilter.setRecent3d();
      isCustomDate = false;
    }
    customCalS.setTimeInMillis(System.currentTimeMillis());
    // Going two days back gives three calendar days counting today: from the 10th, the start is
    // the 8th.
    customCalS.add(Calendar.DAY_OF_MONTH, -2);
    customCalE.setTimeInMillis(System.currentTimeMillis());

    showDate(queryFilter);
  }

  //前7天
  @OnClick(R2.id.vc_filter_date_recent_7d)
  void onClickRecent7d(){
    if(recent7dTv.isSelected()){
      queryFilter.clearDate();
    }else {
      queryFilter.setRecent7d();
      isCustomDate = false;
    }
    customCalS.setTimeInMillis(System.currentTimeMillis());
    // Six days back plus today gives seven days: from the 10th, the start is the 4th.
    customCalS.add(Calendar.DAY_OF_MONTH, -6);
    customCalE.setTimeInMillis(System.currentTimeMillis());

    showDate(queryFilter);
  }

  //前1个月
  @OnClick(R2.id.vc_filter_date_recent_1m)
  void onClickRecent1m(){
    if(recent1mTv.isSelected()){
      queryFilter.clearDate();
    }else {
      queryFilter.setRecent1m();
      isCustomDate = false;
    }
    customCalS.setTimeInMillis(System.currentTimeMillis());
    // Thirty days back plus today covers 31 calendar days.
    customCalS.add(Calendar.DAY_OF_MONTH, -30);
    customCalE.setTimeInMillis(System.currentTimeMillis());

    showDate(queryFilter);
  }

  @OnClick(R2.id.vc_filter_custom_date)
  void onClickCustomDate(){
    // Turning custom off clears the filter's dates. Turning it on copies the current calendars
    // into the filter, which hold whatever range the last preset or picker set.
    if(customDateTv.isSelected()){
      queryFilter.clearDate();
      isCustomDate = false;
    }else{
      queryFilter.setDateSL(customCalS.getTimeInMillis());
      queryFilter.setDateEL(customCalE.getTimeInMillis());
      isCustomDate = true;
    }
    showDate(queryFilter);
  }

  @OnClick(R2.id.vc_filter_date_start)
  void onClickCustomDateS(){
    // The picker opens on the current start date. Choosing a date switches to custom mode and
    // stores the date even when it falls after the end date; the warning appears only after the
    // change.
    DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
      @Override
      public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {

        isCustomDate = true;

        // set replaces year, month and day but keeps the time of day from the calendar's previous
        // value.
        customCalS.set(year, monthOfYear, dayOfMonth);
        queryFilter.setDateSL(customCalS.getTimeInMillis());

        showDate(queryFilter);
        dialog.dismiss();
        if(customCalE.before(customCalS)){
          showMsgL("您当前选择的时间无效\n开始时间应当小于结束时间");
        }
      }
    }, customCalS.get(Calendar.YEAR), customCalS.get(Calendar.MONTH), customCalS.get(Calendar.DAY_OF_MONTH));
    // Shown through the activity's platform fragment manager, not this fragment's support manager;
    // each picker uses a distinct tag.
    datePickerDialog.show(mActivity.getFragmentManager(), "DatepickerdialogS");
  }


  @OnClick(R2.id.vc_filter_date_end)
  void onClickCustomDateE(){
    // Mirrors the start picker for the end date, with its own warning when the end falls before
    // the start.
    DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
      @Override
      public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {

        isCustomDate = true;

        customCalE.set(year, monthOfYear, dayOfMonth);
        queryFilter.setDateEL(customCalE.getTimeInMillis());
        showDate(queryFilter);
        dialog.dismiss();
        if(customCalE.before(customCalS)){
          showMsgL("您当前选择的时间无效\n结束时间应当大于开始时间");
        }
      }
    }, customCalE.get(Calendar.YEAR), customCalE.get(Calendar.MONTH), customCalE.get(Calendar.DAY_OF_MONTH));
    datePickerDialog.show(mActivity.getFragmentManager(), "DatepickerdialogE");
  }
  /**
   * Calendar months start at 0, hence the +1. No zero padding is applied, so month index 2 with
   * day 5 prints as year-3-5.
   */
  private CharSequence getDateStr(long timeMillis)
  {
    Calendar calendar=Calendar.getInstance();
    calendar.setTimeInMillis(timeMillis);
    int year=calendar.get(Calendar.YEAR);
    int month=calendar.get(Calendar.MONTH) + 1;
    int day=calendar.get(Calendar.DAY_OF_MONTH);
    StringBuffer stringBuffer=new StringBuffer();
    stringBuffer.append(year).append("-").append(month).append("-").append(day);
    return stringBuffer;
  }

  //筛选视图显示
  private void showViews(TaskRemoteFilter filterItem) {
    if(filterItem == null) return;
    showDate(filterItem);
  }
  /**
   * Clears exam types, patient query and dates, then resets the calendars and highlights. It then
   * calls onClickRecent1m; since no button is selected at that point, a reset always ends with the
   * one-month preset and custom mode off.
   */
  @OnClick(R2.id.vc_filter_filter_reset)
  void onClickReset(){
    customCalS.setTimeInMillis(System.currentTimeMillis());
    customCalS.add(Calendar.DAY_OF_MONTH, 0);
    customCalE.setTimeInMillis(System.currentTimeMillis());

    queryFilter.setExamTypes(null);
    queryFilter.setPatientQuery(null);
    queryFilter.clearDate();
    showViews(queryFilter);
    todayTv.setSelected(false);
    recent3dTv.setSelected(false);
    recent7dTv.setSelected(false);
    recent1mTv.setSelected(false);
    customDateTv.setSelected(false);
    onClickRecent1m();
  }

  /**
   * The callback receives the same filter object this fragment keeps editing. The fragment is then
   * hidden with push-down animations rather than removed.
   */
  @OnClick(R2.id.vc_filter_filter_complete)
  void onClickComplete(){
    if(callBack != null){
      callBack.onFilterComplete(queryFilter);
    }
    FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
    fragmentTransaction.setCustomAnimations(R.anim.push_down_in,
            R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
    fragmentTransaction.hide(this);
    fragmentTransaction.commit();
  }

  /**
   * Only notifies the callback; it does not hide the fragment itself.
   */
  @OnClick(R2.id.vc_filter_mask)
  void onMaskClicked() {
    if(callBack!=null){
      callBack.onMaskDismiss();
    }
  }

  /**
   * Also written into the arguments bundle so initFilter reads it back if the fragment is
   * recreated. The views refresh only while the fragment's view exists.
   */
  public void setFilter(TaskRemoteFilter taskRemoteFilter) {
    Bundle arguments = getArguments();
    if (arguments != null) {
      arguments.putParcelable(ARG_FILTER, taskRemoteFilter);
    }
    this.queryFilter = taskRemoteFilter;
    if(getView() != null){
      showViews(queryFilter);
    }
  }

  /**
   * onFilterComplete comes from the complete button, onMaskDismiss from mask taps, and
   * onFilterHidden from onStop.
   */
  public interface CallBack {
    public void onFilterComplete(TaskRemoteFilter filter);
    void onFilterHidden();
    void onMaskDismiss();
  }

  public void setCallBack(CallBack callBack)
  {
    this.callBack=callBack;
  }

  @Override
  public void onStop() {
    // The callback is told before the superclass stop runs.
    if(callBack!=null){
      callBack.onFilterHidden();
    }
    super.onStop();
  }
}
