/*
 * Shows a titled text-entry dialog and reports either the entered text or a cancel to a listener.
 * Callers set the title, hint, prefilled text, input type and listener before the view is created,
 * because onCreateView reads those fields only once. onResume brings up the soft keyboard after a
 * short delay. Confirm passes the text to the listener but leaves the dialog open, while cancel
 * notifies and then dismisses. onDestroyView releases the ButterKnife bindings made in
 * onCreateView.
 */
package com.selsatra.biz_video_conference.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selsatra.biz_video_conference.R;
import com.selsatra.biz_video_conference.R2;
import com.selsatra.common.utils.StringUtil;

public class InputDialog extends DialogFragment {

    private Unbinder mUnbinder;

    @BindView(R2.id.vc_dialog_in_title)
    TextView mInputTitle;
    @BindView(R2.id.vc_dialog_in_input)
    EditText mInputEdit;

    String mTitle;
    String mHint;
    String mInput;
    /**
     * These are instance fields, not static, so a caller needs a dialog instance to refer to them
     * when calling setInputType.
     */
    public final int INPUT_NUM = 1;     // 输入为数字
    public final int INPUT_TEXT = 0;    // 输入为文本
    int mInputType = INPUT_TEXT;


    private OnClickListener mOnClickListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.vc_dialog_input_name, container);
        mUnbinder = ButterKnife.bind(this, view);

        // This must run here because the DialogFragment installs the returned view as the dialog's
        // content only after onCreateView, and window features must be requested before content is
        // set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        mInputTitle.setText(mTitle);
        mInputEdit.setFocusable(true);
        mInputEdit.setFocusableInTouchMode(true);
        mInputEdit.requestFocus();

        // 显示数字键盘
        if (mInputType == INPUT_NUM) {
            // The number keyboard is used only when the type equals INPUT_NUM. Every other value,
            // including unknown ones, takes the else branch.
            mInputEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            mInputEdit.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        }
        // 多行显示
        mInputEdit.setSingleLine(false);
        // Turning off single-line mode and horizontal scrolling lets long input wrap onto further
        // lines instead of scrolling sideways.
        mInputEdit.setHorizontallyScrolling(false);

        // With no prefilled text the hint is shown. Otherwise the text is inserted and the cursor
        // is put at its end; for example, "abc" gives selection 3.
        if (StringUtil.isEmpty(mInput)) {
            mInputEdit.setHint(mHint);
        } else {
            mInputEdit.setText(mInput);
            mInputEdit.setSelection(mInput.length());
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The 50 ms delay lets the dialog window appear and the edit box take focus before the
        // keyboard is requested. The Handler posts to the looper of the thread running onResume.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                //显示软键盘
                InputMethodManager inputManager = (InputMethodManager) mInputEdit.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput flips the keyboard's current state rather than always showing
                // it.
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }

        }, 50);
    }

    @OnClick(R2.id.vc_dialog_in_cancel_btn)
    void onReviewNoPassCancel() {
        if (mOnClickListener != null) mOnClickListener.onCancel();
        dismiss();


    }

    @OnClick(R2.id.vc_dialog_in_confirm_btn)
    void onReviewNoPassConfirm() {
        // Confirm does not dismiss; closing the dialog after a confirmed value is left to the
        // listener.
        if (mOnClickListener != null) mOnClickListener.onConfirm(mInputEdit.getText().toString());
    }

    public void setOnClickListener(InputDialog.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    public void setDialogText(String title, String hint) {
        this.mTitle = title;
        this.mHint = hint;
    }

    public void setInput(String input) {
        mInput = input;
    }

    public void setInputType(int type) {
        mInputType = type;
    }

    public interface OnClickListener {
        void onCancel();

        void onConfirm(String value);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView. Because the Unbinder throws on a second
        // unbind, this must run once per created view.
        mUnbinder.unbind();
    }
}
