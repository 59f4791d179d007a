/*
 * Retrofit declaration for liking a consultation: it posts a ConsultDetailsReq with headers to the
 * base path and expects a ConsultsRes result. ConsultPraiseManager is its caller.
 */
package dranodor.net.manager.consult;

import java.util.Map;

import modulebase.net.res.MBaseResultObject;

import dranodor.net.req.consult.ConsultDetailsReq;
import dranodor.net.res.consult1.ConsultsRes;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * 功能:会诊.点赞
 */

public interface ApiConsult {
    @POST("./")
    Call<MBaseResultObject<ConsultsRes>> praiseConsult(@HeaderMap Map<String, String> headerMap, @Body ConsultDetailsReq consultDetailsReq);
}
