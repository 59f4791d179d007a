/*
 * Retrofit endpoint that posts a doctor update body, together with caller-given headers, to the
 * base URL's path and returns the plain result.
 */
package dranodor.net.manager.user;

import java.util.Map;

import modulebase.net.res.MBaseResult;

import dranodor.net.req.user.DocUpdateReq;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface ApiDoc {

    @POST("./")
    Call<MBaseResult> postDocUpdate(@HeaderMap Map<String, String> header, @Body DocUpdateReq req);
}
