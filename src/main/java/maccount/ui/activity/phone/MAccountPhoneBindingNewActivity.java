/*
 * Second step of changing the bound phone. It gets the first step's checked code as the "bean"
 * extra, collects the new number and a code sent to it, and submits all of it through
 * PhoneBindingManager. On the 30101 reply it saves the tag as the phone and requests user info.
 * When a UserInfo object comes back, it updates the application's Doc, saves the typed number,
 * opens the success screen and finishes. The dialog shown on submit stays open across that chain
 * until the UserInfo branch or the default branch closes it.
 */
package maccount.ui.activity.phone;

import android.text.TextUtils;
import android.view.View;

import com.library.baseui.utile.other.StringUtile;
import com.library.baseui.view.tick.CountDownView;

import maccount.R;
import maccount.net.manager.account.PhoneBindingManager;
import maccount.ui.activity.account.MAccountOperationSuccessActivity;

import modulebase.net.manager.doc.UserInfoGetManager;
import modulebase.net.res.code.CaptchaVo;
import modulebase.net.res.user.Doc;
import modulebase.net.res.user.UserInfo;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.DataSave;
import modulebase.utile.other.ToastUtile;

/**
 * 修改绑定手机号（2）
 */

public class MAccountPhoneBindingNewActivity extends MABasePhoneBindingActivity {

    //业务管理
    private PhoneBindingManager phoneBindingManager;
    private UserInfoGetManager infoGetManager;

    private CaptchaVo captchaVo;

    @Override
    @SuppressWarnings({"unchecked", "ConstantConditions"})
    protected void init() {

        // This holds the cid and value of the code checked on the old number, which are sent again
        // together with the new number's code.
        captchaVo = (CaptchaVo) getObjectExtra("bean");
        setPhoneNew();
        phoneNextTv.setText("确定");

        //业务管理
        phoneBindingManager = new PhoneBindingManager(this);
        infoGetManager = new UserInfoGetManager(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.phone_next_tv) {
            String phone = phoneNewEt.getText().toString();
            String code = phoneCodeEt.getText().toString();
            if (!StringUtile.isPhoneNumber(phone)) {
                ToastUtile.showShortToast("请输入正确的手机号码");
                return;
            }
            if (TextUtils.isEmpty(code)) {
                ToastUtile.showShortToast("请输入验证码");
                return;
            }

            String codeCid = codeVc.getCodeCid();
            if (phoneBindingManager == null)
                phoneBindingManager = new PhoneBindingManager(this);
            // The order is old cid, old value, new cid, new code, new phone; codeCid comes from
            // the code view after a code was sent to the new number.
            phoneBindingManager.setData(captchaVo.cid, captchaVo.value, codeCid, code, phone);
            //保存手机号
            phoneBindingManager.setPhone(phone);

            dialogShow();
            phoneBindingManager.doRequest();
        }
    }

    @Override
    protected void onTextChanged(CharSequence s, int start, int before, int count) {
        String newPhone = phoneNewEt.getText().toString();
        String codeVal = phoneCodeEt.getText().toString();
        // Both checks must pass, so a valid number with an empty code still leaves the button
        // unselected.
        if (StringUtile.isPhoneNumber(newPhone) && !TextUtils.isEmpty(codeVal))
            phoneNextTv.setSelected(true);
        else
            phoneNextTv.setSelected(false);
    }

    @Override
    @SuppressWarnings({"unchecked", "ConstantConditions"})
    public void onBack(int what, Object object, String msg, String tag) {
        switch (what) {
            case 10203:
                //用户信息
                UserInfo info = (UserInfo) object;
                Doc docBean = info.doc;
                info.setDocPrivate();
                application.setDoc(docBean);

                //保存手机号
                String newPhone = phoneNewEt.getText().toString();
                DataSave.save(DataSave.PHONE, newPhone);

                dialogDismiss();

                //成功
                String[] arg = new String[]{"reset_psw"};
                ActivityUtile.startActivityWithArgs(MAccountOperationSuccessActivity.class, arg);
                finish();
                break;
            // This branch has no dialogDismiss, so the dialog stays up while the user info request
            // runs.
            case 30101:
                DataSave.save(DataSave.PHONE, tag);
                infoGetManager.doRequest();
                break;
            default:
                dialogDismiss();
                break;
        }
        // The base handler gets an empty tag, so it shows the reply's message, not the phone.
        super.onBack(what, object, msg, "");
    }

    @Override
    protected void onCodeReq(CountDownView tickView) {
        String phone = phoneNewEt.getText().toString();
        if (!StringUtile.isPhoneNumber(phone)) {
            ToastUtile.showShortToast("请输入正确的手机号码");
            return;
        }
        // This screen asks for code type 3 for the new number, while the old-number step uses type
        // 2.
        codeVc.sendCodeOfType(phone, 3);
    }
}
