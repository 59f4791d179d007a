/*
 * Shows one nursing-service order to the nurse and runs the actions that move it through its
 * states. onCreate and onNewIntent take the order id from intent extras, doRequest loads the
 * details, and every network manager reports back through onBack(what, ...). Depending on the
 * code, onBack re-renders the screen (allViewGone, then initData), opens a follow-up dialog or
 * list, shows a toast, or posts an OrderEvent so other screens refresh. initData switches on
 * appointmentStatus to show the sections and bottom buttons for that state, and onClick maps each
 * button to a prompt, screen or request. All confirm prompts share one DialogHint, and
 * pendingAction records which prompt onDialogBack is answering.
 */
package com.dalmevex.ui.activity.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.library.baseui.utile.other.StringUtile;
import com.library.baseui.utile.time.DateUtile;
import com.dalmevex.R;
import com.dalmevex.net.manager.index.PoliceManager;
import com.dalmevex.net.manager.order.ArrangingServicesManager;
import com.dalmevex.net.manager.order.ContactsInfoManager;
import com.dalmevex.net.manager.order.NeedLocationManager;
import com.dalmevex.net.manager.order.OrderCancelManager;
import com.dalmevex.net.manager.order.OrderDepartManager;
import com.dalmevex.net.manager.order.OrderDetailsManager;
import com.dalmevex.net.manager.order.OrderFinishManager;
import com.dalmevex.net.manager.order.ReasonRefusalManager;
import com.dalmevex.net.manager.order.RefuseManager;
import com.dalmevex.net.manager.order.StartServiceManager;
import com.dalmevex.net.manager.order.StopLocationManager;
import com.dalmevex.net.res.order.ContactsRes;
import com.dalmevex.net.res.order.OrdersDetailsRes;
import com.dalmevex.net.res.order.RefuseApplyRes;
import com.dalmevex.ui.activity.order.collect.CollectFeesActivity;
import com.dalmevex.ui.activity.order.consumables.ConsumablesActivity;
import com.dalmevex.ui.activity.order.nursing.NursingRecordActivity;
import com.dalmevex.ui.activity.schedule.ScheduleActivity;
import com.dalmevex.ui.adapter.order.OrderDetailsConsumablesAdapter;
import com.dalmevex.ui.adapter.order.OrderDetailsCostsAdapter;
import com.dalmevex.ui.event.order.OrderEvent;
import com.dalmevex.ui.event.push.PushNurseEvent;
import com.dalmevex.ui.page.home.NurseHomePage;
import com.dalmevex.ui.page.order.NurseOrderPage;
import com.dalmevex.ui.win.dialog.RefuseApplyDialog;
import com.dalmevex.ui.win.dialog.order.ContactPatientsDialog;
import com.dalmevex.ui.win.dialog.order.DepartDialog;
import com.dalmevex.ui.win.dialog.order.PoliceDialog;
import com.dalmevex.ui.win.dialog.order.StartServiceDialog;
import com.dalmevex.ui.win.popup.RefuseApplyPopupWindow;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import mmap.net.NavigationBean;
import mmap.ui.MapLocationActivity;
import mmap.util.OpenMapUtil;

import modulebase.db.notify.NotifyDBManager;
import modulebase.ui.view.button.CommonButton;
import modulebase.ui.view.images.ImagesLayout;
import modulebase.ui.win.dialog.DateTimeDialog;
import modulebase.ui.win.dialog.DialogHint;
import modulebase.utile.image.ImageLoadingUtile;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.DLog;
import modulebase.utile.other.DataSave;
import modulebase.utile.other.DefaultData;
import modulebase.utile.other.ToastUtile;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单详情页
 */
