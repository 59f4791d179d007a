/*
 * Shows one prescription order, loaded by the id in the "arg0" extra, and runs the actions its
 * status allows. PreDetailsManger fetches the order, and every network reply arrives in onBack as
 * a numeric code. Code 202 stores the RecipeOrderVO in orderData, and setOrderData fills the views
 * and picks dialogTypes. The single order button then uses dialogTypes to sign, recall or reopen;
 * confirmations return through onDialogBack, and the follow-up replies reload the details and
 * notify MePresPagerActivity through EventBus. Reopening fetches the linked consult, online room
 * or continuation record and turns it into a PreSubmitBean for the prescribing screen. A non-empty
 * "arg1" extra switches the page to importing the drug list instead.
 */
package mivolia.ui.activity.prescribe.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.baseui.utile.time.DateUtile;

import java.util.ArrayList;

import mivolia.R;
import mivolia.manager.ClinicSignManager;
import mivolia.net.manger.consult.ConsultDetailsManager;
import mivolia.net.manger.consult.ContinuationDetailsManager;
import mivolia.net.manger.consult.NetRoomDetailsManager;
import mivolia.net.manger.pre.PreDetailsManger;
import mivolia.net.manger.pre.PreOrderSignManager;
import mivolia.net.manger.pre.PreRecallsManger;
import mivolia.net.manger.sign.SignCallbackManager;
import mivolia.net.res.consult.NetRoomDetailsRes;
import mivolia.net.res.contin.ContinuationsRes;
import mivolia.net.res.pre.RecipeOrderVO;
import mivolia.ui.activity.prescribe.contin.ContinuedPresDetailsActivity;
import mivolia.ui.activity.prescribe.radication.RadicPerChineseActivity;
import mivolia.ui.activity.prescribe.radication.RadicPerWesternActivity;
import mivolia.ui.adapter.prescribe.details.PreDetailsChineseAdapter;
import mivolia.ui.adapter.prescribe.details.PreDetailsWesternAdapter;
import mivolia.ui.bean.consult.ConsultsRes;
import mivolia.ui.event.exa.ConPresDetailsEvent;
import mivolia.ui.event.pre.PreDrugEvent;
import mivolia.ui.event.pre.PrescriptionsEvent;
import mivolia.ui.pager.contin.ContinuedPager;

import modulebase.db.notify.NotifyDBManager;
import modulebase.net.res.loading.AttaRes;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.bean.clinic.PreSubmitBean;
import modulebase.ui.view.button.CommonButton;
import modulebase.ui.win.dialog.DialogHint;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.DefaultData;
import modulebase.utile.other.ToastUtile;

import mpat.net.res.record.ConsultInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能：处方详情
 */
public class MePreDetailsActivity extends MBaseNormalBar {

    /**
     * Created once in initData and reused on each reload; initData resets its order id every time
     * it runs.
     */
    private PreDetailsManger detailsManger;
    private PreRecallsManger preRecallsManger; //召回
    private ConsultDetailsManager consultDetailsManager;
    private ContinuationDetailsManager continuationDetailsManager;
    private NetRoomDetailsManager roomDetailsManager;

    /**
     * Read from the "arg0" extra of the current intent in initData. It is also the key that marks
     * a push notification read.
     */
    private String orderId;
    /**
     * Null until the first reply with code 202 reaches onBack, and replaced on every reload.
     * option, dialogStatus, the import path and the three reopen converters all read it, so they
     * depend on the details having loaded.
     */
    private RecipeOrderVO orderData;
    private PreDetailsChineseAdapter preDetailsChineseAdapter;     //中医处方详情
    private PreDetailsWesternAdapter preDetailsWesternAdapter;     //西医处方详情
    /**
     * Besides the values listed, -1 means reopen without the old drug data; it is set only in
     * onDialogBack and read later by the converters, each of which puts it back to 0. An unlisted
     * status leaves the previous value, starting from the field default 0.
     */
    private int dialogTypes; //0重新开方 1已审核召回 2审核中召回 3签名 4导入处方

    private ImageView orderTagIv;
    private TextView orderStatusTv;
    private TextView orderInfoTv;
    private TextView patNameTv;
    private TextView deptNameTv;
    private TextView sexTypeTv;
    private TextView ageTv;
    private TextView deteTv;
    private TextView drugTypeTv;
    private TextView diagnosisTv;
    private TextView docNameTv;
    private TextView reviewDocNameTv;
    private TextView numberTv;
    private TextView usageTv;
    private RecyclerView rlvDrug;
    private CommonButton orderCb;
    /**
     * setOrderData hides this for WAITTAKE, CANCEL, COMPLETE and SHIPPING and makes it visible in
     * import mode.
     */
    private FrameLayout fl;

