/*
 * Declares the Retrofit call for evaluations: one POST to the base URL that carries the caller's
 * headers and an EvaluateReq, and is answered by a typed evaluation result.
 */
package dranodor.net.manager.evaluate;

import java.util.Map;

import dranodor.net.req.evaluate.EvaluateReq;
import dranodor.net.res.evaluate.EvaluateRes;
import dranodor.net.res.evaluate.EvaluateResultObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface ApiEvaluate {

    @POST("./")
    Call<EvaluateResultObject<EvaluateRes>> evaluate(@HeaderMap Map<String, String> header, @Body EvaluateReq req);

}
