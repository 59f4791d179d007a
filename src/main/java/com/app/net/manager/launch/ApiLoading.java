/*
 * Retrofit endpoint that posts the launch request body, with caller-supplied headers, to the base
 * URL itself and returns the wrapped launch response.
 */
package com.app.net.manager.launch;

import com.app.net.req.LaunchReq;
import com.app.net.res.LaunchRes;

import java.util.Map;

import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface ApiLoading {

    @POST("./")
    Call<MBaseResultObject<LaunchRes>> launch(@HeaderMap Map<String, String> headerMap, @Body LaunchReq loginReq);
}
