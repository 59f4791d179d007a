/*
 * Edits one saved common prescription of Chinese (preType "1") or Western ("2") drugs, or builds a
 * new one when no "bean" extra is passed. initData picks the adapter by type, keeps cloned entries
 * as a baseline and, for Western, requests drug usage data; list changes arrive through the
 * EventBus subscribers, onClickDrug, onDrugUpdate and onPopupBack. option() checks the name and
 * list, then saves or modifies, while onBackPressed compares against the baseline and offers to
 * save. Server replies land in onBack, which posts a PreCommonEvent for CommonUsersPager and
 * closes the screen. dialogType records which prompt the shared DialogHint shows so onDialogBack
 * can act on it.
 */
package mivolia.ui.activity.prescribe.commonly;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.baseui.activity.BaseCompatActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import mivolia.R;
import mivolia.net.manger.pre.PreCommDelManager;
import mivolia.net.manger.pre.PreCommModifyManager;
import mivolia.net.manger.pre.PreCommSaveManger;
import mivolia.net.manger.pre.drug.DrugUsageManager;
import mivolia.net.res.pre.RecipeUsedOrder;
import mivolia.net.res.pre.drug.DurgUsageRes;
import mivolia.ui.activity.prescribe.drug.DrugChineseActivity;
import mivolia.ui.activity.prescribe.drug.DrugWesternActivity;
import mivolia.ui.adapter.prescribe.common.PreChineseCommonAdapter;
import mivolia.ui.adapter.prescribe.radic.RadicPerWesternAdapter;
import mivolia.ui.event.pre.PreCommonEvent;
import mivolia.ui.event.pre.PreDrugEvent;
import mivolia.ui.event.pre.PreWesternDrugEvent;
import mivolia.ui.pager.commonly.CommonUsersPager;
import mivolia.ui.util.ListUtil;
import mivolia.ui.win.pop.prescribe.western.PopupDrugsWestern;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.bean.clinic.RecipeOrderInfo;
import modulebase.ui.win.dialog.DialogHint;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.ToastUtile;

import mpat.ui.utile.PingYinUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * describe： 编辑常用方 增 删 改
 */
