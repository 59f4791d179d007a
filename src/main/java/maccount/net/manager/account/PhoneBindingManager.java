/*
 * Changes the bound phone number using codes sent to both the old and the new number. setData
 * fills the request, while setPhone keeps a separate copy that doRequest passes to the base so the
 * success callback can carry it.
 */
package maccount.net.manager.account;

import com.jalvalio.net.common.RequestBack;

import maccount.net.req.account.PhoneBindingReq;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResult;

import retrofit2.Retrofit;

/**
 * 描述:修改绑定手机号。成功回 30101，最后一个参数是新手机号
 */
public class PhoneBindingManager extends MBaseAbstractManager {
    private PhoneBindingReq request;
    private String phone;

    public PhoneBindingManager(RequestBack back) {
        super(back);
    }

    @Override
    protected void initRequest() {
        request = new PhoneBindingReq();
        setBaseReq(request);
    }

    /**
     * @param oldCid     原手机号验证码id
     * @param oldCaptcha 原手机号验证码
     * @param cid        新手机号验证码id
     * @param captcha    新手机号验证码
     * @param phone      新手机号
     */
    public void setData(String oldCid, String oldCaptcha, String cid, String captcha, String phone) {
        request.oldCid = oldCid;
        request.oldCaptcha = oldCaptcha;
        request.cid = cid;
        request.captcha = captcha;
        request.docMobile = phone;
    }

    /**
     * 保存手机号，成功时带回
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public void doRequest() {
        // Uses the phone from setPhone, not request.docMobile, so callers set both; if setPhone
        // was never called, this passes null.
        doRequest(phone);
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        retrofit.create(ApiAccount.class).postPhoneModify(getHeaders(), request)
                .enqueue(new MBaseResultListener<MBaseResult>(this, request, tag) {
                    @Override
                    public int getSuccessCode(int code) {
                        // Ignores the code argument and always returns 30101, so success is
                        // reported under that code instead of the default.
                        return 30101;
                    }
                });
    }
}
