/*
 * Builds and submits a western-drug prescription. onCreate reads the patient and order context
 * from the "bean" extra, shows its drugs through the adapter and requests the usage template,
 * which later feeds the add and edit screens. Submitting first runs an exclusion check; its reply
 * either opens a confirmation or goes straight to the preview screen with the bean's fields and
 * the current drugs copied into recipeOrderVO. One shared DialogHint serves several confirmations,
 * and dialogType records which one is open so that onDialogBack knows what to do. Drug lists and
 * single drugs come back from other screens over EventBus between onCreate's register and
 * onDestroy's unregister.
 */
package mivolia.ui.activity.prescribe.radication;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import mivolia.R;
import mivolia.net.manger.pre.PreCommSaveManger;
import mivolia.net.manger.pre.drug.DrugUsageManager;
import mivolia.net.manger.pre.drug.DrugsExclusiveManager;
import mivolia.net.req.pre.drug.DrugsExclusiveReq;
import mivolia.net.res.pre.RecipeOrderVO;
import mivolia.net.res.pre.drug.DrugsExclusivRes;
import mivolia.net.res.pre.drug.DurgUsageRes;
import mivolia.ui.activity.prescribe.details.PreviewPreDetailsActivity;
import mivolia.ui.activity.prescribe.drug.DrugWesternActivity;
import mivolia.ui.activity.prescribe.imports.ImportPrescriptionActivity;
import mivolia.ui.adapter.prescribe.radic.RadicPerWesternAdapter;
import mivolia.ui.event.pre.PreDrugEvent;
import mivolia.ui.event.pre.PreWesternDrugEvent;
import mivolia.ui.win.dialog.DialogAddCommonPres;
import mivolia.ui.win.dialog.DialogLookApplication;
import mivolia.ui.win.pop.prescribe.western.PopupDrugsWestern;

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
 * 西药开具辅助类
 */