    private TextView prescriptionNumberTv;
    private TextView crateTimeTv;
    private TextView reviewTimeTv; //处方审核时间
    private TextView payTimeTv; //支付时间
    private TextView completeTimeTv; //完成时间
    private TextView recallTimeTv; //召回时间
    private TextView obsoleteTimeTv; //作废时间
    private TextView refuseTimeTv; //拒绝时间
    private TextView reasonRefusalTv; //拒绝理由

    /**
     * Views are bound before initData sends the request, so setOrderData finds them when the reply
     * arrives. onNewIntent is then called with the launch intent itself: isNewIntent is false, so
     * the details are not requested twice, but the loading dialog and the push handling still run
     * on first launch.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mivolia_activity_prescription_details, true);
        setBarBack();
        setBarColor();
        setBarTvText(1, "处方详情");

        initViews();
        initData();
        onNewIntent(getIntent());
    }

    /**
     * Each call re-reads the id from whatever intent is current and requests the details again.
     * The manager is created only on the first call.
     */
    private void initData() {
        orderId = getStringExtra("arg0");
        if (detailsManger == null) {
            detailsManger = new PreDetailsManger(this);
        }
        detailsManger.setOrderId(orderId);
        doRequest();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // getStringExtra reads from the current intent, so the new intent is stored before any
        // extras are read. A later intent reads orderId again and reloads the details.
        boolean isNewIntent = intent != getIntent();
        setIntent(intent);
        if (isNewIntent) {
            initData();
        }
        //处理推送过来的数据
        dialogShow();
        // A non-empty "push" extra makes NotifyDBManager mark the stored notification for orderId
        // as read. This runs for both the launch intent and any later intent.
        if (!TextUtils.isEmpty(getStringExtra("push"))) {
            NotifyDBManager.updateNotifyRead(this, orderId);
        }
    }

    /**
     * Reloading always refetches the order details through detailsManger. onBack also calls it
     * directly after codes 321, 306 and 90057.
     */
    @Override
    protected void doRequest() {
        detailsManger.doRequest();
    }

    /**
     * Clicks on the order button and the import button both go to this activity, whose onClick
     * dispatches by id. The import button starts hidden, and only setOrderData's import mode shows
     * it.
     */
    private void initViews() {
        orderTagIv = (ImageView) findViewById(R.id.order_tag_iv);
        orderStatusTv = (TextView) findViewById(R.id.order_status_tv);
        orderInfoTv = (TextView) findViewById(R.id.order_info_tv);
        patNameTv = (TextView) findViewById(R.id.pat_name_tv);
        deptNameTv = (TextView) findViewById(R.id.dept_name_tv);
        sexTypeTv = (TextView) findViewById(R.id.sex_type_tv);
        ageTv = (TextView) findViewById(R.id.age_tv);
        deteTv = (TextView) findViewById(R.id.dete_tv);
        drugTypeTv = (TextView) findViewById(R.id.drug_type_tv);
        diagnosisTv = (TextView) findViewById(R.id.diagnosis_tv);
        rlvDrug = (RecyclerView) findViewById(R.id.rv);
        numberTv = (TextView) findViewById(R.id.number_tv);
        usageTv = (TextView) findViewById(R.id.chinese_usage_tv);
        docNameTv = (TextView) findViewById(R.id.doc_name_tv);
        reviewDocNameTv = (TextView) findViewById(R.id.review_doc_name_tv);

        //处方编号等信息
        prescriptionNumberTv = (TextView) findViewById(R.id.prescription_number_tv);
        crateTimeTv = (TextView) findViewById(R.id.crate_time_tv);
        reviewTimeTv = (TextView) findViewById(R.id.review_time_tv);
        payTimeTv = (TextView) findViewById(R.id.pay_time_tv);
        completeTimeTv = (TextView) findViewById(R.id.complete_time_tv);
        recallTimeTv = (TextView) findViewById(R.id.recall_time_tv);
        obsoleteTimeTv = (TextView) findViewById(R.id.obsolete_time_tv);
        refuseTimeTv = (TextView) findViewById(R.id.refuse_time_tv);
        reasonRefusalTv = (TextView) findViewById(R.id.reason_refusal_tv);

        //按钮
        orderCb = (CommonButton) findViewById(R.id.order_cb);
        fl = (FrameLayout) findViewById(R.id.fl);
        orderCb.setOnClickListener(this);
        findViewById(R.id.import_prescription_cb).setOnClickListener(this);

        rlvDrug.setLayoutManager(new LinearLayoutManager(this));

        findViewById(R.id.import_prescription_cb).setVisibility(View.GONE);
    }

