/*
 * Asks the user for a name in a dialog with a title, a text field and cancel and confirm buttons.
 * The setTexts methods store the title, the button label and an optional starting name. show()
 * applies them to the views on every showing. A confirm with non-blank text sends the trimmed text
 * to the back listener with code 2 and closes the dialog. Cancel only closes it.
 */
package mpat.ui.win.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import modulebase.ui.win.dialog.MBaseDialog;
import modulebase.utile.other.ToastUtile;

import mpat.R;

public class DialogGroupAdd extends MBaseDialog implements View.OnClickListener {

    private TextView titleText;
    private TextView cancelText;
    private TextView positiveText;

    /**
     * These are held until show(), so a setter called while the dialog is showing has no effect
     * until the next show.
     */
    private String title, positiveString;
    private String initialName;
    private EditText nameEdit;

    public DialogGroupAdd(Context context) {
        super(context, R.style.WaitingDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_group_add);

        titleText = (TextView) findViewById(R.id.dialog_title_tv);
        nameEdit = (EditText) findViewById(R.id.displayName_ed);
        cancelText = (TextView) findViewById(R.id.dialog_cancel_tv);
        positiveText = (TextView) findViewById(R.id.dialog_povitive_tv);

        cancelText.setOnClickListener(this);
        positiveText.setOnClickListener(this);
        //对话框初始化时让输入框获取焦点
        nameEdit.setFocusable(true);
        nameEdit.setFocusableInTouchMode(true);
        nameEdit.requestFocus();
    }

    @Override
    public void show() {
        super.show();
        bindData();

    }

    private void bindData() {
        titleText.setText(title);
        positiveText.setText(positiveString);

        // With no starting name, the field keeps whatever text it already holds, which after a
        // confirm is empty.
        if (TextUtils.isEmpty(initialName)) return;
        nameEdit.setText(initialName);
        // Puts the cursor after the starting name so the user can type on at its end.
        nameEdit.setSelection(initialName.length());
    }

    public void setTexts(String title, String positive) {
        this.title = title;
        positiveString = positive;
    }

    //同时设置输入框的初始内容
    public void setTextsWithName(String title, String positive, String name) {
        setTexts(title, positive);

        initialName = name;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Any click that is not on the confirm view falls through to the dismiss below, so cancel
        // closes the dialog without calling back.
        if (id == R.id.dialog_povitive_tv) {
            String modifyName = nameEdit.getText().toString().trim();
            // Text that is blank after trimming shows a toast and returns early. The dialog stays
            // open for another try.
            if (TextUtils.isEmpty(modifyName)) {
                ToastUtile.showShortToast("请输入内容");
                return;
            }
            backListener.onDialogBack(0, 2, modifyName);
            // The field is cleared after the callback so the next show starts empty, unless a
            // starting name is put back in bindData.
            nameEdit.setText("");
        }
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
