/*
 * Collects a refusal reason in a non-cancelable dialog. The constructor inflates the layout into
 * the window, so the views exist as soon as the dialog is constructed. show widens the window to
 * 90% of the screen width. Refuse with an empty reason shows a toast and keeps the dialog open.
 * Otherwise refuse or cancel hides the keyboard, notifies the callback and dismisses.
 */
package modulebase.ui.win.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import basemodule.R;

import modulebase.ui.manager.KeyboardManager;
import modulebase.utile.other.ToastUtile;

public class RefuseDialog extends Dialog implements View.OnClickListener {
    private EditText contentEdit;
    private OnReuseTextSelelct callback;
    public RefuseDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    private void initView(Context context){
        setCancelable(false); // 点击返回键不消失
        setCanceledOnTouchOutside(false);// 点击周围地方不消失
        View view = View.inflate(context, R.layout.refuse_layout, null);
        contentEdit= (EditText) view.findViewById(R.id.content_et);
        // Replaces the theme's window background with a rounded drawable.
        getWindow().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_round_ff_btn));
        // The content is set on the window, so the findViewById calls that follow search the
        // inflated view.
        getWindow().setContentView(view);
        findViewById(R.id.refuse_tv).setOnClickListener(this);
        findViewById(R.id.cancel_tv).setOnClickListener(this);
        contentEdit.hasFocus();
        // Focuses the input so typing goes into the reason field.
        contentEdit.requestFocus();
    }

    @Override
    public void show() {
        super.show();
        // Width is applied after super.show so it is set on the shown window; on a 1080-pixel-wide
        // display the dialog becomes 972 pixels wide.
        Window dialogWindow = this.getWindow();
        Display d = getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
        dialogWindow.setAttributes(p);
    }

    @Override
    public void onClick(View view) {
        if(view.getId()== R.id.refuse_tv){
            // isEmpty checks only length, so a reason of spaces passes; an empty one returns here
            // before any callback or dismiss.
            if (TextUtils.isEmpty(contentEdit.getText().toString())){
                ToastUtile.showShortToast("请输入理由");
                return;
            }
        }
        // With no callback, the keyboard is not hidden and the dialog just dismisses.
        if(view.getId()== R.id.refuse_tv&&callback!=null){
            KeyboardManager.hideKeyboard(contentEdit);
            callback.onTextSelect(contentEdit.getText().toString());
        }
        if(view.getId()== R.id.cancel_tv&&callback!=null) {
            KeyboardManager.hideKeyboard(contentEdit);
            callback.onCancel();
        }
        // Reached after a callback, or directly when no callback is set.
        dismiss();
    }

     public void setCallback(OnReuseTextSelelct callback){
        this.callback=callback;
    }

    @Override
    public void dismiss() {
        // Only delegates to Dialog.dismiss.
        super.dismiss();
    }

    public  interface OnReuseTextSelelct{
        void onTextSelect(String text);
        void onCancel();
    }
}