    /**
     * Opens the consultation record for the bizTypes that setOrderData labels "咨询记录". The two
     * picture types and the continuation type open MDocConsultDetailsActivity with bizId and "1";
     * video opens MDocVideoConsultDetailsActivity with bizId only. Any other bizType, such as
     * ONLINE_OUTPATIENT, does nothing here.
     */
    @Override
    protected void option() {
        switch (orderData.bizType) {
            case "CONSULT_PIC":
            case "CONSULT_CONTINUATION":
            case "PLATFORMPIC":
                ActivityUtile.startActivity(application.getActivityClass("MDocConsultDetailsActivity"), new String[]{orderData.bizId, "1"});
                break;
            case "CONSULT_VIDEO":
                ActivityUtile.startActivity(application.getActivityClass("MDocVideoConsultDetailsActivity"), new String[]{orderData.bizId});
                break;
        }
    }

    /**
     * Created lazily by dialogStatus and replaced by a fresh instance in onImportPerClick.
     * Whichever instance is current is the one reused for later prompts.
     */
    private DialogHint dialogHint;

    /**
     * Runs after every successful load, so the page can be filled several times, for example after
     * a sign or recall reloads it. For that reason all time rows are set to GONE first and then
     * only the ones the current status uses are shown again; otherwise rows from an earlier status
     * would stay visible.
     */
    private void setOrderData() {
        orderStatusTv.setText(orderData.getOrderStatus());
        orderInfoTv.setText(orderData.getOrderStatusInfo());
        patNameTv.setText(orderData.compatName);
        deptNameTv.setText(orderData.userDoc.deptName);
        sexTypeTv.setText(DefaultData.getGenderText(orderData.compatGender));
        ageTv.setText(orderData.compatAge + "岁");
        deteTv.setText(DateUtile.formatDate(orderData.createTime, DateUtile.FORMAT_DATE));

        numberTv.setText("" + orderData.tcmDosage);
        usageTv.setText("用法：" + orderData.tcmAdmission);
        diagnosisTv.setText("诊断：" + orderData.diagnosis);

        docNameTv.setText("开方医生：" + orderData.docName);
        if (!TextUtils.isEmpty(orderData.auditorName)) {
            reviewDocNameTv.setText("审核医生：" + orderData.auditorName);
            reviewDocNameTv.setVisibility(View.VISIBLE);
        }

        //咨询类处方显示咨询记录入口
        if (TextUtils.equals("CONSULT_CONTINUATION", orderData.bizType) || //续方
                TextUtils.equals("PLATFORMPIC", orderData.bizType) || //图文
                TextUtils.equals("CONSULT_VIDEO", orderData.bizType) ||
                TextUtils.equals("CONSULT_PIC", orderData.bizType)) {
            // These four bizTypes match the ones option handles, so the bar entry only appears
            // where a click on it leads somewhere.
            setBarTvText(2, 0xff0893ff, "咨询记录");
        }

        // Western orders hide the Chinese-only dosage and usage rows; pre_type_ll is made
        // INVISIBLE rather than GONE, so it keeps its space. Any other orderType, including null,
        // uses the Chinese adapter. A new adapter is built on every reload.
        if ("WESTERN_RECIPE".equals(orderData.orderType)) {           //西医处方详情
            findViewById(R.id.pre_type_ll).setVisibility(View.INVISIBLE);
            findViewById(R.id.chinese_number_ll).setVisibility(View.GONE);
            findViewById(R.id.chinese_usage_tv).setVisibility(View.GONE);

            preDetailsWesternAdapter = new PreDetailsWesternAdapter();
            preDetailsWesternAdapter.setData(orderData.drugList);
            rlvDrug.setAdapter(preDetailsWesternAdapter);
        } else {                                                       //中医处方详情
            preDetailsChineseAdapter = new PreDetailsChineseAdapter();
            preDetailsChineseAdapter.setData(orderData.drugList);
            rlvDrug.setAdapter(preDetailsChineseAdapter);
        }

        reviewTimeTv.setVisibility(View.GONE);
        payTimeTv.setVisibility(View.GONE);
        completeTimeTv.setVisibility(View.GONE);
        recallTimeTv.setVisibility(View.GONE);
        obsoleteTimeTv.setVisibility(View.GONE);
        refuseTimeTv.setVisibility(View.GONE);
        reasonRefusalTv.setVisibility(View.GONE);

        prescriptionNumberTv.setText("处方单号：" + orderData.orderNo);
        crateTimeTv.setText("创建时间：" + DateUtile.formatDate(orderData.createDate, DateUtile.FORMAT_DATE_TIME));
        reviewTimeTv.setText("审核时间：" + DateUtile.formatDate(orderData.auditTime, DateUtile.FORMAT_DATE_TIME));

        // Only the pay time falls back to "无" when null; the other times go to
        // DateUtile.formatDate as they are. The recall, cancel and refuse rows all show the same
        // modifyTime, and status decides which of them is visible.
        if (orderData.payTime == null) {
            payTimeTv.setText("支付时间：无");
        } else {
            payTimeTv.setText("支付时间：" + DateUtile.formatDate(orderData.payTime, DateUtile.FORMAT_DATE_TIME));
        }

        completeTimeTv.setText("完成时间：" + DateUtile.formatDate(orderData.completeTime, DateUtile.FORMAT_DATE_TIME));
        recallTimeTv.setText("召回时间：" + DateUtile.formatDate(orderData.modifyTime, DateUtile.FORMAT_DATE_TIME));
        obsoleteTimeTv.setText("作废时间：" + DateUtile.formatDate(orderData.modifyTime, DateUtile.FORMAT_DATE_TIME));
        refuseTimeTv.setText("拒绝时间：" + DateUtile.formatDate(orderData.modifyTime, DateUtile.FORMAT_DATE_TIME));
        reasonRefusalTv.setText("拒绝理由：" + orderData.refuseReason);

        // Any non-empty "arg1" gives the import layout: the header and the view with id view are
        // hidden, the order button is hidden, and the import button is shown. Returning here skips
        // the status switch, so no tag image is set and dialogTypes keeps its value. Note that
        // onImportPerClick asks for confirmation only when arg1 is exactly "1".
        if (!TextUtils.isEmpty(getStringExtra("arg1"))) {
            findViewById(R.id.pres_head_bg_rl).setVisibility(View.GONE);
            findViewById(R.id.view).setVisibility(View.GONE);
            orderCb.setVisibility(View.GONE);
            fl.setVisibility(View.VISIBLE);
            findViewById(R.id.import_prescription_cb).setVisibility(View.VISIBLE);
            return;
        }

        // Each status sets the tag image and, where the button acts, its text and dialogTypes:
        // WAIT_SIGN gives 3, AUDIT 1, ISSUE 2, and REFUSE and RECALL 0 unless the order was
        // already reopened. An unlisted status sets no tag and leaves the button's layout text.
        // Where the review time is shown, it needs a non-null auditTime.
        switch (orderData.status) {
            case "WAITTAKE": //待取药
                payTimeTv.setVisibility(View.VISIBLE);
                if (orderData.auditTime != null)
                    reviewTimeTv.setVisibility(View.VISIBLE);
                fl.setVisibility(View.GONE);
                orderTagIv.setBackgroundResource(R.mipmap.mivolia_prescription_details_tag8);
                break;
            case "WAIT_SIGN": //待签名
                dialogTypes = 3;
                orderCb.setText("去签名");
                orderTagIv.setBackgroundResource(R.mipmap.mivolia_prescription_details_tag1);

                break;
            case "AUDIT": //已审核
                if (orderData.auditTime != null)
                    reviewTimeTv.setVisibility(View.VISIBLE);
                orderCb.setText("召回");
                dialogTypes = 1;
                orderTagIv.setBackgroundResource(R.mipmap.mivolia_prescription_details_tag9);

                break;
            case "ISSUE": //待审核
                dialogTypes = 2;
                orderCb.setText("召回");
                orderTagIv.setBackgroundResource(R.mipmap.mivolia_prescription_details_tag2);
                break;
            case "CANCEL": //已作废
                obsoleteTimeTv.setVisibility(View.VISIBLE);
                if (orderData.auditTime != null)
                    reviewTimeTv.setVisibility(View.VISIBLE);
                fl.setVisibility(View.GONE);
                orderTagIv.setBackgroundResource(R.mipmap.mivolia_prescription_details_tag7);
                break;
            case "COMPLETE": //已完成
                payTimeTv.setVisibility(View.VISIBLE);
                completeTimeTv.setVisibility(View.VISIBLE);
                if (orderData.auditTime != null)
                    reviewTimeTv.setVisibility(View.VISIBLE);
                fl.setVisibility(View.GONE);
                orderTagIv.setBackgroundResource(R.mipmap.mivolia_prescription_details_tag6);
                break;
            case "SHIPPING": //待配药
                if (orderData.auditTime != null)
                    reviewTimeTv.setVisibility(View.VISIBLE);
                fl.setVisibility(View.GONE);
                orderTagIv.setBackgroundResource(R.mipmap.mivolia_prescription_details_tag8);
                break;
            case "REFUSE": //已拒绝
                refuseTimeTv.setVisibility(View.VISIBLE);
                reasonRefusalTv.setVisibility(View.VISIBLE);

                orderTagIv.setBackgroundResource(R.mipmap.mivolia_prescription_details_tag3);
                // A refused order that was not reopened offers reopening. Once reopenFlag is true,
                // the button is restyled with the color33 text and colorf5 fill, has no stroke,
                // reads "已重开" and is disabled, so dialogTypes is never used from it.
                if (!orderData.reopenFlag) {
                    orderCb.setText("重新开方");
                    dialogTypes = 0;
                } else {
                    orderCb.setTextColor(ContextCompat.getColor(this, R.color.color33));
                    orderCb.setDefaultColor(ContextCompat.getColor(this, R.color.colorf5));
                    orderCb.setStrokeColor(0);
                    orderCb.setStrokeWidth(0);
                    orderCb.setCommonButtonDrawable();
                    orderCb.setText("已重开");
                    orderCb.setEnabled(false);
                }
                break;
            case "RECALL": //已召回
                recallTimeTv.setVisibility(View.VISIBLE);
                // Unlike REFUSE, RECALL sets 0 before checking reopenFlag, and it shows the review
                // time only in the not-reopened branch.
                dialogTypes = 0;
                orderTagIv.setBackgroundResource(R.mipmap.mivolia_prescription_details_tag4);

                if (!orderData.reopenFlag) {
                    orderCb.setText("重新开方");
                    if (orderData.auditTime != null)
                        reviewTimeTv.setVisibility(View.VISIBLE);
                    dialogTypes = 0;
                } else {
                    orderCb.setTextColor(ContextCompat.getColor(this, R.color.color33));
                    orderCb.setDefaultColor(ContextCompat.getColor(this, R.color.colorf5));
                    orderCb.setStrokeColor(0);
                    orderCb.setStrokeWidth(0);
                    orderCb.setCommonButtonDrawable();
                    orderCb.setText("已重开");
                    orderCb.setEnabled(false);
                }

                break;
        }
    }

