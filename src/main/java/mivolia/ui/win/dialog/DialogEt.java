/*
 * Dialog with a title, a text field and two buttons whose labels the caller sets beforehand. The
 * left button reports codes -1 and 1, the right button reports -1 and 2 with the raw field text,
 * and neither press closes the dialog here.
 */
package mivolia.ui.win.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import mivolia.R;

import modulebase.ui.view.button.CommonButton;
import modulebase.ui.win.dialog.MBaseDialog;

/**
 * 输入文本的对话框
 */

public class DialogEt extends MBaseDialog implements View.OnClickListener {
    private TextView titleTv;
    private EditText contentEt;
    private CommonButton leftBtn;
    private CommonButton rightBtn;
    private String titleText;
    private String leftText;
    private String rightText;

    public DialogEt(Context context) {
        super(context, R.style.WaitingDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mivolia_dialog_et);
        titleTv = findViewById(R.id.dialog_title_tv);
        contentEt = findViewById(R.id.dialog_et);
        leftBtn = findViewById(R.id.dialog_left_cb);
        rightBtn = findViewById(R.id.dialog_right_cb);
        leftBtn.setOnClickListener(this);
        rightBtn.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.dialog_left_cb) {
            backListener.onDialogBack(-1, 1, null);
        } else if (id == R.id.dialog_right_cb) {
            // The text is passed untrimmed and may be empty.
            String value = contentEt.getText().toString();
            backListener.onDialogBack(-1, 2, value);
        }
    }

    private void refreshTexts() {
        titleTv.setText(titleText);
        leftBtn.setText(leftText);
        rightBtn.setText(rightText);
    }

    /**
     * Only stores the text. It takes a String, so it overloads Dialog's CharSequence setTitle
     * rather than replacing it.
     */
    public void setTitle(String title) {
        titleText = title;
    }

    public void setButtonTexts(String left, String right) {
        leftText = left;
        rightText = right;
    }

    @Override
    public void show() {
        super.show();
        // Texts are applied after super.show because the views are found in onCreate, which Dialog
        // runs on the first show; values set later appear on the next show.
        refreshTexts();
    }
}
