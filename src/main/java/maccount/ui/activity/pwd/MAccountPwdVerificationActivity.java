/*
 * Checks the user's login password before opening the income screen. option() requires at least 6
 * characters and sends the password through PasswordVerificationManager. On the 300 reply it opens
 * the activity the application returns for "DocIncomeActivity" and finishes. The forget link opens
 * MAccountPwdForgetActivity with type "3".
 */
package maccount.ui.activity.pwd;

import android.os.Bundle;
import android.text.TextUtils;

import maccount.R;
import maccount.net.manager.account.PasswordVerificationManager;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.view.errorlayout.AccountEditLayout;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.ToastUtile;

/**
 * 验证用户信息
 */

public class MAccountPwdVerificationActivity extends MBaseNormalBar {

    //密码
    AccountEditLayout pwdView;

    //密码管理
    private PasswordVerificationManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pwd_verification);
        setBarColor();
        setBarBack();
        setBarTvText(1, "我的收入");
        setBarTvText(2, "下一步");

        pwdView = (AccountEditLayout) findViewById(R.id.pwd_view);

        findViewById(R.id.login_forget_pwd_tv).setOnClickListener(this);

        pwdView.setTypeHint(2, "请输入您的登录密码");

        //业务管理
        manager = new PasswordVerificationManager(this);
    }

    @Override
    protected void option() {
        String val = pwdView.getEditText();
        if (TextUtils.isEmpty(val)) {
            ToastUtile.showShortToast("请输入密码");
            return;
        }
        if (val.length() < 6) {
            ToastUtile.showShortToast("请输入6-20位密码");
            return;
        }

        manager.setPassword(val);
        dialogShow();
        manager.doRequest();

    }

    @Override
    public void onBack(int what, Object object, String msg, String tag) {
        dialogDismiss();
        // Any other reply only closes the dialog and goes on to the base handler.
        if (what == 300) {
            ActivityUtile.startActivity(application.getActivityClass("DocIncomeActivity"));
            finish();
        }
        super.onBack(what, object, msg, tag);
    }

    @Override
    protected void onClick(int id) {
        if (id == R.id.login_forget_pwd_tv) {
            //忘记密码
            String[] arg = new String[]{"3"};
            ActivityUtile.startActivityWithArgs(MAccountPwdForgetActivity.class, arg);
            return;
        }
    }
}