    /**
     * Receives every network reply as a code. The success codes 202, 300, 500, 520, 321 and 306
     * each have a failure code one higher, whose case toasts the message and closes the loading
     * dialog. The base onBack runs after the switch for every code, handled or not.
     */
    @Override
    public void onBack(final int what, Object object, String message, String other) {
        switch (what) {
            case 202:
                // After the order is stored, a ConPresDetailsEvent of type 0 carries it to
                // ContinuedPresDetailsActivity and ContinuedPager. Those screens therefore get the
                // fresh order after each reload, including the reloads started by codes 321 and
                // 306.
                loadingSucceed();
                dialogDismiss();
                orderData = (RecipeOrderVO) object;
                setOrderData();

                ConPresDetailsEvent event = new ConPresDetailsEvent();
                event.type = 0;
                event.recipeOrder = orderData;
                event.setClsName(ContinuedPresDetailsActivity.class,
                        ContinuedPager.class);
                EventBus.getDefault().post(event);
                break;
            case 203:
                ToastUtile.showShortToast(message);
                loadingFailed();
                dialogDismiss();
                break;
            case 300://续方
                setContinDetails((ContinuationsRes) object);
                dialogDismiss();
                break;
            case 301:
                ToastUtile.showShortToast(message);
                dialogDismiss();
                break;
            case 500://图文
                setPreDetails((ConsultsRes) object);
                dialogDismiss();
                break;
            case 501:
                ToastUtile.showShortToast(message);
                dialogDismiss();
                break;
            case 520://网络复诊
                setNetRoomDetails((NetRoomDetailsRes) object);
                dialogDismiss();
                break;
            case 521:
                ToastUtile.showShortToast(message);
                dialogDismiss();
                break;
            // This success does not close the loading dialog: doRequest reloads the details, and
            // the later 202 reply closes it. MePresPagerActivity is told through a
            // PrescriptionsEvent of type 2, while code 306 below sends type 1.
            case 321:
                doRequest();

                PrescriptionsEvent signedEvent = new PrescriptionsEvent();
                signedEvent.type = 2;
                signedEvent.cls = MePresPagerActivity.class;
                EventBus.getDefault().post(signedEvent);
                break;
            case 322:
                ToastUtile.showShortToast(message);
                dialogDismiss();
                break;
            case 306:  //召回
                doRequest();

                PrescriptionsEvent recalledEvent = new PrescriptionsEvent();
                recalledEvent.type = 1;
                recalledEvent.cls = MePresPagerActivity.class;
                EventBus.getDefault().post(recalledEvent);
                break;
            case 307:  //召回
                ToastUtile.showShortToast(message);
                dialogDismiss();
                break;
            // Reloads the details and shows the loading dialog again; it stays until the 202 or
            // 203 reply dismisses it.
            case 90057:
                doRequest();
                dialogShow();
                break;
        }
        super.onBack(what, object, message, other);
    }

