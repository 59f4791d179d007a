/*
 * Builds an ECG AI result table in a GridLayout from two fragment arguments: a result description
 * bean and an int verdict code. newInstance packs both into the argument Bundle, initBundle reads
 * them back, and initViewsAndEvents fills the grid after the fragment_ecg_ai layout is bound. The
 * finished grid has the verdict header row first and the critical-indicator summary row second,
 * followed by one row for each remaining AI description entry.
 */
package com.selsatra.common_ui_remote_collaboration.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.selsatra.common.ui.fragment.BaseFragment;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.common_ui_remote_collaboration.R2;
import com.selsatra.model_remote_collaboration.response.image_diagnosis.AIDetectionResultResp;

public class EcgCheckAIResultFragment extends BaseFragment {

    public static final String ECG_AI_RESULT = "ecg_ai_result";
    public static final String POSITIVE_VALUE = "positive_value";
    @BindView(R2.id.gridlayout)
    GridLayout mGridLayout;
    AIDetectionResultResp.ResultDescListBean mResultDescListBean;
    int mPositiveValue;//0阴性，1是疑似阳性，2是阳性

    /**
     * Both values go through the argument Bundle, so Android hands them back to initBundle when it
     * recreates the fragment.
     */
    public static EcgCheckAIResultFragment newInstance(AIDetectionResultResp.ResultDescListBean resultDescListBean, int positiveValue) {
        EcgCheckAIResultFragment fragment = new EcgCheckAIResultFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(ECG_AI_RESULT, resultDescListBean);
        bundle.putInt(POSITIVE_VALUE, positiveValue);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        mResultDescListBean = mBundle.getParcelable(ECG_AI_RESULT);
        mPositiveValue = mBundle.getInt(POSITIVE_VALUE);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ecg_ai;
    }

    @Override
    protected void initViewsAndEvents(View rootView, @Nullable final Bundle savedInstanceState) {
        // Clears the grid first, so a repeated call does not stack new rows on top of earlier
        // ones.
        mGridLayout.removeAllViews();
        LayoutInflater layoutInflater = LayoutInflater.from(mActivity);
        View layout = layoutInflater.inflate(R.layout.item_ai_result, mGridLayout, false);
        TextView titleNameTv = layout.findViewById(R.id.name_tv);
        TextView titleValueTv = layout.findViewById(R.id.value_tv);
        layout.setBackgroundColor(Color.parseColor("#F4F4F4"));
        titleNameTv.setTextColor(Color.parseColor("#2B354A"));
        titleNameTv.setText("心电阴阳性");
        // Only codes 0, 1 and 2 set a value here. Any other code leaves value_tv with whatever
        // text and color the item layout gives it.
        switch (mPositiveValue) {
            case 0:
                titleValueTv.setTextColor(Color.parseColor("#49B523"));
                titleValueTv.setText("阴性");
                break;
            case 1:
                titleValueTv.setTextColor(Color.parseColor("#FF6F6F"));
                titleValueTv.setText("疑似阳性");
                break;
            case 2:
                titleValueTv.setTextColor(Color.parseColor("#FF6F6F"));
                titleValueTv.setText("阳性");
                break;
        }
        mGridLayout.addView(layout);
        StringBuffer sb = new StringBuffer();
        int i = 0;
        if (CollectionVerify.isNotEmpty(mResultDescListBean.getECG_FILE_AIAnalysisDesc())) {
            for (AIDetectionResultResp.ECGFILEAIAnalysisDescBean bean : mResultDescListBean.getECG_FILE_AIAnalysisDesc()) {
                String title = bean.getDesc();
                // Entries whose description contains 阳性 (positive) or 阴性 (negative) are skipped,
                // because the header row above already shows that verdict.
                if (title.contains("阳性") || title.contains("阴性")) {
                    continue;
                }
                double value = bean.getValue();
                View inflate = layoutInflater.inflate(R.layout.item_ai_result, mGridLayout, false);
                TextView nameTv = inflate.findViewById(R.id.name_tv);
                TextView valueTv = inflate.findViewById(R.id.value_tv);
                // i counts only the rows actually added, so skipped entries do not break the
                // alternation. The first detail row is grey because the rows above it run grey
                // header, then white critical row.
                if (i % 2 == 0) {
                    inflate.setBackgroundColor(Color.parseColor("#F4F4F4"));
                } else {
                    inflate.setBackgroundColor(Color.parseColor("#FFFFFF"));
                }
                nameTv.setText(title);
                // Values are fractions shown as percentages with two decimals in the default
                // locale. For example, 0.456 shows '45.60%' and its title joins the critical list,
                // 0.12 shows '12.00%', and anything below 0.0001 shows '<0.01%'. Exactly 0.3 is
                // not critical.
                if(value > 0.3){
                    sb.append(title + ";");
                    valueTv.setText(String.format("%.2f", value * 100) + "%");
                }else if(value < 0.0001){
                    valueTv.setText("<0.01%");
                }else{
                    valueTv.setText(String.format("%.2f", value * 100) + "%");
                }
                mGridLayout.addView(inflate);
                i += 1;
            }
        }

        View inflate = layoutInflater.inflate(R.layout.item_ai_result, mGridLayout, false);
        TextView valueTv = inflate.findViewById(R.id.value_tv);
        TextView nameTv = inflate.findViewById(R.id.name_tv);
        inflate.setBackgroundColor(Color.parseColor("#ffffff"));
        nameTv.setTextColor(Color.parseColor("#2B354A"));
        nameTv.setText("危急指标");
        valueTv.setTextColor(Color.parseColor("#FF6F6F"));
        // An empty buffer means no entry was above 0.3, so 无 (none) is shown. Otherwise titles are
        // shown joined with trailing semicolons, e.g. 'A;B;'.
        valueTv.setText(TextUtils.isEmpty(sb) ? "无" : sb);
        // Index 1 puts this row directly under the verdict header, ahead of the detail rows
        // already added. That is why it can only be built after the loop has filled the buffer.
        mGridLayout.addView(inflate, 1);
    }

}
