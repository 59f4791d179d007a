/*
 * Runs a nurse's home page: it loads an index summary from the server and fills the profile
 * header, the service tags, the notice marquee and today's order list, then drives each order
 * action through dialogs and request managers. Each manager is built with this page as its
 * callback, so results come back to onBack(int, ...) keyed by an action code, which refreshes the
 * index, opens a follow-up dialog or shows a toast. The order being handled is kept in
 * ordersDetails by setOnOrderClick, and the later steps of that order's flow read its id from
 * there. Confirmation dialogs share the pendingAction field, which is set before a dialog shows
 * because onDialogBack reads it to decide what a button does. EventBus events on the main thread
 * trigger reloads, badge and icon updates, and changes to the permission bar.
 */
package com.dalmevex.ui.page.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.list.library.able.OnItemClickListener;
import com.dalmevex.R;
import com.dalmevex.net.manager.index.PoliceManager;
import com.dalmevex.net.manager.index.UserNurseIndexManager;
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
import com.dalmevex.net.res.index.NurseServe;
import com.dalmevex.net.res.index.UserNurseIndexVO;
import com.dalmevex.net.res.order.ContactsRes;
import com.dalmevex.net.res.order.OrdersDetailsRes;
import com.dalmevex.net.res.order.RefuseApplyRes;
import com.dalmevex.ui.activity.order.OrderActivity;
import com.dalmevex.ui.activity.order.OrderDetailsActivity;
import com.dalmevex.ui.activity.order.collect.CollectFeesActivity;
import com.dalmevex.ui.activity.order.consumables.ConsumablesActivity;
import com.dalmevex.ui.activity.order.nursing.NursingRecordActivity;
import com.dalmevex.ui.activity.schedule.ScheduleActivity;
import com.dalmevex.ui.activity.service.MyServiceActivity;
import com.dalmevex.ui.adapter.order.NetOrderAdapter;
import com.dalmevex.ui.event.order.OrderEvent;
import com.dalmevex.ui.event.permission.LocationPermissionEvent;
import com.dalmevex.ui.event.push.PushNurseEvent;
import com.dalmevex.ui.page.LocusPage;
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

import modulebase.db.bean.TableNewMsg;
import modulebase.db.msg.MsgDBManager;
import modulebase.net.res.user.Doc;
import modulebase.ui.event.MsgNewEvent;
import modulebase.ui.pages.MBaseViewPage;
import modulebase.ui.view.marqueeview.UPMarqueeView;
import modulebase.ui.view.taglayout.TagContainerLayout;
import modulebase.ui.win.dialog.DateTimeDialog;
import modulebase.ui.win.dialog.DialogHint;
import modulebase.utile.image.ImageLoadingUtile;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.DataSave;
import modulebase.utile.other.DefaultData;
import modulebase.utile.other.PermissionManager;
import modulebase.utile.other.ToastUtile;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */

