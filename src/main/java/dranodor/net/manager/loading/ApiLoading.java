/*
 * Declares the Retrofit uploadToken call: one POST to the base URL with the caller's headers and
 * an Upload7NReq, answered by an Upload7NRes.
 */
package dranodor.net.manager.loading;

import java.util.Map;

import modulebase.net.res.MBaseResultObject;

import dranodor.net.req.loading.Upload7NReq;
import dranodor.net.res.loading.Upload7NRes;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface ApiLoading {
    @POST("./")
    Call<MBaseResultObject<Upload7NRes>> uploadToken(@HeaderMap Map<String, String> header, @Body Upload7NReq req);


}
