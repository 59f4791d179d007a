package com.dalmevex.ui.activity.schedule;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.library.baseui.utile.time.DateUtile;
import com.list.library.able.OnItemClickListener;
import com.dalmevex.R;
import com.dalmevex.net.manager.index.PoliceManager;
import com.dalmevex.net.manager.order.ArrangingServicesManager;
import com.dalmevex.net.manager.order.ContactsInfoManager;
import com.dalmevex.net.manager.order.NeedLocationManager;
import com.dalmevex.net.manager.order.OrderCancelManager;
import com.dalmevex.net.manager.order.OrderDepartManager;
import com.dalmevex.net.manager.order.OrderFinishManager;
import com.dalmevex.net.manager.order.ReasonRefusalManager;
import com.dalmevex.net.manager.order.RefuseManager;
import com.dalmevex.net.manager.order.StartServiceManager;
import com.dalmevex.net.manager.order.StopLocationManager;
import com.dalmevex.net.manager.schedule.ScheduleManager;
import com.dalmevex.net.res.index.NurseAppointment;
import com.dalmevex.net.res.order.ContactsRes;
import com.dalmevex.net.res.order.OrdersDetailsRes;
import com.dalmevex.net.res.order.RefuseApplyRes;
import com.dalmevex.net.res.schedule.ScheduleRes;
import com.dalmevex.ui.activity.order.OrderDetailsActivity;
import com.dalmevex.ui.activity.order.collect.CollectFeesActivity;
import com.dalmevex.ui.activity.order.consumables.ConsumablesActivity;
import com.dalmevex.ui.activity.order.nursing.NursingRecordActivity;
import com.dalmevex.ui.adapter.order.NetOrderAdapter;
import com.dalmevex.ui.event.order.OrderEvent;
import com.dalmevex.ui.event.push.PushNurseEvent;
import com.dalmevex.ui.view.calendar.CalendarData;
import com.dalmevex.ui.view.calendar.CalendarView;
import com.dalmevex.ui.win.dialog.RefuseApplyDialog;
import com.dalmevex.ui.win.dialog.order.ContactPatientsDialog;
import com.dalmevex.ui.win.dialog.order.DepartDialog;
import com.dalmevex.ui.win.dialog.order.PoliceDialog;
import com.dalmevex.ui.win.dialog.order.StartServiceDialog;
import com.dalmevex.ui.win.popup.RefuseApplyPopupWindow;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import mmap.net.NavigationBean;
import mmap.ui.MapLocationActivity;
import mmap.util.OpenMapUtil;

import modulebase.ui.win.dialog.DateTimeDialog;
import modulebase.ui.win.dialog.DialogHint;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.DataSave;
import modulebase.utile.other.ToastUtile;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的日程
 */