public class RadicPerWesternActivity extends MBaseNormalBar {
    /**
     * Context from the launching screen. Only initViews checks it for null; the submit, import and
     * patient-info paths read its fields directly.
     */
    private PreSubmitBean preSubmitBean;
    /**
     * Created once and reused for every submission. The exclusion fields are set just before each
     * preSubmitData call, which then overwrites the remaining fields.
     */
    private RecipeOrderVO recipeOrderVO;
    private RecyclerView editRv;
    private RadicPerWesternAdapter perWesternAdapter;
    private TextView emptyTv, submitPresTv, addMedicineTv;//提交处方,添加药品
    private DialogHint dialogHint;
    /**
     * Values used: 2 for the empty-common notice and single-drug delete, 3 for saving a common
     * prescription, 4 for the exclusion warning, and 5 for clearing all drugs.
     */
    private int dialogType;//判断dialog的bnt状态
    private DrugsExclusiveManager exclusiveManager;//互斥药品检查请求
    /**
     * Kept from the last exclusion reply so that confirming the warning can copy its remark into
     * the order.
     */
    private DrugsExclusivRes exclusivRes;
    private PreCommSaveManger preCommSaveManger;
    private DrugUsageManager manager;
    private DialogLookApplication dialogLookApplication;
    private DialogAddCommonPres dialogAddCommonPres;
    private PopupDrugsWestern drugsWindow;
    /**
     * Set when the template reply arrives, and never left null after that. Until then it is null,
     * and that null is what the add-drug event and the edit popup receive.
     */
    private DurgUsageRes res;//获取用药模版信息,传递到添加用量编辑界面
    private String commPreName;
    private RecyclerView.AdapterDataObserver dataSetObserver;//添加监听


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mivolia_activity_radic_per_western, true);
        setBarColor();
        setBarBack();
        setBarTvText(1, "西药方");
        setBarTvText(2, 0xFF0893FF, "查看患者资料");
        preSubmitBean = (PreSubmitBean) getObjectExtra("bean");
        initViews();
        // initViews must run first, because it creates the manager this request uses.
        doRequest();
        // Registration lets both @Subscribe onBack methods receive events addressed to this
        // screen.
        EventBus.getDefault().register(this);
    }

    private void initViews() {
        editRv = (RecyclerView) findViewById(R.id.edit_lv);
        editRv.setLayoutManager(new LinearLayoutManager(this));
        perWesternAdapter = new RadicPerWesternAdapter(this);

        emptyTv = (TextView) findViewById(R.id.empty_tv);
        submitPresTv = (TextView) findViewById(R.id.submit_prescription_tv);
        addMedicineTv = (TextView) findViewById(R.id.add_medicine_tv);
        findViewById(R.id.clear_data_cb).setOnClickListener(this);
        findViewById(R.id.import_prescription_cb).setOnClickListener(this);
        findViewById(R.id.add_common_cb).setOnClickListener(this);
        submitPresTv.setOnClickListener(this);
        addMedicineTv.setOnClickListener(this);

        // Created here, not in doRequest, so that repeated doRequest calls reuse one manager.
        manager = new DrugUsageManager(this);//获取用药方式模版
        dialogHint = new DialogHint(this);
        recipeOrderVO = new RecipeOrderVO();
        // The observer is registered before the initial setData, so a change notification from
        // that call already toggles the empty view.
        initObserverData();

        if (preSubmitBean != null)
            perWesternAdapter.setData(preSubmitBean.drugList);

        editRv.setAdapter(perWesternAdapter);
    }

    //监听数据
    private void initObserverData() {
        dataSetObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Only whole-set notifications reach this override. The empty view and button text
                // change only when the adapter reports onChanged, not item-range events.
                if (perWesternAdapter.getItemCount() > 0) {
                    addMedicineTv.setText(" + 继续添加药品");
                    // Selection only changes how the button is drawn; the click listener stays
                    // active even with no drugs.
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
        perWesternAdapter.registerAdapterDataObserver(dataSetObserver);
    }

    @Override
    protected void doRequest() {
        manager.doRequest();
    }

    @Override
    public void onBack(int what, Object object, String error, String tag) {
        // Closes the progress dialog that dialogShow opened before the exclusion check or the
        // common-prescription save.
        dialogDismiss();
        switch (what) {
            case 300:
                exclusivRes = (DrugsExclusivRes) object;
                // If exclusions are flagged, the user must confirm through dialog type 4.
                // Otherwise the flag and remark are cleared, because recipeOrderVO may still hold
                // them from an earlier submission.
                if (exclusivRes.obj.exclusionFlag) {
                    dialogType = 4;
                    dialogHint.setLeftAndRightText("再修改下", "确定提交");
                    dialogHint.setMessageGravity(Gravity.CENTER);
                    dialogHint.setButtonColors(0xFF999999, 0xFFE94746);
                    dialogHint.setBackListener(this);
                    dialogHint.setMessageColor(Color.RED);
                    // false selects the two-button layout whose labels were just set.
                    dialogHint.setShowAllButton(false);
                    dialogHint.setTitleAndMessage("您所开具的处方内有互斥药品存在，是否仍要提交?",
                            exclusivRes.obj.exclusionRemark);
                    dialogHint.show();
                } else {
                    recipeOrderVO.exclusionFlag = false;
                    recipeOrderVO.exclusionRemark = null;
                    preSubmitData();
                }
                break;
            case 600:
                break;
            case 89843:
                // A null template is replaced by an empty instance, so the popup and the add-drug
                // screen get an object.
                res = (DurgUsageRes) object;
                if (res == null)
                    res = new DurgUsageRes();
                loadingSucceed();
                break;
            case 97247:
                loadingFailed();
                break;
            case 602:
                // commPreName was stored in onDialogBack just before the save request, so the
                // toast names what the user typed.
                ToastUtile.showShortToast("您的常用方" + commPreName + "保存成功，");
                break;
            case 603:
                ToastUtile.showShortToast(error);
                break;
            case 304:
                ToastUtile.showShortToast(error);
                break;
        }
        // The base handler runs after every code, including the ones not handled above.
        super.onBack(what, object, error, tag);
    }

    private void preSubmitData() {
        // Every patient and order field comes from preSubmitBean, while drugList is read from the
        // adapter at call time, so it reflects any edits made after the exclusion check started.
        recipeOrderVO.compatAddress = preSubmitBean.compatAddress;
        recipeOrderVO.compatAge = preSubmitBean.compatAge;
        recipeOrderVO.compatGender = preSubmitBean.compatGender;
        recipeOrderVO.compatId = preSubmitBean.compatId;
        recipeOrderVO.compatMobile = preSubmitBean.compatMobile;
        recipeOrderVO.compatName = preSubmitBean.compatName;
        recipeOrderVO.diagnosis = preSubmitBean.diagnosis;
        recipeOrderVO.orderType = preSubmitBean.orderType;
        recipeOrderVO.orderTypeHint = preSubmitBean.orderTypeHint;
        recipeOrderVO.patId = preSubmitBean.patId;
        recipeOrderVO.userDoc = preSubmitBean.userDocVo;
        recipeOrderVO.drugList = perWesternAdapter.getDrugData();
        recipeOrderVO.bizId = preSubmitBean.bizId;
        recipeOrderVO.orderId = preSubmitBean.orderId;
        recipeOrderVO.bizType = preSubmitBean.bizType;
        recipeOrderVO.reopenFlag = preSubmitBean.reopenFlag;
        // The order built here is passed to the preview screen; this activity does not submit it
        // itself.
        ActivityUtile.startActivity(PreviewPreDetailsActivity.class, recipeOrderVO);
    }

    /**
     * Entry point for per-item actions. The position is used only when id is 2; delete calls the
     * adapter's no-argument onDrugDelete after confirmation, so the adapter must already know
     * which item to remove.
     */
    public void onDrugUpdate(int id, int position) {
        switch (id) {
            case 1://删除数据
                onDrugDelete();
                break;
            case 2://更改用量
                onDurgUseCompile(perWesternAdapter.getItem(position));
                break;
        }
    }

    @Override
    protected void onClick(int id) {
        if (id == R.id.submit_prescription_tv) {
            // Created on first submit and reused. A fresh request with the current drugs is built
            // on each tap.
            if (exclusiveManager == null)
                exclusiveManager = new DrugsExclusiveManager(this);
            DrugsExclusiveReq req = new DrugsExclusiveReq();
            req.drugList = perWesternAdapter.getDrugData();
            req.orderType = "WESTERN_RECIPE";
            exclusiveManager.setRequest(req);
            exclusiveManager.doRequest();
            // The progress dialog stays up until onBack dismisses it.
            dialogShow();
        } else if (id == R.id.import_prescription_cb) {
            // "1" if the prescription already has drugs, else "0". The array order is patId,
            // compatId, flag, then the constant "2".
            String hasDrugFlg = perWesternAdapter.getDrugData().size() > 0 ? "1" : "0";
            ActivityUtile.startActivity(ImportPrescriptionActivity.class, new String[]{preSubmitBean.patId, preSubmitBean.compatId, hasDrugFlg, "2"});
        } else if (id == R.id.add_common_cb) {
            // With no drugs, only an informational dialog is shown. It reuses type 2, which
            // onDialogBack also treats as delete confirmation.
            if (perWesternAdapter.getDrugData().size() == 0) {
                dialogType = 2;
                dialogHint.setShowAllButton(true);
                dialogHint.setAllText("我知道了");
                dialogHint.setTitleAndMessage("提示", "您当前的处方页内没有数据，请先维护药品数据然后再添加至常用方");
                dialogHint.setMessageGravity(Gravity.CENTER);
                dialogHint.setBackListener(this);
                dialogHint.show();
            } else {
                if (dialogAddCommonPres == null) {
                    dialogAddCommonPres = new DialogAddCommonPres(this);
                    dialogAddCommonPres.setBackListener(this);
                }
                // Set on every show so a later confirm from this dialog is routed to the save
                // branch.
                dialogType = 3;
                dialogAddCommonPres.show();
            }
        } else if (id == R.id.add_medicine_tv) {
            PreDrugEvent event = new PreDrugEvent();
            // The current list and the usage template go to the add-drug screen, which is expected
            // to send drugs back as PreDrugEvent or PreWesternDrugEvent.
            event.drugsResList = perWesternAdapter.getDrugData();
            event.durgUsageRes = res;
            ActivityUtile.startActivity(DrugWesternActivity.class, event);
        } else if (id == R.id.clear_data_cb) {
            // Clearing an empty list shows a toast instead of a confirmation.
            if (perWesternAdapter.getDrugData().size() == 0) {
                ToastUtile.showShortToast("暂无药品数据");
            } else {
                dialogType = 5;
                dialogHint.setShowAllButton(false);
                dialogHint.setLeftAndRightText("取消", "确定");
                dialogHint.setMessageText("确定删除所有药品数据吗");
                dialogHint.setMessageGravity(Gravity.CENTER);
                dialogHint.setBackListener(this);
                dialogHint.show();
            }
        }
    }

    //查看资料
    @Override
    protected void option() {
        if (dialogLookApplication == null) {
            dialogLookApplication = new DialogLookApplication(this);
        }
        dialogLookApplication.show();
        // The info is filled after show, on the same lazily created dialog each time.
        dialogLookApplication.showSubmitInfo(preSubmitBean);
    }

    //删除单个药品前确认
    private void onDrugDelete() {
        dialogHint.setBackListener(this);
        dialogHint.setMessageGravity(Gravity.CENTER);
        dialogHint.setShowAllButton(false);
        // The listener, layout and type are reset on each call because the same dialogHint may
        // last have been set up for another confirmation.
        dialogType = 2;
        dialogHint.setTitleAndMessage("提示", "您确定删除此药品？");
        dialogHint.setLeftAndRightText("取消", "删除");
        dialogHint.show();
    }

    @Override
    public void onDialogBack(int what, int position, String... data) {
        // Only position 2 acts. Any other button closes the dialog without changes, and dialogType
        // keeps its value until the next dialog sets it.
        switch (position) {
            case 2://确认
                // These are separate ifs, but dialogType holds one value, so at most one branch
                // runs per confirm.
                if (dialogType == 2)
                    perWesternAdapter.onDrugDelete();
                if (dialogType == 3) {
                    if (preCommSaveManger == null) {
                        preCommSaveManger = new PreCommSaveManger(this);
                    }
                    // data[0] is the name entered in DialogAddCommonPres. It is kept so the success
                    // toast for 602 can show it.
                    commPreName = data[0];
                    // The name from the dialog, the current drugs and the constant "2" form the
                    // save request. Its reply arrives in onBack as 602 or 603.
                    preCommSaveManger.fillSaveRequest(perWesternAdapter.getDrugData(), commPreName, "2");
                    preCommSaveManger.doRequest();
                    dialogShow();
                }
                if (dialogType == 4) {
                    recipeOrderVO.exclusionFlag = true;
                    // Marks the order as submitted despite exclusions and carries the server's
                    // remark into the preview.
                    recipeOrderVO.exclusionRemark = exclusivRes.obj.exclusionRemark;
                    preSubmitData();
                }
                if (dialogType == 5) {
                    perWesternAdapter.clearAllData();
                }
                break;
        }
    }

    //编辑用量
    private void onDurgUseCompile(RecipeOrderInfo info) {
        // Created on first edit. The usage template is handed over only then, so a later change to
        // res does not reach an existing popup.
        if (drugsWindow == null) {
            drugsWindow = new PopupDrugsWestern(this);
            drugsWindow.setOnPopupBackListener(this);
            drugsWindow.setUsage(res);
        }
        // Each edit loads the selected item into the reused popup before showing it.
        drugsWindow.setOrderInfo(info);
        drugsWindow.fillForm();
        drugsWindow.showLocation(Gravity.BOTTOM);

    }

    //更新
    @Override
    public void onPopupBack(int what, int position, Object object) {
        // The popup returns the edited RecipeOrderInfo, and the adapter applies it in place of the
        // existing entry.
        RecipeOrderInfo info = (RecipeOrderInfo) object;
        perWesternAdapter.onDrugUpdate(info);
    }

    //接收药品列表数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PreDrugEvent event) {
        // Events carry a target tag, and only those tagged with this class name are handled.
        if (!event.toCompareTag(getClass().getName())) {
            return;
        }
        // Type 3 replaces the whole list, for example after drugs are picked on the add-drug
        // screen.
        if (event.type == 3) {
            perWesternAdapter.setData(event.drugsResList);
        }
    }

    //接收单个的药品数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PreWesternDrugEvent event) {
        // This check compares against this instance rather than the class name, and only type 1
        // appends a single drug.
        if (!event.toCompareTag(this))
            return;
        if (event.type != 1) {
            return;
        }
        RecipeOrderInfo info = event.recipeOrder;
        perWesternAdapter.addData(info);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both null checks cover an onCreate that failed before initViews finished.
        if (perWesternAdapter != null && dataSetObserver != null) {
            perWesternAdapter.unregisterAdapterDataObserver(dataSetObserver);
        }
        // Pairs with the register in onCreate so the bus stops delivering to a destroyed screen.
        EventBus.getDefault().unregister(this);
    }
}
