/*
 * Dialog that asks for a name for a common prescription. On confirm it reports the trimmed,
 * non-blank name to the inherited backListener, and either button closes it.
 */
package mivolia.ui.win.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import mivolia.R;

import modulebase.ui.win.dialog.MBaseDialog;
import modulebase.utile.other.ToastUtile;

/**
 * 输入常用方名称的对话框
 */

public class DialogAddCommonPres extends MBaseDialog implements View.OnClickListener {
    private TextView titleTv;
    private TextView cancelTv;
    private TextView confirmTv;
    private EditText displayNameEt;

    public DialogAddCommonPres(Context context) {
        super(context, R.style.WaitingDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mivolia_dialog_add_common_pres);
        titleTv = findViewById(R.id.dialog_title_tv);
        displayNameEt = findViewById(R.id.displayName_ed);
        cancelTv = findViewById(R.id.dialog_cancel_tv);
        confirmTv = findViewById(R.id.dialog_povitive_tv);
        cancelTv.setOnClickListener(this);
        confirmTv.setOnClickListener(this);
        // Makes the name field focusable and focuses it so typing can start right away.
        displayNameEt.setFocusable(true);
        displayNameEt.setFocusableInTouchMode(true);
        displayNameEt.requestFocus();

    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.dialog_povitive_tv) {
            String displayName = displayNameEt.getText().toString().trim();
            // A blank name shows a toast and returns before dismiss, so the dialog stays open.
            if (TextUtils.isEmpty(displayName)) {
                ToastUtile.showShortToast("请输入常用方名称");
                return;
            }
            // Reports codes 0 and 2 with the name, then clears the field so the next showing of
            // this same dialog starts empty.
            backListener.onDialogBack(0, 2, displayName);
            displayNameEt.setText("");
        }
        // Cancel also reaches this line, so it closes the dialog without any callback.
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
