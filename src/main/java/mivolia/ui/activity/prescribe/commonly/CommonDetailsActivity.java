/*
 * Shows the details of a saved common prescription passed as the "bean" extra and lets the user
 * import it into a prescription screen. The list is shown with RadicPerWesternAdapter when
 * usedType equals "WESTERN_USED" and with PreDetailsChineseAdapter otherwise, and only the Chinese
 * branch shows the item count. The import button either asks for confirmation first, when the
 * "arg0" extra is "1", or imports at once. An import posts a PreDrugEvent carrying the
 * prescription's items and then opens the western or Chinese prescription activity, finishing this
 * one.
 */
package mivolia.ui.activity.prescribe.commonly;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import mivolia.R;
import mivolia.net.res.pre.RecipeUsedOrder;
import mivolia.ui.activity.prescribe.radication.RadicPerChineseActivity;
import mivolia.ui.activity.prescribe.radication.RadicPerWesternActivity;
import mivolia.ui.adapter.prescribe.details.PreDetailsChineseAdapter;
import mivolia.ui.adapter.prescribe.radic.RadicPerWesternAdapter;
import mivolia.ui.event.pre.PreDrugEvent;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.win.dialog.DialogHint;
import modulebase.utile.other.ActivityUtile;

import org.greenrobot.eventbus.EventBus;

/**
 * desc:常用处方详情界面
 */
public class CommonDetailsActivity extends MBaseNormalBar {
    private LinearLayout perInfoLl;
    private TextView importPresTv;
    private RecipeUsedOrder recipeUsedOrder;
    private PreDetailsChineseAdapter perChineseAdapter;
    private RecyclerView recyclerView;

    private TextView drugInfoTv;
    private RadicPerWesternAdapter perWesternAdapter;
    private DialogHint dialogHint;
    private TextView commonPresName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mivolia_activity_common_details);
        setBarBack();
        setBarTvText(1, "处方详情");
        setBarColor();
        initViews();
        // initData must run after initViews, because it writes into commonPresName, perInfoLl,
        // drugInfoTv and recyclerView.
        initData();
    }

    private void initViews() {
        perInfoLl = (LinearLayout) findViewById(R.id.per_info_ll);
        drugInfoTv = (TextView) findViewById(R.id.drug_info_tv);
        recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        importPresTv = (TextView) findViewById(R.id.import_pres_tv);
        commonPresName = (TextView) findViewById(R.id.common_pres_name);

        importPresTv.setOnClickListener(this);
    }

    private void initData() {
        // Requires the extra to be a RecipeUsedOrder. If it is missing, recipeUsedOrder is null
        // and the next line throws a NullPointerException.
        recipeUsedOrder = (RecipeUsedOrder) getObjectExtra("bean");
        commonPresName.setText(recipeUsedOrder.usedName);
        // TextUtils.equals accepts null, so a null or any other usedType takes the Chinese branch.
        if (TextUtils.equals(recipeUsedOrder.usedType, "WESTERN_USED")) {
            // GONE removes the info row from the layout for western lists, while calculation only
            // hides it.
            perInfoLl.setVisibility(View.GONE);

            perWesternAdapter = new RadicPerWesternAdapter(this, 1);
            perWesternAdapter.setData(recipeUsedOrder.usedOrderInfoList);
            recyclerView.setAdapter(perWesternAdapter);
        } else {
            perChineseAdapter = new PreDetailsChineseAdapter();
            perChineseAdapter.setData(recipeUsedOrder.usedOrderInfoList);
            recyclerView.setAdapter(perChineseAdapter);
            calculation();
        }
    }

    @SuppressLint("SetTextI18n")
    public void calculation() {
        int size = recipeUsedOrder.usedOrderInfoList.size();
        drugInfoTv.setText("(共" + size + "味)");
        if (size == 0) {
            perInfoLl.setVisibility(View.INVISIBLE);
        } else perInfoLl.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onClick(int id) {
        super.onClick(id);
        if (id == R.id.import_pres_tv) {
            importPerClick();
        }
    }

    @Override
    public void onDialogBack(int dialogId, int btnValue, String... value) {
        // Only button value 2 imports, and any other value leaves the screen unchanged.
        if (btnValue == 2) {

            importCommPresData();
        }
    }

    /*导入*/
    private void importPerClick() {
        // "1".equals is safe when the extra is null, and in that case the import goes ahead with
        // no dialog.
        if ("1".equals(getStringExtra("arg0"))) {
            // The dialog is created once and reused, and its back listener routes presses to
            // onDialogBack.
            if (dialogHint == null) {
                dialogHint = new DialogHint(this);
                dialogHint.setTitleAndMessage("提示", "导入处方后会覆盖掉您当前处方内已存在的药材确定导入吗");
                dialogHint.setLeftAndRightText("取消", "导入");
                dialogHint.setMessageGravity(Gravity.CENTER);
                dialogHint.setBackListener(this);
            }
            dialogHint.show();
        } else {
            importCommPresData();//导入数据
        }
    }

    private void importCommPresData() {
        PreDrugEvent preDrugEvent = new PreDrugEvent();
        // Copies admission into drugAdmission on each item, changing recipeUsedOrder's own list
        // before it is posted.
        for (int i = 0; i < recipeUsedOrder.usedOrderInfoList.size(); i++) {
            recipeUsedOrder.usedOrderInfoList.get(i).drugAdmission = recipeUsedOrder.usedOrderInfoList.get(i).admission;
        }
        // The event carries the same list object that was just edited, not a copy.
        preDrugEvent.drugsResList = recipeUsedOrder.usedOrderInfoList;
        preDrugEvent.type = 3;
        preDrugEvent.setClsName(RadicPerChineseActivity.class, RadicPerWesternActivity.class);
        EventBus.getDefault().post(preDrugEvent);
        // Uses the same usedType test as initData, so the screen opened matches the adapter the
        // list was shown with.
        if (TextUtils.equals(recipeUsedOrder.usedType, "WESTERN_USED")) {
            ActivityUtile.startActivityAndFinish(RadicPerWesternActivity.class);
        } else {
            ActivityUtile.startActivityAndFinish(RadicPerChineseActivity.class);
        }
    }
}
