/*
 * Shows prescription orders in a list with pull-to-refresh and load-more, filtered by the status
 * code passed in as pageType, and lets the user act on one order. Tapping an order's status
 * chooses a hint dialog from that status. The dialog's right or left button then starts a recall,
 * a sign request or a detail fetch. Every network manager reports back through onBack, whose what
 * codes drive list paging, row removal, reloads and the chain that ends on the prescription submit
 * screen: order detail, then a lookup by business type, then the submit screen. selectedOrder and
 * dialogType carry one action across these asynchronous steps, so both must be set before a
 * manager is started.
 */
package mivolia.ui.pager.me;

import android.app.Activity;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.list.library.able.OnLoadingListener;

import java.util.ArrayList;
import java.util.List;

import mivolia.R;
import mivolia.net.manger.consult.ConsultDetailsManager;
import mivolia.net.manger.consult.ContinuationDetailsManager;
import mivolia.net.manger.consult.NetRoomDetailsManager;
import mivolia.net.manger.pre.PreDetailsManger;
import mivolia.net.manger.pre.PreOrderSignManager;
import mivolia.net.manger.pre.PreRecallsManger;
import mivolia.net.manger.pre.PrescriptionsManger;
import mivolia.net.res.consult.NetRoomDetailsRes;
import mivolia.net.res.contin.ContinuationsRes;
import mivolia.net.res.pre.RecipeOrderVO;
import mivolia.ui.activity.prescribe.me.MePreDetailsActivity;
import mivolia.ui.adapter.prescribe.PrescriptsAdapter;
import mivolia.ui.bean.consult.ConsultsRes;
import mivolia.ui.win.pop.prescribe.chainese.PopupPrescription;

import modulebase.net.res.loading.AttaRes;
import modulebase.ui.bean.clinic.PreSubmitBean;
import modulebase.ui.pages.MBaseViewPage;
import modulebase.ui.win.dialog.DialogHint;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.ToastUtile;

import mpat.net.res.record.ConsultInfo;

/**
 * 处方列表页面
 */
public class PrescriptionsPager extends MBaseViewPage {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;

    private PrescriptsAdapter adapter;
    /**
     * Created on the first doctor-prescription tap and reused for later taps.
     */
    public PopupPrescription popupPrescription;
    private PrescriptionsManger prescriptionsManager;
    private DialogHint dialogHint;
    /**
     * Chosen in onOrderStatusClick (0 to 3) or set to -1 by the dialog's left button. It selects
     * the dialog text, the action in onDialogBack, and whether the gotoPreSubmit methods copy the
     * old prescription's diagnosis and drugs.
     */
    private int dialogType;
    /**
     * The order the current action works on. A callback with what 202 replaces it with the
     * delivered order, so the submit bean reads that newer object.
     */
    private RecipeOrderVO selectedOrder;
    /**
     * Set by doRequest and cleared only in onData, where it also gates whether onData reacts at
     * all.
     */
    private boolean requesting;
    private PreRecallsManger preRecallsManager;
    private PreDetailsManger preDetailsManager;
    private ConsultDetailsManager consultDetailsManager;
    private PreOrderSignManager preOrderSignManager;
    /**
     * Passed to PrescriptionsManger.setStatus as the list filter. Only 0 triggers a load when the
     * views are built.
     */
    private int pageType;
    private ContinuationDetailsManager continuationDetailsManager;
    private NetRoomDetailsManager netRoomDetailsManager;

    /**
     * The base constructor runs before pageType is assigned, so pageType is read only later, in
     * initView and doRequest.
     */
    public PrescriptionsPager(Context context, int pageType) {
        super(context, true);
        this.pageType = pageType;
    }