    /**
     * super.onClick runs first for every id. The import branch returns early, so a single click
     * never triggers both actions.
     */
    @Override
    protected void onClick(int id) {
        super.onClick(id);

        if (id == R.id.import_prescription_cb) {  //导入处方
            onImportPerClick();
            return;
        }
        if (id == R.id.order_cb) {
            dialogStatus();
        }
    }

    //导入处方
    public void onImportPerClick() {
        if ("1".equals(getStringExtra("arg1"))) {
            dialogHint = new DialogHint(this);
            dialogHint.setTitleAndMessage("提示", "导入处方后会覆盖掉您当前处方内已存在的药材确定导入吗");
            dialogHint.setLeftAndRightText("取消", "导入");
            dialogHint.setMessageGravity(Gravity.CENTER);
            dialogHint.setBackListener(this);
            dialogTypes = 4;
            dialogHint.show();
            return;
        }
        importCommPresData();
    }

    //导入处方
    private void importCommPresData() {
        // Each drug's admission is copied into drugAdmission before posting, which changes the
        // drug objects held in orderData itself. The PreDrugEvent of type 3 names both prescribing
        // screens; the screen opened afterwards is chosen by orderType with the same
        // WESTERN_RECIPE test as setOrderData, and the event is posted before it opens.
        PreDrugEvent event = new PreDrugEvent();
        for (int i = 0; i < orderData.drugList.size(); i++) {
            orderData.drugList.get(i).drugAdmission = orderData.drugList.get(i).admission;
        }
        event.drugsResList = orderData.drugList;
        event.type = 3;
        event.setClsName(RadicPerChineseActivity.class, RadicPerWesternActivity.class);
        EventBus.getDefault().post(event);

        if (TextUtils.equals(orderData.orderType, "WESTERN_RECIPE")) {           //西医处方
            ActivityUtile.openActivity(RadicPerWesternActivity.class);
        } else {                                                        //中医处方
            ActivityUtile.openActivity(RadicPerChineseActivity.class);
        }
    }

