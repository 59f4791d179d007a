/*
 * First step of changing the bound phone. It shows the number from the application's Doc, sends a
 * code to that number and checks the typed code through the code view. If the check succeeds, it
 * passes the code view's cid and the typed code as a CaptchaVo to MAccountPhoneBindingNewActivity
 * and finishes.
 */
package maccount.ui.activity.phone;

import android.text.TextUtils;

import com.library.baseui.view.tick.CountDownView;

import maccount.R;

import modulebase.net.res.code.CaptchaVo;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.ToastUtile;

/**
 * 修改绑定手机号（1）
 */

public class MAccountPhoneBindingOldActivity extends MABasePhoneBindingActivity {

    private String phone;
    private String captcha;

    @Override
    @SuppressWarnings({"unchecked", "ConstantConditions"})
    protected void init() {

        phone = application.getDoc().docMobile;
        setPhoneOld(phone);

    }

    @Override
    protected void onClick(int id) {
        if (id == R.id.phone_next_tv) {
            // The code is kept in a field because onCodeComp later reads it to fill the CaptchaVo
            // value.
            captcha = phoneCodeEt.getText().toString();
            if (TextUtils.isEmpty(captcha)) {
                ToastUtile.showShortToast("请输入验证码");
                return;
            }

            dialogShow();
            codeVc.sendCode(captcha);
        }
    }

    @Override
    protected void onTextChanged(CharSequence s, int start, int before, int count) {
        String codeVal = phoneCodeEt.getText().toString();
        if (TextUtils.isEmpty(codeVal))
            phoneNextTv.setSelected(false);
        else {
            phoneNextTv.setSelected(true);
        }
    }

    @Override
    protected void onCodeReq(CountDownView tickView) {
        codeVc.sendCodeOfType(phone, 2);
    }

    @Override
    protected void onCodeComp(boolean success, Object error) {
        // Closes the dialog from the click whatever the result; after a failed check the user
        // stays here to try again.
        dialogDismiss();
        if (!success)
            return;

        //验证
        CaptchaVo captchaVo = new CaptchaVo();
        captchaVo.cid = codeVc.getCodeCid();
        captchaVo.value = captcha;
        ActivityUtile.startActivityWithBean(MAccountPhoneBindingNewActivity.class, captchaVo);
        finish();

    }

    private void tets() {
        //验证
        CaptchaVo captchaVo = new CaptchaVo();
        captchaVo.cid = "123456";
        captchaVo.value = "123456";
        ActivityUtile.startActivityWithBean(MAccountPhoneBindingNewActivity.class, captchaVo);
        finish();
    }

}
