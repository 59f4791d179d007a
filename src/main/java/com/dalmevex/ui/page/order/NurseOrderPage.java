package com.dalmevex.ui.page.order;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import com.list.library.able.OnItemClickListener;
import com.list.library.able.OnLoadingListener;
import com.dalmevex.R;
import com.dalmevex.net.manager.index.PoliceManager;
import com.dalmevex.net.manager.order.ArrangingServicesManager;
import com.dalmevex.net.manager.order.ContactsInfoManager;
import com.dalmevex.net.manager.order.NeedLocationManager;
import com.dalmevex.net.manager.order.OrderCancelManager;
import com.dalmevex.net.manager.order.OrderDepartManager;
import com.dalmevex.net.manager.order.OrderFinishManager;
import com.dalmevex.net.manager.order.OrdersManager;
import com.dalmevex.net.manager.order.ReasonRefusalManager;
import com.dalmevex.net.manager.order.RefuseManager;
import com.dalmevex.net.manager.order.StartServiceManager;
import com.dalmevex.net.manager.order.StopLocationManager;
import com.dalmevex.net.res.index.NurseAppointment;
import com.dalmevex.net.res.order.ContactsRes;
import com.dalmevex.net.res.order.OrdersDetailsRes;
import com.dalmevex.net.res.order.RefuseApplyRes;
import com.dalmevex.ui.activity.order.OrderActivity;
import com.dalmevex.ui.activity.order.OrderDetailsActivity;
import com.dalmevex.ui.activity.order.collect.CollectFeesActivity;
import com.dalmevex.ui.activity.order.consumables.ConsumablesActivity;
import com.dalmevex.ui.activity.order.nursing.NursingRecordActivity;
import com.dalmevex.ui.adapter.order.NetOrderAdapter;
import com.dalmevex.ui.event.order.OrderEvent;
import com.dalmevex.ui.event.order.OrderReadCountEvent;
import com.dalmevex.ui.win.dialog.RefuseApplyDialog;
import com.dalmevex.ui.win.dialog.order.ContactPatientsDialog;
import com.dalmevex.ui.win.dialog.order.DepartDialog;
import com.dalmevex.ui.win.dialog.order.PoliceDialog;
import com.dalmevex.ui.win.dialog.order.StartServiceDialog;
import com.dalmevex.ui.win.popup.RefuseApplyPopupWindow;

import java.util.Calendar;
import java.util.List;

import mmap.net.NavigationBean;
import mmap.util.OpenMapUtil;

import modulebase.ui.pages.MBaseViewPage;
import modulebase.ui.win.dialog.DateTimeDialog;
import modulebase.ui.win.dialog.DialogHint;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.DataSave;
import modulebase.utile.other.ToastUtile;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 护士订单
 */

