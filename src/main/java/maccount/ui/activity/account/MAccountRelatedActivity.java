/*
 * Shows an account settings screen whose entries open the phone-binding screen, open the password
 * screen, or ask to log out. Taps are routed through onClick by view id. Log out goes through a
 * confirmation dialog whose button result arrives in onDialogBack, which on confirm opens the main
 * screen and closes this one.
 */
package maccount.ui.activity.account;

import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import maccount.R;
import maccount.ui.activity.phone.MAccountPhoneBindingOldActivity;
import maccount.ui.activity.pwd.MAccountPwdForgetActivity;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.win.dialog.DialogHint;
import modulebase.utile.other.ActivityUtile;

/**
 * 描述：账户相关
 */
public class MAccountRelatedActivity extends MBaseNormalBar {
    /**
     * Bound in onCreate; they stay null until setContentView has run.
     */
    TextView accountPhoneTv, accountPasswordTv;
    CardView userOutLoginCv;

    /**
     * Built on the first log-out tap and reused on later taps, so one dialog instance serves the
     * whole activity lifetime.
     */
    private DialogHint outLoginDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maccount_activity_related);
        setBarBack();
        setBarColor();
        setBarTvText(1, "账户相关");

        accountPhoneTv = (TextView) findViewById(R.id.account_phone_tv);
        accountPasswordTv = (TextView) findViewById(R.id.account_password_tv);
        userOutLoginCv = (CardView) findViewById(R.id.user_out_login_cv);
        // The activity is the listener for all three views, so onClick must tell them apart by
        // view id.
        accountPhoneTv.setOnClickListener(this);
        accountPasswordTv.setOnClickListener(this);
        userOutLoginCv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.account_phone_tv) {
            ActivityUtile.startActivity(MAccountPhoneBindingOldActivity.class);
        } else  if (id == R.id.account_password_tv) {
            // Passed as the password screen's single argument; that screen decides what "2"
            // selects.
            String[] value = {"2"};
            ActivityUtile.startActivityWithArgs(MAccountPwdForgetActivity.class,value);
        } else  if (id == R.id.user_out_login_cv) {
            // Index 1 only closes the dialog. Index 2 opens the activity registered under
            // "MainActivity" with argument "1", then closes this screen. Other indexes do nothing.
            if (outLoginDialog == null) {
                outLoginDialog = new DialogHint(this);
            }
            // Text, gravity, colors and listener are reapplied on every tap, even when the dialog
            // is reused.
            outLoginDialog.setLeftAndRightText("取消", "退出");
            outLoginDialog.setMessageText("确定退出登录");
            outLoginDialog.setMessageGravity(Gravity.CENTER);
            // Fully opaque ARGB colors, left button first, matching the order of
            // setLeftAndRightText.
            outLoginDialog.setButtonColors(0xff999999,0xffff4859);
            outLoginDialog.setBackListener(this);
            outLoginDialog.show();
        }
    }

    @Override
    public void onDialogBack(int dialog, int index, String... values) {
        // The dialog id is ignored because this screen shows only one dialog.
        if (index == 1) {
            outLoginDialog.dismiss();
        }
        if (index == 2) {
            // The main activity is looked up by name through the application object rather than
            // referenced as a class.
            ActivityUtile.startActivityWithArgs(application.getActivityClass("MainActivity"), new String[]{"1"});
            finish();
        }
    }
}
