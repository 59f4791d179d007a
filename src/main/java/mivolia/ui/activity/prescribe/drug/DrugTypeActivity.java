/*
 * Lets the doctor choose a Chinese or a Western prescription. When a PreSubmitBean arrives as
 * "bean", the choice sets orderType and its hint, and bizType defaults to "CONSULT_CONTINUATION"
 * when empty. RadicPerActivity then opens with that bean. Without a bean the screen is in
 * common-prescription mode and opens CommonEditPreActivity with "1" for Chinese or "2" for
 * Western.
 */
package mivolia.ui.activity.prescribe.drug;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import mivolia.R;
import mivolia.ui.activity.prescribe.commonly.CommonEditPreActivity;
import mivolia.ui.activity.prescribe.radication.RadicPerActivity;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.bean.clinic.PreSubmitBean;
import modulebase.utile.other.ActivityUtile;

/**
 * 描述：选择西药方或中药方
 */
public class DrugTypeActivity extends MBaseNormalBar {

    private PreSubmitBean preSubmitBean;
    /**
     * True only when no bean was passed; the bean created in that case is never forwarded.
     */
    private boolean addComm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mivolia_activity_drug_type);
        setBarTvText(1, "处方类型");
        setBarColor();
        setBarBack();
        preSubmitBean = (PreSubmitBean) getObjectExtra("bean");
        if (preSubmitBean == null) {
            preSubmitBean = new PreSubmitBean();
            addComm = true;
            setBarTvText(1, "常用方类型");
        }
        TextView drugChinaTv = (TextView) findViewById(R.id.drug_china_tv);
        drugChinaTv.setOnClickListener(this);
        findViewById(R.id.drug_western_tv).setOnClickListener(this);
    }

    @Override
    protected void onClick(int id) {
        if (id == R.id.drug_china_tv) {
            if (addComm) {
                ActivityUtile.startActivityWithArgs(CommonEditPreActivity.class, new String[]{"1"});
            } else {
                preSubmitBean.orderType = "CHINESE_RECIPE";
                preSubmitBean.orderTypeHint = "中药方";
                // An existing bizType is kept; only a null or empty one gets the default.
                if (TextUtils.isEmpty(preSubmitBean.bizType))
                    preSubmitBean.bizType = "CONSULT_CONTINUATION";
                ActivityUtile.startActivityWithBean(RadicPerActivity.class, preSubmitBean);
            }
        } else if (id == R.id.drug_western_tv) {
            if (addComm) {
                ActivityUtile.startActivityWithArgs(CommonEditPreActivity.class, new String[]{"2"});
            } else {
                preSubmitBean.orderType = "WESTERN_RECIPE";
                preSubmitBean.orderTypeHint = "西药方";
                if (TextUtils.isEmpty(preSubmitBean.bizType))
                    preSubmitBean.bizType = "CONSULT_CONTINUATION";
                ActivityUtile.startActivityWithBean(RadicPerActivity.class, preSubmitBean);
            }
        }
    }
}
