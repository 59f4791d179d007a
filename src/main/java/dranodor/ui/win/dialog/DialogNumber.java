/*
 * Asks for a positive count inside a sentence made of prefix text, an editable number and suffix
 * text, which setContent stores and show pushes into the views each time. Cancel and the base
 * cancel hook both end in the listener's onCancel. Confirm checks the number, closes the dialog
 * and passes the number on.
 */
package dranodor.ui.win.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import modulebase.ui.win.dialog.MBaseDialog;
import modulebase.utile.other.ToastUtile;

import dranodor.R;

/**
 * 输入条数：前缀文字 + 数字输入框 + 后缀文字
 */
public class DialogNumber extends MBaseDialog {
    private TextView prefixTv, suffixTv;
    private EditText numberEt;
    private String prefix, number, suffix;
    private OnNmberInputLlistenr listener;

    public DialogNumber(Context context) {
        super(context, R.style.WaitingDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdoc_dialog_number);
        prefixTv = (TextView) findViewById(R.id.number_prefix_tv);
        suffixTv = (TextView) findViewById(R.id.number_suffix_tv);
        numberEt = (EditText) findViewById(R.id.number_et);
        findViewById(R.id.dialog_cancel_tv).setOnClickListener(this);
        findViewById(R.id.dialog_confirm_tv).setOnClickListener(this);
    }

    public void setListener(OnNmberInputLlistenr listener) {
        this.listener = listener;
    }

    public void setContent(String prefix, String number, String suffix) {
        this.prefix = prefix;
        this.number = number;
        this.suffix = suffix;
    }

    @Override
    public void show() {
        // The first show runs onCreate, so the views used below exist only after this call.
        super.show();
        prefixTv.setText(prefix);
        suffixTv.setText(suffix);
        numberEt.setText(number);
        // Puts the cursor after the preset number so typing appends to it.
        numberEt.setSelection(numberEt.getText().length());
    }

    @Override
    protected void onDialogCancel() {
        if (listener != null) {
            listener.onCancel();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_cancel_tv) {
            dismiss();
            onDialogCancel();
            return;
        }
        if (v.getId() == R.id.dialog_confirm_tv) {
            String text = numberEt.getText().toString().trim();
            // Empty input and values of zero or less keep the dialog open and show a toast.
            if (TextUtils.isEmpty(text) || Integer.parseInt(text) <= 0) {
                ToastUtile.showShortToast("请输入大于0的条数");
                return;
            }
            dismiss();
            if (listener != null) {
                // The number is parsed and reformatted, so input "007" reaches the listener as
                // "7"; the type argument is always 0 here.
                listener.onConfirm(String.valueOf(Integer.parseInt(text)), 0);
            }
        }
    }

    public interface OnNmberInputLlistenr {
        void onConfirm(String number, int type);

        void onCancel();
    }
}
