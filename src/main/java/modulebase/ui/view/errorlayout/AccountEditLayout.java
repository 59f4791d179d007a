/*
 * Stacks an EditText over a red error line in a vertical LinearLayout. Callers pick the keyboard
 * and hint with setTypeHint, read the text with getEditText, and show or clear the error with
 * setErrorMsg.
 */
package modulebase.ui.view.errorlayout;

import android.content.Context;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * An account input with a line for its error: type 1 phone, 2 password, 3 code, else text.
 */
public class AccountEditLayout extends LinearLayout {
    private EditText editText;
    private TextView errorTv;

    public AccountEditLayout(Context context) {
        super(context);
        init(context);
    }

    public AccountEditLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        editText = new EditText(context);
        // The sizes passed to setTextSize here are in sp.
        editText.setTextSize(15);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        errorTv = new TextView(context);
        errorTv.setTextColor(0xffff4e4e);
        errorTv.setTextSize(12);
        // Hidden until setErrorMsg gives a message, so the line takes no space.
        errorTv.setVisibility(GONE);
        addView(errorTv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** The text entered. */
    public String getEditText() {
        return editText.getText().toString();
    }

    public EditText getEditView() {
        return editText;
    }

    /** The input type and its hint. */
    public void setTypeHint(int type, String hint) {
        // Each call replaces the input type. Type 2 combines the text class with the password
        // variation so the text is masked, 3 allows digits only, and any other value, such as 0,
        // falls back to plain text.
        switch (type) {
            case 1:
                editText.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            case 2:
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            case 3:
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            default:
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
        }
        editText.setHint(hint);
    }

    /** Shows the error (empty: hides it). */
    public void setErrorMsg(String msg) {
        errorTv.setText(msg);
        // null counts as empty as well, and GONE collapses the line so the layout shrinks.
        errorTv.setVisibility(msg == null || msg.length() == 0 ? GONE : VISIBLE);
    }

    public void setOnTextChangeListener(TextWatcher watcher) {
        // Each call adds a watcher and none is removed, so registering twice fires both.
        editText.addTextChangedListener(watcher);
    }
}