public class NurseHomePage extends LocusPage implements View.OnClickListener, OnItemClickListener,
        NetOrderAdapter.OnOrderListener, RefuseApplyDialog.OnReuseTextSelelct,ContactPatientsDialog.OnContactPatListener,
        DepartDialog.OnDepartListener,StartServiceDialog.OnStartServiceListener {

    private TextView docNameText, docScoreText,orderCountText,consultCountText,videoConsultCountText;
    private TextView nullTagText;
    private ImageView docHeadImage,nullTagImage,videoConsultImage,consultImage;
    /**
     * dialogHint is built once in initViews and reused for every order confirmation, while
     * hintDialog is built lazily for the consult activation prompts. Both report their buttons to
     * onDialogBack.
     */
    private DialogHint dialogHint,hintDialog;
    private TagContainerLayout tagLayout;
    private Doc doc;
    private UPMarqueeView noticeMarquee;
    private NetOrderAdapter orderAdapter;
    private DepartDialog departDialog;
    private RecyclerView recyclerView;
    private ArrangingServicesManager arrangingServicesManager;
    private ContactPatientsDialog contactPatientsDialog;
    private ContactsInfoManager contactsInfoManager;
    private DateTimeDialog dateTimeDialog;
    private NeedLocationManager needLocationManager;
    private OrderDepartManager orderDepartManager;
    private OrderCancelManager orderCancelManager;
    private OrderFinishManager finishManager;
    /**
     * Holds the order last passed to setOnOrderClick and stays null until then. Every manager that
     * sends an order id reads it, so those requests only make sense after an order action.
     */
    private OrdersDetailsRes ordersDetails;
    private PoliceDialog policeDialog;
    private PoliceManager policeManager;
    private ReasonRefusalManager reasonRefusalManager;
    private RefuseApplyDialog refuseApplyDialog;
    private RefuseApplyPopupWindow refuseApplyPopupWindow;
    private RefuseManager refuseManager;
    private UserNurseIndexManager indexManager;
    private SwipeRefreshLayout refreshLayout;
    private StartServiceDialog startServiceDialog;
    /**
     * It starts at -1, the same value as the picture-consult prompt, and keeps its last value
     * after a dialog closes, so each show method sets it again before calling show.
     */
    private int pendingAction = -1;//弹窗操作 -1图文问诊 -2视频问诊 0取消服务 1服务完成 2使用耗材 3调整安排 4停止定位
    private StartServiceManager startServiceManager;
    private StopLocationManager stopLocationManager;

    public NurseHomePage(Context context) {
        super(context);
    }

    /**
     * The order matters: the layout must be set before initViews can find views, and loadDoctor
     * writes into views that initViews looked up. After that, doRequest starts the first index
     * load.
     */
    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        setContentView(R.layout.mnurse_page_home);
        initViews();
        loadDoctor();
        doRequest();
    }

    /**
     * Looks up the views, wires click targets to onClick and the order list to this page, and
     * finally starts a location request.
     */
    private void initViews() {
        refreshLayout= (SwipeRefreshLayout) findViewById(R.id.sr);
        refreshLayout.setColorSchemeColors(context.getResources().getColor(R.color.mbaseHomophony1));
        refreshLayout.setOnRefreshListener(new MBaseViewPage.RefreshListener());
        nullTagText = (TextView) findViewById(R.id.null_tag_tv);
        nullTagImage = (ImageView) findViewById(R.id.null_tag_iv);
        docHeadImage = (ImageView) findViewById(R.id.home_doc_head_iv);
        docNameText = (TextView) findViewById(R.id.home_doc_name_tv);
        docScoreText = (TextView) findViewById(R.id.home_doc_score_tv);
        tagLayout = (TagContainerLayout) findViewById(R.id.tag_fl);
        noticeMarquee = (UPMarqueeView) findViewById(R.id.home_hos_notice_uv);
        videoConsultImage = (ImageView) findViewById(R.id.home_video_consult_iv);
        consultImage = (ImageView) findViewById(R.id.home_consult_iv);
        videoConsultCountText= (TextView) findViewById(R.id.home_video_consult_count_tv);
        consultCountText= (TextView) findViewById(R.id.home_consult_count_tv);
        orderCountText= (TextView) findViewById(R.id.home_order_count_tv);
        findViewById(R.id.home_hos_notice_uv).setOnClickListener(this);
        findViewById(R.id.home_hos_helper_iv).setOnClickListener(this);
        findViewById(R.id.home_doc_setting_iv).setOnClickListener(this);
        findViewById(R.id.page_home_order_ll).setOnClickListener(this);
        findViewById(R.id.page_home_consult_ll).setOnClickListener(this);
        findViewById(R.id.page_home_video_consult_ll).setOnClickListener(this);
        findViewById(R.id.page_home_schedule_tv).setOnClickListener(this);
        findViewById(R.id.page_home_card_ll).setOnClickListener(this);
        findViewById(R.id.call_police_fl).setOnClickListener(this);
        findViewById(R.id.permissions_ll).setOnClickListener(this);
        findViewById(R.id.home_doc_evaluation_tv).setOnClickListener(this);
        // The permission bar starts hidden. Only a LocationPermissionEvent with a non-zero
        // permissionState makes it visible again.
        findViewById(R.id.permissions_ll).setVisibility(View.GONE);
        recyclerView= (RecyclerView) findViewById(R.id.rc);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        orderAdapter=new NetOrderAdapter(context);
        orderAdapter.setOnOrderListener(this);
        orderAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(orderAdapter);
        // This one DialogHint is reconfigured by each show method before use, so every text,
        // button mode and colour a dialog needs must be set there again.
        dialogHint=new DialogHint(context);
        requestLocation();

    }

    /**
     * The manager is created on first use and reused, so each pull-to-refresh or reload sends the
     * same request again.
     */
    @Override
    public void doRequest() {
        if (indexManager == null)
            indexManager = new UserNurseIndexManager(this);
        indexManager.doRequest();
    }

    /**
     * Receives every manager result on this page. Stopping the refresh spinner first means a
     * pull-to-refresh ends on any result, whether success or failure.
     */
    @Override
    public void onBack(int action, Object object, String message, String tag) {
        if (refreshLayout.isRefreshing())
            refreshLayout.setRefreshing(false);
        switch (action) {
            case 1024:
                // The counts are turned into strings with "" + concatenation before they go to the
                // message database. The whole object is cached under HOME_INDEX so refreshIndex
                // can fall back to it later.
                UserNurseIndexVO vo= (UserNurseIndexVO) object;
                MsgDBManager.saveIndexCounts(""+vo.countPicConsultUnread, ""+vo.noReadOutpatientMessage, ""+vo.countMessage,
                        ""+vo.countVideoConsultUnread, ""+vo.countWaitServe,
                        ""+vo.countContinuationConsultUnread, ""+vo.noHandleRecipeCount, ""+vo.prescriptionUnread,
                        ""+vo.noAuditRecipeCount, vo.picConsultStatus, vo.videoConsultStatus, vo.appointmentOutpatientStatus, vo.continuationConsultStatus);
                DataSave.saveObject(vo, DataSave.HOME_INDEX);
                refreshIndex(vo);
                break;
            case 1048:
                doRequest();
                break;
            // The object is cast to a list of refusal reasons, which showRefuseApply shows in a
            // bottom popup.
            case 1052:
                showRefuseApply((List<RefuseApplyRes>) object);
                dialogDismiss();
                break;
            case 1055:
                dialogDismiss();
                doRequest();
                break;
            case 1040:
            case 1042:
            case 1045:
            case 1047:
            case 1051:
                ToastUtile.showShortToast(message);
                break;
            case 1053:
            case 1054:
            case 1058:
                ToastUtile.showShortToast(message);
                dialogDismiss();
                break;
            // The object is unboxed as a boolean, so it must be a non-null Boolean. Only true
            // triggers a reload.
            case 1038:
                if ((boolean)object)
                    doRequest();
                break;
            // Shows the message, then dials the fixed number in the call below.
            case 1030:
                ToastUtile.showShortToast(message);
                ActivityUtile.callPhone("110");
                break;
            // Asks whether paid consumables were used. The answer comes back through onDialogBack
            // with pendingAction 2.
            case 1044:
                showConsumablesDialog();
                break;
            case 1039:
                doRequest();
                break;
            case 1041:
                doRequest();
                break;
            // Reloads the index and requests location again.
            case 1057:
                doRequest();
                requestLocation();
                break;
            // Hands the failure to the base page's failed-loading state.
            case 1025:
                loadingFailed();
                break;
            case 1034:
                showPolice();
                break;
            case 1050:
                showContacts((List<ContactsRes>) object);
                break;
            case 1037:
                ToastUtile.showShortToast(message);
                break;
        }
        // Every branch breaks to here, so the loading dialog is dismissed after any result,
        // including codes the switch does not list.
        dialogDismiss();
        super.onBack(action, object, message, tag);
    }

    /**
     * A null argument falls back to the cached index. If both are null it returns before
     * loadingSucceed and leaves the views unchanged.
     */
    private void refreshIndex(UserNurseIndexVO object) {
        UserNurseIndexVO vo=object;
        if (vo==null)
            vo= (UserNurseIndexVO) DataSave.readObject(DataSave.HOME_INDEX);
        if(vo==null)
            return;
        loadingSucceed();
        docScoreText.setText(vo.getDocScore());
        showServes(vo.nurseServes);
        // The notice row is hidden when the list is null or empty and shown only when there is
        // news to scroll.
        if (vo.informationNewsList == null || vo.informationNewsList.size() == 0) {
            findViewById(R.id.home_notice_rl).setVisibility(View.GONE);
        } else {
            noticeMarquee.setData(vo.informationNewsList);
            findViewById(R.id.home_notice_rl).setVisibility(View.VISIBLE);
        }
        orderAdapter.setData(vo.todayAppointments);
        // Visibility is decided by the adapter's count after setData, which switches between the
        // list and the empty text.
        if (orderAdapter.getItemCount()==0) {
            recyclerView.setVisibility(View.GONE);
            findViewById(R.id.empty_tv).setVisibility(View.VISIBLE);
        }else{
            recyclerView.setVisibility(View.VISIBLE);
            findViewById(R.id.empty_tv).setVisibility(View.GONE);
        }

        loadingSucceed();
    }

    /**
     * Shows the activation hint and hides its icon when there are no services. Otherwise it shows
     * the icon and rebuilds the tags.
     */
    private void showServes(List<NurseServe> nurseServes) {
        if (nurseServes == null || nurseServes.size() == 0) {
            nullTagText.setText("暂未开通护理服务，如需开通请联系医助");
            nullTagImage.setVisibility(View.GONE);
            return;
        }
        nullTagImage.setVisibility(View.VISIBLE);
        // Clearing the old tags first keeps repeated refreshes from stacking duplicates. Entries
        // with blank names are skipped.
        if (tagLayout.getTags().size() != 0)
            tagLayout.removeAllTags();
        for (int i = 0; i < nurseServes.size(); i++) {
            if(!TextUtils.isEmpty(nurseServes.get(i).serveName))
                tagLayout.addTag(nurseServes.get(i).serveName);
        }
        // Touching the tag area opens the services page. Returning false leaves the touch
        // unconsumed, so other handlers still see it.
        tagLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ActivityUtile.startActivity(MyServiceActivity.class);
                return false;
            }
        });
    }

    /**
     * Reads the signed-in user from the application and passes a gender-based default head image
     * along with the avatar. reloadDoctor repeats the same steps when an event asks for it.
     */
    private void loadDoctor() {
        doc = application.getDoc();
        ImageLoadingUtile.loadImage(context, doc.docAvatar, DefaultData.getDefaultHead(doc.docGender), docHeadImage);
        docNameText.setText(doc.docName);
    }

    /**
     * Compares the clicked id against each target in turn, and most branches return once handled.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.home_hos_notice_uv) {//公告
            ActivityUtile.startActivity(application.getActivityClass("MDocPlatformNoticeActivity"));
            return;
        }
        if (id == R.id.home_doc_evaluation_tv) {//我的评价
            ActivityUtile.startActivity(application.getActivityClass("DocEvaluatesActivity"));
            return;
        }
        if (id == R.id.page_home_order_ll) {//订单
            ActivityUtile.startActivity(OrderActivity.class);
            return;
        }
        // When isReadFlag is false, an activation prompt shows instead of the page. pendingAction
        // -2 lets onDialogBack open either the video consult page or settings.
        if (id == R.id.page_home_video_consult_ll) {//视频问诊
            if (!MsgDBManager.getTableNewMsg().isReadFlag()){
                if (hintDialog==null)
                    hintDialog=new DialogHint(context);
                pendingAction=-2;
                hintDialog.setLeftAndRightText("暂不开通","去开通");
                hintDialog.setMessageText("您当前没有开通视话咨询。\n是否前往开通？");
                hintDialog.setMessageGravity(Gravity.CENTER);
                hintDialog.setButtonColors(0xff999999, 0xff0893ff);
                hintDialog.setBackListener(this);
                hintDialog.show();
                return;
            }
            // There is no return after this start, but none of the later id checks match this
            // view, so nothing else runs.
            ActivityUtile.startActivity(application.getActivityClass("MDocConsultVideoPagerActivity"));
        }
        // Same gating as the video entry but keyed on isMuteFlag, with pendingAction -1 marking
        // the picture consult prompt.
        if (id == R.id.page_home_consult_ll) {//图文问诊
            if (!MsgDBManager.getTableNewMsg().isMuteFlag()){
                if (hintDialog==null)
                    hintDialog=new DialogHint(context);
                pendingAction=-1;
                hintDialog.setLeftAndRightText("暂不开通","去开通");
                hintDialog.setMessageText("您当前没有开通图文问诊。\n是否前往开通？");
                hintDialog.setMessageGravity(Gravity.CENTER);
                hintDialog.setButtonColors(0xff999999, 0xff0893ff);
                hintDialog.setBackListener(this);
                hintDialog.show();
                return;
            }
            ActivityUtile.startActivity(application.getActivityClass("MDocConsultPagerActivtity"));
            return;
        }
        if (id == R.id.page_home_schedule_tv) {//日程
            ActivityUtile.startActivity(ScheduleActivity.class);
            return;
        }
        if (id == R.id.page_home_card_ll) {//名片
            ActivityUtile.startActivity(application.getActivityClass("MDocCardActivity"));
            return;
        }
        // Type 1 sends the current location instead of an order id, so this works without any
        // order having been selected.
        if (id == R.id.call_police_fl) {//报警
            callPolice(1);
            return;
        }
        if (id == R.id.home_doc_setting_iv) {//设置
            ActivityUtile.startActivity(application.getActivityClass("MDocSettingActivity"));
            return;
        }
        if (id == R.id.home_hos_helper_iv) {//医助
            ActivityUtile.startActivity(application.getActivityClass("MDocHosHelperActivity"));
            return;
        }
        // Passes request code 1 and the host activity, with a message for the case where the
        // permission must be granted by hand.
        if (id == R.id.permissions_ll) {//权限
            PermissionManager.getInstance().requestPermissions(1, activity, "您需要手动去授权，无此权限，无法进行实时定位");
        }
    }

    /**
     * The picture consult icon follows isMuteFlag and the video icon follows isReadFlag, the same
     * flags that gate the two click handlers.
     */
    private void updateConsultIcons(TableNewMsg tableNewMsg) {
        int img = tableNewMsg.isMuteFlag() ? R.mipmap.mnurse_page_home_consult_true : R.mipmap.mnurse_page_home_consult_false;
        consultImage.setImageResource(img);
        img = tableNewMsg.isReadFlag() ? R.mipmap.mnurse_page_home_video_consult_true : R.mipmap.mnurse_page_home_video_consult_false;
        videoConsultImage.setImageResource(img);
    }


    /**
     * Opens the order details with the tapped item's title and id as string extras.
     */
    @Override
    public void onItemClickListener(View v, int position) {
        ActivityUtile.startActivity(OrderDetailsActivity.class, new String[]{orderAdapter.getItem(position).serveTitle,orderAdapter.getItem(position).id});
    }

    /**
     * Stores the order before dispatching, so the dialogs and callbacks that follow act on this
     * order. The type codes come from the adapter: for example 1 starts a refusal, 5 starts
     * navigation and 10 raises an alarm for the order.
     */
    @Override
    public void setOnOrderClick(int type, OrdersDetailsRes ordersDetails) {
        this.ordersDetails=ordersDetails;
        switch (type){
             case 1:
                 refuse();
                 break;
             case 2:
                 showDateTimePicker();
                 break;
             case 3:
                 showCancelServiceDialog();
                 break;
             case 4:
                 adjustSchedule();
                 break;
             case 5:
                 navigate();
                 break;
             case 6:
                 // Only a betweenStart of exactly 0 reaches the depart dialog. A value of 5 shows
                 // the "not yet time" hint with the order's own message, and -5 shows the overdue
                 // hint; both use a single button.
                 if(ordersDetails.betweenStart>0){
                     dialogHint.setShowAllButton(true);
                     dialogHint.setAllText("我知道了");
                     dialogHint.setTitleAndMessage("未到服务时间",ordersDetails.getServiceDialog());
                     dialogHint.setMessageGravity(Gravity.CENTER);
                     dialogHint.setButtonColors(0xff999999, 0xffff4859);
                     dialogHint.setBackListener(this);
                     dialogHint.show();
                     return;
                 }
                 if(ordersDetails.betweenStart<0){
                     dialogHint.setShowAllButton(true);
                     dialogHint.setAllText("我知道了");
                     dialogHint.setTitleAndMessage("超出服务时间","请尽快处理该订单,您可以重新调整时间或取消服务");
                     dialogHint.setMessageGravity(Gravity.CENTER);
                     dialogHint.setButtonColors(0xff999999, 0xffff4859);
                     dialogHint.setBackListener(this);
                     dialogHint.show();
                     return;
                 }
                 showDepartDialog();
                 break;
             case 7:
                 showFinishServiceDialog();
                 break;
             case 8:
                 showStopLocationDialog();
                 break;
             case 9:
                 collectFees();
                 break;
             case 10:
                 callPolice(0);
                 break;
             case 11:
                 openNursingRecord();
                 break;
             case 12:
                 showStartServiceDialog();
                 break;
         }
    }


    /**
     * The start point is the last saved location address. The target is the order's address and
     * coordinates, and the user then picks a map app to navigate with.
     */
    private void navigate() {
        NavigationBean navigationBean = new NavigationBean();
        navigationBean.tagName = ordersDetails.consigneeAddress;
        navigationBean.startName = DataSave.getString(DataSave.LOCATION_ADDRESS);
        navigationBean.tagLongitude = ordersDetails.longitude;
        navigationBean.tagLatitude = ordersDetails.latitude;
        OpenMapUtil openMapUtil = new OpenMapUtil(activity);
        openMapUtil.showMapChooser(navigationBean);
    }

    /**
     * pendingAction 4 makes the right button call stopLocation.
     */
    private void showStopLocationDialog(){
        pendingAction=4;
        dialogHint.setLeftAndRightText("暂不","确定");
        dialogHint.setMessageText("确定停止定位");
        dialogHint.setShowAllButton(false);
        dialogHint.setMessageGravity(Gravity.CENTER);
        dialogHint.setButtonColors(0xff999999, 0xffff4859);
        dialogHint.setBackListener(this);
        dialogHint.show();
    }

    /**
     * Created once and reused, so the later requests after code 1057 go through the same manager.
     */
    private void requestLocation() {
        if(needLocationManager==null)
            needLocationManager=new NeedLocationManager(this);
        needLocationManager.doRequest();
    }

    /**
     * Builds a new manager on each call with the current order's id and shows the loading dialog
     * until onBack dismisses it.
     */
    private void stopLocation(){
      stopLocationManager=new StopLocationManager(this);
      stopLocationManager.setId(ordersDetails.id);
      stopLocationManager.doRequest();
      dialogShow();
    }


    /**
     * Starts the request and the loading dialog. No order id is set on this manager; the id is
     * attached later by submitRefusal.
     */
    private void refuse() {
           refuseManager=new RefuseManager(this);
        refuseManager.doRequest();
        dialogShow();
      }


    /**
     * The popup and its selection listener are created once, and the reason list is replaced on
     * each call before the popup shows at the bottom.
     */
    private void showRefuseApply(List<RefuseApplyRes> list) {
        if (refuseApplyPopupWindow==null){
            refuseApplyPopupWindow=new RefuseApplyPopupWindow(activity);
            refuseApplyPopupWindow.setOnPopSelectListener(new OnReusePoP());
        }
        refuseApplyPopupWindow.setApplyList(list);
        refuseApplyPopupWindow.showLocation(Gravity.BOTTOM);
    }

    private void showRefuseDialog(){
        if (refuseApplyDialog==null){
            refuseApplyDialog=new RefuseApplyDialog(activity);
            refuseApplyDialog.setOnTextSelectListener(this);
        }
        refuseApplyDialog.show();
    }
    /**
     * Action 1 submits an empty reason, 3 opens the free-text dialog, and 4 submits the chosen
     * entry's dicValue. Any other action is ignored.
     */
    class OnReusePoP implements RefuseApplyPopupWindow.OnReusePoPSelelct {

        @Override
        public void onPopSelect(int action, RefuseApplyRes result) {
            switch (action){
                case 1:
                    submitRefusal("");
                    break;
                case 3:
                    showRefuseDialog();
                    break;
                case 4:
                    submitRefusal(result.dicValue);
                    break;
            }
        }
    }

    /**
     * Reuses one manager and sets the order id and reason on every call, so it always sends the
     * current order.
     */
    private void submitRefusal(String value) {
        if(reasonRefusalManager==null){
            reasonRefusalManager=new ReasonRefusalManager(this);
        }
        reasonRefusalManager.setRefuseParams(ordersDetails.id,value);
        reasonRefusalManager.doRequest();
        dialogShow();
    }

    @Override
    public void onTextSelect(String text) {
        submitRefusal(text);
    }

    /**
     * The text dialog is only opened from the popup's listener, so the popup already exists here.
     * Cancelling the dialog returns the user to the reason list.
     */
    @Override
    public void onCancel() {
        refuseApplyPopupWindow.showLocation(Gravity.BOTTOM);
    }


    /**
     * pendingAction 3 sends the left button to the date-time picker and the right button to
     * contact lookup.
     */
    private void adjustSchedule(){
        pendingAction=3;
        dialogHint.setShowAllButton(false);
        dialogHint.setLeftAndRightText("调整安排","联系患者");
        dialogHint.setMessageText("调整安排前请与患者沟通协商\n以确保患者在该时间段内有空");
        dialogHint.setMessageGravity(Gravity.CENTER);
        dialogHint.setButtonColors(0xff999999, 0xffff4859);
        dialogHint.setBackListener(this);
        dialogHint.show();
    }
    /**
     * Both pickers are built once. Only the date picker is shown here, and onDateSet opens the
     * time picker afterwards.
     */
    private void showDateTimePicker() {
        if (dateTimeDialog==null) {
            dateTimeDialog = new DateTimeDialog();
            dateTimeDialog.buildDatePicker(activity);
            dateTimeDialog.buildTimePicker(activity);
            dateTimeDialog.setPickerListener(new PickerDialogListener());
        }
        dateTimeDialog.displayDatePicker();
    }

    /**
     * Carries the chosen date between the two picker callbacks in its own fields.
     */
    class PickerDialogListener implements DateTimeDialog.OnPickerDialogListener {
        String date, time;

        @SuppressLint("WrongConstant")
        @Override
        public void onDateSet(int year, int month, int day, String tag) {
            // A single-digit month or day gets the int 0 concatenated in front, so 3 becomes "03"
            // while 11 stays "11". The month is written exactly as the picker passes it.
            date = year + "-" + ((month < 10) ? 0 : "") + month + "-" + ((day < 10) ? 0 : "") + day;
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, day);
            // Clears any earlier time so that only a time picked after this date is sent.
            time = null;
            dateTimeDialog.displayTimePicker();
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onTimeSet(int hour, int minute, String tag) {
            String h=hour+"";
            String m=minute+"";
            // Pads each part to two digits, so hour 9 and minute 5 give "09:05" while 14 and 30
            // give "14:30".
            time = (hour <= 9 ? "0" + hour + "" : h) + ":" + (minute <= 9 ? ("0" + minute + "") : m);
            // The request string is "yyyy-MM-dd HH:mm" and depends on onDateSet having run
            // first.
            arrange(date+" "+time);
        }
    }

    /**
     * Sends the current order id with the combined date-time string and shows the loading dialog
     * until onBack dismisses it.
     */
    private void arrange(String date) {
        if(arrangingServicesManager==null)
              arrangingServicesManager=new ArrangingServicesManager(this);
        arrangingServicesManager.setIdAndTime(ordersDetails.id,date);
        arrangingServicesManager.doRequest();
        dialogShow();
    }

    /**
     * Dials the number chosen in the contacts dialog.
     */
    @Override
    public void onContactPat(String mobile) {
        ActivityUtile.callPhone(mobile);
    }

    /**
     * Shows the alarm dialog with the last saved location address.
     */
    private void showPolice(){
        if(policeDialog==null){
            policeDialog=new PoliceDialog(activity);
        }
        policeDialog.show();
        policeDialog.showAddress(DataSave.getString(DataSave.LOCATION_ADDRESS));
    }
    /**
     * Type 1 attaches the current location. Any other type attaches the current order's id, so
     * ordersDetails must already be set.
     */
    private void callPolice(int type){
        if(policeManager==null){
            policeManager=new PoliceManager(this);
        }
        if (type==1)
            policeManager.fillLocation();
        else
            policeManager.setId(ordersDetails.id);
        policeManager.doRequest();
    }

    /**
     * Passes the order id and its consumable fee, both as strings.
     */
    private void collectFees() {
        ActivityUtile.startActivity(CollectFeesActivity.class,new String[]{ordersDetails.id, String.valueOf(ordersDetails.consumableFee)});
    }

    private void showFinishServiceDialog(){
        pendingAction=1;
        dialogHint.setShowAllButton(false);
        dialogHint.setLeftAndRightText("取消","服务已完成");
        dialogHint.setMessageText("是否已经完成本次服务？");
        dialogHint.setMessageGravity(Gravity.CENTER);
        dialogHint.setButtonColors(0xff999999, 0xffff4859);
        dialogHint.setBackListener(this);
        dialogHint.show();
    }

    private void openNursingRecord() {
        ActivityUtile.startActivity(NursingRecordActivity.class, ordersDetails);
    }

    /**
     * Built once with this page as its listener; confirming it leads to onStartService.
     */
    private void showStartServiceDialog() {
        if (startServiceDialog == null) {
            startServiceDialog = new StartServiceDialog(activity);
            startServiceDialog.setOnStartServiceListener(this);
        }
        startServiceDialog.show();
    }

    /**
     * Binds the order after show on every call, so a reused dialog shows the order just selected.
     */
    private void showDepartDialog() {
        if (departDialog == null) {
            departDialog = new DepartDialog(activity);
            departDialog.setOnDepartListener(this);
        }
        departDialog.show();
        departDialog.bindOrder(ordersDetails);
    }
    /**
     * Reuses one manager and sends the current order id.
     */
    private void cancelOrder(){
        if (orderCancelManager==null)
            orderCancelManager=new OrderCancelManager(this);
        orderCancelManager.setId(ordersDetails.id);
        orderCancelManager.doRequest();
    }

    /**
     * pendingAction 0 makes the right button cancel the order.
     */
    private void showCancelServiceDialog(){
        pendingAction=0;
        dialogHint.setLeftAndRightText("暂不","确定");
        dialogHint.setMessageText("确定取消服务");
        dialogHint.setMessageGravity(Gravity.CENTER);
        dialogHint.setButtonColors(0xff999999, 0xffff4859);
        dialogHint.setBackListener(this);
        dialogHint.show();
    }

    @Override
    public void onDialogBack(int type, int way, String... strings) {
        // Way 1 is handled as the first label given to setLeftAndRightText, and way 2 as the
        // second. Every show method above relies on that pairing.
        if (way==1){
            // The left button on a consult prompt opens the matching consult page, and the right
            // button opens settings.
            if(pendingAction==-1) {
                ActivityUtile.startActivity(application.getActivityClass("MDocConsultPagerActivtity"));
                return;
            }
            if(pendingAction==-2) {
                ActivityUtile.startActivity(application.getActivityClass("MDocConsultVideoPagerActivity"));
                return;
            }
            // For the consumables question, the left button only reloads, while the right button
            // opens the consumables page for this order and also reloads.
            if(pendingAction==2) {
                doRequest();
                return;
            }
            // pendingAction values 0, 1 and 4 have no left-button branch, so that button only
            // closes those dialogs.
            if(pendingAction==3){
                showDateTimePicker();
                return;
            }
        }else if(way==2){
            if(pendingAction==-1||pendingAction==-2) {
                ActivityUtile.startActivity(application.getActivityClass("MDocSettingActivity"));
                return;
            }
            if (pendingAction==0){
                cancelOrder();
                return;
            }
            if (pendingAction==1){
                finishOrder();
                return;
            }
            if (pendingAction==2){
                ActivityUtile.startActivity(ConsumablesActivity.class,new String[]{ordersDetails.id});
                doRequest();
                return;
            }
            if(pendingAction==3){
                contactPatients();
                return;
            }
            if(pendingAction==4){
                stopLocation();
                return;
            }
        }
    }

    /**
     * Requests the order's contacts with the loading dialog shown. A contacts list arriving in
     * onBack is passed to showContacts.
     */
    private void contactPatients() {
        if (contactsInfoManager==null){
            contactsInfoManager=new ContactsInfoManager(this);
        }
        contactsInfoManager.setId(ordersDetails.id);
        contactsInfoManager.doRequest();
        dialogShow();
    }

    /**
     * The listener is set again on each call and the list is bound after show, so the dialog
     * always shows the latest contacts.
     */
    private void showContacts(List<ContactsRes> list) {
        if (contactPatientsDialog==null){
            contactPatientsDialog=new ContactPatientsDialog(activity);
        }
        contactPatientsDialog.setOnContactPatListener(this);
        contactPatientsDialog.show();
        contactPatientsDialog.bindContacts(list);
    }

    /**
     * Sends the current order id to the finish request after the user confirms completion.
     */
    private void finishOrder(){
        if(finishManager==null){
            finishManager=new OrderFinishManager(this);
        }
        finishManager.setId(ordersDetails.id);
        finishManager.doRequest();
        dialogShow();
    }

    /**
     * Setting cancelable to false stops the dialog being dismissed without a button, so one of the
     * two answers is always returned.
     */
    private void showConsumablesDialog(){
        pendingAction=2;
        dialogHint.setLeftAndRightText("未使用","使用了");
        dialogHint.setMessageText( "服务过程中是否使用了需要支付的医疗耗材？");
        dialogHint.setMessageGravity(Gravity.CENTER);
        dialogHint.setButtonColors(0xff999999,0xffff4859);
        dialogHint.setBackListener(this);
        dialogHint.setCancelable(false);
        dialogHint.show();
    }

    /**
     * Called by the depart dialog and sends the current order id to the depart request.
     */
    @Override
    public void onDepart() {
        if (orderDepartManager==null)
            orderDepartManager=new OrderDepartManager(this);
        orderDepartManager.setId(ordersDetails.id);
        orderDepartManager.doRequest();
        dialogShow();
    }

    /**
     * Called by the start-service dialog and sends the current order id.
     */
    @Override
    public void onStartService() {
        if (startServiceManager == null) {
            startServiceManager = new StartServiceManager(this);
        }
        startServiceManager.setId(ordersDetails.id);
        startServiceManager.doRequest();
        dialogShow();
    }

    /**
     * toCompareTag drops events aimed at other pages before anything changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(LocationPermissionEvent event) {
        if (! event.toCompareTag(this))
            return;

        // Only permissionType 1 changes the bar. permissionState 0 hides it, and any other state
        // shows it.
        if (event.permissionType == 1) {
            if (event.permissionState == PermissionManager.STATE_GRANTED) {
                findViewById(R.id.permissions_ll).setVisibility(View.GONE);
            } else {
                findViewById(R.id.permissions_ll).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Any order event tagged for this page reloads the index.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(OrderEvent event) {
        if (! event.toCompareTag(this))
            return;
        doRequest();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PushNurseEvent event) {
        if (! event.toCompareTag(this))
            return;
        doRequest();
    }

    /**
     * This event is matched by class name instead of by instance. Count 2 or 3 reloads the
     * profile, 1 updates only the consult icons, and 0 updates the badges and the icons.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(MsgNewEvent event) {
        if (! event.toCompareTag(getClass().getName()))
            return;

        switch (event.count) {
            case 2:
            case 3:
                reloadDoctor();
                break;
            case 1:
                updateConsultIcons(MsgDBManager.getTableNewMsg());
                break;
            case 0:
                TableNewMsg newMsg = MsgDBManager.getTableNewMsg();
                // The order badge shows getCommentCount, the consult badge getFollowCount and the
                // video badge getOrderCount. A zero makes a badge INVISIBLE, which keeps its space
                // in the layout.
                orderCountText.setText(newMsg.getCommentCount() + "");
                orderCountText.setVisibility(newMsg.getCommentCount() != 0 ? View.VISIBLE : View.INVISIBLE);
                consultCountText.setText(newMsg.getFollowCount() + "");
                consultCountText.setVisibility(newMsg.getFollowCount() != 0 ? View.VISIBLE : View.INVISIBLE);
                videoConsultCountText.setText(newMsg.getOrderCount() + "");
                videoConsultCountText.setVisibility(newMsg.getOrderCount() != 0 ? View.VISIBLE : View.INVISIBLE);
                updateConsultIcons(newMsg);
                break;
        }
    }

    private void reloadDoctor(){
        doc = application.getDoc();
        ImageLoadingUtile.loadImage(context, doc.docAvatar, DefaultData.getDefaultHead(doc.docGender), docHeadImage);
        docNameText.setText(doc.docName);
    }

    /**
     * Unregisters from EventBus after the base teardown so events stop reaching the destroyed
     * page.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
