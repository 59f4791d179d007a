/*
 * Resets the password with a verification code. When the reply carries a token, it stores the
 * token as the current session before the user object reaches the callback.
 */
package maccount.net.manager.account;

import com.jalvalio.net.common.RequestBack;

import android.text.TextUtils;

import com.app.net.res.SysUser;

import maccount.net.req.account.PasswordForgetReq;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.common.MBaseUrlManger;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 描述:用验证码重设密码，成功回 300。回复带新的会话（token），未登录时重设后即已登录
 */
public class PasswordForgetManager extends MBaseAbstractManager {
    private PasswordForgetReq request;

    public PasswordForgetManager(RequestBack back) {
        super(back);
    }

    @Override
    protected void initRequest() {
        request = new PasswordForgetReq();
        setBaseReq(request);
    }

    /**
     * @param password 新密码
     * @param captcha  验证码
     * @param cid      验证码id
     */
    public void setData(String password, String captcha, String cid) {
        request.docPassword = password;
        request.captcha = captcha;
        request.cid = cid;
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        retrofit.create(ApiAccount.class).postPasswordReset(getHeaders(), request)
                .enqueue(new MBaseResultListener<MBaseResultObject<SysUser>>(this, request, tag) {
                    @Override
                    public Object getObject(Response<MBaseResultObject<SysUser>> response) {
                        // Replaces the base result extraction so the token is saved before the
                        // caller sees the user; a null user or an empty token saves nothing, but
                        // the user is still returned.
                        SysUser user = response.body().obj;
                        if (user != null && !TextUtils.isEmpty(user.token)) {
                            MBaseUrlManger.setToken(user.token);
                            // An empty session id falls back to the token, so a reply with token t
                            // and no sessionId stores t for both.
                            MBaseUrlManger.setSessionId(TextUtils.isEmpty(user.sessionId) ? user.token : user.sessionId);
                        }
                        return user;
                    }
                });
    }
}
