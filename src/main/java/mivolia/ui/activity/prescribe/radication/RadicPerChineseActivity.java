/*
 * Screen for building a Chinese-medicine prescription: an adapter holds the drug rows, and two
 * text fields hold the dose count and the usage. Submitting checks the input and sends a
 * drug-exclusion check. The reply arrives in onBack with code 300. If it reports an exclusion, the
 * user must confirm before preSubmitData copies patient data from the "bean" extra into
 * recipeOrderVO and opens the preview screen. One shared DialogHint serves every prompt, and the
 * dialogType field tells onDialogBack which action to run. PreDrugEvent messages from the drug
 * picker replace or refresh the list, and an adapter observer keeps the empty state in step with
 * it.
 */
package mivolia.ui.activity.prescribe.radication;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.List;

import mivolia.R;
import mivolia.net.manger.pre.PreCommSaveManger;
import mivolia.net.manger.pre.drug.DrugsExclusiveManager;
import mivolia.net.req.pre.drug.DrugsExclusiveReq;
import mivolia.net.res.pre.RecipeOrderVO;
import mivolia.net.res.pre.drug.DrugsExclusivRes;
import mivolia.ui.activity.prescribe.details.PreviewPreDetailsActivity;
import mivolia.ui.activity.prescribe.drug.DrugChineseActivity;
import mivolia.ui.activity.prescribe.imports.ImportPrescriptionActivity;
import mivolia.ui.adapter.prescribe.radic.RadicPerChineseAdapter;
import mivolia.ui.event.pre.PreDrugEvent;
import mivolia.ui.win.dialog.DialogAddCommonPres;
import mivolia.ui.win.dialog.DialogLookApplication;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.bean.clinic.PreSubmitBean;
import modulebase.ui.bean.clinic.RecipeOrderInfo;
import modulebase.ui.win.dialog.DialogHint;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.ToastUtile;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能：中药方
 */
public class RadicPerChineseActivity extends MBaseNormalBar implements RadicPerChineseAdapter.onClickDrugListener {


    /**
     * Dose count; it is parsed with Integer.valueOf both when the exclusion request is built and
     * again in preSubmitData.
     */
    private EditText numEt;
    private EditText usageEt;
    private RecyclerView editRv;
    private RadicPerChineseAdapter prescriptionsAdapter;
    private TextView submitPresTv;
    private TextView emptyTv;
    private TextView addMedicineTv;
    private TextView drugInfoTv;

    private DialogHint dialogHint;
    /**
     * Adapter index of the row whose delete was requested; onClickDrug sets it and the confirm
     * branch of onDialogBack reads it.
     */
    private int drugPosition;
    /**
     * Prompt codes: 1 delete one drug, 2 empty-list notice, 3 save as common prescription, 4
     * exclusion warning, 5 clear all; onDialogBack acts on 1, 3, 4 and 5 only.
     */
    private int dialogType;
    private RecyclerView.AdapterDataObserver dataSetObserver;

    private PreCommSaveManger preCommSaveManger;
    private DialogAddCommonPres dialogAddCommonPres;

    /**
     * Kept after the save dialog returns, so the success toast for reply 602 can include the name.
     */
    private String commPreName;
    private DrugsExclusiveManager exclusiveManager;
    /**
     * Last exclusion-check reply; kept because the type-4 confirm branch copies its remark into
     * recipeOrderVO.
     */
    private DrugsExclusivRes exclusivRes;

    /**
     * Created once in initViews and reused for every submit; preSubmitData overwrites its fields
     * each time.
     */
    private RecipeOrderVO recipeOrderVO;

