/*
 * Logs a doctor in with phone and password. A click checks the input and starts LoginManager, and
 * onBack stores the returned session and doctor, remembers the phone, starts push and opens the
 * main screen. onResume also goes straight to the main screen when a doctor is already held, which
 * covers the return from the forgot-password flow.
 */
package maccount.ui.activity.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.app.net.manager.account.LoginManager;
import com.app.net.res.SysUser;
import com.library.baseui.utile.other.StringUtile;

import maccount.R;
import maccount.ui.activity.pwd.MAccountPwdForgetActivity;

import modulebase.net.common.MBaseUrlManger;
import modulebase.net.res.user.Doc;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.DataSave;
import modulebase.utile.other.ToastUtile;

/**
 * 登录：手机号和密码
 */
public class MAccountLoginActivity extends MBaseNormalBar {

    private EditText phoneEt;
    private EditText pwdEt;
    private LoginManager manager;
    /**
     * Holds the phone submitted at click time, so the value saved on success matches the request
     * even if the field has changed since.
     */
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maccount_activity_login);
        setBarColor();
        setBarTvText(1, "登录");

        phoneEt = (EditText) findViewById(R.id.login_phone_et);
        pwdEt = (EditText) findViewById(R.id.login_pwd_et);
        findViewById(R.id.login_tv).setOnClickListener(this);
        findViewById(R.id.login_forget_pwd_tv).setOnClickListener(this);
        //上次登录的手机号
        phoneEt.setText(DataSave.getString(DataSave.PHONE));

        manager = new LoginManager(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在忘记密码中重设密码后已登录
        if (application.hasDoc()) {
            openMain();
        }
    }

    @Override
    protected void onClick(int id) {
        if (id == R.id.login_forget_pwd_tv) {
            ActivityUtile.startActivityWithArgs(MAccountPwdForgetActivity.class, new String[]{"1"});
            return;
        }
        if (id == R.id.login_tv) {
            phone = phoneEt.getText().toString().trim();
            String pwd = pwdEt.getText().toString();
            // The phone is checked before the password; the password is not trimmed, so spaces
            // count as input.
            if (!StringUtile.isPhoneNumber(phone)) {
                ToastUtile.showShortToast("请输入正确的手机号码");
                return;
            }
            if (TextUtils.isEmpty(pwd)) {
                ToastUtile.showShortToast("请输入密码");
                return;
            }
            manager.setData(phone, pwd);
            // The progress dialog goes up before the request so that onBack has a dialog to
            // dismiss.
            dialogShow();
            manager.doRequest();
        }
    }

    @Override
    public void onBack(int what, Object obj, String msg, String tag) {
        dialogDismiss();
        if (what == 300) {
            SysUser user = (SysUser) obj;
            MBaseUrlManger.setToken(user.token);
            // An empty session id falls back to the token, as in the password reset flow.
            MBaseUrlManger.setSessionId(TextUtils.isEmpty(user.sessionId) ? user.token : user.sessionId);
            user.setDocPrivate();
            Doc doc = user.doc;
            doc.isLogin = true;
            application.saveDoc(doc);
            DataSave.save(DataSave.PHONE, phone);
            //登录后初始化推送
            application.initPush();
            openMain();
        }
        // Runs for every code, failures included, after the success handling above.
        super.onBack(what, obj, msg, tag);
    }

    private void openMain() {
        ActivityUtile.startActivity(application.getActivityClass("MainActivity"));
        // Finishing removes the login screen, so pressing back from the main screen does not
        // return here.
        finish();
    }
}