public class CommonEditPreActivity extends MBaseNormalBar
        implements PreChineseCommonAdapter.onClickDrugListener {
    //编辑栏信息
    private LinearLayout perInfoLl;
    private EditText preNameEt;
    private EditText prePinyinEt;
    private TextView drugInfoTv;
    private RecyclerView editRv;
    private TextView addDrugsTv;
    //删除处方
    private TextView delPreTv;
    //数据类型 1-中药 2-西药
    private String preType;
    //适配器
    private PreChineseCommonAdapter perChineseAdapter;
    private RadicPerWesternAdapter perWesternAdapter;
    //数据对象
    private RecipeUsedOrder usedOrder;
    //请求管理
    private DrugUsageManager drugUsageManager;
    private PreCommSaveManger commSaveManger;
    private PreCommDelManager commDelManager;
    private PreCommModifyManager commModifyManager;
    //拼音
    private String pinyinCode;
    /**
     * Snapshot taken when editing starts, compared with the trimmed field text in onBackPressed.
     */
    private String oldUsedPinYin;
    private String oldusedName;
    //对话框
    private DialogHint dialogHint;
    //对话框提示消息类型
    private int dialogType;
    private int drugPosition;
    //药品用量使用方法
    private DurgUsageRes res;
    private PopupDrugsWestern drugsWindow;
    //保存原始数据
    private List<RecipeOrderInfo> orderInfos=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mivolia_activity_common_edit);
        setBarBack();
        setBarTvText(1, "我的常用方");
        setBarTvText(2, -16215041, "保存处方");
        setBarColor();
        initViews();
        initData();
    }

    private void initViews() {
        perInfoLl = (LinearLayout) findViewById(R.id.per_info_ll);
        preNameEt = (EditText) findViewById(R.id.pre_name_et);
        prePinyinEt = (EditText) findViewById(R.id.pre_pinyin_et);
        addDrugsTv = (TextView) findViewById(R.id.add_drugs_tv);
        drugInfoTv = (TextView) findViewById(R.id.drug_info_tv);
        editRv = (RecyclerView) findViewById(R.id.edit_rv);
        delPreTv = (TextView) findViewById(R.id.del_pre_tv);

        // Every name edit reaches onTextChanged, which rewrites the code field.
        preNameEt.addTextChangedListener(new BaseCompatActivity.TextChangeListener());

        delPreTv.setOnClickListener(this);
        addDrugsTv.setOnClickListener(this);

        editRv.setNestedScrollingEnabled(false);
        editRv.setHasFixedSize(false);
        editRv.setFocusable(false);

        perChineseAdapter = new PreChineseCommonAdapter(this);
        perChineseAdapter.setClickDrugListener(this);
        perWesternAdapter = new RadicPerWesternAdapter(this);
        editRv.setLayoutManager(new LinearLayoutManager(this));

        dialogHint = new DialogHint(this);

        // EventBus rejects a second registration of the same subscriber; the registration is
        // undone in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initData() {
        preType = getStringExtra("arg0");
        usedOrder = (RecipeUsedOrder) getObjectExtra("bean");

        if (usedOrder != null) {
            delPreTv.setVisibility(View.VISIBLE);
            perInfoLl.setVisibility(View.VISIBLE);
            oldusedName=usedOrder.usedName;
            oldUsedPinYin=usedOrder.usedCode;
            // The name is set first so the stored code is the last value written to the code
            // field, after any code generated from the name.
            preNameEt.setText(oldusedName);
            prePinyinEt.setText(oldUsedPinYin);

            // usedType "CHINESE_USED" gives "1"; any other value gives "2".
            preType = "CHINESE_USED".equals(usedOrder.usedType) ? "1" : "2";
            if ("1".equals(preType)) {
                editRv.setAdapter(perChineseAdapter);
                perChineseAdapter.setData(usedOrder.usedOrderInfoList);
                // Only the Chinese list shows the count and price line; the Western path hides
                // drugInfoTv below.
                calculation();
            } else {
                editRv.setAdapter(perWesternAdapter);
                perWesternAdapter.setData(usedOrder.usedOrderInfoList);
            }
            // Baseline for onBackPressed; taken after the adapter gets the list.
            perDataCopy(usedOrder.usedOrderInfoList);
        }

        // Runs for new and edited prescriptions alike, so a new one still gets an adapter and
        // every Western screen requests usage data.
        if ("1".equals(preType)) {
            editRv.setAdapter(perChineseAdapter);
        } else {
            editRv.setAdapter(perWesternAdapter);
            drugInfoTv.setVisibility(View.GONE);
            drugUsageManager = new DrugUsageManager(this);
            drugUsageManager.doRequest();
        }
    }

    private void perDataCopy(List<RecipeOrderInfo> list){
        // usedOrderInfoList must be non-null; a null list throws here.
        for (RecipeOrderInfo info:list){
            orderInfos.add((RecipeOrderInfo)info.clone());
        }
    }

    @Override
    protected void onTextChanged(CharSequence s, int start, int before, int count) {
        // getPinYin is applied to its own output; because this runs on every name change, typing a
        // name replaces any code entered by hand.
        pinyinCode = PingYinUtil.getPinYin(PingYinUtil.getPinYin(s.toString()));
        prePinyinEt.setText(pinyinCode);
    }

    @Override
    protected void onClick(int v) {
        super.onClick(v);
        if (v == R.id.add_drugs_tv) {
            PreDrugEvent event = new PreDrugEvent();
            if ("1".equals(preType)) {
                // The picker gets the current list; PreDrugEvent replies come back through the
                // subscriber below.
                event.drugsResList = perChineseAdapter.getDrugData();
                String[] arg = new String[]{"1"};
                ActivityUtile.startActivity(
                        DrugChineseActivity.class,
                        event, arg);
            } else {
                event.drugsResList = perWesternAdapter.getDrugData();
                // May still be null if the usage request has not answered yet.
                event.durgUsageRes = res;

                ActivityUtile.startActivity(DrugWesternActivity.class, event);
            }
        } else if (v == R.id.del_pre_tv) {
            dialogHint.setMessageText("是否要删除本常用方？");
            dialogHint.setLeftAndRightText("取消", "确定");
            dialogHint.setMessageGravity(Gravity.CENTER);
            dialogHint.setShowAllButton(false);
            dialogHint.setButtonColors(-6710887, -1489082);
            dialogHint.setOnDialogBackListener(this);
            dialogHint.show();
            // Set after show(), which is fine because the field is only read when a button is
            // pressed.
            this.dialogType = 1;
        }
    }

    /**
     * dialogType 1 is delete confirm, 2 is empty drug list, 3 is missing name and 4 is unsaved
     * changes. Only 1 and 4 act on a button. Types 2 and 3 just close.
     */
    @Override
    public void onDialogBack(int type, int button, String... data) {
        // Button 1 is the left "不保存" button of the unsaved-changes prompt, so the screen closes
        // and edits are dropped.
        if (button == 1 && dialogType == 4) {
            finish();
        }

        if (button == 2) {
            if (dialogType == 1) {
                delPre();
            }

            if (dialogType == 4) {
                // "保存" goes straight to modify; a successful reply finishes the screen in onBack.
                modifyPreData();
            }
        }
    }

    private void delPre() {
        if (commDelManager == null) {
            commDelManager = new PreCommDelManager(this);
        }
        // usedOrder is set here because delPreTv is only made visible in the editing branch of
        // initData.
        commDelManager.setId(usedOrder.id);
        commDelManager.doRequest();
        // The loading dialog stays up until onBack calls dialogDismiss.
        dialogShow();
    }

    @Override
    public void onBackPressed() {
        if (usedOrder != null) {
            // Text is trimmed before comparing; if the stored name was null, equals(null) is false
            // and the prompt appears even without edits. The drug list is checked against the
            // cloned baseline with ListUtil.listsEqual.
            if (!preNameEt.getText().toString().trim().equals(oldusedName)
                    || !prePinyinEt.getText().toString().trim().equals(oldUsedPinYin)
                    || !ListUtil.listsEqual(orderInfos, "1".equals(preType) ? perChineseAdapter.getDrugData() : perWesternAdapter.getDrugData())) {
                dialogType = 4;
                dialogHint.setLeftAndRightText("不保存", "保存");
                dialogHint.setMessageText("是否保存此次编辑结果");
                dialogHint.setShowAllButton(false);
                dialogHint.setMessageGravity(Gravity.CENTER);
                dialogHint.setButtonColors(-6710887, -47015);
                dialogHint.setOnDialogBackListener(this);
                dialogHint.show();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void option() {
        // The name is checked before the list, and a request goes out only when both are
        // non-empty.
        if (TextUtils.isEmpty(preNameEt.getText().toString().trim())) {
            dialogType = 3;
            dialogHint.setShowAllButton(true);
            dialogHint.setAllText("我知道了");
            dialogHint.setMessageText("请给常用方起个名字");
            dialogHint.setMessageGravity(Gravity.CENTER);
            dialogHint.setButtonColors(-6710887, -47015);
            dialogHint.setOnDialogBackListener(this);
            dialogHint.show();
        } else {
            if ("1".equals(preType) ? perChineseAdapter.getDrugData().size() == 0 :
                    perWesternAdapter.getDrugData().size() == 0) {
                dialogType = 2;
                dialogHint.setShowAllButton(true);
                dialogHint.setAllText("我知道了");
                dialogHint.setTitleAndMessage("提示",
                        "您当前的处方页内没有数据，请先维护药品数据然后再添加至常用方");
                dialogHint.setMessageGravity(Gravity.CENTER);
                dialogHint.setOnDialogBackListener(this);
                dialogHint.show();
            } else {
                if (usedOrder == null) {
                    savePreData();
                } else {
                    modifyPreData();
                }
            }
        }
    }

    private void savePreData() {
        if (commSaveManger == null) {
            commSaveManger = new PreCommSaveManger(this);
        }
        // Save sends the list, the untrimmed name and the type; the code field is sent only by
        // modifyPreData.
        commSaveManger.fillSaveRequest("1".equals(preType) ? perChineseAdapter.getDrugData() :
                perWesternAdapter.getDrugData(), preNameEt.getText().toString(), preType);
        commSaveManger.doRequest();
    }

    private void modifyPreData() {
        if (commModifyManager == null) {
            commModifyManager = new PreCommModifyManager(this);
        }
        commModifyManager.fillModifyRequest(
                usedOrder.id, preNameEt.getText().toString(), preType, prePinyinEt.getText().toString(),
                "1".equals(preType) ? perChineseAdapter.getDrugData() : perWesternAdapter.getDrugData());
        commModifyManager.doRequest();
        dialogShow();
    }

    @Override
    public void onClickDrug(int position, int type) {
        drugPosition = position;
        // The Chinese list is shortened first so the totals match what is shown.
        perChineseAdapter.removeData(drugPosition);
        calculation();
    }

    /**
     * 计算
     */
    @SuppressLint("SetTextI18n")
    public void calculation() {
        // Unlike the list passed to perDataCopy, an empty adapter list is fine here and gives 0
        // items and 0.00.
        BigDecimal allPrice = new BigDecimal(0.0d);
        allPrice.setScale(2, 4);

        BigDecimal eachPrice;
        List<RecipeOrderInfo> orders = perChineseAdapter.getDrugData();
        int number = orders.size();
        for (RecipeOrderInfo order : orders) {
            // Each line rounds up to a whole unit before summing, e.g. unit price 3 with dosage
            // 2.5 gives 7.5, rounded to 8; two such lines total 16.
            eachPrice = BigDecimal.valueOf(order.drugUnitPrice).multiply(order.dosage).setScale(0, BigDecimal.ROUND_UP);
            allPrice = allPrice.add(eachPrice);
        }

        // The sum is divided by 100 and rounded up to two decimals, so the total of 16 above shows
        // as 0.16.
        drugInfoTv.setText("(共" + number + "味、"
                + allPrice.divide(BigDecimal.valueOf(100), 2, BigDecimal.ROUND_UP) + "元)");

        if (number == 0) {
            // INVISIBLE keeps the row's space in the layout while it is hidden.
            perInfoLl.setVisibility(View.INVISIBLE);
        } else {
            perInfoLl.setVisibility(View.VISIBLE);
        }
    }
/*西药*/
    public void onDrugUpdate(int type, int position) {
        // Type 1 deletes through the Western adapter, type 2 opens the usage popup for the item at
        // position, and other types are ignored.
        switch (type) {
            case 1:
                perWesternAdapter.onDrugDelete();
                break;
            case 2:
                RecipeOrderInfo orderInfo = perWesternAdapter.getItem(position);
                onDurgUseCompile(orderInfo);
                break;
        }
    }

    private void onDurgUseCompile(RecipeOrderInfo orderInfo) {
        // Built once; setUsage runs only on creation, so the popup keeps the res value it had when
        // it was first opened.
        if (drugsWindow == null) {
            drugsWindow = new PopupDrugsWestern(this);
            drugsWindow.setOnPopupBackListener(this);
            drugsWindow.setUsage(res);
        }
        drugsWindow.setOrderInfo(orderInfo);
        drugsWindow.fillForm();
        drugsWindow.showLocation(Gravity.BOTTOM);
    }

    @Override
    public void onPopupBack(int type, int position, Object data) {
        // data must be a RecipeOrderInfo, or the cast throws.
        RecipeOrderInfo order = (RecipeOrderInfo) data;
        perWesternAdapter.onDrugUpdate(order);
    }

    @Override
    public void onBack(int requestCode, Object data, String message, String extra) {
        // Dismissed first so the loading dialog closes whatever reply arrives.
        dialogDismiss();
        switch (requestCode) {
            case 89843:
                this.res = (DurgUsageRes) data;
                if (res == null) {
                    // An empty object replaces a null reply so later users of res get a non-null
                    // value.
                    res = new DurgUsageRes();
                }
                loadingSucceed();
                break;
            case 97247:
                loadingFailed();
                break;
            case 502:
                PreCommonEvent delEvent = new PreCommonEvent();
                delEvent.type = 2;
                // Carries the order as loaded, which CommonUsersPager receives with type 2.
                delEvent.usedOrder = usedOrder;
                delEvent.cls = CommonUsersPager.class;
                EventBus.getDefault().post(delEvent);

                ToastUtile.showShortToast("删除成功");
                finish();
                break;
            case 602:
                RecipeUsedOrder savedOrder = (RecipeUsedOrder) data;
                PreCommonEvent saveEvent = new PreCommonEvent();
                saveEvent.type = 0;
                saveEvent.usedOrder = savedOrder;
                saveEvent.cls = CommonUsersPager.class;
                EventBus.getDefault().post(saveEvent);

                ToastUtile.showShortToast("保存成功");
                // After a save the stack returns to CommonMeActivity instead of just finishing
                // this screen.
                ActivityUtile.backToActivity(CommonMeActivity.class);
                break;
            case 504:
                RecipeUsedOrder usedRes = (RecipeUsedOrder) data;
                PreCommonEvent modifyEvent = new PreCommonEvent();
                modifyEvent.type = 1;
                modifyEvent.usedOrder = usedRes;
                modifyEvent.cls = CommonUsersPager.class;
                EventBus.getDefault().post(modifyEvent);

                ToastUtile.showShortToast("修改成功");
                finish();
                break;
            case 503:
            case 505:
            case 603:
                // These codes only show the server message and leave the screen open for another
                // try.
                ToastUtile.showShortToast(message);
                break;
            default:
                break;
        }
        // The base class still handles every code after the branches above.
        super.onBack(requestCode, data, message, extra);
    }
    //订阅者（中药）
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PreDrugEvent event) {
        // Only events tagged with this class's name are handled; type 2 replaces the whole list
        // and type 4 only recalculates.
        if (!event.toCompareTag(getClass().getName())) {
            return;
        }

        switch (event.type) {
            case 2:
                perChineseAdapter.setData(event.drugsResList);
                calculation();
                break;
            case 4:
                calculation();
                break;
        }
    }
    //订阅者（西药）
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PreWesternDrugEvent event) {
        // Events tagged for another subscriber, and any type other than 1, are ignored; type 1
        // appends one order to the Western list.
        if (!event.toCompareTag(this)) {
            return;
        }

        if (event.type != 1) {
            return;
        }

        RecipeOrderInfo order = event.recipeOrder;
        perWesternAdapter.addData(order);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initViews, so no events reach this screen after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