    /**
     * 根据处方状态处理按钮操作
     */
    private void dialogStatus() {
        if (dialogHint == null) {
            dialogHint = new DialogHint(this);
            dialogHint.setMessageGravity(Gravity.CENTER);
            dialogHint.setButtonColors(0xff999999, 0xff0893ff);
            dialogHint.setBackListener(this);
        }

        if (dialogTypes == 0) {
            dialogHint.setLeftAndRightText("不用", "调用");
            dialogHint.setTitle("请注意");
            dialogHint.setMessageText("是否调用您之前给该患者开的处方数据，从而进行调整？");
        }
        if (dialogTypes == 1) {
            dialogHint.setLeftAndRightText("取消操作", "确定");
            dialogHint.setMessageText("您的处方已审核通过，是否召回？");
            dialogHint.setTitle("请注意");
        }
        if (dialogTypes == 2) {
            dialogHint.setTitle("请注意");
            dialogHint.setLeftAndRightText("取消操作", "确定");
            dialogHint.setMessageText("您的处方正在审核，是否召回？");
        }
        if (dialogTypes == 3) {
            ClinicSignManager.signData(this, orderData.openMsspid, orderData.openUniqueid,
                    new ClinicSignManager.ClinicSignManagerListener() {
                        @Override
                        public void onSignResult(boolean isOk, String msg) {
                            if (isOk) {
                                // This runs only when signing reports success. SignCallbackManager
                                // is sent the order id with 0, and the loading dialog stays until
                                // a reply reaches onBack.
                                new SignCallbackManager(MePreDetailsActivity.this)
                                        .setOrder(orderData.id, 0).doRequest();
                                dialogShow();
                            }
                        }
                    });
            return;
        }
        dialogHint.show();
    }

