/*
 * A non-cancelable amount dialog used in three modes, chosen by priceType in showWithType: 1 and 2
 * are video and picture-text consult prices, and 3 is a count of gifted messages. The caller fills
 * the title, field text and level with setDialogData. The confirm button then validates by mode,
 * reports the trimmed text with the mode and dismisses. Every text change, including the clearing
 * in dismiss, is forwarded to the listener.
 */
package brirolin.ui.win.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.library.baseui.utile.other.NumberUtile;

import java.util.Timer;
import java.util.TimerTask;

import brirolin.R;

import modulebase.ui.manager.KeyboardManager;
import modulebase.utile.other.ToastUtile;

/**
 * 设置金额 dialog,赠送策略金额
 *
 */
public class SetPriceDialog extends Dialog implements TextWatcher, View.OnClickListener {

    private TextView titleTv;
    private EditText inputEdit;
    private TextView cancelTv;
    private TextView confirmTv;
    private TextView levelTv;

    TextInputLlistenr listener;
    private int priceType;

    public SetPriceDialog(Context context, int theme) {
        super(context, theme);
        initView(context);
    }

    private void initView(Context context) {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        this.getWindow().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_round_f1_btn));
        View view = View.inflate(context, R.layout.set_price_dialog, null);
        this.getWindow().setContentView(view);

        titleTv = (TextView) view.findViewById(R.id.dialog_title_tv);
        inputEdit = (EditText) view.findViewById(R.id.displayName_ed);
        cancelTv = (TextView) view.findViewById(R.id.dialog_cancel_tv);
        confirmTv = (TextView) view.findViewById(R.id.dialog_povitive_tv);

        levelTv = (TextView) view.findViewById(R.id.level_tv);

        cancelTv.setOnClickListener(this);
        confirmTv.setOnClickListener(this);
        inputEdit.setFocusable(true);
        inputEdit.setFocusableInTouchMode(true);
        inputEdit.requestFocus();
        inputEdit.addTextChangedListener(this);

    }

    /**
     * The dialog is shown first and the mode recorded after, so validation and callbacks use the
     * type from the latest call.
     */
    public void showWithType(int priceType) {
        super.show();
        this.priceType = priceType;
        // Mode 3 limits entry to the digits 0-9 on a phone-style keypad; this key listener is not
        // removed for later calls with other modes.
        if (priceType == 3){
            inputEdit.setKeyListener(new NumberKeyListener() {
                @Override
                protected char[] getAcceptedChars() {
                    char[] numberChars = {'1', '2', '3', '4', '5', '6', '7', '8', '9', '0'};
                    return numberChars;
                }

                @Override
                public int getInputType() {
                    return InputType.TYPE_CLASS_PHONE;
                }
            });
        }
        Window window = this.getWindow();
        Display d = this.getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的 0.9
        window.setAttributes(p);

        // After 200 ms on a Timer thread the soft keyboard is toggled rather than explicitly
        // shown.
        Timer timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        };
        timer.schedule(timerTask, 200);
    }

    public void setDialogData(String text, CharSequence hint, String level) {
        // An empty title skips the whole update, leaving the field and level from the last call.
        if (TextUtils.isEmpty(text)) return;
        titleTv.setText(text);
        // The hint is written as real field text, so it is what confirm validates and what
        // afterPriceChanged receives.
        inputEdit.setText(TextUtils.isEmpty(hint) ? "" : hint);
        levelTv.setText(level);
    }

    public void setListener(TextInputLlistenr listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dialog_cancel_tv) {
            KeyboardManager.hideKeyboard(inputEdit);
            dismiss();
            // The listener hears the cancel after dismiss has already cleared the field.
            if (listener != null) listener.onCancel(priceType);
        }
        if (id == R.id.dialog_povitive_tv) {
            String priceText = inputEdit.getText().toString().trim();

            if (priceType == 2 && TextUtils.isEmpty(priceText)) {
                ToastUtile.showShortToast("请输入图文咨询价格");
                return;
            }

            if (priceType == 1 && TextUtils.isEmpty(priceText)) {
                ToastUtile.showShortToast("请输入视频咨询价格");
                return;
            }
//            策略次数不合法
            if (priceType == 3 && (TextUtils.isEmpty(priceText) || NumberUtile.toInt(priceText) < 0)) {
                ToastUtile.showShortToast("请填写条数");
                return;
            }
//            赠送条数为0
            if (priceType == 3 && NumberUtile.toInt(priceText)  == 0) {
                ToastUtile.showShortToast("赠送条数不能为0");
                return;
            }

            // Modes 1 and 2 only require non-empty text; the number itself is not checked here,
            // and the listener gets the trimmed text.
            if (listener != null) {
                listener.onInputText(inputEdit.getText().toString().trim(), priceType);
            }
            KeyboardManager.hideKeyboard(inputEdit);
            dismiss();
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // This fires on programmatic edits too, such as the setText calls in setDialogData and
        // dismiss.
        if (listener != null ) {
            listener.afterPriceChanged(s,priceType);
        }
    }


    @Override
    public void dismiss() {
        // Clearing here means a reopened dialog starts empty unless setDialogData refills it.
        inputEdit.setText("");
        super.dismiss();
    }

    public interface TextInputLlistenr {
        void onInputText(String priceText, int priceType);


        void onCancel(int priceType);

        void afterPriceChanged(Editable s, int priceType);
    }
}
