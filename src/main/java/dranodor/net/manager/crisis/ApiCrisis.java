/*
 * Retrofit declarations for critical values: a list query with CrisisReq and a detail query with
 * CrisiInfoReq. Each posts headers and body to the same relative path and returns a
 * CrisisRes-typed result.
 */
package dranodor.net.manager.crisis;

import java.util.Map;

import modulebase.net.res.MBaseResultObject;

import dranodor.net.req.crisis.CrisiInfoReq;
import dranodor.net.req.crisis.CrisisReq;
import dranodor.net.res.crisis.CrisisRes;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * 功能:危急值
 */

public interface ApiCrisis {
    @POST("./")
    Call<MBaseResultObject<CrisisRes>> fetchCrisisValues(@HeaderMap Map<String, String> headerMap, @Body CrisisReq crisisReq);

    @POST("./")
    Call<MBaseResultObject<CrisisRes>> fetchCrisisInfo(@HeaderMap Map<String, String> headerMap, @Body CrisiInfoReq crisiInfoReq);
}