public class OrderDetailsActivity extends MapLocationActivity implements
        RefuseApplyDialog.OnReuseTextSelelct, ContactPatientsDialog.OnContactPatListener,
        DepartDialog.OnDepartListener, StartServiceDialog.OnStartServiceListener {

    /** 视图组件对象 */
    private TextView orderStateTv, orderStateInfoTv, serviceTextTv, nurseNameIv, nurseDeptTv,
            projectNameTv, estimateDateTv, estimateDateTextTv, addressTv, patInfoTv, diseaseTv, contextTv,
            patNameTv, patDateTv, consumablesFeeCountTv, serviceFeeCountTv, gpsInfoTv, startServiceTimeTv,
            endServiceTimeTv, nursingInfoTv, nursingRemarksTv, nursingPatNameTv, nursingPatDateTv;
    /**
     * imagesView shows the photos attached to the order, and nursingImagesView shows those
     * attached to the nursing record.
     */
    private ImagesLayout imagesView, nursingImagesView;
    /**
     * Three of these show avatars (nurse card, patient, nursing record). The two pay images are
     * receipt pictures that allViewGone hides and initData shows again only for paid states.
     */
    private ImageView nurseHeadIv, headImageIv, consumablesPayIv, serviceCostsPayIv, nursingHeadImageIv;
    private RelativeLayout nurseRl;
    /**
     * departButton is the same view as order_cb6. It is kept typed as CommonButton so WAIT_SERVE
     * can recolour it by betweenStart.
     */
    private CommonButton consumablesPayStateCb, costsPayStateCb, departButton;
    /**
     * linearLayout is the scrolling content, and scrollViewParams stretches it when
     * orderOperatingLl, the bottom button bar, is hidden.
     */
    private LinearLayout linearLayout,  orderOperatingLl, serviceInfoLl, serviceDataLl, serviceMapLl,
            nursingRecordsLl;
    /**
     * These frames hold the consumables and service-cost sections. Both start hidden on every
     * render and are shown per status in initData.
     */
    private FrameLayout serviceConsumablesFl, serviceCostsFl;
    private ListView costsProjectLv, consumablesLv;

    /**
     * Created once in initViews and refilled through setItems whenever a response carries charges
     * or consumables.
     */
    private OrderDetailsCostsAdapter costsAdapter;
    private OrderDetailsConsumablesAdapter consumablesAdapter;

    /** 网络请求对象 */
    private OrderDetailsManager detailsManager;
    /**
     * Latest detail response, assigned only in the onBack success branch. Most click handlers and
     * request builders read its id, so it must be non-null before any button is usable.
     */
    private OrdersDetailsRes ordersDetails;
    /**
     * Managers are created lazily on first use. Most keep their instance and have the order id set
     * again before each request.
     */
    private ArrangingServicesManager arrSerManager;
    private PoliceManager policeManager;
    private StartServiceManager startServiceManager;
    private OrderDepartManager orderDepartManager;
    private OrderCancelManager orderCancelManager;
    private OrderFinishManager orderFinishManager;
    private ContactsInfoManager contactsInfoManager;
    private NeedLocationManager needLocationManager;
    private StopLocationManager stopLocationManager;
    private RefuseManager refuseManager;
    private ReasonRefusalManager reasonRefusalManager;

    /** area 数据对象 */
    private String orderId;
    /**
     * Holds the two-colour GPS notice built in initData for the states that show the location
     * section.
     */
    private Spanned spanned;
    /**
     * Which DialogHint prompt is open: 0 cancel service, 1 finish service, 2 consumables question,
     * 3 adjust schedule, 4 stop location; -1 means none yet. It is set by each prompt method and
     * read in onDialogBack.
     */
    private int pendingAction = -1;

    /** area dialog对象 */
    private DepartDialog departDialog;
    private PoliceDialog policeDialog;
    private DialogHint dialogHint;
    /**
     * Built once in arrangingServicesTime with both pickers and a PickerDialogListener, then
     * reused for every agree or reschedule.
     */
    private DateTimeDialog dateTimeDialog;
    private StartServiceDialog startServiceDialog;
    private ContactPatientsDialog contactPatDialog;
    private RefuseApplyDialog refuseApplyDialog;

    /** area 百度地图组件 */
    private MapView queryMapView;
    /**
     * Created on the first refusal-reason reply and reused. onCancel reopens it when the free-text
     * reason dialog is backed out of.
     */
    private RefuseApplyPopupWindow applyPopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The second argument is handed to the base class's setContentView overload.
        setContentView(R.layout.mnurse_activity_order_details,true);
        setBarColor();
        setBarBack();
        // An empty "push" extra means the id and title come from arg1 and arg0. Otherwise they
        // come from netOrderId and serveTitle.
        if (TextUtils.isEmpty(getStringExtra("push"))) {
            orderId = getStringExtra("arg1");
            setBarTvText(1, getStringExtra("arg0"));
        }else {
            orderId = getStringExtra("netOrderId");
            setBarTvText(1, getStringExtra("serveTitle"));
            DLog.log("------","页面通知id："+orderId);
        }
        // Views must be bound before the first response arrives, because the success branch of
        // onBack calls allViewGone and initData on them.
        initViews();
        doRequest();
        // EventBus throws if the same subscriber is registered twice, so registration is guarded.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // Runs the launch intent through the same push handling used for later intents.
        onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent before its extras are read below.
        refreshIntent(intent);
        // Only a push intent switches the screen to another order. A plain re-delivery keeps the
        // order already shown.
        if (TextUtils.isEmpty(getStringExtra("push")))return;
        orderId = getStringExtra("netOrderId");
        setBarTvText(1, getStringExtra("serveTitle"));
        doRequest();
    }

    /**
     * 网络请求
     */
    @Override
    protected void doRequest() {
        // One manager is reused for all reloads. The id is set on every call, so a push that
        // changes orderId loads the new order.
        if (detailsManager == null){
            detailsManager = new OrderDetailsManager(this);
        }
        detailsManager.setId(orderId);
        detailsManager.doRequest();
    }

    /**
     * Single callback for every manager: what is the result code. The failure-style branches show
     * msg as a toast and close the loading dialog. Success branches either reload details, post an
     * OrderEvent with a type code for other screens, or open the UI the result feeds. super.onBack
     * runs after the switch for every code, including unmatched ones.
     */
    @Override
    public void onBack(int what, Object result, String msg, String otherMsg) {
        //各网络请求的回调码
        switch (what) {
            // Shows the message and then starts a call to the number "110" through
            // ActivityUtile.callPhone.
            case 1030:
                ToastUtile.showShortToast(msg);
                ActivityUtile.callPhone("110");
                break;
            case 1034:
                policeDialog();
                break;
            case 1035:
                // Detail response arrives. All state-dependent views are hidden before initData,
                // so buttons from the previous status do not stay on screen. Stored notifications
                // for this order are then cleared.
                ordersDetails = (OrdersDetailsRes) result;
                allViewGone();
                initData();
                loadingSucceed();
                dialogDismiss();
                NotifyDBManager.clearNotify(this,orderId);
                break;
            case 1036:
                loadingFailed();
                dialogDismiss();
                break;
            case 1037:
                ToastUtile.showShortToast(msg);
                dialogDismiss();
                break;
            case 1038:
                // result is cast to Boolean here. Only true triggers a reload, but the event with
                // type 1 is posted either way.
                if ((Boolean) result) {
                    doRequest();
                }
                postEvent(1);
                break;
            case 1039:
                postEvent(3);
                doRequest();
                break;
            case 1040:
                ToastUtile.showShortToast(msg);
                dialogDismiss();
                break;
            case 1041:
                postEvent(4);
                doRequest();
                break;
            case 1042:
                ToastUtile.showShortToast(msg);
                dialogDismiss();
                break;
            case 1044:
                // Opens the consumables question (pendingAction 2) and tells other screens with
                // event type 5.
                consumablesDialog();
                postEvent(5);
                break;
            case 1045:
                ToastUtile.showShortToast(msg);
                dialogDismiss();
                break;
            case 1047:
                ToastUtile.showShortToast(msg);
                dialogDismiss();
                break;
            case 1048:
                postEvent(6);
                doRequest();
                break;
            case 1050:
                // result is the contact list. contactPatDialog shows it and closes the loading
                // dialog itself.
                contactPatDialog((List<ContactsRes>) result);
                break;
            case 1051:
                ToastUtile.showShortToast(msg);
                dialogDismiss();
                break;
            case 1052:
                // result is the list of refusal reasons and is shown as a bottom popup.
                refuseApplyPopupWindow((List<RefuseApplyRes>) result);
                dialogDismiss();
                break;
            case 1053:
                ToastUtile.showShortToast(msg);
                dialogDismiss();
                break;
            case 1054:
                ToastUtile.showShortToast(msg);
                dialogDismiss();
                break;
            case 1055:
                dialogDismiss();
                doRequest();
                postEvent(1);
                break;
            case 1057:
                doRequest();
                // Reloads the details and then sends the location request. needLocationManager
                // sets no order id.
                needLocation();
                break;
            case 1058:
                ToastUtile.showShortToast(msg);
                dialogDismiss();
                break;
            default:
                break;
        }
        super.onBack(what, result, msg, otherMsg);
    }

    /**
     * 初始化视图组件对象
     */
    private void initViews(){
        // The shared prompt dialog is created here, before any click can reach a prompt method.
        if(dialogHint==null)dialogHint=new DialogHint(this);
        //底部操作按钮
        orderOperatingLl = (LinearLayout) findViewById(R.id.order_operating_ll);
        //最外层布局
        linearLayout = findViewById(R.id.layout);
        //订单状态
        orderStateTv = (TextView) findViewById(R.id.order_state_tv);
        orderStateInfoTv = (TextView) findViewById(R.id.order_state_info_tv);
        //服务安排
        serviceTextTv = (TextView) findViewById(R.id.service_text_tv);
        //护士信息
        nurseNameIv = (TextView) findViewById(R.id.nurse_name_iv);
        nurseDeptTv = (TextView) findViewById(R.id.nurse_dept_tv);
        nurseHeadIv = (ImageView) findViewById(R.id.nurse_head_iv);
        //护士护理卡片布局
        nurseRl = findViewById(R.id.nurse_rl);
        // Clicks on the nurse card, the nursing-record section and the thirteen order buttons all
        // go to onClick(int) through the base class listener.
        nurseRl.setOnClickListener(this);
        //服务信息
        projectNameTv = (TextView) findViewById(R.id.project_name_tv);
        estimateDateTv = (TextView) findViewById(R.id.estimate_date_tv);
        estimateDateTextTv = (TextView) findViewById(R.id.estimate_date_text_tv);
        addressTv = (TextView) findViewById(R.id.address_tv);
        patInfoTv = (TextView) findViewById(R.id.pat_info_tv);
        //患者信息
        diseaseTv = (TextView) findViewById(R.id.disease_tv);
        contextTv = (TextView) findViewById(R.id.context_tv);
        headImageIv = (ImageView) findViewById(R.id.head_image_iv);
        patNameTv = (TextView) findViewById(R.id.pat_name_tv);
        patDateTv = (TextView) findViewById(R.id.pat_date_tv);
        //护理记录
        nursingHeadImageIv = findViewById(R.id.nursing_head_image_iv);
        nursingPatNameTv = findViewById(R.id.nursing_pat_name_tv);
        nursingPatDateTv = findViewById(R.id.nursing_pat_date_tv);
        imagesView = (ImagesLayout) findViewById(R.id.lmages_view);
        nursingImagesView = findViewById(R.id.nursing_images_view);
        //服务费用
        consumablesFeeCountTv = (TextView) findViewById(R.id.consumables_fee_count_tv);
        serviceFeeCountTv = (TextView) findViewById(R.id.service_fee_count_tv);
        //服务状态
        costsPayStateCb = (CommonButton) findViewById(R.id.costs_pay_state_cb);
        consumablesPayStateCb = (CommonButton) findViewById(R.id.consumables_pay_state_cb);
        //支付回执
        serviceCostsPayIv = findViewById(R.id.service_costs_pay_iv);
        consumablesPayIv = (ImageView) findViewById(R.id.consumables_pay_iv);
        //定位信息
        gpsInfoTv = (TextView) findViewById(R.id.gps_info_tv);
        //护理信息
        startServiceTimeTv = findViewById(R.id.start_service_time_tv);
        endServiceTimeTv = findViewById(R.id.end_service_time_tv);
        nursingInfoTv = findViewById(R.id.nursing_info_tv);
        nursingRemarksTv = findViewById(R.id.nursing_remarks_tv);
        //定位地图布局
        queryMapView = (MapView) findViewById(R.id.track_query_map);
        //所有操作按钮
        findViewById(R.id.order_cb1).setOnClickListener(this);
        findViewById(R.id.order_cb2).setOnClickListener(this);
        findViewById(R.id.order_cb3).setOnClickListener(this);
        findViewById(R.id.order_cb4).setOnClickListener(this);
        findViewById(R.id.order_cb5).setOnClickListener(this);
        findViewById(R.id.order_cb6).setOnClickListener(this);
        findViewById(R.id.order_cb7).setOnClickListener(this);
        findViewById(R.id.order_cb8).setOnClickListener(this);
        findViewById(R.id.order_cb9).setOnClickListener(this);
        findViewById(R.id.order_cb10).setOnClickListener(this);
        findViewById(R.id.order_cb11).setOnClickListener(this);
        findViewById(R.id.order_cb12).setOnClickListener(this);
        findViewById(R.id.order_cb13).setOnClickListener(this);
        // Kept in a field as well as bound above, so its colour can be changed per render.
        departButton = (CommonButton) findViewById(R.id.order_cb6);
        //服务费用项目
        costsProjectLv = (ListView) findViewById(R.id.costs_project_lv);
        consumablesLv = (ListView) findViewById(R.id.consumables_lv);
        //服务费用
        costsAdapter = new OrderDetailsCostsAdapter(this);
        costsProjectLv.setAdapter(costsAdapter);
        //耗材费用
        consumablesAdapter = new OrderDetailsConsumablesAdapter(this);
        consumablesLv.setAdapter(consumablesAdapter);
        //服务信息布局
        serviceInfoLl = findViewById(R.id.service_info_ll);
        //服务数据
        serviceDataLl = findViewById(R.id.service_data_ll);
        //定位地图
        serviceMapLl = findViewById(R.id.service_map_ll);
        //耗材费用
        serviceConsumablesFl = findViewById(R.id.service_consumables_fl);
        //服务费用
        serviceCostsFl = findViewById(R.id.service_costs_fl);
        //护理记录
        nursingRecordsLl = findViewById(R.id.nursing_records_ll);
        nursingRecordsLl.setOnClickListener(this);
    }

    /**
     * 根据订单状态设置界面显示
     */
    @SuppressLint("SetTextI18n")
    private void initData() {
        //订单状态
        orderStateTv.setText(ordersDetails.orderState());

        //以下是通用代码
        serviceInfo();//设置订单的服务信息
        nurseInfo();//设置护士信息
        setPatInfo();//设置患者/家属信息
        setCostsData();//设置服务费用的数据
        setConsumablesData();//设置医疗耗材费用的数据
        setNursingData();//设置护理记录的数据

        // A status matching no case leaves every section and button hidden by allViewGone, with
        // only the shared fields filled.
        String status = ordersDetails.appointmentStatus;
        switch (status) {
            case "WAIT_ASSESS"://等待评估
                // The order is not yet scheduled, so the patient's hopeTime is shown in place of
                // serverTime. Only refuse (cb1) and agree (cb2) are offered.
                estimateDateTextTv.setText("期望时间：");
                orderStateInfoTv.setText("请尽快为患者处理申请");
                serviceInfoLl.setVisibility(View.VISIBLE);
                serviceDataLl.setVisibility(View.VISIBLE);
                nurseRl.setVisibility(View.GONE);
                //订单操作按钮
                findViewById(R.id.order_cb1).setVisibility(View.VISIBLE);
                findViewById(R.id.order_cb2).setVisibility(View.VISIBLE);
                estimateDateTv.setText(DateUtile.formatDate(ordersDetails.hopeTime, DateUtile.DATE_FORMAT_SERVICE));
                break;
            case "WAIT_PAY"://等待支付
                // Adds the "联系患者" text at title-bar position 2 for this and later states.
                setBarTvText(2, 0xff0893ff,"联系患者");
                orderStateInfoTv.setText("请等待患者支付服务费用后再提供服务");
                serviceTextTv.setText("服务安排");
                serviceInfoLl.setVisibility(View.VISIBLE);
                serviceDataLl.setVisibility(View.VISIBLE);
                serviceCostsFl.setVisibility(View.VISIBLE);
                //订单操作按钮
                findViewById(R.id.order_cb3).setVisibility(View.VISIBLE);//取消服务
                findViewById(R.id.order_cb4).setVisibility(View.VISIBLE);//导航
                findViewById(R.id.order_cb5).setVisibility(View.VISIBLE);//调整安排
                //设置字体颜色
                projectNameTv.setTextColor(getResources().getColor(R.color.mbaseHomophony1));
                estimateDateTv.setTextColor(getResources().getColor(R.color.mbaseHomophony1));
                addressTv.setTextColor(getResources().getColor(R.color.mbaseHomophony1));
                break;
            case "WAIT_SERVE"://待服务
                setBarTvText(2, 0xff0893ff,"联系患者");
                serviceCostsFl.setVisibility(View.VISIBLE);
                serviceTextTv.setText("服务安排");
                orderStateInfoTv.setText("请提前准备相关耗材，尽量准时上门服务");
                findViewById(R.id.order_cb4).setVisibility(View.VISIBLE);
                costsPayStateCb.setDefaultColor("#F7F8FC");//服务费用
                costsPayStateCb.setText("已支付。若有医疗耗材费用会在服务后结算");
                costsPayStateCb.setTextColor(Color.parseColor("#9097A6"));
                costsPayStateCb.setCommonButtonDrawable();
                serviceInfoLl.setVisibility(View.VISIBLE);
                serviceDataLl.setVisibility(View.VISIBLE);
                serviceCostsPayIv.setVisibility(View.VISIBLE);//服务费用的支付回执图片
                findViewById(R.id.order_cb5).setVisibility(View.VISIBLE);//调整安排
                //设置字体颜色
                projectNameTv.setTextColor(getResources().getColor(R.color.mbaseHomophony1));
                estimateDateTv.setTextColor(getResources().getColor(R.color.mbaseHomophony1));
                // An empty entityName gives the branch with cancel and depart buttons. A non-empty
                // one gives the branch with the live map, alarm and start-service buttons.
                if (TextUtils.isEmpty(ordersDetails.entityName)) {
                    //取消服务
                    findViewById(R.id.order_cb3).setVisibility(View.VISIBLE);
                    //上门服务
                    findViewById(R.id.order_cb6).setVisibility(View.VISIBLE);
                    addressTv.setTextColor(getResources().getColor(R.color.mbaseHomophony1));
                    // The depart button looks active only when betweenStart is 0, which is also
                    // the only value for which onClick opens the depart dialog.
                    if (ordersDetails.betweenStart == 0) {
                        departButton.setDefaultColor(getResources().getColor(R.color.mbaseHomophony1));
                    } else {
                        departButton.setDefaultColor(getResources().getColor(R.color.color99));
                    }
                    departButton.setCommonButtonDrawable();
                } else {
                    //上门护士相关位置信息
                    serviceMapLl.setVisibility(View.VISIBLE);
                    //报警
                    findViewById(R.id.order_cb7).setVisibility(View.VISIBLE);
                    //开始服务
                    findViewById(R.id.order_cb8).setVisibility(View.VISIBLE);
                    // Builds one Spanned from two strings, each in its own colour (dark grey and
                    // red).
                    spanned = StringUtile.getColorText(new String[]{"#333333",
                            "#FF0000"}, new String[]{"系统", "正实时记录您的定位，请保持gps功能打开"});
                    gpsInfoTv.setText(spanned);
                    // Only this branch of WAIT_SERVE starts the map. The other branch shows no
                    // location section.
                    initMapView(queryMapView);
                }
                break;
            case "GOING"://服务中
                setBarTvText(2, 0xff0893ff,"联系患者");
                serviceCostsFl.setVisibility(View.VISIBLE);
                estimateDateTextTv.setText("服务时间：");
                // During service, the label and value switch to the actual start time.
                estimateDateTv.setText(DateUtile.formatDate(ordersDetails.startTime, DateUtile.DATE_FORMAT_SERVICE));
                orderStateInfoTv.setText("请注意填写服务记录。服务完成后需要结算耗材费用");
                serviceTextTv.setText("服务安排");
                costsPayStateCb.setDefaultColor("#F7F8FC");//服务费用
                costsPayStateCb.setText("已支付。若有医疗耗材费用会在服务后结算");
                costsPayStateCb.setTextColor(Color.parseColor("#9097A6"));
                costsPayStateCb.setCommonButtonDrawable();
                serviceInfoLl.setVisibility(View.VISIBLE);
                serviceDataLl.setVisibility(View.VISIBLE);
                serviceMapLl.setVisibility(View.VISIBLE);
                serviceCostsPayIv.setVisibility(View.VISIBLE);
                //设置字体颜色
                projectNameTv.setTextColor(getResources().getColor(R.color.mbaseHomophony1));
                estimateDateTv.setTextColor(getResources().getColor(R.color.mbaseHomophony1));
                //报警
                findViewById(R.id.order_cb7).setVisibility(View.VISIBLE);
                //填写护理记录
                findViewById(R.id.order_cb9).setVisibility(View.VISIBLE);
                //完成服务
                findViewById(R.id.order_cb10).setVisibility(View.VISIBLE);
                spanned = StringUtile.getColorText(new String[]{"#333333",
                        "#FF0000"}, new String[]{"系统", "正实时记录您的定位，请保持gps功能打开"});
                gpsInfoTv.setText(spanned);
                // No record time means no nursing record yet. The write button stays visible and
                // the record section hidden. Otherwise the section is shown, and tapping it opens
                // the same record screen as the button.
                if (ordersDetails.recordTime == null) {//没有护理记录时间，隐藏护理记录
                    findViewById(R.id.order_cb9).setVisibility(View.VISIBLE);
                    nursingRecordsLl.setVisibility(View.GONE);
                } else {
                    nursingRecordsLl.setVisibility(View.VISIBLE);
                    findViewById(R.id.order_cb9).setVisibility(View.GONE);
                }
                initMapView(queryMapView);
                break;
            case "WAIT_COMMENT":
            case "FINISH"://服务完成/待评价
                setBarTvText(2, 0xff0893ff,"联系患者");
                spanned = StringUtile.getColorText(new String[]{"#333333",
                        "#FF0000"}, new String[]{"系统", "正实时记录您的定位，请保持gps功能打开"});
                gpsInfoTv.setText(spanned);
                estimateDateTextTv.setText("服务时间：");
                estimateDateTv.setText(DateUtile.formatDate(ordersDetails.startTime, DateUtile.DATE_FORMAT_SERVICE));
                serviceTextTv.setText("服务安排");
                costsPayStateCb.setDefaultColor("#F7F8FC");//服务费用
                costsPayStateCb.setText("支付时间：" + DateUtile.formatDate(ordersDetails.servePayTime, DateUtile.DATE_FORMAT_PAY));
                costsPayStateCb.setTextColor(Color.parseColor("#9097A6"));
                costsPayStateCb.setCommonButtonDrawable();
                serviceInfoLl.setVisibility(View.VISIBLE);
                serviceDataLl.setVisibility(View.VISIBLE);
                serviceCostsPayIv.setVisibility(View.VISIBLE);
                serviceCostsFl.setVisibility(View.VISIBLE);//服务费用的布局显示
                //设置字体颜色
                projectNameTv.setTextColor(getResources().getColor(R.color.mbaseHomophony1));
                estimateDateTv.setTextColor(getResources().getColor(R.color.mbaseHomophony1));
                // consumablePayStatus has three outcomes. null means consumables were never
                // entered, so only cb12 is offered. true means paid, so the receipt and pay time
                // are shown. false means unpaid, so cb11 is shown to collect the fee.
                if (ordersDetails.consumablePayStatus == null) {
                    orderStateInfoTv.setVisibility(View.INVISIBLE);
                    findViewById(R.id.order_cb12).setVisibility(View.VISIBLE);//医疗耗材
                } else {
                    serviceConsumablesFl.setVisibility(View.VISIBLE);
                    if (ordersDetails.consumablePayStatus) {
                        consumablesPayIv.setVisibility(View.VISIBLE);//耗材费用的支付回执图片
                        consumablesPayStateCb.setDefaultColor("#F7F8FC");
                        consumablesPayStateCb.setText("支付时间：" + DateUtile.formatDate(ordersDetails.consumablePayTime, DateUtile.DATE_FORMAT_PAY));
                        consumablesPayStateCb.setTextColor(Color.parseColor("#9097A6"));
                        consumablesPayStateCb.setCommonButtonDrawable();
                        orderStateInfoTv.setVisibility(View.INVISIBLE);
                    } else {
                        orderStateInfoTv.setText("请让患者支付医疗耗材费用");
                        findViewById(R.id.order_cb11).setVisibility(View.VISIBLE);//收取医疗耗材费用
                    }
                }
                if (ordersDetails.recordTime == null) {//浏览护理记录
                    findViewById(R.id.order_cb9).setVisibility(View.VISIBLE);
                    nursingRecordsLl.setVisibility(View.GONE);
                } else {
                    nursingRecordsLl.setVisibility(View.VISIBLE);
                    findViewById(R.id.order_cb9).setVisibility(View.GONE);
                }
                // openLocation decides whether the alarm, stop-location button and map appear
                // after the service ends.
                if (!ordersDetails.openLocation) {
                    findViewById(R.id.order_cb13).setVisibility(View.GONE);//停止定位功能
                    findViewById(R.id.order_cb7).setVisibility(View.GONE);//报警
                    serviceMapLl.setVisibility(View.GONE);//定位布局
                } else {
                    findViewById(R.id.order_cb7).setVisibility(View.VISIBLE);//报警
                    findViewById(R.id.order_cb13).setVisibility(View.VISIBLE);//停止定位功能
                    serviceMapLl.setVisibility(View.VISIBLE);//定位布局
                    initMapView(queryMapView);
                }
                // When none of the five buttons this state can show is visible, the bottom bar is
                // removed. For example: consumables paid (cb11 and cb12 hidden), record written
                // (cb9 hidden) and location off (cb7 and cb13 hidden) gives a full-height page.
                if (findViewById(R.id.order_cb11).getVisibility() == View.GONE
                        && findViewById(R.id.order_cb12).getVisibility() == View.GONE
                        && findViewById(R.id.order_cb13).getVisibility() == View.GONE
                        && findViewById(R.id.order_cb7).getVisibility() == View.GONE
                        && findViewById(R.id.order_cb9).getVisibility() == View.GONE) {
                    scrollViewParams();
                }
                break;
            case "CANCEL"://取消
            case "REFUSE"://拒绝
                // A non-empty refuseReason shows the nurse's own refusal reason. Otherwise a
                // refuseUserType of "DOC" hides the info line, and any other case reads as
                // cancelled by the patient.
                if (!TextUtils.isEmpty(ordersDetails.refuseReason)) {
                    orderStateInfoTv.setText("您已拒绝申请，原因：" + ordersDetails.refuseReason);
                    orderStateInfoTv.setVisibility(View.VISIBLE);
                } else if ("DOC".equals(ordersDetails.refuseUserType)) {
                    orderStateInfoTv.setVisibility(View.INVISIBLE);
                } else {
                    orderStateInfoTv.setText("患者取消");
                    orderStateInfoTv.setVisibility(View.VISIBLE);
                }
                serviceInfoLl.setVisibility(View.VISIBLE);
                serviceDataLl.setVisibility(View.VISIBLE);
                nurseRl.setVisibility(View.GONE);
                // No actions exist for cancelled or refused orders, so the bar is always removed
                // here.
                scrollViewParams();
                break;
        }
    }

    /**
     * 通知其他页面刷新订单
     * @param type 事件类型
     */
    private void postEvent(int type) {
        // position carries the type code passed in (1, 3, 4, 5 or 6 from onBack). The class list
        // names the screens meant to reload.
        OrderEvent event = new OrderEvent();
        event.position = type;
        //刷新订单页、订单列表、首页、排班页
        event.setClsName(OrderActivity.class, NurseOrderPage.class, NurseHomePage.class, ScheduleActivity.class);
        EventBus.getDefault().post(event);
    }

    /**
     * 内容布局铺满并隐藏底部操作按钮
     */
    public void scrollViewParams() {
        // Replaces the content's layout params with full size and no margins. This assumes the
        // content's parent is a FrameLayout, since FrameLayout params are used.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.
                MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(0, 0, 0, 0);
        linearLayout.setLayoutParams(params);
        orderOperatingLl.setVisibility(View.GONE);
    }

    @SuppressLint("SetTextI18n")
    private void setNursingData() {
        //服务开始时间
        startServiceTimeTv.setText(DateUtile.formatDate(ordersDetails.startTime, "yyyy年MM月dd日 HH:mm"));
        //服务结束时间
        // No end time means the service is still running, so a placeholder is shown instead of
        // formatting null.
        if (ordersDetails.endTime != null) {
            endServiceTimeTv.setText(DateUtile.formatDate(ordersDetails.endTime, "yyyy年MM月dd日 HH:mm"));
        } else {
            endServiceTimeTv.setText("暂未结束");
        }
        //服务小结
        String summarize;
        // Empty summary or remark becomes "", so the label is shown with nothing after it.
        if (TextUtils.isEmpty(ordersDetails.recordServeSummarize)) {
            summarize = "";
        } else {
            summarize = ordersDetails.recordServeSummarize;
        }
        //备注
        String remark;
        if (TextUtils.isEmpty(ordersDetails.recordRemark)) {
            remark = "";
        } else {
            remark = ordersDetails.recordRemark;
        }
        nursingInfoTv.setText("服务小结：" + summarize);
        nursingRemarksTv.setText("备注：" + remark);

        setNursingImage();//护理记录上传的图片

        //护士头像
        ImageLoadingUtile.loadImage(this, ordersDetails.userDoc.docAvatar, R.mipmap.default_head_pat, nursingHeadImageIv);
        //护士姓名
        nursingPatNameTv.setText( "" + ordersDetails.docName);
        //护士填写护理小结的时间
        nursingPatDateTv.setText(DateUtile.formatDate(ordersDetails.recordTime, DateUtile.DATE_FORMAT_RECORD));
    }

    /**
     * 护理记录图片
     */
    private void setNursingImage() {
        // A null or empty attachment list hides the photo grid and skips the rest.
        if (ordersDetails.recordAttas == null
                || ordersDetails.recordAttas.size() == 0) {
            nursingImagesView.setVisibility(View.GONE);
            return;
        }
        // Collects each attachment's attaFileUrl in order and hands the list to ImagesLayout.
        ArrayList<String> imageList = new ArrayList<>();
        for (int i = 0; i < ordersDetails.recordAttas.size(); i++) {
            imageList.add(ordersDetails.recordAttas.get(i).attaFileUrl);
        }
        nursingImagesView.setImages(activity, imageList, 3, true);
        nursingImagesView.setVisibility(View.VISIBLE);
    }

    /*
      护士信息设置
     */
    private void nurseInfo() {
        // The placeholder head image is picked from docGender through DefaultData.getDefaultHead.
        ImageLoadingUtile.loadImage(this, ordersDetails.userDoc.docAvatar,
                DefaultData.getDefaultHead(ordersDetails.userDoc.docGender), nurseHeadIv);
        nurseNameIv.setText(ordersDetails.docName);
        // Department and title are joined with two spaces.
        nurseDeptTv.setText(ordersDetails.deptName + "  " + ordersDetails.docTitle);
    }

    /*
      患者信息设置
     */
    private void setPatInfo() {
        diseaseTv.setText(ordersDetails.illnessName);
        contextTv.setText(ordersDetails.remark);
        setServiceImageUrl();
        ImageLoadingUtile.loadImage(this, ordersDetails.patAvatar, R.mipmap.default_head_pat, headImageIv);
        patNameTv.setText("" + ordersDetails.patName);
        // createTime uses DateUtile's default format, unlike the other dates on this screen.
        patDateTv.setText(DateUtile.formatDefault(ordersDetails.createTime));
    }

    /*
      订单信息设置
     */
    @SuppressLint("SetTextI18n")
    private void serviceInfo() {
        projectNameTv.setText(ordersDetails.serveTitle);
        estimateDateTv.setText(DateUtile.formatDate(ordersDetails.serverTime, DateUtile.DATE_FORMAT_SERVICE));
        addressTv.setText(ordersDetails.consigneeAddress);
        // A blank mobile becomes "" so the line never ends in the text "null". For example,
        // compatAge 30 and no mobile give a line ending "30岁  ".
        String mobile;
        if (TextUtils.isEmpty(ordersDetails.compatMobile)) {
            mobile = "";
        } else {
            mobile = ordersDetails.compatMobile;
        }
        patInfoTv.setText(ordersDetails.compatName + "  " +
                DefaultData.getGenderText(ordersDetails.compatGender) + "  " +
                ordersDetails.compatAge + "岁  " + mobile);
    }

    /*
      设置服务费用列表和服务的总费用
     */
    @SuppressLint("SetTextI18n")
    private void setCostsData() {
        // Without charges, the adapter and total text are left as they are.
        if (ordersDetails.charges == null
                || ordersDetails.charges.size() == 0) return;
        // Prices are summed as BigDecimal to keep decimal amounts exact. For example, charges of
        // 100 and 20.5 give a total of 120.5, shown as "￥120.5".
        BigDecimal total = null;
        costsAdapter.setItems(ordersDetails.charges);
        for (int i = 0; i < ordersDetails.charges.size(); i++) {
            BigDecimal price = new BigDecimal(ordersDetails.charges.get(i).getServePrice());
            if (total == null)
                total = price;
            else
                total = total.add(price);
        }
        serviceFeeCountTv.setText("￥" + total);
    }

    /*
      订单中医疗耗材的总计花销
     */
    @SuppressLint("SetTextI18n")
    private void setConsumablesData() {
        if (ordersDetails.consumables == null
                || ordersDetails.consumables.size() == 0) return;
        consumablesAdapter.setItems(ordersDetails.consumables);
        // The total comes from the response's getConsumableFee rather than being summed here.
        consumablesFeeCountTv.setText("￥" + ordersDetails.getConsumableFee());
    }

    /*
       设置服务图片
     */
    private void setServiceImageUrl() {
        // Same handling as setNursingImage, but for the order's own attachments. Unlike that
        // method, this grid is not made visible again here.
        if (ordersDetails.attas == null
                || ordersDetails.attas.size() == 0) {
            imagesView.setVisibility(View.GONE);
            return;
        }
        ArrayList<String> imageList = new ArrayList<>();
        for (int i = 0; i < ordersDetails.attas.size(); i++) {
            imageList.add(ordersDetails.attas.get(i).attaFileUrl);
        }
        imagesView.setImages(activity, imageList, 3, true);
    }

    /**
     * 按钮点击事件
     *
     * @param viewId 点击的控件id
     */
    @Override
    protected void onClick(int viewId) {
        /*
         * 等待评估
         */
        if (viewId == R.id.order_cb1) {//拒绝
            // The reasons are fetched first. The reply that onBack casts to a RefuseApplyRes list
            // opens the popup where the refusal is actually sent.
            refuseApplyList();
            return;
        }
        if (viewId == R.id.order_cb2) {//同意
            // Agreeing means choosing the service date and time. The picker's callback sends the
            // arrangement.
            arrangingServicesTime();
            return;
        }
        /*
         * 等待支付、待服务
         */
        if (viewId == R.id.order_cb3) {//取消服务
            orderCancelDialog();
            return;
        }
        if (viewId == R.id.order_cb4) {//导航
            viewNavigation();
            return;
        }
        if (viewId == R.id.order_cb5) {//调整安排
            adjustTimeDialog();
            return;
        }
        // The sign of betweenStart picks the case. Positive means too early, and the hint text
        // comes from getServiceDialog. Negative means the time has passed. Only 0 opens the depart
        // dialog. These hint dialogs leave pendingAction unchanged.
        if (viewId == R.id.order_cb6) {//上门服务：根据与服务开始时间的差值决定能否出发
            if (ordersDetails.betweenStart > 0) {//未到服务时间，给予提示
                dialogHint.setShowAllButton(true);
                dialogHint.setAllText("我知道了");
                dialogHint.setTitleAndMessage("未到服务时间", ordersDetails.getServiceDialog());
                dialogHint.setMessageGravity(Gravity.CENTER);
                dialogHint.setButtonColors(0xff999999, 0xffff4859);
                dialogHint.setBackListener(this);
                dialogHint.show();
                return;
            }
            if (ordersDetails.betweenStart < 0) {//已超出服务时间，给予提示
                dialogHint.setShowAllButton(true);
                dialogHint.setAllText("我知道了");
                dialogHint.setTitleAndMessage("超出服务时间", "请尽快处理该订单,您可以重新调整时间或取消服务");
                dialogHint.setMessageGravity(Gravity.CENTER);
                dialogHint.setButtonColors(0xff999999, 0xffff4859);
                dialogHint.setBackListener(this);
                dialogHint.show();
                return;
            }
            orderDepartDialog();//到达服务时间，出发
            return;
        }
        //报警
        if (viewId == R.id.order_cb7) {
            police();
            return;
        }
        //开始服务
        if (viewId == R.id.order_cb8) {
            startServiceDialog();
            return;
        }
        //护理记录
        if (viewId == R.id.order_cb9) {
            nursingRecord();
            return;
        }
        if (viewId == R.id.nursing_records_ll) {
            nursingRecord();
            return;
        }
        //完成服务
        if (viewId == R.id.order_cb10) {
            serviceCompletionDialog();
            return;
        }
          /*
         * 待支付耗材费用
         */
        if (viewId == R.id.order_cb11) {//收取医疗耗材费用
            collectFees();
            return;
        }
        if (viewId == R.id.order_cb12) {//医疗耗材
            // Opens the consumables screen with the order id as its only argument.
            ActivityUtile.startActivityWithArgs(ConsumablesActivity.class, new String[]{ordersDetails.id});
            return;
        }
          /*
         * 停止定位
         */
        if (viewId == R.id.order_cb13) {
            stopLocationDialog();
            return;
        }
        //护士护理卡片布局
        if(viewId == R.id.nurse_rl){
            // The card screen is looked up by name through application. There is no return, so the
            // click also reaches super.onClick.
            ActivityUtile.startActivity(application.getActivityClass("MDocCardActivity"));
        }
        // Ids not handled above go to the base class.
        super.onClick(viewId);
    }

    /**
     * 预约的地图导航
     */
    private void viewNavigation() {
        // The destination is the order address and coordinates. The start name is the last
        // location address saved in DataSave. OpenMapUtil then shows its map chooser.
        NavigationBean bean = new NavigationBean();
        bean.tagName = ordersDetails.consigneeAddress;
        bean.startName = DataSave.getString(DataSave.LOCATION_ADDRESS);
        bean.tagLongitude = ordersDetails.longitude;
        bean.tagLatitude = ordersDetails.latitude;
        OpenMapUtil openMapUtil = new OpenMapUtil(this);
        openMapUtil.showMapChooser(bean);
    }

    /**
     * 护士结束定位时提醒
     */
    private void stopLocationDialog() {
        // The right button ("确定") stops location through onDialogBack with action 4. The left
        // button only closes the prompt.
        pendingAction = 4;
        dialogHint.setLeftAndRightText("暂不", "确定");
        dialogHint.setMessageText("确定停止定位");
        dialogHint.setShowAllButton(false);
        dialogHint.setMessageGravity(Gravity.CENTER);
        dialogHint.setButtonColors(0xff999999, 0xffff4859);
        dialogHint.setBackListener(this);
        dialogHint.show();
    }

    /**
     * 请求定位
     */
    private void needLocation() {
        if (needLocationManager==null){
            needLocationManager = new NeedLocationManager(this);
        }
        needLocationManager.doRequest();
    }

    /**
     * 护士结束定位
     */
    private void stopLocation() {
        // A new manager is built on each call, with the loading dialog shown until onBack.
        stopLocationManager = new StopLocationManager(this);
        stopLocationManager.setId(ordersDetails.id);
        stopLocationManager.doRequest();
        dialogShow();
    }

    /**
     * 拒单时，获取原因api
     */
    private void refuseApplyList() {
        // A new manager is created on every refusal attempt.
        refuseManager = new RefuseManager(this);
        refuseManager.doRequest();
        dialogShow();
    }

    /**
     * 拒绝原因选择
     *
     * @param result 拒绝原因列表
     */
    private void refuseApplyPopupWindow(List<RefuseApplyRes> result) {
        // The popup and its selection listener are created once. Only the reason list changes
        // between uses.
        if (applyPopupWindow == null) {
            applyPopupWindow = new RefuseApplyPopupWindow(this);
            applyPopupWindow.setOnPopSelectListener(new OnReusePoP());
        }
        applyPopupWindow.setApplyList(result);
        applyPopupWindow.showPopup(getWindow().getDecorView(), Gravity.BOTTOM);
    }

    /**
     * 其他原因
     */
    public void refuseApplyDialog() {
        // Free-text reason dialog. Its text comes back through onTextSelect, and backing out comes
        // through onCancel.
        if (refuseApplyDialog == null) {
            refuseApplyDialog = new RefuseApplyDialog(this);
            refuseApplyDialog.setOnTextSelectListener(this);
        }
        refuseApplyDialog.show();
    }

    class OnReusePoP implements RefuseApplyPopupWindow.OnReusePoPSelelct {

        @Override
        public void onPopSelect(int type, RefuseApplyRes res) {
            // Type 1 refuses with an empty reason, type 3 opens the free-text dialog, and type 4
            // sends the chosen entry's dicValue. Any other type does nothing.
            switch (type) {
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

    public void reasonRefusalData(String refuseReason) {
        if(reasonRefusalManager==null) {
            reasonRefusalManager = new ReasonRefusalManager(this);
        }
        // Order id and reason are set before each request. The loading dialog stays up until
        // onBack.
        reasonRefusalManager.setRefuseParams(ordersDetails.id, refuseReason);
        reasonRefusalManager.doRequest();
        dialogShow();
    }

    @Override
    public void onTextSelect(String reason) {
        reasonRefusalData(reason);
    }

    @Override
    public void onCancel() {
        // Within this class the free-text dialog opens only from the popup, so the popup already
        // exists when this runs and is shown again.
        applyPopupWindow.showPopup(getWindow().getDecorView(), Gravity.BOTTOM);
    }

    /**
     * 调整安排
     */
    private void adjustTimeDialog() {
        // The left button ("调整安排") reopens the date picker, and the right button ("联系患者") loads
        // the patient contacts.
        pendingAction = 3;
        dialogHint.setShowAllButton(false);
        dialogHint.setLeftAndRightText("调整安排", "联系患者");
        dialogHint.setMessageText("调整安排前请与患者沟通协商\n以确保患者在该时间段内有空");
        dialogHint.setMessageGravity(Gravity.CENTER);
        dialogHint.setButtonColors(0xff999999, 0xffff4859);
        dialogHint.setBackListener(this);
        dialogHint.show();
    }

    /**
     * 同意时的服务安排
     */
    private void arrangingServicesTime() {
        // The date picker is shown first. PickerDialogListener.onDateSet then opens the time
        // picker.
        if (dateTimeDialog == null) {
            dateTimeDialog = new DateTimeDialog();
            dateTimeDialog.buildDatePicker(this);
            dateTimeDialog.buildTimePicker(this);
            dateTimeDialog.setPickerListener(new PickerDialogListener());
        }
        dateTimeDialog.displayDatePicker();
    }

    /**
     * 同意时的服务安排
     *
     * @param time 服务时间
     */
    private void arrangingServicesData(String time) {
        if (arrSerManager == null){
            arrSerManager = new ArrangingServicesManager(this);
        }
        // time is the "yyyy-MM-dd HH:mm" text built by PickerDialogListener.
        arrSerManager.setIdAndTime(ordersDetails.id, time);
        arrSerManager.doRequest();
        dialogShow();
    }

    /**
     * 报警请求
     */
    private void police() {
        if(policeManager==null){
            policeManager = new PoliceManager(this);
        }
        // The alarm is sent for the current order. No loading dialog is shown here, although
        // policeDialog dismisses one.
        policeManager.setId(ordersDetails.id);
        policeManager.doRequest();
    }

    /**
     * 选择联系电话后拨打
     *
     * @param telNumber 电话号码
     */
    @Override
    public void onContactPat(String telNumber) {
        ActivityUtile.callPhone(telNumber);
    }

    /**
     * 报警弹框
     */
    private void policeDialog() {
        if (policeDialog == null) {
            policeDialog = new PoliceDialog(this);
        }
        // The dialog is shown first, then given the last saved location address, and the loading
        // dialog is closed.
        policeDialog.show();
        policeDialog.showAddress(DataSave.getString(DataSave.LOCATION_ADDRESS));
        dialogDismiss();
    }

    /**
     * 收取医疗耗材费
     */
    private void collectFees() {
        // Passes the order id and consumableFee, as text, to the fee collection screen.
        ActivityUtile.startActivityWithArgs(CollectFeesActivity.class,
                new String[]{ordersDetails.id, String.valueOf(ordersDetails.consumableFee)});
    }

    /**
     * 服务完成提醒
     */
    private void serviceCompletionDialog() {
        // Only the right button ("服务已完成") sends the finish request, through onDialogBack with
        // action 1.
        pendingAction = 1;
        dialogHint.setShowAllButton(false);
        dialogHint.setLeftAndRightText("取消", "服务已完成");
        dialogHint.setMessageText("是否已经完成本次服务？");
        dialogHint.setMessageGravity(Gravity.CENTER);
        dialogHint.setButtonColors(0xff999999, 0xffff4859);
        dialogHint.setBackListener(this);
        dialogHint.show();
    }

    /**
     * 填写护理记录
     */
    private void nursingRecord() {
        // The whole response object is handed to the record screen as a bean.
        ActivityUtile.startActivityWithBean(NursingRecordActivity.class, ordersDetails);
    }

    /**
     * 开始服务提示
     */
    private void startServiceDialog() {
        if (startServiceDialog == null) {
            startServiceDialog = new StartServiceDialog(this);
            startServiceDialog.setOnStartServiceListener(this);
        }
        startServiceDialog.show();
    }

    /**
     * 出发前出现的dialog,上门服务类型的按钮
     */
    private void orderDepartDialog() {
        if (departDialog == null) {
            departDialog = new DepartDialog(this);
            departDialog.setOnDepartListener(this);
        }
        // The current response is bound on every show, so a reused dialog reflects the latest
        // load.
        departDialog.show();
        departDialog.bindOrder(ordersDetails);
    }

    /**
     * 取消订单API
     */
    private void orderCancel() {
        if(orderCancelManager==null){
            orderCancelManager = new OrderCancelManager(this);
        }
        orderCancelManager.setId(ordersDetails.id);
        // Sent after the right button of the cancel prompt. The outcome comes back through onBack.
        orderCancelManager.doRequest();
    }

    /**
     * 取消订单Dialog
     */
    private void orderCancelDialog() {
        // Unlike the other two-button prompts, this one does not call setShowAllButton(false).
        pendingAction = 0;
        dialogHint.setLeftAndRightText("暂不", "确定");
        dialogHint.setMessageText("确定取消服务");
        dialogHint.setMessageGravity(Gravity.CENTER);
        dialogHint.setButtonColors(0xff999999, 0xffff4859);
        dialogHint.setBackListener(this);
        dialogHint.show();
    }

    /**
     * Dispatches on pendingAction, not on dialogType, because every prompt shares one DialogHint.
     * Each prompt method must set pendingAction before show() or the answer goes to the previous
     * prompt's action.
     */
    @Override
    public void onDialogBack(int dialogType, int buttonType, String... args) {

        // buttonType 1 is the left button and 2 the right one. On the left, only the consumables
        // question (reload, since none were used) and the schedule prompt (date picker) do
        // anything.
        if (buttonType == 1) {//左边按钮
            if (pendingAction == 2) {//未使用医疗耗材
                doRequest();
                return;
            }
            if(pendingAction==3){//调整安排
                arrangingServicesTime();
                return;
            }
            return;
        }
        if (buttonType == 2) {//右边按钮
            if (pendingAction == 0) {//取消订单
                orderCancel();
                return;
            }
            if (pendingAction == 1) {//完成服务
                finishService();
                return;
            }
            if (pendingAction == 2) {//使用了医疗耗材
                ActivityUtile.startActivityWithArgs(ConsumablesActivity.class, new String[]{ordersDetails.id});
                return;
            }
            // These last two checks have no return, but pendingAction holds a single value, so at
            // most one of them runs.
            if (pendingAction == 3){//联系患者
                contactPats();
            }
            if (pendingAction == 4){//结束定位
                stopLocation();
            }
        }
    }

    /**
     * 联系患者时的数据请求
     */
    private void contactPats() {
        // The order id is bound only when the manager is first created. Later calls reuse it.
        if (contactsInfoManager == null) {
            contactsInfoManager = new ContactsInfoManager(this);
            contactsInfoManager.setId(ordersDetails.id);
        }
        contactsInfoManager.doRequest();
        dialogShow();
    }

    /**
     * 标题栏的联系患者
     */
    @Override
    protected void option() {
        // Title-bar option that loads the contact list, the same as the right button of the
        // schedule prompt.
        contactPats();
    }

    /**
     * 联系患者
     *
     * @param result 联系人列表
     */
    private void contactPatDialog(List<ContactsRes> result) {
        if (contactPatDialog == null) {
            contactPatDialog = new ContactPatientsDialog(this);
            contactPatDialog.setOnContactPatListener(this);
        }
        // The contacts are bound after show. A tap on a number comes back through onContactPat.
        contactPatDialog.show();
        contactPatDialog.bindContacts(result);
        dialogDismiss();
    }

    /**
     * 完成订单
     */
    private void finishService() {
        if(orderFinishManager==null){
            orderFinishManager = new OrderFinishManager(this);
        }
        orderFinishManager.setId(ordersDetails.id);
        orderFinishManager.doRequest();
        dialogShow();
    }

    /**
     * 是否使用了医疗耗材
     */
    private void consumablesDialog() {
        // Left ("未使用") reloads the details, and right ("使用了") opens the consumables screen for
        // this order.
        pendingAction = 2;
        dialogHint.setLeftAndRightText("未使用", "使用了");
        dialogHint.setMessageText("服务过程中是否使用了需要支付的医疗耗材？");
        dialogHint.setMessageGravity(Gravity.CENTER);
        dialogHint.setButtonColors(0xff999999, 0xffff4859);
        dialogHint.setBackListener(this);
        // The dialog cannot be dismissed by back or outside touch, so one of the two answers must
        // be chosen.
        dialogHint.setCancelable(false);
        dialogHint.show();
    }

    /*
     * 点击DepartDialog的出发时的回调
     */
    @Override
    public void onDepart() {
        if(orderDepartManager==null){
            orderDepartManager = new OrderDepartManager(this);
        }
        // Fired by DepartDialog once the nurse confirms departure.
        orderDepartManager.setId(ordersDetails.id);
        orderDepartManager.doRequest();
        dialogShow();
    }

    /**
     * 点击StartServiceDialog的开始服务时的回调
     */
    @Override
    public void onStartService() {
        if (startServiceManager == null) {
            startServiceManager = new StartServiceManager(this);
            // As in contactPats, the id is set only when the manager is first created.
            startServiceManager.setId(ordersDetails.id);
        }
        startServiceManager.doRequest();
        dialogShow();
    }

    private void allViewGone() {
        // Hides every action button and every state-dependent section so initData can show exactly
        // the set for the current status. It runs before each render.
        findViewById(R.id.order_cb1).setVisibility(View.GONE);
        findViewById(R.id.order_cb2).setVisibility(View.GONE);
        findViewById(R.id.order_cb3).setVisibility(View.GONE);
        findViewById(R.id.order_cb4).setVisibility(View.GONE);
        findViewById(R.id.order_cb5).setVisibility(View.GONE);
        findViewById(R.id.order_cb6).setVisibility(View.GONE);
        findViewById(R.id.order_cb7).setVisibility(View.GONE);
        findViewById(R.id.order_cb8).setVisibility(View.GONE);
        findViewById(R.id.order_cb9).setVisibility(View.GONE);
        findViewById(R.id.order_cb10).setVisibility(View.GONE);
        findViewById(R.id.order_cb11).setVisibility(View.GONE);
        findViewById(R.id.order_cb12).setVisibility(View.GONE);
        findViewById(R.id.order_cb13).setVisibility(View.GONE);
        serviceInfoLl.setVisibility(View.GONE);
        serviceDataLl.setVisibility(View.GONE);
        serviceMapLl.setVisibility(View.GONE);
        serviceConsumablesFl.setVisibility(View.GONE);
        serviceCostsFl.setVisibility(View.GONE);
        nursingRecordsLl.setVisibility(View.GONE);
        consumablesPayIv.setVisibility(View.GONE);
        serviceCostsPayIv.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(OrderEvent event){
        // Reloads only when toCompareTag matches this screen, so events aimed at other screens are
        // ignored.
        if(!event.toCompareTag(this))return;
        doRequest();//网络订单详情请求
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PushNurseEvent event){
        // A push about a nurse order addressed to this screen triggers the same reload.
        if(!event.toCompareTag(this))return;
        doRequest();//网络订单详情请求
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the destroyed activity no longer receives
        // events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 时间选择输入框回调
     */
    class PickerDialogListener implements DateTimeDialog.OnPickerDialogListener {

        /**
         * date is kept from onDateSet until onTimeSet joins it with time.
         */
        String date;
        String time;

        @SuppressLint("WrongConstant")
        @Override
        public void onDateSet(int year, int month, int day, String tag) {
            // Pads month and day to two digits by prefixing 0. For example, month 3 and day 7 give
            // "-03-07", and month 11 and day 25 give "-11-25".
            date = year + "-" + (month < 10 ? 0 : "") + month + "-" + (day < 10 ? 0 : "") + day;
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, day);
            // Clears any time from an earlier pick before the time picker opens.
            time = null;
            dateTimeDialog.displayTimePicker();
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onTimeSet(int hour, int minute, String tag) {
            String h = hour + "";
            String mm = minute + "";
            // Pads each part below 10 with a leading 0. For example, hour 9 and minute 5 give
            // "09:05", and hour 14 and minute 30 give "14:30".
            time = (hour > 9 ? h : 0 + h) + ":" + (minute > 9 ? mm : 0 + mm);
            // Sent as "yyyy-MM-dd HH:mm" built from the date kept by onDateSet. The time
            // picker is only displayed after a date is chosen, so date is set by then.
            arrangingServicesData(date + " " + time);
        }
    }
}
