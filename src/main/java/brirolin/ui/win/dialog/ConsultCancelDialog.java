/*
 * A non-cancelable dialog that asks for a cancellation reason and reports either the typed reason
 * or a plain cancel to a listener. The reason button is blocked while the field is empty; every
 * other click on the two buttons ends in dismiss.
 */
package brirolin.ui.win.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import brirolin.R;

import modulebase.ui.manager.KeyboardManager;
import modulebase.utile.other.ToastUtile;

/**
 * 咨询取消原因输入;
 *
 */
public class ConsultCancelDialog extends Dialog implements View.OnClickListener {
    private EditText contentEditText;
    private OnCancelTextSelelct listener;

    public ConsultCancelDialog(Context context, int theme) {
        super(context, theme);
        initView(context);
    }
    private void initView(Context context){
        // The back key and outside touches cannot close it, so it closes through its buttons.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        View view= View.inflate(context, R.layout.cancel_layout,null);
        contentEditText=(EditText) view.findViewById(R.id.content_et);
        this.getWindow().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_round_ff_btn));
        this.getWindow().setContentView(view);
        findViewById(R.id.refuse_tv).setOnClickListener(this);
        findViewById(R.id.cancel_tv).setOnClickListener(this);
        contentEditText.hasFocus();
        contentEditText.requestFocus();
    }

    @Override
    public void show() {
        super.show();
        Window window = this.getWindow();
        Display d = this.getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
        // The width is set after super.show() to 90% of the display width, e.g. 972 px on a 1080
        // px screen.
        p.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的 0.9
        window.setAttributes(p);
    }

    @Override
    public void onClick(View v) {
        // An empty reason keeps the dialog open with a prompt toast and no callback.
        if (v.getId()==R.id.refuse_tv&&TextUtils.isEmpty(contentEditText.getText().toString())){
            ToastUtile.showShortToast("请输入理由");
            return;
        }
        if (v.getId()==R.id.refuse_tv&&listener!=null){
            KeyboardManager.hideKeyboard(contentEditText);
            listener.onTextSelect(contentEditText.getText().toString());
        }
        if (v.getId()==R.id.cancel_tv&&listener!=null){
            KeyboardManager.hideKeyboard(contentEditText);
            listener.onCancel();
        }
        // Reached after either button, with or without a listener.
        dismiss();
    }

    public void setListener(OnCancelTextSelelct listener) {
        this.listener = listener;
    }

    /**
     * Callbacks run before dismiss; onTextSelect receives the untrimmed field text.
     */
    public interface OnCancelTextSelelct{
        void onTextSelect(String cancelText);
        void onCancel();
    }
    @Override
    public void dismiss() {
        super.dismiss();
    }
}