    private DialogLookApplication dialogLookApplication;
    /**
     * Patient and order data from the "bean" extra; initData reads it directly, so the screen
     * expects that extra to be present.
     */
    private PreSubmitBean preSubmitBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mivolia_activity_radic_per_chinese);
        setBarColor();
        setBarBack();
        setBarTvText(1, "中药方");
        setBarTvText(2, 0xff0893ff, "查看患者资料");
        // initViews must run before initData, because initData fills the adapter and text fields
        // that initViews creates.
        initViews();
        initData();
    }

    private void initViews() {
        findViewById(R.id.import_prescription_cb).setOnClickListener(this);
        findViewById(R.id.add_common_cb).setOnClickListener(this);
        findViewById(R.id.clear_data_cb).setOnClickListener(this);
        emptyTv = (TextView) findViewById(R.id.empty_tv);
        submitPresTv = (TextView) findViewById(R.id.submit_prescription_tv);
        addMedicineTv = (TextView) findViewById(R.id.add_medicine_tv);
        submitPresTv.setOnClickListener(this);
        addMedicineTv.setOnClickListener(this);
        numEt = (EditText) findViewById(R.id.num_et);
        usageEt = (EditText) findViewById(R.id.usage_et);
        drugInfoTv = (TextView) findViewById(R.id.drug_info_tv);
        editRv = (RecyclerView) findViewById(R.id.edit_rv);
        editRv.setLayoutManager(new LinearLayoutManager(this));
        prescriptionsAdapter = new RadicPerChineseAdapter(this);
        editRv.setAdapter(prescriptionsAdapter);
        prescriptionsAdapter.setClickDrugListener(this);
        dialogHint = new DialogHint(this);
        recipeOrderVO = new RecipeOrderVO();

        // The guard avoids a second registration; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        initObserverData();
    }


    private void initObserverData() {
        // Only onChanged is overridden, so this reacts to full data-set change notifications, not
        // item-range ones.
        dataSetObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                // A non-empty list selects the submit button and shows the list; an empty one
                // deselects it and shows the empty text.
                if (prescriptionsAdapter.getItemCount() > 0) {
                    addMedicineTv.setText(" + 继续添加药品");
                    submitPresTv.setSelected(true);
                    emptyTv.setVisibility(View.GONE);
                    editRv.setVisibility(View.VISIBLE);
                } else {
                    submitPresTv.setSelected(false);
                    addMedicineTv.setText(" + 添加药品");
                    editRv.setVisibility(View.GONE);
                    emptyTv.setVisibility(View.VISIBLE);
                }
            }
        };
        prescriptionsAdapter.registerAdapterDataObserver(dataSetObserver);
    }

    private void initData() {
        preSubmitBean = (PreSubmitBean) getObjectExtra("bean");
        // Fields are filled only when a drug list was passed in; otherwise the screen starts empty
        // and the summary is not computed.
        if (preSubmitBean.drugList != null) {
            prescriptionsAdapter.setData(preSubmitBean.drugList);
            numEt.setText(preSubmitBean.tcmDosage + "");
            usageEt.setText(preSubmitBean.tcmAdmission + "");
            calculation();
        }
    }

    @Override
    protected void option() {
        // Created lazily on first use and reused after that.
        if (dialogLookApplication == null)
            dialogLookApplication = new DialogLookApplication(this);
        dialogLookApplication.show();
        dialogLookApplication.showSubmitInfo(preSubmitBean);

    }

    @Override
    protected void onClick(int viewId) {
        super.onClick(viewId);
        if (viewId == R.id.submit_prescription_tv) {
            List<RecipeOrderInfo> datas = prescriptionsAdapter.getDrugData();
            // The first failing check shows a toast and stops: each drug's dosage, then the dose
            // count, then the usage. compareTo is used so that 0.00 also counts as zero;
            // BigDecimal.equals would treat it as different from ZERO because of scale.
            for (RecipeOrderInfo info : datas) {
                if (info.dosage.compareTo(BigDecimal.ZERO) == 0) {
                    ToastUtile.showShortToast("请输入" + info.drugName + "药品数量");
                    return;
                }
            }

            if (TextUtils.isEmpty(numEt.getText().toString())) {
                ToastUtile.showShortToast("请填写贴数");
                return;
            }

            if (TextUtils.isEmpty(usageEt.getText().toString())) {
                ToastUtile.showShortToast("请填写用法");
                return;
            }

            // The manager is created once and reused; dialogShow shows a wait state that onBack
            // dismisses when the reply arrives.
            if (exclusiveManager == null) exclusiveManager = new DrugsExclusiveManager(this);
            DrugsExclusiveReq drugsExclusiveReq = new DrugsExclusiveReq();
            drugsExclusiveReq.drugList = prescriptionsAdapter.getDrugData();
            drugsExclusiveReq.tcmDosage = Integer.valueOf(numEt.getText().toString());
            drugsExclusiveReq.tcmAdmission = usageEt.getText().toString();
            drugsExclusiveReq.orderType = "CHINESE_RECIPE";
            exclusiveManager.setRequest(drugsExclusiveReq);
            exclusiveManager.doRequest();
            dialogShow();

        } else if (viewId == R.id.add_medicine_tv) {
            PreDrugEvent event = new PreDrugEvent();
            // The current list goes to the picker, and the picker's result returns as a
            // PreDrugEvent handled below.
            event.drugsResList = prescriptionsAdapter.getDrugData();
            ActivityUtile.startActivity(DrugChineseActivity.class, event);

        } else if (viewId == R.id.import_prescription_cb) {
            // The third element tells the import screen whether the prescription already has drugs
            // ("1") or not ("0").
            String hasDrug = prescriptionsAdapter.getDrugData().size() > 0 ? "1" : "0";
            ActivityUtile.startActivity(ImportPrescriptionActivity.class, new String[]{preSubmitBean.patId, preSubmitBean.compatId, hasDrug, "1"});
        } else if (viewId == R.id.add_common_cb) {
            // With no drugs there is nothing to save, so only an informational prompt (type 2) is
            // shown, and onDialogBack ignores it.
            if (prescriptionsAdapter.getDrugData().size() == 0) {
                dialogType = 2;
                dialogHint.setShowAllButton(true);
                dialogHint.setAllText("我知道了");
                dialogHint.setTitleAndMessage("提示", "您当前的处方页内没有数据，请先维护药品数据然后再添加至常用方");
                dialogHint.setMessageGravity(Gravity.CENTER);
                dialogHint.setOnDialogBackListener(this);
                dialogHint.show();
            } else {
                if (dialogAddCommonPres == null) {
                    dialogAddCommonPres = new DialogAddCommonPres(this);
                    dialogAddCommonPres.setBackListener(this);
                }
                dialogType = 3;
                dialogAddCommonPres.show();
            }
        } else if (viewId == R.id.clear_data_cb) {
            // Clearing asks for confirmation (type 5) only when there is something to clear.
            if (prescriptionsAdapter.getDrugData().size() == 0) {
                ToastUtile.showShortToast("暂无药品数据");
            } else {
                dialogType = 5;
                dialogHint.setShowAllButton(false);
                dialogHint.setLeftAndRightText("取消", "确定");
                dialogHint.setMessageText("确定删除所有药品数据吗");
                dialogHint.setMessageGravity(Gravity.CENTER);
                dialogHint.setOnDialogBackListener(this);
                dialogHint.show();
            }
        }
    }

    @Override
    public void onClickDrug(int position, int type) {
        // The position is stored first because the delete happens later, when the user confirms
        // the prompt.
        drugPosition = position;
        deleDurgDialog();
    }

    @SuppressLint("SetTextI18n")
    public void calculation() {
        // Each row's price is unit price times dosage, rounded up to a whole number before
        // summing. The sum is then divided by 100 to two places, rounding up. Example: 3 × 2.5 =
        // 7.5 → 8, and 10 × 1 = 10, so the total is 18 → 0.18, shown as (共2味、0.18元).
        BigDecimal totalPrice = new BigDecimal(0);
        totalPrice.setScale(2, BigDecimal.ROUND_HALF_UP);
        List<RecipeOrderInfo> datas = prescriptionsAdapter.getDrugData();
        int typeNum = datas.size();
        for (RecipeOrderInfo orderInfo : datas) {
            BigDecimal price = BigDecimal.valueOf(orderInfo.drugUnitPrice)
                    .multiply(orderInfo.dosage)
                    .setScale(0, BigDecimal.ROUND_UP);
            totalPrice = totalPrice.add(price);
        }

        totalPrice = totalPrice.divide(BigDecimal.valueOf(100), 2, BigDecimal.ROUND_UP);
        drugInfoTv.setText("(共" + typeNum + "味、" + totalPrice + "元)");

    }


    /**
     * 删除药品
     */
    private void deleDurgDialog() {
        // dialogType records which prompt the shared dialogHint is showing, so onDialogBack knows
        // what the confirm button should do.
        dialogType = 1;
        dialogHint.setMessageGravity(Gravity.CENTER);
        dialogHint.setOnDialogBackListener(this);
        // The row is fetched only for its name, which appears in the message.
        RecipeOrderInfo info = prescriptionsAdapter
                .getItem(drugPosition);
        dialogHint.setShowAllButton(false);
        dialogHint.setAllTexts("提示", "是否要删除掉  " + info.drugName, "取消", "确认");
        dialogHint.show();

    }

    @Override
    public void onDialogBack(int quest, int result, String... data) {
        // Only result 2 triggers an action; any other result leaves the list and request state
        // unchanged.
        if (result == 2) {
            if (dialogType == 1) {
                prescriptionsAdapter.removeData(drugPosition);
                calculation();
            } else if (dialogType == 3) {//添加常用方
                if (preCommSaveManger == null) {
                    preCommSaveManger = new PreCommSaveManger(this);
                }
                // data[0] is the name entered in the add-common dialog; the reply comes back as
                // 602 or 603.
                commPreName = data[0];
                preCommSaveManger.fillSaveRequest(prescriptionsAdapter.getDrugData(), commPreName, "1");
                preCommSaveManger.doRequest();
                dialogShow();
            } else if (dialogType == 4) {//互斥
                // The user chose to submit despite the exclusion, so the flag and the server's
                // remark go into the order.
                recipeOrderVO.exclusionFlag = true;
                recipeOrderVO.exclusionRemark = exclusivRes.obj.exclusionRemark;
                preSubmitData();
            } else if (dialogType == 5) {
                prescriptionsAdapter.clearAllData();
                calculation();
            }
        }
    }


    @Override
    public void onBack(int what, Object object, String error, String tag) {
        // The wait state is dismissed first, whatever the reply code.
        dialogDismiss();
        switch (what) {
            case 300:     //互斥检测返回
                exclusivRes = (DrugsExclusivRes) object;
                // An exclusion opens the type-4 prompt. Otherwise the flag and remark are reset,
                // because recipeOrderVO is reused and could still hold values from an earlier
                // confirmed submit.
                if (exclusivRes.obj.exclusionFlag) { //有互斥药品
                    dialogType = 4;
                    dialogHint.setLeftAndRightText("再修改下", "确定提交");
                    dialogHint.setMessageGravity(Gravity.CENTER);
                    dialogHint.setButtonColors(0xff999999, 0xffe94746);
                    dialogHint.setOnDialogBackListener(this);
                    dialogHint.setMessageColor(0xffff0000);
                    dialogHint.setTitleAndMessage(
                            "您所开具的处方内有互斥药品存在，是否仍要提交?", exclusivRes.obj.exclusionRemark);
                    dialogHint.show();

                } else {
                    recipeOrderVO.exclusionFlag = false;
                    recipeOrderVO.exclusionRemark = null;
                    preSubmitData();
                }

                break;
            case 602:

                ToastUtile.showShortToast("您的常用方" + commPreName + "保存成功，");
                break;
            case 603:
                ToastUtile.showShortToast(error);
                break;
            case 304:
                ToastUtile.showShortToast(error);
                dialogDismiss();
                break;

        }

        // The base class still receives every reply after local handling.
        super.onBack(what, object, error, tag);
    }

    private void preSubmitData() {
        // Patient and order fields are copied from the bean. The drug list, dose count and usage
        // are taken from the current screen state at the moment of submit.
        recipeOrderVO.bizId = preSubmitBean.bizId;
        recipeOrderVO.bizType = preSubmitBean.bizType;
        recipeOrderVO.userDoc = preSubmitBean.userDocVo;
        recipeOrderVO.compatAddress = preSubmitBean.compatAddress;
        recipeOrderVO.compatAge = preSubmitBean.compatAge;
        recipeOrderVO.compatGender = preSubmitBean.compatGender;
        recipeOrderVO.compatId = preSubmitBean.compatId;
        recipeOrderVO.compatMobile = preSubmitBean.compatMobile;
        recipeOrderVO.compatName = preSubmitBean.compatName;
        recipeOrderVO.diagnosis = preSubmitBean.diagnosis;
        recipeOrderVO.orderTypeHint = preSubmitBean.orderTypeHint;
        recipeOrderVO.orderType = preSubmitBean.orderType;
        recipeOrderVO.patId = preSubmitBean.patId;
        recipeOrderVO.drugList = prescriptionsAdapter.getDrugData();
        recipeOrderVO.tcmDosage = Integer.valueOf(numEt.getText().toString());
        recipeOrderVO.tcmAdmission = usageEt.getText().toString();
        recipeOrderVO.orderId = preSubmitBean.orderId;
        recipeOrderVO.reopenFlag = preSubmitBean.reopenFlag;
        ActivityUtile.startActivity(PreviewPreDetailsActivity.class, recipeOrderVO);

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PreDrugEvent event) {
        // Events whose tag does not match this class are ignored, so other screens' PreDrugEvents
        // don't change this list.
        if (!event.toCompareTag(this.getClass().getName()))
            return;
        switch (event.type) {
            // Types 2 and 3 replace the whole list; type 4 only recomputes the summary, for rows
            // changed without a list replacement.
            case 2:
                prescriptionsAdapter.setData(event.drugsResList);
                calculation();
                break;
            case 3:
                prescriptionsAdapter.setData(event.drugsResList);
                calculation();
                break;
            case 4:
                calculation();
                break;
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the observer and the EventBus registration stops callbacks into this destroyed
        // screen.
        if (prescriptionsAdapter != null && dataSetObserver != null) {
            prescriptionsAdapter.unregisterAdapterDataObserver(dataSetObserver);
        }
        EventBus.getDefault().unregister(this);

    }
}
