/*
 * Shows one prescription's details and lets the reviewer approve it or refuse it with a reason.
 * onCreate binds the views and hands the launch intent to onNewIntent. onNewIntent resets the
 * page, marks the order's notification read and asks PreDetailsManger for the order. Every network
 * result returns through onBack, keyed by request code: 202 fills the page from the order, 203
 * marks loading failed, 90057 reloads and broadcasts a PrescriptionsEvent, and 1 refreshes the
 * status and may start a signature. The activity registers with EventBus in onCreate and
 * unregisters in onDestroy, and its subscriber can mark the shown order approved locally.
 */
package mivolia.ui.activity.sign;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.baseui.utile.time.DateUtile;

import java.util.Date;

import mivolia.R;
import mivolia.manager.ClinicSignManager;
import mivolia.net.manger.pre.PreCheckManger;
import mivolia.net.manger.pre.PreDetailsManger;
import mivolia.net.manger.sign.SignCallbackManager;
import mivolia.net.res.pre.RecipeOrderVO;
import mivolia.ui.activity.check.MePreCheckActivity;
import mivolia.ui.adapter.prescribe.details.PreDetailsChineseAdapter;
import mivolia.ui.adapter.prescribe.details.PreDetailsWesternAdapter;
import mivolia.ui.event.pre.PrescriptionsEvent;
import mivolia.ui.win.dialog.DialogEt;

import modulebase.db.notify.NotifyDBManager;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.view.button.CommonButton;
import modulebase.utile.other.DefaultData;
import modulebase.utile.other.ToastUtile;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 处方详情
 */
public class MePreCheckDetailsActivity extends MBaseNormalBar {
    private TextView preStatusTv, preStatusDescribeTv, patNameTv, docDeptNameTv, patSexTv, patAgeTv, preDiagnosisTv;
    private ImageView preStateIv;
    private DialogEt dialogEt;
    private TextView drugChineseNumberTv;//中药数量
    private TextView drugChineseUsageTv;//中药用法
    private TextView docNameTv;//医生及其开方时间
    private TextView docCheckNameTv;//审方药师
    private TextView preMsgTv;
    private RelativeLayout preCheckRl;
    private CommonButton preCheckAgreeCb;
    private CommonButton preCheckRefuseCb;


    private PreDetailsChineseAdapter chineseAdapter;
    private PreDetailsWesternAdapter westernAdapter;

    private RecyclerView rv;
    private TextView preDeteTv;//开具时间
    private LinearLayout preTypeLl;
    private TextView preTypeTv;//处方类别
    private TextView preDrugTypeTv;//处方药品

    /**
     * Created in onCreate, so every onNewIntent call can reuse it with a new order id.
     */
    private PreDetailsManger detailsManger;
    /**
     * Created lazily on the first approve or refuse, then reused.
     */
    private PreCheckManger checkManger;

