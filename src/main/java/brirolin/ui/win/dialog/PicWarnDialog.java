/*
 * A single-button warning dialog whose body text switches between a reply-timeout notice and an
 * unscheduled-video notice.
 */
package brirolin.ui.win.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import brirolin.R;

import modulebase.ui.win.dialog.MBaseDialog;

/**
 * 超时警告框
 */
public class PicWarnDialog extends MBaseDialog implements View.OnClickListener {
    private TextView titleTv;
    private TextView contentTv;
    private TextView confirmTv;


    public PicWarnDialog(Context context) {
        super(context, R.style.WaitingDialog);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.pic_warn_dialog);
        titleTv = (TextView)findViewById(R.id.dialog_title_tv);
        contentTv = (TextView)findViewById(R.id.dialog_content_tv);
        confirmTv = (TextView)findViewById(R.id.dialog_povitive_tv);
        confirmTv.setOnClickListener(this);
    }
// 询问超时警告框
    public void showTimeoutWarning(){
        // The text replaces whatever the other warning method set, so the same instance can show
        // either notice.
        contentTv.setText("1.接受咨询后，请尽量在48小时内解答患者的合理问题。\n2.建议您主动结束咨询。\n（我们将提示患者由系统结束）");
    }
    // 未排期警告框
    public void showUnscheduledWarning(){
        contentTv.setText("1.请尽快安排视频时间，48小时内未安排。\n2.建议您主动结束咨询。\n（我们将提示患者由系统结束）");
    }

    /**
     * contentTv is assigned in onCreate, which Dialog runs during the first show(), so show() must
     * come before the text is set.
     */
    public void showTimeoutDialog(){
        show();
        showTimeoutWarning();
    }

    public void showUnscheduledDialog(){
        show();
        showUnscheduledWarning();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Clicks go to the base handler first; the confirm button then closes the dialog.
        if (v.getId() == R.id.dialog_povitive_tv) {
            dismiss();
        }
    }
}