    @Override
    protected void onViewCreated() {
        setContentView(R.layout.mivolia_pager_prescriptions);
        initView();
    }

    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.view_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.view_sl);
        adapter = new PrescriptsAdapter(context);
        recyclerView.setAdapter(adapter);

        setLayoutRefresh(refreshLayout);
        refreshLayout.setOnRefreshListener(new RefreshListener());
        adapter.setRecyclerView(recyclerView);
        adapter.setOpenRefresh();
        adapter.setOnLoadingListener(new LoadingListener());//列表加载更多监听
        adapter.setOnClickStatusListener(new OnClickPrescription());
        adapter.setOnItemClickListener(true);

        // Pages with any other pageType stay empty until onOption calls doRequest.
        if (pageType == 0) doRequest();
    }

    /**
     * Always restarts from the first page, unlike LoadingListener, which can fetch the next page.
     * It also sets requesting, so onOption ignores triggers until onData clears it.
     */
    @Override
    public void doRequest() {
        requesting = true;

        if (prescriptionsManager == null)
            prescriptionsManager = new PrescriptionsManger(this);
        // Resetting first makes isFirstPage true in the 302 callback, so the result replaces the
        // adapter's rows instead of being appended.
        prescriptionsManager.resetPage();
        prescriptionsManager.setStatus(pageType);
        prescriptionsManager.doRequest();
    }

    /**
     * A refresh (toRefresh true) resets paging and refetches page one. Otherwise the manager
     * requests the page after the last one it loaded, and the 302 branch appends those rows.
     */
    class LoadingListener implements OnLoadingListener {
        @Override
        public void onLoadingChanged(boolean toRefresh) {
            if (toRefresh) prescriptionsManager.resetPage();
            prescriptionsManager.doRequest();
        }
    }

    /**
     * 列表子项点击监听
     */
    class OnClickPrescription implements PrescriptsAdapter.onClickStatusListener {
        @Override
        public void onOrderStatusClick(RecipeOrderVO vo) {
            selectedOrder = vo;

            // Maps the order status to a dialog. REFUSE or RECALL gives 0, which offers to reuse
            // the earlier prescription. AUDIT gives 1 and ISSUE gives 2, and both offer a recall.
            if ("REFUSE".equals(selectedOrder.status) || "RECALL".equals(selectedOrder.status))
                dialogType = 0;
            else if ("AUDIT".equals(selectedOrder.status))
                dialogType = 1;
            else if ("ISSUE".equals(selectedOrder.status))
                dialogType = 2;
            else if ("WAIT_SIGN".equals(selectedOrder.status)) {//签名
                dialogType = 3;
                // A WAIT_SIGN order skips the hint dialog and opens the detail screen with the
                // order id as its only argument.
                ActivityUtile.startActivityWithArgs(MePreDetailsActivity.class, new String[]{selectedOrder.id});
                return;
            }
            showHintDialog();
        }

        @Override
        public void onDocPrescriptionClick(View view, RecipeOrderVO vo) {
            showPopup(view, vo);
        }
    }

    @Override
    public void onOption(int type) {
        // Ignores repeated triggers while a reload started by doRequest is still marked as
        // running, and before the page's views exist (its first load starts in initView).
        if (requesting || adapter == null) return;
        doRequest();
    }

    /**
     * Only acts while a doRequest reload is marked running. Strings "1", "2" or "3" end that
     * state, call loadingRest and reset paging, so the next load-more starts again from page one.
     */
    @Override
    public void onData(String... strings) {
        super.onData(strings);
        if (!requesting) return;
        switch (strings[0]) {
            case "1":
            case "2":
            case "3":
                requesting = false;
                loadingRest();
                prescriptionsManager.resetPage();
                break;
        }
    }

    /**
     * AUDIT and CANCEL orders select tip states 0 and 1 before the popup drops down, anchored at
     * the tapped view with no offset.
     */
    private void showPopup(View view, RecipeOrderVO vo) {
        if (popupPrescription == null)
            popupPrescription = new PopupPrescription((Activity) context);
        if ("AUDIT".equals(vo.status))
            popupPrescription.setTipState(0);
        else if ("CANCEL".equals(vo.status))
            popupPrescription.setTipState(1);
        popupPrescription.showAsDropDown(view, 0, 0);
    }

    /**
     * The dialog is built once, with a grey left button, a blue right button and this pager as its
     * back listener.
     */
    private void showHintDialog() {
        if (dialogHint == null) {
            dialogHint = new DialogHint(context);
            dialogHint.setMessageGravity(Gravity.CENTER);
            dialogHint.setButtonColors((0xff999999), 0xff0893ff);
            // Button taps come back through onDialogBack, which reads the dialogType in force at
            // that moment.
            dialogHint.setBackListener(this);
        }

        // The title, buttons and message are set again on every call because the same dialog
        // instance is reused for each dialogType.
        if (dialogType == 0) {
            dialogHint.setTitle("请注意");
            dialogHint.setLeftAndRightText("不用", "调用");
            dialogHint.setMessageText("是否调用您之前给该患者开的处方数据，从而进行调整？");
        }

        if (dialogType == 1) {
            dialogHint.setTitle("请注意");
            dialogHint.setLeftAndRightText("取消操作", "确定");
            dialogHint.setMessageText("您的处方已审核通过，是否召回？");
        }

        if (dialogType == 2) {
            dialogHint.setTitle("请注意");
            dialogHint.setLeftAndRightText("取消操作", "确定");
            dialogHint.setMessageText("您的处方正在审核，是否召回？");
        }

        if (dialogType == 3) {
            dialogHint.setTitleAndMessage("提示", "请前往医网信app进行签名，方可完成开方");
            dialogHint.setLeftAndRightText("取消", "确定");
            dialogHint.setMessageGravity(Gravity.CENTER);
        }

        dialogHint.show();
    }

    /**
     * Example: for a REFUSE order, dialogType is 0. The right button (result 2) fetches details
     * with dialogType still 0, so the old diagnosis and drugs are copied into the submit bean. The
     * left button (result 1) first sets dialogType to -1, fetches the same details, and opens the
     * submit screen without them.
     */
    @Override
    public void onDialogBack(int from, int result, String... extra) {
        // 2: 右侧按钮, 1: 左侧按钮
        if (result == 2) {
            if (dialogType == 0) {//重新开方
                loadPreDetails();
            } else if (dialogType == 1 || dialogType == 2) {//召回处方
                recallOrder();
            } else if (dialogType == 3) {
                signOrder();
            }
        } else if (result == 1) {
            if (dialogType == 0) {//不调用
                // Because the value is -1, the dialogType == 0 checks in the gotoPreSubmit methods
                // fail and the prescription fields stay unset.
                dialogType = -1;//用来区分无参数跳转
                loadPreDetails();
            }
        }
    }

    /**
     * 签名
     */
    private void signOrder() {
        // Sends the selected order id to be signed. dialogShow here pairs with the dialogDismiss
        // calls in onBack's result branches.
        if (preOrderSignManager == null)
            preOrderSignManager = new PreOrderSignManager(this);
        preOrderSignManager.setOrderId(selectedOrder.id);
        preOrderSignManager.doRequest();
        dialogShow();
    }

    /**
     * 召回处方
     */
    private void recallOrder() {
        // Used for both dialogType 1 and 2. The order id comes from selectedOrder, which the
        // status click set.
        if (preRecallsManager == null)
            preRecallsManager = new PreRecallsManger(this);
        preRecallsManager.setOrderId(selectedOrder.id);
        preRecallsManager.doRequest();

        dialogShow();
    }

    /**
     * 获取处方详情
     */
    private void loadPreDetails() {
        // The first step of the reopen chain. Its result continues in onBack, which feeds
        // loadOrderDetail.
        if (preDetailsManager == null)
            preDetailsManager = new PreDetailsManger(this);
        preDetailsManager.setOrderId(selectedOrder.id);
        preDetailsManager.doRequest();
        dialogShow();
    }

    /**
     * Every callback first stops the pull-to-refresh spinner. Every callback, handled here or not,
     * then passes to the base onBack and ends the adapter's refresh or load-more state.
     */
    @Override
    public void onBack(int what, Object object, String error, String tag) {
        if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
        switch (what) {
            case 202:
                // This cast assumes what 202 always delivers a RecipeOrderVO. The following lookup
                // uses the new order's bizType, bizId and hosId.
                selectedOrder = (RecipeOrderVO) object;
                loadOrderDetail();//订单不同类型对应不同信息
                break;
            case 203:
                ToastUtile.showShortToast(error);
                loadingFailed();
                dialogDismiss();
                break;
            case 300://复诊续方
                gotoPreSubmitFromContinuation((ContinuationsRes) object);
                dialogDismiss();
                break;
            case 301:
                ToastUtile.showShortToast(error);
                dialogDismiss();
                break;
            case 302:
                // Paging example: after doRequest, isFirstPage is true and setData replaces the
                // rows. After a load-more, addData appends them. hasNextPage then turns the
                // load-more footer on or off.
                List<RecipeOrderVO> data = (List<RecipeOrderVO>) object;
                if (prescriptionsManager.isFirstPage())
                    adapter.setData(data);
                else
                    adapter.addData(data);
                boolean canLoad = prescriptionsManager.hasNextPage();
                adapter.setLoadMore(canLoad);

                dialogDismiss();
                loadingSucceed();
                break;
            case 303:
                ToastUtile.showShortToast(error);
                loadingFailed();
                break;
            case 306:
                // Reloads the list from page one without setting requesting, so onOption stays
                // usable.
                prescriptionsManager.resetPage();
                prescriptionsManager.doRequest();
                break;
            case 307:
                ToastUtile.showShortToast(error);
                dialogDismiss();
                break;
            case 321:
                dialogDismiss();
                // Removes the row by the selectedOrder reference, so selectedOrder must still be
                // the object the adapter holds.
                adapter.removeData(selectedOrder);
                break;
            case 322:
                dialogDismiss();
                ToastUtile.showShortToast(error);
                break;
            case 500://图文---视频问诊
                gotoPreSubmitFromConsult((ConsultsRes) object);
                dialogDismiss();
                break;
            case 501:
                ToastUtile.showShortToast(error);
                dialogDismiss();
                break;
            case 520:
                gotoPreSubmitFromNetRoom((NetRoomDetailsRes) object);
                dialogDismiss();
                break;
            case 521:
                ToastUtile.showShortToast(error);
                dialogDismiss();
                break;
            case 600:
                // Goes through doRequest, so requesting becomes true again and paging restarts.
                doRequest();
                break;
            case 604:
                ToastUtile.showShortToast(error);
                dialogDismiss();
                break;
        }
        super.onBack(what, object, error, tag);
        adapter.onRenovationComplete();
    }

    /**
     * Picks the detail source from bizType. The four consult types query by bizId,
     * ONLINE_OUTPATIENT queries the room by bizId, and TextUtils.equals treats a null bizType as
     * matching none of these.
     */
    private void loadOrderDetail() {
        if (TextUtils.equals("CONSULT_CONTINUATION", selectedOrder.bizType)
                || TextUtils.equals("PLATFORMPIC", selectedOrder.bizType)
                || TextUtils.equals("CONSULT_VIDEO", selectedOrder.bizType)
                || TextUtils.equals("CONSULT_PIC", selectedOrder.bizType)) {//图文---视频问诊
            if (consultDetailsManager == null)
                consultDetailsManager = new ConsultDetailsManager(this);
            consultDetailsManager.setConsultId(selectedOrder.bizId);
            consultDetailsManager.doRequest();
        } else if (TextUtils.equals("ONLINE_OUTPATIENT", selectedOrder.bizType)) {//在线房间
            if (netRoomDetailsManager == null)
                netRoomDetailsManager = new NetRoomDetailsManager(this);
            netRoomDetailsManager.setId(selectedOrder.bizId);
            netRoomDetailsManager.doRequest();
        } else {//续方
            if (continuationDetailsManager == null) {
                continuationDetailsManager = new ContinuationDetailsManager(this);
            }
            continuationDetailsManager.setIdAndOrgid(selectedOrder.bizId, selectedOrder.hosId);
            continuationDetailsManager.doRequest();
        }
        // The dialog stays up until the 300, 500 or 520 branch of onBack, or its error branch,
        // dismisses it.
        dialogShow();
    }

    /**
     * Patient and complaint fields come from the fetched consult. orderId and bizType come from
     * the order, while bizId is the consult's own id.
     */
    private void gotoPreSubmitFromConsult(ConsultsRes data) {
        PreSubmitBean bean = new PreSubmitBean();
        ConsultInfo consultInfo = data.consultInfo;
        bean.reopenFlag = true;
        bean.consultContent = consultInfo.consultContent;
        bean.illnessName = consultInfo.getIllnessName();
        bean.imageUrls = data.getImageUrls();
        bean.userDocVo = data.userDocVo;
        bean.patId = consultInfo.patId;
        bean.compatId = consultInfo.compatId;
        bean.compatName = consultInfo.consulterName;
        bean.compatGender = consultInfo.consulterGender;
        bean.compatAge = consultInfo.consulterAge;
        bean.compatMobile = consultInfo.consulterMobile;
        bean.compatAddress = consultInfo.areaName;
        bean.orderId = selectedOrder.id;
        bean.bizId = consultInfo.id;
        bean.bizType = selectedOrder.bizType;
        bean.orderType = selectedOrder.orderType;
        // Only a right-button reopen (dialogType 0) carries the earlier diagnosis, drugs and TCM
        // dosage and administration into the new prescription.
        if (dialogType == 0) {
            bean.diagnosis = selectedOrder.diagnosis;
            bean.drugList = selectedOrder.drugList;
            bean.tcmDosage = selectedOrder.tcmDosage;
            bean.tcmAdmission = selectedOrder.tcmAdmission;
        }

        // The target activity class is looked up by name through the application, so this pager
        // needs no compile-time reference to it.
        ActivityUtile.startActivityWithBean(application.getActivityClass("RadicPerActivity"), bean);
    }

    /**
     * Patient details come from the room response, while the patient ids and doctor come from the
     * order. bizId and orderId are both set to the order id.
     */
    private void gotoPreSubmitFromNetRoom(NetRoomDetailsRes data) {
        PreSubmitBean bean = new PreSubmitBean();
        bean.reopenFlag = true;
        bean.illnessName = data.diseaseDescription;
        bean.userDocVo = selectedOrder.userDoc;
        bean.patId = selectedOrder.patId;
        bean.compatId = selectedOrder.compatId;
        bean.compatName = data.compatName;
        bean.compatGender = data.compatGender;
        bean.compatAge = data.compatAge;
        bean.compatMobile = data.compatMobile;
        bean.compatAddress = data.areaName;
        bean.bizId = selectedOrder.id;
        bean.bizType = selectedOrder.bizType;
        bean.orderType = selectedOrder.orderType;
        bean.orderId = selectedOrder.id;
        if (dialogType == 0) {
            bean.diagnosis = selectedOrder.diagnosis;
            bean.drugList = selectedOrder.drugList;
            bean.tcmDosage = selectedOrder.tcmDosage;
            bean.tcmAdmission = selectedOrder.tcmAdmission;
        }
        ActivityUtile.startActivityWithBean(application.getActivityClass("RadicPerActivity"), bean);
    }

    /**
     * Patient gender, age and mobile come from the order, while the name, ids and area come from
     * the continuation response.
     */
    private void gotoPreSubmitFromContinuation(ContinuationsRes data) {
        PreSubmitBean bean = new PreSubmitBean();
        bean.consultContent = data.remark;
        // A non-null empty list is always set. A null attaList leaves it empty, and otherwise it
        // gets one URL per attachment, in order.
        bean.imageUrls = new ArrayList<>();
        if (data.attaList != null)
            for (AttaRes res : data.attaList)
                bean.imageUrls.add(res.attaFileUrl);
        bean.userDocVo = selectedOrder.userDoc;
        bean.reopenFlag = true;
        bean.patId = data.patId;
        bean.compatId = data.compatId;
        bean.compatName = data.commpatName;
        bean.compatGender = selectedOrder.compatGender;
        bean.compatAge = selectedOrder.compatAge;
        bean.compatMobile = selectedOrder.compatMobile;
        bean.compatAddress = data.compatAreaName;
        bean.bizId = data.id;
        bean.bizType = selectedOrder.bizType;
        bean.orderType = selectedOrder.orderType;
        bean.orderId = selectedOrder.id;
        if (dialogType == 0) {
            bean.drugList = selectedOrder.drugList;
            bean.diagnosis = selectedOrder.diagnosis;
            bean.tcmDosage = selectedOrder.tcmDosage;
            bean.tcmAdmission = selectedOrder.tcmAdmission;
        }
        ActivityUtile.startActivityWithBean(application.getActivityClass("RadicPerActivity"), bean);

    }
}