    /**
     * Stays null until the first 202 result. setPreState, onCheck and the event subscriber all
     * dereference it, so they depend on that result having arrived.
     */
    private RecipeOrderVO orderData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mivolia_activity_pre_details_check, true);
        setBarBack(R.mipmap.back_white);
        setBarColorPreCheck();
        setBarLineShow(false);
        setBarTvText(1, "处方详情");
        preStatusTv = (TextView) findViewById(R.id.pre_status_tv);
        preStatusDescribeTv = (TextView) findViewById(R.id.pre_status_describe_tv);
        preStateIv = (ImageView) findViewById(R.id.pre_state_iv);
        patNameTv = (TextView) findViewById(R.id.pat_name_tv);
        docDeptNameTv = (TextView) findViewById(R.id.doc_dept_name_tv);
        patSexTv = (TextView) findViewById(R.id.pat_sex_tv);
        patAgeTv = (TextView) findViewById(R.id.pat_age_tv);
        preDeteTv = (TextView) findViewById(R.id.pre_dete_tv);
        preTypeLl = (LinearLayout) findViewById(R.id.pre_type_ll);
        preTypeTv = (TextView) findViewById(R.id.pre_type_tv);
        preDrugTypeTv = (TextView) findViewById(R.id.pre_drug_type_tv);
        preDiagnosisTv = (TextView) findViewById(R.id.pre_diagnosis_tv);
        rv = (RecyclerView) findViewById(R.id.rv);
        drugChineseNumberTv = (TextView) findViewById(R.id.drug_chinese_number_tv);
        drugChineseUsageTv = (TextView) findViewById(R.id.drug_chinese_usage_tv);
        docNameTv = (TextView) findViewById(R.id.doc_name_tv);
        docCheckNameTv = (TextView) findViewById(R.id.doc_check_name_tv);
        preMsgTv = (TextView) findViewById(R.id.pre_msg_tv);
        preCheckRl = (RelativeLayout) findViewById(R.id.pre_check_rl);
        preCheckAgreeCb = (CommonButton) findViewById(R.id.pre_check_agree_cb);
        preCheckRefuseCb = (CommonButton) findViewById(R.id.pre_check_refuse_cb);
        preCheckAgreeCb.setOnClickListener(this);
        preCheckRefuseCb.setOnClickListener(this);
        detailsManger = new PreDetailsManger(this);

        // The first launch goes through the same path as a later intent, so the reset, id lookup
        // and request logic is written only once.
        onNewIntent(getIntent());
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        refreshIntent(intent);
        loadingRest();
        // Hides the audit buttons and the Chinese-medicine rows, so a reused activity does not
        // keep showing them from a previous order while the new one loads.
        onInit();
        String id = getStringExtra("arg0");
        String consultId = getStringExtra("consultId");
        // A non-empty consultId takes precedence over arg0. For example, arg0 "A" with consultId
        // "B" requests order "B", while arg0 "A" with an empty consultId requests "A".
        if (!TextUtils.isEmpty(consultId)) id = consultId;
        NotifyDBManager.setNotifyRead(this, id);
        detailsManger.setOrderId(id);
        doRequest();
    }

    /**
     * 初始化
     */
    private void onInit() {
        preCheckRl.setVisibility(View.GONE);
        drugChineseNumberTv.setVisibility(View.GONE);
        drugChineseUsageTv.setVisibility(View.GONE);
        preTypeLl.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void doRequest() {
        detailsManger.doRequest();
    }

    /**
     * 设置页面显示
     */
    private void setOrderData() {
        patNameTv.setText(orderData.compatName);
        patSexTv.setText(DefaultData.getGenderText(orderData.compatGender));
        patAgeTv.setText(orderData.compatAge + "岁");
        preDeteTv.setText(DateUtile.formatDate(orderData.createTime, DateUtile.FORMAT_DATE));
        docDeptNameTv.setText(orderData.userDoc.deptName);
        preDiagnosisTv.setText("诊断：" + orderData.diagnosis);

        // Only an exact "WESTERN_RECIPE" takes this branch; any other orderType, including null,
        // is shown as a Chinese-medicine prescription.
        if ("WESTERN_RECIPE".equals(orderData.orderType)) {
            preTypeTv.setText("西药方");
            westernAdapter = new PreDetailsWesternAdapter();
            westernAdapter.setData(orderData.drugList);
            westernAdapter.setRecyclerView(rv);
            westernAdapter.setRecyclerViewType(this, 1);
            rv.setAdapter(westernAdapter);
        } else {
            preTypeTv.setText("中药方");
            chineseAdapter = new PreDetailsChineseAdapter();
            chineseAdapter.setData(orderData.drugList);
            chineseAdapter.setRecyclerView(rv);
            chineseAdapter.setRecyclerViewType(this, 1);
            rv.setAdapter(chineseAdapter);

            drugChineseNumberTv.setText("" + orderData.tcmDosage);
            drugChineseUsageTv.setText("用法：" + orderData.tcmAdmission);
            drugChineseNumberTv.setVisibility(View.VISIBLE);
            drugChineseUsageTv.setVisibility(View.VISIBLE);
            // The type row becomes visible only in this branch, and onInit leaves it INVISIBLE
            // rather than GONE, so the layout keeps its space for western prescriptions.
            preTypeLl.setVisibility(View.VISIBLE);
        }

        // Runs after the adapter is set, so status, prescriber, auditor and order number are
        // filled after the drug list.
        setPreState();
    }

    /**
     * 设置处方状态
     */
    private void setPreState() {
        String status = orderData.status;
        // A switch on a String throws NullPointerException when status is null. Any status other
        // than the three cases leaves the status text, icon and buttons as they were, which on a
        // fresh load means the buttons stay hidden from onInit.
        switch (status) {
            case "AUDIT"://审核成功
                preStatusTv.setText("审核通过");
                preStateIv.setImageResource(R.mipmap.pre_check_agree);
                preStatusDescribeTv.setText("");
                preCheckRl.setVisibility(View.GONE);
                break;
            case "REFUSE"://审核拒绝
                preStatusTv.setText("审核拒绝");
                preStateIv.setImageResource(R.mipmap.pre_check_refuse);
                preStatusDescribeTv.setText(orderData.refuseReason);
                preCheckRl.setVisibility(View.GONE);
                break;
            case "ISSUE"://待审核
                preStatusTv.setText("待审核");
                preStateIv.setImageResource(R.mipmap.pre_check_wait);
                preStatusDescribeTv.setText("请尽快审核处方，审核通过后患者才可以正常购药");
                // Only a pending prescription shows the approve and refuse buttons.
                preCheckRl.setVisibility(View.VISIBLE);
                break;
        }

        String docName = orderData.docName;
        String docTime = "开方时间：\n" + DateUtile.formatDate(orderData.createTime, DateUtile.FORMAT_DATE_TIME);
        docNameTv.setText(docName + "\n" + docTime);

        Date auditTime = orderData.auditTime;
        String checkName = "";
        // Without an audit time the auditor view is cleared to an empty string, so a pending order
        // shows no reviewer.
        if (auditTime != null) {
            String auditorName = orderData.auditorName;
            String checkTimeText = "审核时间：\n" + DateUtile.formatDate(auditTime, DateUtile.FORMAT_DATE_TIME);
            checkName = auditorName + "\n" + checkTimeText;
        }
        docCheckNameTv.setText(checkName);

        String preNoText = "处方单号：" + orderData.orderNo;
        preMsgTv.setText(preNoText);
    }

    @Override
    protected void onClick(int v) {
        // Receives the clicked view's id, since both buttons register this activity as their
        // listener in onCreate.
        if (v == R.id.pre_check_agree_cb) {
            onCheck(true, null);
        } else if (v == R.id.pre_check_refuse_cb) {
            onDialog();
        }
    }

    /**
     * 审核
     */
    private void onCheck(boolean isAgree, String reason) {
        // The manager is created once and set to the shown order's id on every audit.
        if (checkManger == null) {
            checkManger = new PreCheckManger(this);
        }
        // Sends the id of the order currently shown, so onCheck must not run before a 202 result
        // has set orderData.
        checkManger.setOrderId(orderData.id);

        if (isAgree) {
            checkManger.setAudit();
        } else {
            checkManger.refuse(reason);
        }
        dialogShow();
        // The request tag is the string "true" or "false"; onBack's 90057 branch compares it with
        // "true" to choose the event type.
        checkManger.doRequest("" + isAgree);
    }

    @Override
    public void onBack(int requestCode, Object obj, String msg, final String tag) {
        switch (requestCode) {
            case 1://审核提交签名
                dialogDismiss();
                // Replaces the whole order with the returned object but redraws only the status
                // section, not the drug list.
                orderData = (RecipeOrderVO) obj;
                setPreState();
                // A signature is started only when the result carries a non-empty auditUniqueid;
                // otherwise the audit result is shown without signing.
                if (!TextUtils.isEmpty(orderData.auditUniqueid)) {
                    ClinicSignManager.signData(MePreCheckDetailsActivity.this,
                            orderData.auditMsspid, orderData.auditUniqueid,
                            new ClinicSignManager.ClinicSignManagerListener() {
                                @Override
                                public void onSignResult(boolean isSuccess, String message) {
                                    // Only a successful signature is reported back. The callback
                                    // carries the order id and the tag received with this
                                    // result.
                                    if (isSuccess) {
                                        new SignCallbackManager(MePreCheckDetailsActivity.this)
                                                .setOrder(orderData.id, 1)
                                                .doRequest(tag);
                                        // Shows a progress dialog after sending the sign callback;
                                        // a later result such as 202 or 203 dismisses it.
                                        dialogShow();
                                    }
                                }
                            });
                }
                break;
            case 90057:
                // Reloads the details after an audit result, and the progress shown here is
                // dismissed when the 202 or 203 result arrives.
                doRequest();
                dialogShow();
                PrescriptionsEvent event = new PrescriptionsEvent();
                event.setClsName(MePreCheckActivity.class);
                // Type 3 marks an approval and type 2 a refusal. The event targets
                // MePreCheckActivity by class.
                if ("true".equals(tag))
                    event.type = 3;
                else event.type = 2;
                EventBus.getDefault().post(event);
                break;
            case 202:
                orderData = (RecipeOrderVO) obj;
                setOrderData();
                // Reports loading success only after the page has been filled, and also closes any
                // dialog left open by an audit or sign step.
                loadingSucceed();
                dialogDismiss();
                break;
            case 203:
                loadingFailed();
                dialogDismiss();
                break;
        }
        // The base class always receives an empty tag, whatever this result carried.
        super.onBack(requestCode, obj, msg, "");
    }

    /**
     * 拒绝dialog
     */
    private void onDialog() {
        // The dialog is built once, with this activity as its listener, and shown again on later
        // refusals.
        if (dialogEt == null) {
            dialogEt = new DialogEt(this);
            dialogEt.setTitle("请填写拒绝理由");
            dialogEt.setButtonTexts("取消", "确认拒绝");
            dialogEt.setBackListener(this);
        }
        dialogEt.show();
    }

    @Override
    public void onDialogBack(int requestCode, int resultCode, String... values) {
        String reason;
        // Result code 1 is the cancel button and 2 is the confirm-refusal button.
        switch (resultCode) {
            case 1:
                dialogEt.dismiss();
                break;
            case 2:
                reason = values[0];
                // An empty reason keeps the dialog open and shows a toast, so a refusal is never
                // submitted without text.
                if (TextUtils.isEmpty(reason)) {
                    ToastUtile.showShortToast("请输入拒绝理由");
                    return;
                }
                dialogEt.dismiss();
                // The dialog is dismissed before the request is sent, and onCheck then shows its
                // own progress dialog.
                onCheck(false, reason);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PrescriptionsEvent event) {
        // Events that do not match this activity are ignored.
        if (!event.toCompareTag(this)) return;
        // Type 3 updates the order in place instead of reloading. Status becomes AUDIT, the audit
        // time is set to the current time and the auditor is the logged-in doctor, so setPreState
        // shows the approval and hides the buttons. Other event types change nothing here.
        if (event.type == 3) {
            orderData.status = "AUDIT";
            orderData.auditTime = new Date();
            orderData.auditorName = application.getDoc().docName;
            setPreState();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so no event reaches this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
