/*
 * Declares the Retrofit login endpoint, which posts a login request body and returns a wrapped
 * user result.
 */
package com.app.net.manager.account;

import com.app.net.req.LoginBeanReq;
import com.app.net.res.SysUser;

import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiAccount {

    //登录
    @POST("app/")
    Call<MBaseResultObject<SysUser>> login(@Body LoginBeanReq request);


}
