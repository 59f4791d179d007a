/*
 * Collects a typed refusal reason. Confirm trims the input and, if it is empty, only shows a toast
 * and stays open; otherwise it clears the field, dismisses and passes the reason to onTextSelect.
 * Any other click calls cancel, and onDialogCancel forwards to onCancel when a listener is set.
 */
package com.dalmevex.ui.win.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dalmevex.R;

import modulebase.ui.win.dialog.MBaseDialog;
import modulebase.utile.other.ToastUtile;

/**
 * 其他拒单原因：手动输入
 */
public class RefuseApplyDialog extends MBaseDialog {
    private EditText reasonEt;
    private OnReuseTextSelelct listener;

    public RefuseApplyDialog(Context context) {
        super(context, R.style.WaitingDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mnurse_dialog_refuse_apply);
        reasonEt = (EditText) findViewById(R.id.reason_et);
        findViewById(R.id.cancel_tv).setOnClickListener(this);
        findViewById(R.id.confirm_tv).setOnClickListener(this);
    }

    public void setOnTextSelectListener(OnReuseTextSelelct listener) {
        this.listener = listener;
    }

    @Override
    protected void onDialogCancel() {
        if (listener != null) {
            listener.onCancel();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confirm_tv) {
            String reason = reasonEt.getText().toString().trim();
            if (TextUtils.isEmpty(reason)) {
                ToastUtile.showShortToast("请输入拒绝原因");
                return;
            }
            // Clearing before dismissing means reopening the same dialog starts empty.
            reasonEt.setText("");
            // The dialog is already closed by the time the listener runs.
            dismiss();
            if (listener != null) {
                listener.onTextSelect(reason);
            }
            return;
        }
        // Any other clicked view, here only cancel_tv, cancels the dialog.
        cancel();
    }

    public interface OnReuseTextSelelct {
        /** 输入的拒绝原因 */
        void onTextSelect(String reason);

        /** 放弃输入，回到原因列表 */
        void onCancel();
    }
}
