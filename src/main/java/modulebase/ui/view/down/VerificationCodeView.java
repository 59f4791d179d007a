/*
 * Countdown view that asks the code manager to send or check a verification code and reacts to the
 * reply. requestCode creates the manager lazily around the shared OnBack callback; send requests
 * are tagged "1" and start the countdown, while checks are tagged "2" and do not. OnBack branches
 * on the result code and tag. A tag "1" reply with result 600 stores the returned captcha and
 * saves its cid in DataSave, so getCodeCid can supply it to a later check. A failed send stops the
 * countdown.
 */
package modulebase.ui.view.down;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.library.baseui.view.tick.CountDownView;
import com.jalvalio.net.common.RequestBack;

import modulebase.net.manager.code.CodeRestManger;
import modulebase.net.res.code.CaptchaVo;
import modulebase.utile.other.DataSave;
import modulebase.utile.other.ToastUtile;

/**
 *验证码
 */

public class VerificationCodeView extends CountDownView {
    private OnBack requestBack=new OnBack();
    private CodeRestManger codeManager;
    private CaptchaVo captcha;
    public VerificationCodeView(Context context) {
        super(context);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * With no captcha held, as in a fresh view instance, the cid saved by the last send reply is
     * read back from DataSave.
     */
    public String getCodeCid(){
        if(captcha==null) {
            captcha = new CaptchaVo();
            captcha.cid= DataSave.getString(DataSave.CAPTCHA_CID);
        }
        return captcha.cid;
    }

    /**
     * 发送手机验证码
     * @param phone 手机号
     * @param type 请求类型
     */
    public void sendCodeOfType(String phone,int type){
         requestCode(phone,"",type);
    }
    /**
     * 校验验证码
     * @param code 验证码
     */
    public void sendCode(String code){
        requestCode("",code,0);
    }

     /**
      * 验证码请求
      * @param phone 手机号
      * @param code 验证码
      * @param typeRequest 0 校验验证码，1-4 发送验证码
      */
      public void requestCode(String phone, String code, int typeRequest) {
        // The manager is created once around requestBack, so replies to every request type go
        // through the same OnBack.
        if(codeManager==null){
            codeManager=new CodeRestManger(requestBack);
        }
        // Types 1 to 4 send a code and then leave the switch to start the countdown; type 0 checks
        // the code against the stored cid and returns early, so no countdown starts.
        switch (typeRequest){
            case 1:
                codeManager.sendCaptcha(phone, "1");
                codeManager.doRequest("1");
                break;
            case 2:
                codeManager.sendCaptchaWithTokenFlag("", true, "2");
                codeManager.doRequest("1");
                break;
            case 3:
                codeManager.sendCaptchaWithTokenFlag(phone, true, "3");
                codeManager.doRequest("1");
                break;
            case 4 :
                codeManager.sendCaptcha(phone, "4");
                codeManager.doRequest("1");
                break;
            case 0 ://校验验证码，不开始倒计时
                codeManager.checkCaptcha(code,getCodeCid());
                codeManager.doRequest("2");
                return;
        }
        startCountDown();//开始倒计时
    }

    class OnBack implements RequestBack{
        @Override
        public void onBackProgress(int what, String msg, String tag, long bytesRead, long contentLength) {
        }

        @Override
        public void onBack(int what, Object vo, String msg, String tag) {
            String toast = "";
            switch (what) {
                case 600:
                    if ("1".equals(tag)) {
                        // Only tag "1" replies are cast to CaptchaVo; saving its cid lets
                        // getCodeCid recover it even when this field is not set.
                        captcha=(CaptchaVo) vo;
                        DataSave.save(DataSave.CAPTCHA_CID, captcha.cid);
                        toast = "验证码已发送";
                    } else if ("2".equals(tag)) {//校验验证码
                        // A passing check reports through listener and leaves toast empty, so only
                        // a non-empty msg gets shown.
                        listener.onCodeResult(true, tag);
                    } else {
                        toast = tag;
                    }
                    break;
                case 601:
                case 602:
                    if ("2".equals(tag)) {//校验验证码
                        // A failed check only reports false, and the countdown is not stopped
                        // here.
                        listener.onCodeResult(false, "");
                    } else {
                        listener.onRequestFailed(what);
                        stopCountDown();
                        toast = "验证码发送失败";
                    }
                    break;
                default:
                    toast = tag;
                    break;
            }
            // A non-empty msg replaces whatever toast text was chosen above, including the fixed
            // sent and failed texts.
            if (!TextUtils.isEmpty(msg)) {
                toast = msg;
            }
            if(!TextUtils.isEmpty(toast)) {
                ToastUtile.showShortToast(toast);
            }
        }
    }
}
