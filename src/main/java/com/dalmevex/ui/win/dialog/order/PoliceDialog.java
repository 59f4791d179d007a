/*
 * Dialog telling the user an alarm has been raised: it shows the location at that moment and
 * offers a button that dials 110, and any button closes it.
 */
package com.dalmevex.ui.win.dialog.order;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dalmevex.R;

import modulebase.ui.win.dialog.MBaseDialog;
import modulebase.utile.other.ActivityUtile;

/**
 * 报警已发出：显示报警时的位置，可再拨打110
 */
public class PoliceDialog extends MBaseDialog {
    private TextView addressTv;

    public PoliceDialog(Context context) {
        super(context, R.style.WaitingDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mnurse_dialog_police);
        addressTv = (TextView) findViewById(R.id.address_tv);
        findViewById(R.id.call_police_tv).setOnClickListener(this);
        findViewById(R.id.confirm_tv).setOnClickListener(this);
    }

    /** 报警时的位置，在 show() 之后调用 */
    public void showAddress(String address) {
        // addressTv is found only in onCreate, which Android runs on the first show(), so it is
        // null before that. An empty or null address is shown as 未知.
        addressTv.setText("当前位置：" + (TextUtils.isEmpty(address) ? "未知" : address));
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.call_police_tv) {
            ActivityUtile.callPhone("110");
        }
    }
}
