/*
 * Page manager that sends the login request through ApiAccount. initRequest creates the request
 * and registers it with the base class. setData fills in the phone and password. executeRequest
 * posts the request asynchronously and hands the body's obj field to the base result listener.
 */
package com.app.net.manager.account;

import com.app.net.req.LoginBeanReq;
import com.app.net.res.SysUser;
import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractPageManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

public class LoginManager extends MBaseAbstractPageManager {

    private LoginBeanReq request;

    @Override
    protected void initRequest() {
        // setData writes into this object, so it can run only after initRequest has created it.
        request=new LoginBeanReq();
        setBaseReq(request);
    }

    /**
     * 登录的手机号和密码
     */
    public void setData(String phone, String password) {
        // The values are stored in the shared request and are sent on the next executeRequest.
        request.docMobile = phone;
        request.docPassword = password;
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        retrofit.create(ApiAccount.class)
                .login(request)
                .enqueue(new MBaseResultListener<MBaseResultObject<SysUser>>(this,request) {
                    @Override
                    public Object getObject(Response<MBaseResultObject<SysUser>> response) {
                        // Returns the obj field of the parsed body.
                        return response.body().obj;
                    }
                });


    }

    public LoginManager(RequestBack requestBack) {
        super(requestBack);
    }

}