    @Override
    public void onDialogBack(int requestCode, int index, String... result) {
        if (index == 2) {
            if (dialogTypes == 0) {
                submitData();
                return;
            }
            if (dialogTypes == 1 || dialogTypes == 2) {
                recall();
                return;
            }
            if (dialogTypes == 3) {
                signRequest();
                return;
            }
            if (dialogTypes == 4) {
                importCommPresData();
                return;
            }
        }
        if (index == 1 && dialogTypes == 0) {
            dialogTypes = -1;
            submitData();
        }
    }

    // 签名
    private PreOrderSignManager orderSignManager;

    /**
     * The manager and its order id are set on first use only, and later calls send the request
     * again. The loading dialog stays until onBack dismisses it.
     */
    private void signRequest() {
        if (orderSignManager == null) {
            orderSignManager = new PreOrderSignManager(this);
            orderSignManager.setOrderId(orderData.id);
        }
        orderSignManager.doRequest();
        dialogShow();
    }

    //召回
    private void recall() {
        if (preRecallsManger == null) {
            preRecallsManger = new PreRecallsManger(this);
        }
        preRecallsManger.setOrderId(orderData.id);
        preRecallsManger.doRequest();
        dialogShow();
    }

    //------------------------------------------------------------------------------------------------------重新开方

    //请求重新开方数据
    private void submitData() {
        // The manager is chosen by bizType: consult types use the consult details,
        // ONLINE_OUTPATIENT the online room, and everything else the continuation record with
        // hosId. The reply becomes a PreSubmitBean in setPreDetails, setNetRoomDetails or
        // setContinDetails.
        if (TextUtils.equals("CONSULT_CONTINUATION", orderData.bizType) || //续方
                TextUtils.equals("PLATFORMPIC", orderData.bizType) || //图文
                TextUtils.equals("CONSULT_VIDEO", orderData.bizType) ||
                TextUtils.equals("CONSULT_PIC", orderData.bizType)) {
            // The consult manager receives its id only when first created, so a repeat request
            // reuses that first bizId; the room and continuation managers are given their ids on
            // each call. In every branch, the loading dialog is closed in onBack by the success or
            // failure case of the reply.
            if (consultDetailsManager == null) {
                consultDetailsManager = new ConsultDetailsManager(this);
                consultDetailsManager.setConsultId(orderData.bizId);
            }
            consultDetailsManager.doRequest();
        } else if (TextUtils.equals("ONLINE_OUTPATIENT", orderData.bizType)) {
            if (roomDetailsManager == null) {
                roomDetailsManager = new NetRoomDetailsManager(this);
            }
            roomDetailsManager.setId(orderData.bizId);
            roomDetailsManager.doRequest();
        } else {
            if (continuationDetailsManager == null) {
                continuationDetailsManager = new ContinuationDetailsManager(this);
            }
            continuationDetailsManager.setIdAndOrgid(orderData.bizId, orderData.hosId);
            continuationDetailsManager.doRequest();
        }
        dialogShow();
    }

