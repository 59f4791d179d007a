/*
 * Offers fixed reply limits of 3, 5 or 10, a custom option and a cancel button, each reported
 * through OnNumberLimitListener after the dialog closes.
 */
package dranodor.ui.win.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import modulebase.ui.win.dialog.MBaseDialog;

import dranodor.R;

/**
 * 选择患者可回复的条数，或去自定义条数
 */
public class DialogLimit extends MBaseDialog {
    private static final int[] IDS = {R.id.limit_3_tv, R.id.limit_5_tv, R.id.limit_10_tv};
    /**
     * Runs parallel to IDS: the tapped view's index in IDS picks the count here, so limit_5_tv at
     * index 1 yields 5; both arrays must keep the same order and length.
     */
    private static final int[] NUMBERS = {3, 5, 10};
    private OnNumberLimitListener listener;

    public DialogLimit(Context context) {
        super(context, R.style.WaitingDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdoc_dialog_limit);
        for (int id : IDS) {
            findViewById(id).setOnClickListener(this);
        }
        findViewById(R.id.limit_add_tv).setOnClickListener(this);
        findViewById(R.id.limit_cancel_tv).setOnClickListener(this);
    }

    public void setListener(OnNumberLimitListener listener) {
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
        // Every button closes the dialog first, even when no listener is set to hear about it.
        dismiss();
        if (listener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.limit_cancel_tv) {
            listener.onCancel();
            return;
        }
        if (id == R.id.limit_add_tv) {
            listener.onAddItem();
            return;
        }
        for (int i = 0; i < IDS.length; i++) {
            if (id == IDS[i]) {
                listener.onConfirm(NUMBERS[i]);
                return;
            }
        }
    }

    public interface OnNumberLimitListener {
        void onConfirm(int number);

        void onCancel();

        void onAddItem();
    }
}
