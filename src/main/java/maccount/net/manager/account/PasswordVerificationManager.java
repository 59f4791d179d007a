/*
 * Checks the entered login password with one asynchronous POST; setPassword fills the request
 * created by initRequest, and the base listener reports the result without extra parsing.
 */
package maccount.net.manager.account;

import com.jalvalio.net.common.RequestBack;

import maccount.net.req.account.PasswordVerificationReq;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResult;

import retrofit2.Retrofit;

/**
 * 描述:验证登录密码，正确回 300
 */
public class PasswordVerificationManager extends MBaseAbstractManager {
    private PasswordVerificationReq request;

    public PasswordVerificationManager(RequestBack back) {
        super(back);
    }

    @Override
    protected void initRequest() {
        request = new PasswordVerificationReq();
        setBaseReq(request);
    }

    public void setPassword(String password) {
        request.docPassword = password;
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        // There is no getObject or success-code override, so the base listener handles the result
        // on its own.
        retrofit.create(ApiAccount.class).postPasswordCheck(getHeaders(), request)
                .enqueue(new MBaseResultListener<MBaseResult>(this, request, tag));
    }
}