    //图文数据转PreSubmitBean
    private void setPreDetails(ConsultsRes consultsRes) {
        PreSubmitBean preSubmitBean = new PreSubmitBean();
        ConsultInfo consultInfo = consultsRes.consultInfo;
        preSubmitBean.reopenFlag = true;
        preSubmitBean.consultContent = consultInfo.consultContent;
        preSubmitBean.illnessName = consultInfo.getIllnessName();
        preSubmitBean.imageUrls = consultsRes.getImageUrls();
        preSubmitBean.userDocVo = consultsRes.userDocVo;

        preSubmitBean.patId = consultInfo.patId;
        preSubmitBean.compatId = consultInfo.compatId;
        preSubmitBean.compatName = consultInfo.consulterName;
        preSubmitBean.compatGender = consultInfo.consulterGender;
        preSubmitBean.compatAge = consultInfo.consulterAge;
        preSubmitBean.compatMobile = consultInfo.consulterMobile;
        preSubmitBean.compatAddress = consultInfo.areaName;

        preSubmitBean.bizId = orderData.bizId;
        preSubmitBean.bizType = orderData.bizType;
        preSubmitBean.orderType = orderData.orderType;
        preSubmitBean.orderId = orderData.id;

        if (dialogTypes == 0) {
            preSubmitBean.drugList = orderData.drugList;
            preSubmitBean.diagnosis = orderData.diagnosis;
            preSubmitBean.tcmDosage = orderData.tcmDosage;
            preSubmitBean.tcmAdmission = orderData.tcmAdmission;
        }

        ActivityUtile.startActivity(application.getActivityClass("RadicPerActivity"), preSubmitBean);
        dialogTypes = 0;
    }

    //网络复诊数据转PreSubmitBean
    private void setNetRoomDetails(NetRoomDetailsRes roomDetailsRes) {
        PreSubmitBean preSubmitBean = new PreSubmitBean();
        preSubmitBean.reopenFlag = true;
        preSubmitBean.illnessName = roomDetailsRes.diseaseDescription;
        preSubmitBean.userDocVo = orderData.userDoc;

        preSubmitBean.patId = orderData.patId;
        preSubmitBean.compatId = orderData.compatId;
        preSubmitBean.compatName = roomDetailsRes.compatName;
        preSubmitBean.compatGender = roomDetailsRes.compatGender;
        preSubmitBean.compatAge = roomDetailsRes.compatAge;
        preSubmitBean.compatMobile = roomDetailsRes.compatMobile;
        preSubmitBean.compatAddress = roomDetailsRes.areaName;

        preSubmitBean.bizId = orderData.id;
        preSubmitBean.bizType = orderData.bizType;
        preSubmitBean.orderType = orderData.orderType;
        preSubmitBean.orderId = orderData.id;

        if (dialogTypes == 0) {
            preSubmitBean.diagnosis = orderData.diagnosis;
            preSubmitBean.drugList = orderData.drugList;
            preSubmitBean.tcmDosage = orderData.tcmDosage;
            preSubmitBean.tcmAdmission = orderData.tcmAdmission;
        }

        ActivityUtile.startActivity(application.getActivityClass("RadicPerActivity"), preSubmitBean);
        dialogTypes = 0;
    }

    //续方数据转PreSubmitBean
    private void setContinDetails(ContinuationsRes continuationsRes) {
        PreSubmitBean preSubmitBean = new PreSubmitBean();
        preSubmitBean.consultContent = continuationsRes.remark;
        preSubmitBean.imageUrls = new ArrayList<>();
        if (continuationsRes.attaList != null)
            for (AttaRes attaRes : continuationsRes.attaList) {
                preSubmitBean.imageUrls.add(attaRes.attaFileUrl);
            }
        preSubmitBean.userDocVo = orderData.userDoc;
        preSubmitBean.reopenFlag = true;

        preSubmitBean.patId = continuationsRes.patId;
        preSubmitBean.compatId = continuationsRes.compatId;
        preSubmitBean.compatName = continuationsRes.commpatName;
        preSubmitBean.compatGender = orderData.compatGender;
        preSubmitBean.compatAge = orderData.compatAge;
        preSubmitBean.compatMobile = orderData.compatMobile;
        preSubmitBean.compatAddress = continuationsRes.compatAreaName;

        preSubmitBean.bizId = continuationsRes.id;
        preSubmitBean.bizType = orderData.bizType;
        preSubmitBean.orderType = orderData.orderType;
        preSubmitBean.orderId = orderData.id;

        if (dialogTypes == 0) {
            preSubmitBean.drugList = orderData.drugList;
            preSubmitBean.diagnosis = orderData.diagnosis;
            preSubmitBean.tcmDosage = orderData.tcmDosage;
            preSubmitBean.tcmAdmission = orderData.tcmAdmission;
        }
        ActivityUtile.startActivity(application.getActivityClass("RadicPerActivity"), preSubmitBean);
        dialogTypes = 0;
    }
}
