/*
 * Confirmation dialog shown before a service starts: both buttons close it, and only the confirm
 * button calls OnStartServiceListener.onStartService, and only when a listener is set.
 */
package com.dalmevex.ui.win.dialog.order;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.dalmevex.R;

import modulebase.ui.win.dialog.MBaseDialog;

/**
 * 开始服务确认
 */
public class StartServiceDialog extends MBaseDialog {
    private OnStartServiceListener listener;

    public StartServiceDialog(Context context) {
        super(context, R.style.WaitingDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mnurse_dialog_start_service);
        findViewById(R.id.cancel_tv).setOnClickListener(this);
        findViewById(R.id.confirm_tv).setOnClickListener(this);
    }

    public void setOnStartServiceListener(OnStartServiceListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the listener runs, so any screen or dialog the listener
        // opens appears with this one already closed.
        dismiss();
        if (v.getId() == R.id.confirm_tv && listener != null) {
            listener.onStartService();
        }
    }

    public interface OnStartServiceListener {
        void onStartService();
    }
}
