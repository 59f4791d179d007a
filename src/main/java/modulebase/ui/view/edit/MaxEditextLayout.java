/*
 * Vertical layout that builds one edit box with a character counter below it and keeps the counter
 * in step with the text. setMaxLength puts a length filter on the box and shows the counter; each
 * text change, setText and updateTextCount rewrite the counter as length/max. getEditText and
 * getMaxLines give the scroll handling in MaxEditextScrollLayout the box and the line limit it
 * compares line counts with. Each text change is also passed, trimmed, to an optional listener.
 */
package modulebase.ui.view.edit;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 输入框内的字数限制；
 */
public class MaxEditextLayout extends MaxEditextScrollLayout {
    /**
     * Stays zero until setMaxLength is called, so a counter shown before then reads like "3/0".
     */
    private int maxLength;
    private EditText editText;
    private TextView countView;
    private int maxLines;
    private OnTextChangeListener textChangeListener;

    public MaxEditextLayout(Context context) {
        super(context);
        initViews(context);
    }

    public MaxEditextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public MaxEditextLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(VERTICAL);
        editText = new EditText(context);
        // The box starts fixed at five lines; setLineRange or setMaxLines change this and the
        // recorded limit together.
        editText.setMinLines(5);
        editText.setMaxLines(5);
        maxLines = 5;
        editText.setLineSpacing(1f, 1f);
        editText.setBackgroundColor(255);
        editText.setHintTextColor(0xff999999);
        editText.setTextColor(0xff333333);
        editText.setTextSize(16);
        editText.setGravity(Gravity.TOP);
        editText.setLineSpacing(4f, 1f);
        editText.addTextChangedListener(new OnTextChange());
        addView(editText);

        countView = new TextView(context);
        countView.setTextColor(0xff999999);
        countView.setTextSize(14);
        // The counter stays hidden until setMaxLength, updateTextCount or applySettings makes it
        // visible; setText alone does not.
        countView.setVisibility(GONE);
        LayoutParams countParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        countView.setLayoutParams(countParams);
        countView.setGravity(Gravity.RIGHT);
        addView(countView);
    }

    public void setMaxLength(int length) {
        this.maxLength = length;
        // The filter rejects input beyond length characters, so typed text cannot push the counter
        // past its maximum.
        InputFilter inputFilter = new InputFilter.LengthFilter(length);
        editText.setFilters(new InputFilter[]{inputFilter}); // 设置输入框最多输入多少个字符
        countView.setText("0/" + maxLength);
        countView.setVisibility(View.VISIBLE);
    }

    public void setHintText(String hint) {
        editText.setHint(hint);
    }

    public void setLineRange(int max, int minLine) {
        editText.setMaxLines(max);
        editText.setMinLines(minLine);
        // getMaxLines returns this field, not the edit box's own setting; initViews records its 5.
        maxLines = max;
    }

    public void setMaxLines(int max) {
        editText.setMaxLines(max);
        maxLines = max;
    }

    public void setTextSize(float textSize) {
        editText.setTextSize(textSize);
    }

    public void setColor(int color) {
        editText.setTextColor(color);
    }

    public void setHintColor(int color) {
        // Applies the color to the counter text.
        countView.setTextColor(color);
    }

    /**
     * 设置输入框字体大小
     *
     * @param size 字体大小
     */
    public void setEditTextSize(float size) {
        editText.setTextSize(size);
    }

    /**
     * 设置输入框内容
     */
    public void setText(String text) {
        if (text == null) {
            text = "";
        }
        editText.setText(text);
        // The length is read back from the box after any length filter has applied; the cursor
        // moves to the end only when there is text.
        int length = editText.getText().length();
        if (length > 0) {
            editText.setSelection(length);
        }
        // setText has already run the watcher, which wrote the trimmed count; this line overwrites
        // it with the untrimmed length, so " ab" shows 3/max.
        countView.setText(length + "/" + maxLength);
    }

    /**
     * 获取当前输入框内容
     */
    public String getText() {
        return editText.getText().toString();
    }

    /**
     * Replaces the base class's 0 so its line-count check in onInterceptTouchEvent compares
     * against this box's limit.
     */
    @Override
    public int getMaxLines() {
        return maxLines;
    }

    @Override
    public EditText getEditText() {
        return editText;
    }

    class OnTextChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The count skips leading and trailing whitespace, so " ab " gives 2/max, while the
            // length filter counts every character.
            int length = s.toString().trim().length();
            countView.setText(length + "/" + maxLength);

            if (textChangeListener != null) {
                // The listener gets the trimmed text, the same text the counter was measured on.
                textChangeListener.onTextChange(s.toString().trim());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /** Shows the counter with the current length, e.g. "12/100". */
    public void updateTextCount() {
        // Uses the trimmed length, matching what typing shows, and makes the counter visible even
        // if setMaxLength was never called.
        countView.setText(editText.getText().toString().trim().length() + "/" + maxLength);
        countView.setVisibility(VISIBLE);
    }

    /** The settings made take effect: the counter shows. */
    public void applySettings() {
        updateTextCount();
    }

    public void setListener(OnTextChangeListener textChangeListener) {
        this.textChangeListener = textChangeListener;
    }

    public interface OnTextChangeListener {
        void onTextChange(String text);
    }
}
