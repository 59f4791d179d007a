/*
 * Sets the new password at the end of the reset flow, using the type, code, code cid and phone
 * passed in by MAccountPwdForgetActivity. The confirm button checks both fields and sends the
 * password with the code and cid through PasswordForgetManager. On the 300 reply the saved
 * password is cleared, and the type decides the next step. Type "1" fetches user info, and when a
 * UserInfo object comes back it updates the application's Doc, saves the phone and opens the
 * success screen. Types "2" and "4" open the success screen with different args, and "3" only
 * closes.
 */
package maccount.ui.activity.pwd;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import maccount.R;
import maccount.net.manager.account.PasswordForgetManager;
import maccount.ui.activity.account.MAccountLoginActivity;
import maccount.ui.activity.account.MAccountOperationSuccessActivity;

import modulebase.net.manager.doc.UserInfoGetManager;
import modulebase.net.res.user.Doc;
import modulebase.net.res.user.UserInfo;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.view.errorlayout.AccountEditLayout;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.DataSave;

public class MAccountPwdForgetRestActivity extends MBaseNormalBar {

    AccountEditLayout pwdView;
    AccountEditLayout pwdConfirmView;
    TextView completeTv;

    //密码管理
    private PasswordForgetManager manager;

    public String phone;
    @SuppressWarnings("FieldCanBeLocal")
    private TextChangeListener textChangeListener;
    private UserInfoGetManager infoGetManager;

    private String type;

    /**
     * The listener is built in the constructor so that one instance serves both password fields.
     */
    public MAccountPwdForgetRestActivity() {
        textChangeListener = new TextChangeListener();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //绑定布局
        setContentView(R.layout.activity_phone_pwd_update);
        setBarColor();
        setBarBack();

        // arg0 is the type and arg3 the phone; arg1 and arg2, the code and its cid, are read only
        // when the form is submitted.
        type = getStringExtra("arg0");
        phone = getStringExtra("arg3");


        pwdView = (AccountEditLayout) findViewById(R.id.phone_view);
        pwdConfirmView = (AccountEditLayout) findViewById(R.id.pwd_view);

        completeTv = (TextView) findViewById(R.id.next_tv);
        completeTv.setOnClickListener(this);

        pwdView.setTypeHint(2, "请设置6-20位密码");
        pwdView.setOnTextChangeListener(textChangeListener);

        pwdConfirmView.setTypeHint(2, "输入确认密码");
        pwdConfirmView.setOnTextChangeListener(textChangeListener);

        completeTv.setText("确定");

        if ("1".equals(type))
            setBarTvText(1, "忘记密码");
        if ("2".equals(type) || "4".equals(type))
            setBarTvText(1, "修改密码");

        if ("3".equals(type))
            setBarTvText(1, "忘记密码");

        //业务管理
        manager = new PasswordForgetManager(this);
        infoGetManager = new UserInfoGetManager(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v.getId() == R.id.next_tv) {

            // The flag lets every check run before returning, so each field shows its own error;
            // for example "abc" with an empty confirmation marks both fields.
            int success = 1;
            //判断密码件的两次一致
            String pwdVal = pwdView.getEditText();
            String pwdConfirmVal = pwdConfirmView.getEditText();

            if (TextUtils.isEmpty(pwdVal) || pwdVal.length() < 6) {
                pwdView.setErrorMsg("请输入6-20位密码");
                success = 0;
            }
            if (TextUtils.isEmpty(pwdConfirmVal)) {
                pwdConfirmView.setErrorMsg("请输入确认密码");
                success = 0;
            }
            // The mismatch is checked only after both fields pass, so "abcdef" against "abcdeg"
            // marks only the confirmation field.
            if (success != 0 && !pwdVal.equals(pwdConfirmVal)) {
                pwdConfirmView.setErrorMsg("2次密码输入不一致");
                success = 0;
            }
            if (success == 0)
                return;


            if (manager == null) {
                manager = new PasswordForgetManager(this);
            }
            //请求数据
            manager.setData(pwdVal, getStringExtra("arg1"), getStringExtra("arg2"));
            manager.doRequest();
            dialogShow();

        }
    }

    @Override
    @SuppressWarnings({"unchecked", "ConstantConditions"})
    public void onBack(int what, Object object, String msg, String tag) {
        dialogDismiss();
        switch (what) {
            case 300:
                // The stored password is cleared after a successful change.
                DataSave.save(DataSave.PASSWORD, "");
                if ("1".equals(type)) {
                    infoGetManager.doRequest();
                } else {
                    if ("2".equals(type)) {
                        String[] arg = new String[]{"reset_psw"};
                        ActivityUtile.startActivityWithArgs(MAccountOperationSuccessActivity.class, arg);
                    }
                    if ("4".equals(type)) {
                        String[] arg = new String[]{"out_reset_psw"};
                        ActivityUtile.startActivityWithArgs(MAccountOperationSuccessActivity.class, arg);
                    }
                    // The base handler receives this success text in place of the server's message.
                    msg = "密码修改成功";
                    // Types "2", "3" and "4" finish here, while type "1" waits for the user info
                    // reply.
                    finish();
                }
                break;
            case 10203:
                //用户信息
                UserInfo info = (UserInfo) object;
                Doc docBean = info.doc;
                info.setDocPrivate();
                application.setDoc(docBean);

                // phone is the arg3 extra, the number the code was sent to in the previous screen.
                DataSave.save(DataSave.PHONE, phone);

                //成功
                String[] arg = new String[]{"reset_psw"};
                ActivityUtile.startActivityWithArgs(MAccountOperationSuccessActivity.class, arg);

                finish();
                break;

        }
        super.onBack(what, object, msg, tag);
    }

    @Override
    protected void onTextChanged(CharSequence s, int start, int before, int count) {
        String pwdVal = pwdView.getEditText();
        String pwdConfirmVal = pwdConfirmView.getEditText();

        // Confirm is enabled only when the password has at least 6 characters and matches the
        // confirmation, so an empty confirmation never enables it.
        boolean pwdValid = !TextUtils.isEmpty(pwdVal) && pwdVal.length() >= 6;

        boolean pwdConfirmed = false;
        if (pwdValid) {
            pwdConfirmed = pwdVal.equals(pwdConfirmVal);
        }
        if (pwdValid && pwdConfirmed)
            completeTv.setSelected(true);
        else
            completeTv.setSelected(false);

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if ("4".equals(type)) {
            ActivityUtile.startActivity(MAccountLoginActivity.class);
        }
    }
}
