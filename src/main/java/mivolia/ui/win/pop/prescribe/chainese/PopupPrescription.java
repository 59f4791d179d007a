package mivolia.ui.win.pop.prescribe.chainese;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import mivolia.R;

import modulebase.ui.win.popup.MBasePopupWindow;

/**
 * Tip shown under a prescription's doctor icon: 0 for a prescription that passed review, 1 for
 * one voided because the patient did not pay in time.
 */
public class PopupPrescription extends MBasePopupWindow implements View.OnClickListener {
    private TextView tipTv;

    public PopupPrescription(Activity context) {
        super(context);
    }

    @Override
    protected void initView() {
        setContentLayout(R.layout.mivolia_popup_prescription);
        tipTv = (TextView) findViewById(R.id.tip_tv);
        tipTv.setOnClickListener(this);
    }

    public void setTipState(int state) {
        tipTv.setText(state == 0 ? "患者还未选择取药方式，可召回重新开方" : "患者未在规定时间内支付，处方已作废");
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