public class ScheduleActivity extends MapLocationActivity implements
        SwipeRefreshLayout.OnRefreshListener,
        OnItemClickListener,
        NetOrderAdapter.OnOrderListener,
        CalendarView.CalendarDateListener,
        CalendarView.OnNowDateListenter,
        RefuseApplyDialog.OnReuseTextSelelct,
        ContactPatientsDialog.OnContactPatListener,
        DepartDialog.OnDepartListener,
        StartServiceDialog.OnStartServiceListener {

    private SwipeRefreshLayout refreshLayout;
    private TextView scheduleTv;
    private RecyclerView recyclerOrder;
    private NetOrderAdapter orderAdapter;

    private ScheduleManager scheduleManager;
    private PoliceManager policeManager;
    private OrderFinishManager orderFinishManager;
    private OrderCancelManager orderCancelManager;
    private RefuseManager refuseManager;
    private ArrangingServicesManager arrSerManager;
    private ReasonRefusalManager reasonRefusalManager;
    private NeedLocationManager needLocationManager;
    private StopLocationManager stopLocationManager;//停止定位
    private OrderDepartManager orderDepartManager; //预计离家
    private StartServiceManager startServiceManager;//开始服务
    private ContactsInfoManager contactsInfoManager; //联系患者

    private CalendarView calendarView;

    private OrdersDetailsRes ordersDetailsRes;
    private DialogHint dialogHint;
    private DepartDialog departDialog; //离家
    private PoliceDialog policeDialog; //报警
    private StartServiceDialog startServiceDialog;//开启服务
    private ContactPatientsDialog contactPatDialog;//联系患者
    private DateTimeDialog dateTimeDialog;//选择时间
    private RefuseApplyDialog refuseApplyDialog;//拒绝申请
    private RefuseApplyPopupWindow applyPopupWindow;
    private List<ScheduleRes> resList;
    private boolean isSchedule;
    private String startDate;
    private String endDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mnurse_activity_schedule, true);
        setBarColor();
        setBarBack();
        setBarTvText(1, "我的日程");
        initViews();
        doRequest();
    }

    private void initViews() {
        scheduleTv = findViewById(R.id.schedule_tv);
        calendarView = findViewById(R.id.calendarView);
        calendarView.setOnNowDateListenter(this);
        calendarView.setCalendarDateListener(this);

        orderAdapter = new NetOrderAdapter(this);
        recyclerOrder = findViewById(R.id.rc);
        recyclerOrder.setLayoutManager(new LinearLayoutManager(this));
        recyclerOrder.setAdapter(orderAdapter);
        recyclerOrder.setNestedScrollingEnabled(false);
        recyclerOrder.setHasFixedSize(false);
        recyclerOrder.setFocusable(false);

        orderAdapter.setOnOrderListener(this);
        orderAdapter.setOnItemClickListener(this);
        dialogHint = new DialogHint(this);
        // Guarded so that calling initViews again does not register twice. The matching unregister
        // is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void doRequest() {
        // The manager is made once and kept across reloads. Only its date range changes between
        // requests.
        if (scheduleManager == null) {
            scheduleManager = new ScheduleManager(this);
        }
        calendarData();
    }

    /**
     * The request range covers the calendar's first and last shown cells, which may go past the
     * current month. Both ends are formatted with DATE_FORMAT.
     */
    private void calendarData() {
        startDate = DateUtile.formatDate(calendarView.getDateAt(0), DateUtile.DATE_FORMAT);
        endDate = DateUtile.formatDate(calendarView.getLastDate(), DateUtile.DATE_FORMAT);
        scheduleManager.setDateRange(startDate, endDate);
        scheduleManager.doRequest();
    }

    @Override
    public void onBack(int action, Object object, String message, String tag) {
        switch (action) {
            case 1019:
                loadingFailed();
                dialogDismiss();
                break;
            case 1020:
                // After every schedule load the list and header move to today's orders, whatever
                // day was selected before.
                resList = (List<ScheduleRes>) object;
                calendarView.setTagDate(resList);
                selectOrderData(DateUtile.formatDate(new Date(), DateUtile.DATE_FORMAT));
                scheduleDateText(new Date());
                loadingSucceed();
                dialogDismiss();
                break;
            case 1030:
                ToastUtile.showShortToast(message);
                ActivityUtile.callPhone("110");
                break;
            case 1034:
                policeDialog();
                break;
            case 1037:
                ToastUtile.showShortToast(message);
                break;
            case 1038:
                // The list is refreshed only when the result carries true.
                if ((Boolean) object) {
                    onRefresh();
                }
                break;
            case 1039:
                onRefresh();
                break;
            case 1040:
                ToastUtile.showShortToast(message);
                break;
            case 1041:
                onRefresh();
                break;
            case 1042:
                ToastUtile.showShortToast(message);
                break;
            case 1044:
                consumablesDialog();
                break;
            case 1045:
                ToastUtile.showShortToast(message);
                break;
            case 1047:
                ToastUtile.showShortToast(message);
                break;
            case 1048:
                onRefresh();
                break;
            case 1050:
                contactPatDialog((List<ContactsRes>) object);
                break;
            case 1051:
                ToastUtile.showShortToast(message);
                break;
            case 1052:
                refuseApplyPopupWindow((List<RefuseApplyRes>) object);
                dialogDismiss();
                break;
            case 1053:
                ToastUtile.showShortToast(message);
                dialogDismiss();
                break;
            case 1054:
                ToastUtile.showShortToast(message);
                dialogDismiss();
                break;
            case 1055:
                dialogDismiss();
                doRequest();
                break;
            case 1057:
                // The schedule is reloaded first, then the location request is sent.
                doRequest();
                needLocation();
                break;
            case 1058:
                ToastUtile.showShortToast(message);
                dialogDismiss();
                break;
            default:
                break;
        }
        // The base class gets every action after the local handling, including unlisted ones.
        super.onBack(action, object, message, tag);
    }

    @Override
    public void setOnNextListener() {
        // Paging the calendar reloads the whole visible range. The flag stops onBack from
        // rewriting the header for a day the user has not picked.
        isSchedule = true;
        calendarData();
        dialogShow();
    }

    @Override
    public void setOnPrevTvListener() {
        isSchedule = true;
        calendarData();
        dialogShow();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onItemClick(CalendarData data) {
        // A tapped day always updates the header, so the flag is cleared here.
        isSchedule = false;
        selectOrderData(data.dateKey);
        scheduleDateText(data.date);
    }

    /**
     * date must use the same DATE_FORMAT text as ScheduleRes.date. Entries that share a date are
     * merged into one list. When no entry matches, the list is hidden and empty_iv is shown.
     */
    private void selectOrderData(String date) {
        List<OrdersDetailsRes> datas = new ArrayList<>();
        for (ScheduleRes res : resList) {
            if (date.equals(res.date)) {
                datas.addAll(res.list);
            }
        }
        orderAdapter.setData(datas);
        // Sets the adapter again after new data, even though it is already attached.
        recyclerOrder.setAdapter(orderAdapter);
        if (orderAdapter.getItemCount() == 0) {
            recyclerOrder.setVisibility(View.GONE);
            findViewById(R.id.empty_iv).setVisibility(View.VISIBLE);
        } else {
            recyclerOrder.setVisibility(View.VISIBLE);
            findViewById(R.id.empty_iv).setVisibility(View.GONE);
        }

    }

    @SuppressLint("SetTextI18n")
    private void scheduleDateText(Date date) {
        // isSchedule starts false, so the first load writes the header. After a page change the
        // list switches to today but the header is left as it was.
        if (!isSchedule) {
            String dateText = DateUtile.formatDate(date, DateUtile.TITLE_DATE_FORMAT);
            scheduleTv.setText(dateText + "  共" + orderAdapter.getItemCount() + "个日程");
        }
    }

    @Override
    public void onItemClickListener(View view, int position) {
        NurseAppointment res = orderAdapter.getItem(position);
        // The details screen gets the title and order id in that order.
        ActivityUtile.startActivity(OrderDetailsActivity.class, new String[]{res.serveTitle, res.id});
    }

    @Override
    public void setOnOrderClick(int action, OrdersDetailsRes res) {
        this.ordersDetailsRes = res;
        switch (action) {
            case 1://***********拒绝**********
                refuseApplyList();
                break;
            case 2://***********安排**********
                arrangingServicesTime();
                break;
            case 3://***********取消**********
                orderCancelDialog();
                break;
            case 4://***********调整**********
                adjustTimeDialog();
                break;
            case 5://***********查看导航**********
                viewNavigation();
                break;
            case 6:  //***********预计离家**********
                // The depart dialog opens only when betweenStart is exactly 0. A positive value
                // means the service time has not come yet, and a negative one means it has passed.
                // Both show a one-button hint and return early.
                if (ordersDetailsRes.betweenStart > 0) {
                    dialogHint.setShowAllButton(true);
                    dialogHint.setAllText("我知道了");
                    dialogHint.setTitleAndMessage("未到服务时间", ordersDetailsRes.getServiceDialog());
                    dialogHint.setMessageGravity(Gravity.CENTER);
                    dialogHint.setButtonColors(0xff999999, 0xffff4859);
                    dialogHint.setOnDialogBackListener(this);
                    dialogHint.show();
                    return;
                } else if (ordersDetailsRes.betweenStart < 0) {
                    dialogHint.setShowAllButton(true);
                    dialogHint.setAllText("我知道了");
                    dialogHint.setTitleAndMessage("超出服务时间", "请尽快处理该订单,您可以重新调整时间或取消服务");
                    dialogHint.setMessageGravity(Gravity.CENTER);
                    dialogHint.setButtonColors(0xff999999, 0xffff4859);
                    dialogHint.setOnDialogBackListener(this);
                    dialogHint.show();
                    return;
                }
                orderDepartDialog();
                break;
            case 7: //***********服务完成**********
                serviceCompletionDialog();
                break;
            case 8://***********停止定位**********
                stopLocationDialog();
                break;
            case 9: //***********收费**********
                collectFees();
                break;
            case 10: //***********报警**********
                police();
                break;
            case 11: //***********护理记录**********
                nursingRecord();
                break;
            case 12:  //***********开启服务**********
                startServiceDialog();
                break;

        }
    }

    private void viewNavigation() {
        NavigationBean navigationBean = new NavigationBean();
        navigationBean.tagName = ordersDetailsRes.consigneeAddress;
        // The start point is the last stored address. The target comes from the order's address
        // and coordinates.
        navigationBean.startName = DataSave.getString(DataSave.CURRENT_ADDRESS);
        navigationBean.tagLongitude = ordersDetailsRes.longitude;
        navigationBean.tagLatitude = ordersDetailsRes.latitude;
        new OpenMapUtil(this).showMapChooser(navigationBean);
    }

    /*********************************************************************
     * *************************停止定位************************************
     *******************************************************************/

    private void stopLocationDialog() {
        pendingAction = 4;
        dialogHint.setLeftAndRightText("暂不", "确定");
        dialogHint.setMessageText("确定停止定位");
        dialogHint.setShowAllButton(false);
        dialogHint.setMessageGravity(Gravity.CENTER);
        dialogHint.setButtonColors(0xff999999, 0xffff4859);
        dialogHint.setOnDialogBackListener(this);
        dialogHint.show();
    }

    private void needLocation() {
        if (needLocationManager == null) {
            needLocationManager = new NeedLocationManager(this);
        }
        needLocationManager.doRequest();
    }

    private void stopLocation() {
        // A new manager is built for each stop request.
        stopLocationManager = new StopLocationManager(this);
        stopLocationManager.setId(ordersDetailsRes.id);
        stopLocationManager.doRequest();
        dialogShow();
    }

    /*********************************************************************
     * ***********************拒绝申请**************************************
     *******************************************************************/

    private void refuseApplyList() {
        // The reason list is fetched on every refusal. The popup opens when the list arrives.
        refuseManager = new RefuseManager(this);
        refuseManager.doRequest();
        dialogShow();

    }

    /**
     * The popup and its listener are made once. Each load replaces the reason list before showing
     * it.
     */
    private void refuseApplyPopupWindow(List<RefuseApplyRes> list) {
        if (applyPopupWindow == null) {
            applyPopupWindow = new RefuseApplyPopupWindow(this);
            applyPopupWindow.setOnPopSelectListener(new OnReusePoP());
        }
        applyPopupWindow.setApplyList(list);
        applyPopupWindow.showAtGravity(Gravity.BOTTOM);

    }

    /**
     * Action 1 refuses with an empty reason. Action 3 opens a dialog to type a reason. Action 4
     * uses the chosen entry's dicValue. Other actions are ignored.
     */
    class OnReusePoP implements RefuseApplyPopupWindow.OnReusePoPSelelct {

        @Override
        public void onPopSelect(int action, RefuseApplyRes res) {
            switch (action) {
                case 1:
                    reasonRefusalData("");
                    break;

                case 3:
                    refuseApplyDialog();
                    break;

                case 4:
                    reasonRefusalData(res.dicValue);
                    break;
            }
        }
    }

    public void refuseApplyDialog() {
        if (refuseApplyDialog == null) {
            refuseApplyDialog = new RefuseApplyDialog(this);
            refuseApplyDialog.setOnTextSelectListener(this);
        }
        refuseApplyDialog.show();
    }

    public void reasonRefusalData(String reason) {
        if (reasonRefusalManager == null) {
            reasonRefusalManager = new ReasonRefusalManager(this);
        }
        reasonRefusalManager.setRefuseParams(ordersDetailsRes.id, reason);
        reasonRefusalManager.doRequest();
        dialogShow();
    }

    /**
     * *********RefuseApplyDialog 输入拒绝原因回调**************************
     **/
    @Override
    public void onTextSelect(String reason) {
        reasonRefusalData(reason);
    }

    /**
     * The reason dialog is only opened from this popup, so the popup exists here. Cancelling the
     * dialog brings the popup back.
     */
    @Override
    public void onCancel() {
        applyPopupWindow.showAtGravity(Gravity.BOTTOM);
    }


    /*********************************************************************
     * ********************** 调整时间************************************
     *******************************************************************/

    private void adjustTimeDialog() {
        // Left re-picks the service time. Right loads the patient contacts, which open
        // ContactPatientsDialog once they arrive.
        pendingAction = 3;
        dialogHint.setShowAllButton(false);
        dialogHint.setLeftAndRightText("调整安排", "联系患者");
        dialogHint.setMessageText("调整安排前请与患者沟通协商\n以确保患者在该时间段内有空");
        dialogHint.setMessageGravity(Gravity.CENTER);
        dialogHint.setButtonColors(0xff999999, 0xffff4859);
        dialogHint.setOnDialogBackListener(this);
        dialogHint.show();
    }

    private void arrangingServicesTime() {
        // The date-time dialog and its listener are built once. Each call opens the date picker,
        // and onDateSet then opens the time picker.
        if (dateTimeDialog == null) {
            dateTimeDialog = new DateTimeDialog();
            dateTimeDialog.buildDatePicker(this);
            dateTimeDialog.buildTimePicker(this);
            dateTimeDialog.setPickerListener(new PickerDialogListener());
        }
        dateTimeDialog.displayDatePicker();
    }

    class PickerDialogListener implements DateTimeDialog.OnPickerDialogListener {
        String time;
        String date;

        @SuppressLint("WrongConstant")
        @Override
        public void onDateSet(int year, int month, int day, String tag) {
            // Month and day get a leading zero below 10. For example, year Y, month 3, day 7 gives
            // "Y-03-07".
            date = year + "-" + (month < 10 ? 0 : "") + month + "-" + (day < 10 ? 0 : "") + day;
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.YEAR, year);
            cal.set(Calendar.MONTH, month);
            cal.set(Calendar.DATE, day);
            // Clears the time from an earlier pick, so only the time chosen after this date goes
            // out.
            this.time = null;
            dateTimeDialog.displayTimePicker();
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onTimeSet(int hour, int min, String tag) {
            String strHour = "" + hour;
            String strMin = "" + min;
            // Hour 9, minute 5 gives "09:05". The request gets "<date> 09:05", with the date taken
            // from the last onDateSet.
            time = (hour <= 9 ? "0" + hour : strHour)
                    + ":" + (min <= 9 ? "0" + min : strMin);
            arrangingServicesData(date + " " + time);

        }
    }

    private void arrangingServicesData(String time) {
        if (arrSerManager == null) {
            arrSerManager = new ArrangingServicesManager(this);
        }
        arrSerManager.setIdAndTime(ordersDetailsRes.id, time);
        arrSerManager.doRequest();
        dialogShow();
    }

    /****************联系患者******************/
    @Override
    public void onContactPat(String tel) {
        ActivityUtile.callPhone(tel);
    }


    private void policeDialog() {
        if (policeDialog == null) {
            policeDialog = new PoliceDialog(this);
        }
        policeDialog.show();
        // The address is read from DataSave on each show, so it matches the last stored
        // CURRENT_ADDRESS.
        policeDialog.showAddress(DataSave.getString(DataSave.CURRENT_ADDRESS));
    }

    private void police() {
        if (policeManager == null) {
            policeManager = new PoliceManager(this);
        }
        policeManager.setId(ordersDetailsRes.id);
        policeManager.doRequest();
    }

    private void collectFees() {
        // The fee goes through as text, via String.valueOf on consumableFee.
        ActivityUtile.startActivity(CollectFeesActivity.class,
                new String[]{ordersDetailsRes.id, String.valueOf(ordersDetailsRes.consumableFee)});
    }


    private void serviceCompletionDialog() {
        pendingAction = 1;
        dialogHint.setShowAllButton(false);
        dialogHint.setLeftAndRightText("取消", "服务已完成");
        dialogHint.setMessageText("是否已经完成本次服务？");
        dialogHint.setMessageGravity(Gravity.CENTER);
        dialogHint.setButtonColors(0xff999999, 0xffff4859);
        dialogHint.setOnDialogBackListener(this);
        dialogHint.show();
    }

    private void nursingRecord() {
        ActivityUtile.startActivityWithBean(NursingRecordActivity.class, ordersDetailsRes);
    }


    private void startServiceDialog() {
        if (startServiceDialog == null) {
            startServiceDialog = new StartServiceDialog(this);
            startServiceDialog.setOnStartServiceListener(this);
        }
        startServiceDialog.show();
    }

    private void orderDepartDialog() {
        if (departDialog == null) {
            departDialog = new DepartDialog(this);
            departDialog.setOnDepartListener(this);
        }
        // The dialog is reused, so the current order is bound again on every show.
        departDialog.show();
        departDialog.bindOrder(ordersDetailsRes);
    }

    private void orderCancel() {
        if (orderCancelManager == null) {
            orderCancelManager = new OrderCancelManager(this);
        }
        orderCancelManager.setId(ordersDetailsRes.id);
        orderCancelManager.doRequest();
    }

    private void orderCancelDialog() {
        pendingAction = 0;
        dialogHint.setLeftAndRightText("暂不", "确定");
        dialogHint.setMessageText("确定取消服务");
        dialogHint.setMessageGravity(Gravity.CENTER);
        dialogHint.setButtonColors(0xff999999, 0xffff4859);
        dialogHint.setOnDialogBackListener(this);
        dialogHint.show();
    }

    /**
     * Selects what the single shared dialogHint's buttons do in onDialogBack. Every dialog that
     * reuses dialogHint sets this before show(). The 预计离家 hint in setOnOrderClick leaves it as it
     * was.
     */
    private int pendingAction = -1;

    @Override
    public void onDialogBack(int type, int way, String... data) {
        if (way == 1) {
            if (pendingAction == 2) {//医疗耗材
                doRequest();

            } else if (pendingAction == 3) {//调整安排
                arrangingServicesTime();

            }
        } else if (way == 2) {
            if (pendingAction == 0) {//取消
                orderCancel();

            } else if (pendingAction == 1) {//服务完成
                finishService();

            } else if (pendingAction == 2) {//药品耗材
                ActivityUtile.startActivity(ConsumablesActivity.class, new String[]{ordersDetailsRes.id});

            } else if (pendingAction == 3) {
                contactPats();
            }
            // This is a separate if, not an else-if, but pendingAction holds one value, so only one
            // branch runs.
            if (pendingAction == 4) {//停止定位
                stopLocation();

            }

        }
    }

    private void contactPats() {
        if (contactsInfoManager == null) {
            contactsInfoManager = new ContactsInfoManager(this);
        }
        contactsInfoManager.setId(ordersDetailsRes.id);
        contactsInfoManager.doRequest();
        dialogShow();
    }

    private void contactPatDialog(List<ContactsRes> list) {
        if (contactPatDialog == null) {
            contactPatDialog = new ContactPatientsDialog(this);
        }
        // The listener is set on every show, not only when the dialog is created.
        contactPatDialog.setOnContactPatListener(this);
        contactPatDialog.show();
        // Contacts are bound after show() on each call, so a reused dialog lists the latest
        // result.
        contactPatDialog.bindContacts(list);
    }

    private void finishService() {
        if (orderFinishManager == null) {
            orderFinishManager = new OrderFinishManager(this);
        }
        orderFinishManager.setId(ordersDetailsRes.id);
        orderFinishManager.doRequest();
        dialogShow();
    }

    private void consumablesDialog() {
        // Left (未使用) reloads the schedule. Right (使用了) opens ConsumablesActivity for the current
        // order.
        pendingAction = 2;
        dialogHint.setLeftAndRightText("未使用", "使用了");
        dialogHint.setMessageText("服务过程中是否使用了需要支付的医疗耗材？");
        dialogHint.setMessageGravity(Gravity.CENTER);
        dialogHint.setButtonColors(0xff999999, 0xffff4859);
        dialogHint.setOnDialogBackListener(this);
        // The consumables dialog must be answered with a button. Cancelable stays false on the
        // shared dialogHint after this.
        dialogHint.setCancelable(false);
        dialogHint.show();
    }

    /**
     * **************DepartDialog 预计离家回调*******************
     **/
    @Override
    public void onDepart() {
        if (orderDepartManager == null) {
            orderDepartManager = new OrderDepartManager(this);
        }
        orderDepartManager.setId(ordersDetailsRes.id);
        orderDepartManager.doRequest();
        dialogShow();
    }

    /**
     * **************StartServiceDialog 开始服务回调*******************
     **/
    @Override
    public void onStartService() {
        if (startServiceManager == null) {
            startServiceManager = new StartServiceManager(this);
        }
        startServiceManager.setId(ordersDetailsRes.id);
        startServiceManager.doRequest();
        dialogShow();
    }

    /**
     * A swipe refresh reloads the current calendar range through doRequest.
     */
    @Override
    public void onRefresh() {
        doRequest();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(OrderEvent event) {
        // Events whose tag does not match this screen are ignored. Matching ones reload the
        // schedule.
        if (!event.toCompareTag(this)) {
            return;
        }
        onRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PushNurseEvent event) {
        // Events whose tag does not match this screen are ignored. Matching ones reload the
        // schedule.
        if (!event.toCompareTag(this)) {
            return;
        }
        onRefresh();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


}
