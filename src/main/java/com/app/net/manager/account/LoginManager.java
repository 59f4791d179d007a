package com.app.net.manager.account;

import com.app.net.req.LoginBeanReq;
import com.app.net.res.SysUser;

import modulebase.net.common.MBaseAbstractPageManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

public class LoginManager extends MBaseAbstractPageManager {

    private LoginBeanReq request;

    @Override
    protected void a() {
        // A new request each run. The same object goes to the listener and to login.
        request=new LoginBeanReq();
        a(request);
    }


    @Override
    protected void a(Retrofit retrofit, String version) {
        retrofit.create(ApiAccount.class)
                .login(request)
                .enqueue(new MBaseResultListener<MBaseResultObject<SysUser>>(this,request) {
                    @Override
                    public Object a(Response<MBaseResultObject<SysUser>> response) {
                        // Returns the obj field of the parsed body. Retrofit gives a null body for
                        // unsuccessful responses, which would throw here.
                        return response.body().obj;
                    }
                });


    }

    /**
     * Protected, so only subclasses or classes in this package can create it.
     */
    protected LoginManager() {
        super(null);
    }

}
