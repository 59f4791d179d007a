/*
 * Input dialog with a title, a hint and a text field, whose confirm button hands the trimmed text
 * to an OnInputLlistenr. The setters only store values and show copies them into the views, so
 * call the setters before show. Cancel dismisses and then reports onCancel. Confirm does not
 * dismiss, which leaves closing to the listener.
 */
package dranodor.ui.win.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import modulebase.ui.win.dialog.MBaseDialog;

import dranodor.R;

/**
 * 输入价格对话框
 */
public class DialogImportEdite extends MBaseDialog {
    private TextView titleTv;
    private EditText inputEt;
    private String title;
    private String inputText = "";
    private String hint = "";
    private OnInputLlistenr listener;

    public DialogImportEdite(Context context) {
        super(context, R.style.WaitingDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdoc_dialog_import_edite);
        titleTv = (TextView) findViewById(R.id.dialog_title_tv);
        inputEt = (EditText) findViewById(R.id.dialog_input_et);
        findViewById(R.id.dialog_cancel_tv).setOnClickListener(this);
        findViewById(R.id.dialog_confirm_tv).setOnClickListener(this);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setInputText(String inputText) {
        this.inputText = inputText;
    }

    public void setHint(String hint) {
        this.hint = hint;
        // Setting a hint clears any preset text so the hint stays visible, so call setInputText
        // after setHint to keep both.
        this.inputText = "";
    }

    public void setListener(OnInputLlistenr listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        // super.show comes first so that onCreate has already found the views.
        super.show();
        titleTv.setText(title);
        inputEt.setHint(hint);
        inputEt.setText(inputText);
        // Places the caret after the preset text.
        inputEt.setSelection(inputEt.getText().length());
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
            // Dismisses before telling the listener, so the listener sees a closed dialog.
            dismiss();
            onDialogCancel();
            return;
        }
        if (v.getId() == R.id.dialog_confirm_tv && listener != null) {
            // Input such as "  12.5 " arrives as "12.5". The dialog stays open, and nothing
            // happens when no listener is set.
            listener.onConfirm(inputEt.getText().toString().trim());
        }
    }

    public interface OnInputLlistenr {
        void onConfirm(String content);

        void onCancel();
    }
}
