/*
 * Builds a white vertical pair of 48 dp rows, recall and cancel, in onInitView, and routes both
 * clicks to onClick. Either tap dismisses the popup; only the recall row then calls onMsgBack.
 * Showing is left to the base methods such as showBottom.
 */
package modulebase.ui.win.popup.cosult;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import modulebase.ui.win.popup.MBasePopupWindow;

/**
 * Asks whether to recall (撤回) a message sent: 撤回 / 取消.
 */
public class PopupMsgBack extends MBasePopupWindow {

    public interface OnPopupMsgBackListener {
        void onMsgBack();
    }

    private OnPopupMsgBackListener listener;
    /**
     * Assigned during the base constructor; they have no initializers, so the values stay.
     */
    private TextView backTv, cancelTv;

    public PopupMsgBack(Activity activity) {
        super(activity);
    }

    @Override
    protected void onInitView() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xffffffff);
        int h = (int) (48 * activity.getResources().getDisplayMetrics().density);
        backTv = new TextView(activity);
        backTv.setText("撤回");
        backTv.setGravity(android.view.Gravity.CENTER);
        backTv.setTextColor(0xffff4e4e);
        backTv.setOnClickListener(this);
        cancelTv = new TextView(activity);
        cancelTv.setText("取消");
        cancelTv.setGravity(android.view.Gravity.CENTER);
        cancelTv.setTextColor(0xff333333);
        cancelTv.setOnClickListener(this);
        layout.addView(backTv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h));
        layout.addView(cancelTv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h));
        setContentView(layout);
    }

    public void setOnPopupMsgBackListener(OnPopupMsgBackListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // Compared by identity with the row made in onInitView. A cancel tap, or no listener, just
        // closes.
        if (v == backTv && listener != null) {
            listener.onMsgBack();
        }
    }
}
