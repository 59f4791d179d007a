/*
 * First screen of the password reset and change flow. The arg0 extra picks the title and where the
 * phone number is prefilled from. The user requests a code of type 1 for that number, and the next
 * button checks the typed code through the code view. On success it starts
 * MAccountPwdForgetRestActivity with the type, code, the code view's cid and the phone, then
 * finishes.
 */
package maccount.ui.activity.pwd;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.baseui.utile.other.StringUtile;
import com.library.baseui.view.tick.CountDownView;

import maccount.R;
import maccount.ui.activity.account.MAccountLoginActivity;

import modulebase.net.res.user.Doc;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.view.down.VerificationCodeView;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.DataSave;
import modulebase.utile.other.ToastUtile;

/**
 * 忘记密码验证手机号
 */

public class MAccountPwdForgetActivity extends MBaseNormalBar {

    /**
     * The type values work as follows: "1" and "3" show the forget title, while "2" and "4" show
     * the change title. "1" and "4" prefill the phone from DataSave, "2" and "3" from the
     * application's Doc, and "4" also reopens login on back.
     */
    private String type;
    /**
     * Phone and code are stored when the button is clicked, so onCodeResult forwards exactly the
     * values that were checked.
     */
    String phone;
    String code;

    private LinearLayout phoneNewLl;
    private EditText phoneNewEt;
    private EditText phoneCodeEt;
    private VerificationCodeView codeVc;
    private TextView phoneNextTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_pwd);
        setBarColor();
        setBarBack();

        phoneNewLl = findViewById(R.id.phone_new_ll);
        phoneNewEt = findViewById(R.id.phone_new_et);
        phoneCodeEt = findViewById(R.id.phone_code_et);
        codeVc = findViewById(R.id.code_vc);
        phoneNextTv = findViewById(R.id.phone_next_tv);
        phoneNextTv.setOnClickListener(this);
        phoneNewEt.addTextChangedListener(new TextChangeListener());
        phoneCodeEt.addTextChangedListener(new TextChangeListener());

        //获取验证码
        codeVc.setTextColors(new int[]{0xff0893ff, 0xff939699});
        codeVc.setTextSize(15);
        codeVc.initView();
        codeVc.setOnRequestCode(new RequestCode());

        type = getStringExtra("arg0");
        // Each value matches at most one block, and a missing or unknown type matches none, which
        // leaves the title unset and the phone field empty.
        if ("1".equals(type)) {
            setBarTvText(1, "忘记密码");
            phoneNewEt.setText(DataSave.getString(DataSave.PHONE));
        }
        if ("4".equals(type)) {
            setBarTvText(1, "修改密码");
            phoneNewEt.setText(DataSave.getString(DataSave.PHONE));
        }
        if ("2".equals(type)) {
            setBarTvText(1, "修改密码");
            Doc docBean = application.getDoc();
            phoneNewEt.setText(docBean.getDocPhone());
        }
        if ("3".equals(type)) {
            setBarTvText(1, "忘记密码");
            Doc docBean = application.getDoc();
            phoneNewEt.setText(docBean.getDocPhone());
        }
    }

    @Override
    protected void onClick(int id) {
        if (id == R.id.phone_next_tv) {
            phone = phoneNewEt.getText().toString();
            code = phoneCodeEt.getText().toString();
            if (!StringUtile.isPhoneNumber(phone)) {
                ToastUtile.showShortToast("请输入正确的手机号码");
                return;
            }
            if (TextUtils.isEmpty(code) || code.length() == 0) {
                ToastUtile.showShortToast("请输入验证码");
                return;
            }

            dialogShow();
            // This only checks the code; the next screen is opened from onCodeResult once the
            // check succeeds.
            codeVc.sendCode(code);
        }
    }

    @Override
    protected void onTextChanged(CharSequence s, int start, int before, int count) {
        String newPhone = phoneNewEt.getText().toString();
        String codeVal = phoneCodeEt.getText().toString();
        if (StringUtile.isPhoneNumber(newPhone) && !TextUtils.isEmpty(codeVal))
            phoneNextTv.setSelected(true);
        else
            phoneNextTv.setSelected(false);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the normal back handling, type "4" also opens the login screen.
        if ("4".equals(type)) {
            ActivityUtile.startActivity(MAccountLoginActivity.class);
        }
    }

    class RequestCode implements CountDownView.OnRequestCode {

        @Override
        public void onRequestCode(CountDownView tickView) {

            String phone = phoneNewEt.getText().toString();
            if (!StringUtile.isPhoneNumber(phone)) {
                ToastUtile.showShortToast("请输入正确的手机号码");
                return;
            }
            codeVc.sendCodeOfType(phone, 1);
        }

        @Override
        public void onRequestFailed(int code) {

        }

        @Override
        public void onCodeResult(boolean success, Object error) {

            dialogDismiss();
            // After a failed check the dialog is already closed and the user stays here.
            if (!success) {
                return;
            }

            String codeCid = codeVc.getCodeCid();
            // The array order is type, code, codeCid, phone, which the next screen reads as arg0
            // through arg3.
            ActivityUtile.startActivityWithArgs(MAccountPwdForgetRestActivity.class,
                    new String[]{type, code, codeCid, phone});
            finish();
        }
    }
}