public class NurseOrderPage extends MBaseViewPage implements SwipeRefreshLayout.OnRefreshListener,
        OnItemClickListener,
        NetOrderAdapter.OnOrderListener,
        RefuseApplyDialog.OnReuseTextSelelct,
        ContactPatientsDialog.OnContactPatListener,
        DepartDialog.OnDepartListener,
        StartServiceDialog.OnStartServiceListener {

    private Context context;
    private DialogHint dialogHint;
    private NetOrderAdapter orderAdapter;
    private SwipeRefreshLayout refreshLayout;

    private OrdersManager ordersManager;
    private RefuseManager refuseManager;
    private ReasonRefusalManager reasonRefusalManager;
    private ArrangingServicesManager arrSerManager;
    private OrderCancelManager orderCancelManager;
    private ContactsInfoManager contactsInfoManager;
    private OrderFinishManager orderFinishManager;
    private OrderDepartManager orderDepartManager;
    private StartServiceManager startServiceManager;
    private PoliceManager policeManager;
    private NeedLocationManager needLocationManager;
    private StopLocationManager stopLocationManager;


    private OrdersDetailsRes ordersDetailsRes;
    private RefuseApplyDialog refuseApplyDialog;
    private RefuseApplyPopupWindow applyPopupWindow;
    private DateTimeDialog dateTimeDialog;
    private ContactPatientsDialog contactPatDialog;
    private DepartDialog departDialog;
    private StartServiceDialog startServiceDialog;
    private PoliceDialog policeDialog;

    private int type;
    private int pendingAction = -1;

    public NurseOrderPage(Context context, int type) {
        super(context, true);
        this.type = type;
        this.context = context;
    }

    @Override
    protected void onViewCreated() {
        setContentView(R.layout.mnurse_page_order);
        initView();
        doRequest();
    }

    private void initView() {
        dialogHint = new DialogHint(context);
        orderAdapter = new NetOrderAdapter(context);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.view_sl);
        refreshLayout.setColorSchemeColors(context.getResources().getColor(R.color.mbaseHomophony1));
        refreshLayout.setOnRefreshListener(this);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.view_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(orderAdapter);

        orderAdapter.setOnOrderListener(this);
        orderAdapter.setOnItemClickListener(this);

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void doRequest() {
        if (orderAdapter == null) {
            return; // the page is not shown yet: onViewCreated loads it
        }
        if (ordersManager == null) {
            ordersManager = new OrdersManager(this);
        }
        ordersManager.selectStatusGroup(type);
        // Every caller reloads the tab (a load-more goes to the manager itself): from the first page.
        ordersManager.resetPage();
        ordersManager.doRequest();
    }

    @SuppressWarnings("all")
    @Override
    public void onBack(int action, Object object, String message, String tag) {
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        dialogDismiss();

        switch (action) {
            case 1030:
                ToastUtile.showShortToast(message);
                ActivityUtile.callPhone("110");
                break;

            case 1034:
                policeDialog();
                break;

            case 1035:
                List<OrdersDetailsRes> list = (List<OrdersDetailsRes>) object;
                if (list != null) {
                    orderAdapter.setData(list);
                }
                readCountEvent();
                int count = orderAdapter.getItemCount();
                if (count == 0) {
                    loadingSucceed(true, "没有查询到您的订单", true);
                } else {
                    loadingSucceed();
                }

                break;

            case 1036:
                loadingFailed();
                break;

            case 1037:
                ToastUtile.showShortToast(message);
                break;

            case 1038:
                if ((Boolean) object) {
                    onRefresh();
                }
                break;

            case 1039:
                postEvent(3);
                onRefresh();
                break;

            case 1040:
                ToastUtile.showShortToast(message);
                break;

            case 1041:
                postEvent(4);
                onRefresh();
                break;

            case 1042:
                ToastUtile.showShortToast(message);
                break;

            case 1044:
                postEvent(5);
                consumablesDialog();
                break;

            case 1045:
                ToastUtile.showShortToast(message);
                break;

            case 1047:
                ToastUtile.showShortToast(message);
                break;

            case 1048:
                postEvent(1);
                onRefresh();
                break;

            case 1050:
                List<ContactsRes> contacts = (List<ContactsRes>) object;
                contactPatDialog(contacts);
                break;

            case 1051:
                ToastUtile.showShortToast(message);
                break;

            case 1052:
                List<RefuseApplyRes> resList = (List<RefuseApplyRes>) object;
                refuseApplyPopupWindow(resList);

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
                onRefresh();

                postEvent(1);
                break;

            case 1057:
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

        super.onBack(action, object, message, tag);
    }


    private void readCountEvent() {
        //===发射未读数
        if (type == 0 || type == 2) {
            OrderReadCountEvent event = new OrderReadCountEvent();
            event.tabIndex = type;
            event.count = orderAdapter.getItemCount();
            event.setClsName(OrderActivity.class);
            EventBus.getDefault().post(event);
        }
    }

    private void postEvent(int index) {
        OrderEvent event = new OrderEvent();
        event.position = index;
        event.cls = OrderActivity.class;
        EventBus.getDefault().post(event);
    }

    @Override
    public void onItemClickListener(View v, int position) {
        NurseAppointment nurseAppointment = orderAdapter.getItem(position);
        ActivityUtile.startActivity(OrderDetailsActivity.class, new String[]{nurseAppointment.serveTitle, nurseAppointment.id});
    }

    @Override
    public void setOnOrderClick(int action, OrdersDetailsRes res) {
        ordersDetailsRes = res;
        switch (action) {
            case 12:
                //开始服务
                startServiceDialog();
                break;
            case 8:
                //停止定位
                stopLocationDialog();
                break;
            case 10:
                //报警
                police();
                break;
            case 2:
                //安排服务
                arrangingServicesTime();
                break;
            case 11:
                //填写服务记录
                nursingRecord();
                break;
            case 5:
                //查看导航
                viewNavigation();
                break;
            case 6:
                if (ordersDetailsRes.betweenStart > 0) {
                    dialogHint.setShowAllButton(true);
                    dialogHint.setAllText("我知道了");
                    dialogHint.setTitleAndMessage("未到服务时间", ordersDetailsRes.getServiceDialog());
                    dialogHint.setMessageGravity(Gravity.CENTER);
                    dialogHint.setButtonColors(0xff999999, 0xffff4859);
                    dialogHint.setBackListener(this);

                    dialogHint.show();

                } else if (ordersDetailsRes.betweenStart < 0) {
                    dialogHint.setShowAllButton(true);
                    dialogHint.setAllText("我知道了");
                    dialogHint.setTitleAndMessage("超出服务时间", "请尽快处理该订单,您可以重新调整时间或取消服务");
                    dialogHint.setMessageGravity(Gravity.CENTER);
                    dialogHint.setButtonColors(0xff999999, 0xffff4859);
                    dialogHint.setBackListener(this);

                    dialogHint.show();
                } else {
                    orderDepartDialog();
                }
                break;
            case 7:
                //服务确认完毕
                serviceCompletionDialog();
                break;
            case 9:
                //收取费用
                collectFees();
                break;
            case 3:
                //取消服务
                orderCancelDialog();
                break;
            case 4:
                //调整时间
                adjustTimeDialog();
                break;
            case 1:
                //拒绝接单
                refuseApplyList();
                break;
        }
    }


    //=====================================================================查看导航、停止定位
    private void viewNavigation() {
        NavigationBean navigation = new NavigationBean();
        navigation.tagName = ordersDetailsRes.consigneeAddress;
        navigation.startName = DataSave.getString(DataSave.CURRENT_ADDRESS);
        navigation.tagLongitude = ordersDetailsRes.longitude;
        navigation.tagLatitude = ordersDetailsRes.latitude;

        new OpenMapUtil((Activity) context).showMapChooser(navigation);
    }

    private void stopLocationDialog() {
        pendingAction = 4;
        dialogHint.setLeftAndRightText("暂不", "确定");
        dialogHint.setMessageText("确定停止定位");
        dialogHint.setShowAllButton(false);
        dialogHint.setMessageGravity(Gravity.CENTER);
        dialogHint.setButtonColors(0xff999999, 0xffff4859);
        dialogHint.setBackListener(this);

        dialogHint.show();
    }

    //======================================================================拒绝接单
    //========拒绝原因列表
    private void refuseApplyList() {
        refuseManager = new RefuseManager(this);
        refuseManager.doRequest();

        dialogShow();
    }

    private void refuseApplyPopupWindow(List<RefuseApplyRes> list) {
        if (applyPopupWindow == null) {
            applyPopupWindow = new RefuseApplyPopupWindow((Activity) context);
            applyPopupWindow.setOnPopSelectListener(new OnReusePoP());
        }
        applyPopupWindow.setApplyList(list);
        applyPopupWindow.showLocation(getView(), Gravity.BOTTOM);
    }

    class OnReusePoP implements RefuseApplyPopupWindow.OnReusePoPSelelct {

        @Override
        public void onPopSelect(int index, RefuseApplyRes refuseApplyRes) {
            switch (index) {
                case 1:
                    reasonRefusalData("");
                    break;

                case 3:
                    refuseApplyDialog();
                    break;

                case 4:
                    reasonRefusalData(refuseApplyRes.dicValue);
                    break;
            }
        }
    }

    private void needLocation() {
        if (needLocationManager == null) {
            needLocationManager = new NeedLocationManager(this);
        }
        needLocationManager.doRequest();
    }

    private void stopLocation() {
        stopLocationManager = new StopLocationManager(this);
        stopLocationManager.setId(ordersDetailsRes.id);
        stopLocationManager.doRequest();
    }

    //========其它拒绝原因
    public void refuseApplyDialog() {
        if (refuseApplyDialog == null) {
            refuseApplyDialog = new RefuseApplyDialog(context);
            refuseApplyDialog.setOnTextSelectListener(this);
        }
        refuseApplyDialog.show();
    }

    //======拒绝原因   //拒绝接单
    public void reasonRefusalData(String reason) {
        if (reasonRefusalManager == null) {
            reasonRefusalManager = new ReasonRefusalManager(this);
        }
        reasonRefusalManager.setRefuseParams(ordersDetailsRes.id, reason);
        reasonRefusalManager.doRequest();
        dialogShow();
    }

    @Override
    public void onTextSelect(String text) {
        reasonRefusalData(text);
    }

    @Override
    public void onCancel() {
        applyPopupWindow.showLocation(getView(), Gravity.BOTTOM);
    }

    //=======================================================================调整时间、联系患者
    private void adjustTimeDialog() {
        pendingAction = 3;
        dialogHint.setShowAllButton(false);
        dialogHint.setLeftAndRightText("调整安排", "联系患者");
        dialogHint.setMessageText("调整安排前请与患者沟通协商\n以确保患者在该时间段内有空");
        dialogHint.setMessageGravity(Gravity.CENTER);
        dialogHint.setButtonColors(0xff999999, 0xffff4859);
        dialogHint.setBackListener(this);
        dialogHint.show();
    }

    //===安排时间
    private void arrangingServicesTime() {
        if (dateTimeDialog == null) {
            dateTimeDialog = new DateTimeDialog();
            dateTimeDialog.buildDatePicker(context);
            dateTimeDialog.buildTimePicker(context);

            dateTimeDialog.setPickerListener(new PickerDialogListener());
        }
        dateTimeDialog.displayDatePicker();
    }

    //===安排时间
    private void arrangingServicesData(String time) {
        if (arrSerManager == null) {
            arrSerManager = new ArrangingServicesManager(this);
        }

        arrSerManager.setIdAndTime(ordersDetailsRes.id, time);
        arrSerManager.doRequest();
        dialogShow();
    }


    class PickerDialogListener implements DateTimeDialog.OnPickerDialogListener {
        String serviceTime;
        String date;


        @SuppressLint("WrongConstant")
        @Override
        public void onDateSet(int year, int month, int day, String tag) {
            date = year + "-" + (month < 10 ? 0 : "") + month + "-" + (day < 10 ? 0 : "") + day;

            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DATE, day);
            serviceTime = null;
            dateTimeDialog.displayTimePicker();
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onTimeSet(int hour, int minute, String tag) {
            String hourText = hour + "";
            String minuteText = minute + "";
            if (hour <= 9)
                hourText = 0 + hourText;
            if (minute <= 9)
                minuteText = 0 + minuteText;

            serviceTime = hourText + ":" + minuteText;

            arrangingServicesData(date + " " + serviceTime);
        }
    }

    @Override
    public void onContactPat(String phone) {
        ActivityUtile.callPhone(phone);
    }

    //============================================================================联系患者
    //=====联系患者
    private void contactPats() {
        if (contactsInfoManager == null) {
            contactsInfoManager = new ContactsInfoManager(this);
        }
        contactsInfoManager.setId(ordersDetailsRes.id);
        contactsInfoManager.doRequest();

        dialogShow();
    }

    //=====联系患者Dialog
    private void contactPatDialog(List<ContactsRes> contacts) {
        if (contactPatDialog == null) {
            contactPatDialog = new ContactPatientsDialog(context);
        }
        contactPatDialog.setOnContactPatListener(this);
        contactPatDialog.show();
        contactPatDialog.bindContacts(contacts);
    }

    //==============================================================================报警
    private void policeDialog() {
        if (policeDialog == null) {
            policeDialog = new PoliceDialog(context);
        }
        policeDialog.show();
        policeDialog.showAddress(DataSave.getString(DataSave.CURRENT_ADDRESS));

    }

    //====报警
    private void police() {
        if (policeManager == null) {
            policeManager = new PoliceManager(this);
        }
        policeManager.setId(ordersDetailsRes.id);
        policeManager.doRequest();
    }

    //============================================================================收取费用
    private void collectFees() {
        ActivityUtile.startActivity(CollectFeesActivity.class,
                new String[]{ordersDetailsRes.id, String.valueOf(ordersDetailsRes.consumableFee)});
    }

    //============================================================================服务完成
    private void serviceCompletionDialog() {
        pendingAction = 1;
        dialogHint.setShowAllButton(false);
        dialogHint.setLeftAndRightText("取消", "服务已完成");
        dialogHint.setMessageText("是否已经完成本次服务？");
        dialogHint.setMessageGravity(Gravity.CENTER);
        dialogHint.setButtonColors(0xff999999, 0xffff4859);
        dialogHint.setBackListener(this);
        dialogHint.show();
    }

    /***
     * 填写服务记录
     */
    private void nursingRecord() {
        ActivityUtile.startActivityWithBean(NursingRecordActivity.class, ordersDetailsRes);
    }

    //============================================================================开始服务
    private void startServiceDialog() {
        if (startServiceDialog == null) {
            startServiceDialog = new StartServiceDialog(context);
            startServiceDialog.setOnStartServiceListener(this);
        }
        startServiceDialog.show();
    }

    private void orderDepartDialog() {
        if (departDialog == null) {
            departDialog = new DepartDialog(context);
            departDialog.setOnDepartListener(this);
        }
        departDialog.show();
        departDialog.bindOrder(ordersDetailsRes);
    }

    //============================================================================取消订单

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
        dialogHint.setBackListener(this);
        dialogHint.show();
    }

    @Override
    public void onDialogBack(int dialogId, int index, String... strings) {
        if (index == 1) {//==左侧按钮
            //===调整安排
            if (pendingAction == 3) {
                arrangingServicesTime();
            }
            //===未使用耗材
            if (pendingAction == 2) {
                doRequest();
            }
            return;
        }

        if (index == 2) {//==右侧按钮
            if (pendingAction == 0) {
                orderCancel();//===取消订单
                return;
            }

            if (pendingAction == 1) {
                finishService();//===服务结束
                return;
            }

            if (pendingAction == 2) {
                //==消耗品
                ActivityUtile.startActivity(ConsumablesActivity.class, new String[]{ordersDetailsRes.id});
                return;
            }

            //===联系患者
            if (pendingAction == 3) {
                contactPats();
            }

            if (pendingAction == 4) {
                stopLocation();
            }
        }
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
        pendingAction = 2;
        dialogHint.setLeftAndRightText("未使用", "使用了");
        dialogHint.setMessageText("服务过程中是否使用了需要支付的医疗耗材？");
        dialogHint.setMessageGravity(Gravity.CENTER);
        dialogHint.setButtonColors(0xff999999, 0xffff4859);
        dialogHint.setBackListener(this);
        dialogHint.setCancelable(false);
        dialogHint.show();
    }

    @Override
    public void onDepart() {
        if (orderDepartManager == null) {
            orderDepartManager = new OrderDepartManager(this);
        }
        orderDepartManager.setId(ordersDetailsRes.id);
        orderDepartManager.doRequest();
        dialogShow();
    }

    @Override
    public void onStartService() {
        if (startServiceManager == null) {
            startServiceManager = new StartServiceManager(this);
        }
        startServiceManager.setId(ordersDetailsRes.id);
        startServiceManager.doRequest();
        dialogShow();
    }

    @Override
    public void onRefresh() {
        ordersManager.resetPage();
        ordersManager.doRequest();
    }


    class LoadingListener implements OnLoadingListener {
        NurseOrderPage orderPage;

        @Override
        public void onLoadingChanged(boolean startPull) {
            if (startPull) {
                orderPage.ordersManager.resetPage();
            }
            orderPage.ordersManager.doRequest();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(OrderEvent event) {
        if (!event.toCompareTag(this))
            return;
        onRefresh();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
