/*
 * Edits the diagnoses of a prescription held in a PreSubmitBean from the intent. The screen shows
 * the patient in a header and one list row per diagnosis, plus a footer button that adds an empty
 * row. Rows are filled from the select screen through a type 2 PreWesternDrugEvent, received while
 * the activity is registered with EventBus between onCreate and onDestroy. On proceeding, the rows
 * are joined, checked against a 160-character limit, stored back in the bean, and the Chinese or
 * Western prescription screen is opened according to orderType.
 */
package mivolia.ui.activity.prescribe.radication;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mivolia.R;
import mivolia.ui.activity.prescribe.drug.DrugUsageDBActivity;
import mivolia.ui.adapter.prescribe.radic.RadicPerAdapter;
import mivolia.ui.event.pre.PreWesternDrugEvent;

import modulebase.ui.bean.clinic.PreSubmitBean;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.DefaultData;
import modulebase.utile.other.ToastUtile;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新 填写诊断 界面
 */

public class RadicPerActivity extends DrugUsageDBActivity {

    private ListView diseaseLv;
    private RadicPerAdapter adapter;
    private PreSubmitBean submitBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mivolia_activity_new_radic_per);
        setBarColor();
        setBarBack();
        setBarTvText(1, "填写诊断");
        // initViews goes first because it reads submitBean and creates the adapter that initData
        // fills.
        initViews();
        initData();
        EventBus.getDefault().register(this);
    }

    private void initData() {
        List<String> list = new ArrayList<>();
        // "A,B" gives rows [A, B, ""], and an empty diagnosis gives two empty rows; split drops
        // trailing empty pieces, so "A," also yields [A, ""].
        if (!TextUtils.isEmpty(submitBean.diagnosis)) {
            list.addAll(Arrays.asList(submitBean.diagnosis.split(",")));
            list.add("");
        } else {
            list.add("");
            list.add("");
        }
        adapter.setItems(list);
    }

    private void initViews() {
        // Read before the header is built, since addHandView uses the bean's patient fields.
        submitBean = (PreSubmitBean) getObjectExtra("bean");
        findViewById(R.id.pre_drug_tv).setOnClickListener(this);
        diseaseLv = (ListView) findViewById(R.id.disease_lv);
        // Header and footer are added before setAdapter, which older ListView versions require.
        addHandView();
        addFooterView();
        adapter = new RadicPerAdapter(submitBean.orderType);
        diseaseLv.setAdapter(adapter);
    }

    /**
     * 添加 头部 View
     */
    private void addHandView() {
        View headerView = LayoutInflater.from(this).inflate(R.layout.radic_per_heand_view, null);
        TextView patNameTv = (TextView) headerView.findViewById(R.id.pat_name_tv);
        TextView patAddressTv = (TextView) headerView.findViewById(R.id.pat_address_tv);
        TextView patTellTv = (TextView) headerView.findViewById(R.id.pat_tell_tv);

        // Name, age and gender text are joined with two spaces between each.
        patNameTv.setText(submitBean.compatName + "  " + submitBean.compatAge + "  " + DefaultData.getGenderText(submitBean.compatGender));
        patAddressTv.setText(submitBean.compatAddress);
        patTellTv.setText(submitBean.compatMobile);
        diseaseLv.addHeaderView(headerView);
    }

    /**
     * 添加 尾部 View
     */
    private void addFooterView() {
        View footView = LayoutInflater.from(this).inflate(R.layout.radic_per_foot_view, null);
        footView.findViewById(R.id.disease_add_bn).setOnClickListener(this);
        diseaseLv.addFooterView(footView);
    }

    @Override
    protected void onClick(int id) {
        if (id == R.id.pre_drug_tv) {
            // The first row holds the primary diagnosis and must be filled before moving on.
            if(adapter.getItems()!=null&& TextUtils.isEmpty(adapter.getItems().get(0))){
                ToastUtile.showShortToast("请选择第一诊断结果");
                return;
            }
            onRadicPerDrug();
        } else if (id == R.id.disease_add_bn) {
            adapter.addEmptyItem();
            // Scrolls so the new row, the last adapter item, comes into view.
            diseaseLv.setSelection(adapter.getCount() - 1);
        }
    }


    private void onRadicPerDrug() {
        String diagnosis = adapter.getJoinedText();
        // The joined text, not each row, must stay within 160 characters.
        if (diagnosis.length() > 160) {
            ToastUtile.showShortToast("疾病诊断 最多不能超过160个字");
            return;
        }
        // Stored before the switch, so the bean keeps the diagnosis even when no screen opens.
        submitBean.diagnosis = diagnosis;
        switch (submitBean.orderType) {
            case "CHINESE_RECIPE": // 中药处方
                // A Chinese prescription goes ahead only when the inherited isDrugDB flag is set;
                // otherwise nothing happens and no message is shown.
                if (!isDrugDB) return;
                ActivityUtile.startActivity(RadicPerChineseActivity.class, submitBean);
                break;

            case "WESTERN_RECIPE": // 西药处方
                ActivityUtile.startActivity(RadicPerWesternActivity.class, submitBean);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PreWesternDrugEvent event) {
        // Events whose target tags do not match this class are ignored; only type 2 carries a
        // chosen diagnosis.
        if (!event.toCompareTag(this)) return;
        if (event.type == 2) {
            adapter.updateItem(event.content);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no more events reach the finished activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
