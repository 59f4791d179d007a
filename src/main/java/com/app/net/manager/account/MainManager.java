/*
 * Page manager that posts the same login request through ApiAccount and returns the body's obj
 * field. It has no setter, so the request carries only what initRequest and the base class put
 * into it.
 */
package com.app.net.manager.account;

import com.app.net.req.LoginBeanReq;
import com.app.net.res.SysUser;

import modulebase.net.common.MBaseAbstractPageManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

public class MainManager extends MBaseAbstractPageManager {

    private LoginBeanReq request;

    @Override
    protected void initRequest() {
        request=new LoginBeanReq();
        setBaseReq(request);
    }


    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        retrofit.create(ApiAccount.class)
                .login(request)
                .enqueue(new MBaseResultListener<MBaseResultObject<SysUser>>(this,request) {
                    @Override
                    public Object getObject(Response<MBaseResultObject<SysUser>> response) {
                        return response.body().obj;
                    }
                });


    }

    /**
     * Passes a null RequestBack to the base class, and being protected, it can be created only
     * within this package or by a subclass.
     */
    protected MainManager() {
        super(null);
    }

}
