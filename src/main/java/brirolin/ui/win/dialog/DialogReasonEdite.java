/*
 * A reason-entry dialog on MBaseDialog whose field keeps at most two digits after the first dot
 * and whose buttons report to an OnInputLlistenr. Showing it opens the soft keyboard after a short
 * delay, and dismissing clears the field. The listener is called without a null check, so it must
 * be assigned before any cancel or confirm.
 */
package brirolin.ui.win.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.library.baseui.utile.other.NumberUtile;

import java.util.Timer;
import java.util.TimerTask;

import brirolin.R;

import modulebase.ui.win.dialog.MBaseDialog;

/**
 * 原因输入框
 */
public class DialogReasonEdite extends MBaseDialog {

    private EditText inputEdit;
    private TextView cancelTv;
    private TextView confirmTv;

    private InputMethodManager inputMethodManager;
    OnInputLlistenr listener;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_imput_reason);
        inputEdit = (EditText) findViewById(R.id.displayName_ed);
        cancelTv = (TextView) findViewById(R.id.dialog_cancel_tv);
        confirmTv = (TextView) findViewById(R.id.dialog_povitive_tv);
        cancelTv.setOnClickListener(this);
        confirmTv.setOnClickListener(this);
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String temp = s.toString();
                int posDot = temp.indexOf(".");
                // Text with no dot, or with a dot at index 0, is left alone.
                if (posDot <= 0) return;
                // One character after the second decimal is removed per pass, and that edit fires
                // this watcher again: pasting 1.2345 becomes 1.235, then 1.23.
                if (temp.length() - posDot - 1 > 2) {
                    s.delete(posDot + 3, posDot + 4);
                }
            }
        });
    }

    @Override
    public void show() {
        super.show();
        this.setKeyboardVisible(true);
    }

    @Override
    public void dismiss() {
        inputEdit.setText("");
        super.dismiss();
    }

    @Override
    protected void onDialogCancel() {
        // Cancels arriving from the base dialog are reported to the listener too.
        listener.onCancel();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_cancel_tv) {
            listener.onCancel();
            dismiss();
            return;
        }
        if (v.getId() == R.id.dialog_povitive_tv) {
            String inputTxt = inputEdit.getText().toString().trim();
            double price = NumberUtile.toDouble(inputTxt, -1.0);
            // The parsed number replaces the text only when the trimmed text is empty and the
            // parse gave a non-negative value; otherwise the trimmed text is sent as is. Confirm
            // does not dismiss the dialog.
            inputTxt = TextUtils.isEmpty(inputTxt) && price >= 0 ? String.valueOf(price) : inputTxt;
            listener.onInput(inputTxt);
        }
    }

    private void setKeyboardVisible(final boolean flag) {
        if (inputEdit == null) return;
        if (!flag && inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
        }
        // Hiding works only once the manager was fetched by an earlier show; showing waits 200 ms
        // on a Timer thread and fetches the manager lazily.
        if (!flag) return;
        Timer timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                if (inputMethodManager == null) {
                    inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                }
                inputMethodManager.showSoftInput(inputEdit, 0);
            }
        };
        timer.schedule(timerTask, 200);
    }

    protected DialogReasonEdite() {
        super(null);
    }

    public interface OnInputLlistenr {
        void onInput(String priceText);

        void onCancel();
    }
}
