/*
 * Screen that shows a message for a nurse order, given by the netOrderId extra, and lets the nurse
 * report a normal situation or raise a police alarm. onCreate marks the order's notification as
 * handled, and the buttons start NormalSituationManager or PoliceManager requests. onBack reacts
 * to the returned codes by showing a toast, dialling, showing the police dialog or closing the
 * screen.
 */
package com.dalmevex.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.dalmevex.R;
import com.dalmevex.net.manager.index.PoliceManager;
import com.dalmevex.net.manager.order.NormalSituationManager;
import com.dalmevex.ui.win.dialog.order.PoliceDialog;

import modulebase.db.notify.NotifyDBManager;
import modulebase.ui.action.MBaseNotBar;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.DataSave;
import modulebase.utile.other.ToastUtile;

public class TimeOutActivity extends MBaseNotBar {
    private TextView timeOutTv;
    private NormalSituationManager situationManager;
    private PoliceManager policeManager;
    private PoliceDialog policeDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mnurse_activity_time_out);
        initViews();
        // Uses the same netOrderId extra that the normal-situation request sends later.
        NotifyDBManager.handleNotify(this,getStringExtra("netOrderId"));
    }

    private void initViews() {
        timeOutTv = (TextView) findViewById(R.id.time_out_tv);
        findViewById(R.id.normal_situation_cb).setOnClickListener(this);
        findViewById(R.id.police_cb).setOnClickListener(this);
        findViewById(R.id.close_iv).setOnClickListener(this);

        // Only a non-empty content extra replaces the text, and otherwise the layout's own text
        // stays.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("content")))
            timeOutTv.setText(getIntent().getStringExtra("content"));
    }


    @Override
    protected void onClick(int id) {
        super.onClick(id);
        if  (id == R.id.close_iv) {
            finish();
        }else if (id == R.id.normal_situation_cb) { // 正常
            // The manager is created once, and the id is set only at that point, so later taps
            // reuse the same manager and order id.
            if (situationManager == null) {
                situationManager = new NormalSituationManager(this);
                situationManager.setId(getIntent().getStringExtra("netOrderId"));
            }
            situationManager.doRequest();
        } else if (id == R.id.police_cb) { // 报警
            if (policeManager == null) {
                policeManager = new PoliceManager(this);
            }
            // fillLocation is called before each doRequest, not only when the manager is created.
            policeManager.fillLocation();
            policeManager.doRequest();
        }
    }

    @Override
    public void onBack(int code, Object data, String error, String tag) {
        // dialogDismiss runs for every code, handled or not, before branching.
        dialogDismiss();
        switch (code) {
            // Shows the error text as a toast and then opens the dialler with 110.
            case 1030:
                ToastUtile.showShortToast(error);
                ActivityUtile.dialPhone("110");
                break;
            case 1034:
                policeDialog();
                break;
            case 1044:
                finish();
                break;
            case 1045:
                ToastUtile.showShortToast(error);
                break;
            default:
                break;
        }
        // Runs after the switch for every code, including after finish() has been called for 1044.
        super.onBack(code, data, error, tag);
    }

    /**
     * Lazily creates one dialog and reuses it after that. The address is set after show(), from
     * the value saved under DataSave.KEY_ADDRESS.
     */
    private void policeDialog() {
        if (policeDialog == null) {
            policeDialog = new PoliceDialog(this);
        }
        policeDialog.show();
        policeDialog.showAddress(DataSave.getString(DataSave.KEY_ADDRESS));
    }

}
