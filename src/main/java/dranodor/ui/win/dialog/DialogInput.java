/*
 * Shows a titled text-input dialog. Its views are built in onCreate, while the title, starting
 * text and length limit are stored in fields and applied each time show runs. Cancel dismisses the
 * dialog and reports type 101 with result 1 and an empty string. Confirm reports 101 with result 2
 * and the trimmed text, and refuses empty input with a toast.
 */
package dranodor.ui.win.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import modulebase.ui.win.dialog.MBaseDialog;
import modulebase.utile.other.ToastUtile;

import dranodor.R;

/**
 * 输入标题对话框；回调类型 101，取消 1，确定 2
 */
public class DialogInput extends MBaseDialog {
    private TextView titleTv;
    private EditText inputEt;
    private String title;
    /**
     * Starts empty rather than null so show can pass it straight to setText; setContent keeps that
     * rule by turning null into an empty string.
     */
    private String content = "";
    private int maxCount;

    public DialogInput(Context context) {
        super(context, R.style.WaitingDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdoc_dialog_input);
        titleTv = (TextView) findViewById(R.id.dialog_title_tv);
        inputEt = (EditText) findViewById(R.id.dialog_input_et);
        findViewById(R.id.dialog_cancel_tv).setOnClickListener(this);
        findViewById(R.id.dialog_confirm_tv).setOnClickListener(this);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setContent(String content) {
        this.content = content == null ? "" : content;
        // Before the first show the views do not exist yet, so the text is only stored and show
        // applies it later.
        if (inputEt != null) {
            inputEt.setText(this.content);
        }
    }

    public EditText getInputView() {
        return inputEt;
    }

    /**
     * 取出输入的文字并清空输入框
     */
    public String getAndClearText() {
        String text = inputEt.getText().toString().trim();
        inputEt.setText("");
        content = "";
        return text;
    }

    @Override
    public void show() {
        // The base show must come first: on the first call it runs onCreate, which finds the
        // titleTv and inputEt used below.
        super.show();
        titleTv.setText(title);
        // A count of zero or less adds no length filter; for example, 20 caps typing at 20
        // characters.
        if (maxCount > 0) {
            inputEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxCount)});
        }
        inputEt.setText(content);
        inputEt.setSelection(inputEt.getText().length());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_cancel_tv) {
            dismiss();
            if (backListener != null) {
                backListener.onDialogBack(101, 1, "");
            }
            return;
        }
        if (v.getId() == R.id.dialog_confirm_tv) {
            String text = inputEt.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                ToastUtile.showShortToast("请输入标题");
                return;
            }
            // Unlike cancel, confirm does not call dismiss here, so the dialog stays showing after
            // the callback unless something else closes it.
            if (backListener != null) {
                backListener.onDialogBack(101, 2, text);
            }
        }
    }
}
