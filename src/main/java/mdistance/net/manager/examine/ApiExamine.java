/*
 * Retrofit declarations for three examination queries, all POSTed to the base URL itself with
 * caller-supplied headers and the request object as body. The calls differ in the service name
 * each manager writes into the request and in the type the response is parsed into.
 */
package mdistance.net.manager.examine;

import java.util.Map;

import mdistance.net.req.examine.ExaminesDetailsReq;
import mdistance.net.req.examine.ExaminesReq;
import mdistance.net.res.examine.BodyRes;
import mdistance.net.res.examine.JIANCHAXXX;
import mdistance.net.res.examine.JIANYANJGXX;

import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface ApiExamine {

    @POST("./")
    Call<MBaseResultObject<JIANCHAXXX>> queryExams(@HeaderMap Map<String, String> header, @Body ExaminesReq request);

    @POST("./")
    Call<MBaseResultObject<JIANYANJGXX>> queryExamDetail(@HeaderMap Map<String, String> header, @Body ExaminesDetailsReq examinesDetailsReq);

    @POST("./")
    Call<MBaseResultObject<BodyRes>> queryExamBody(@HeaderMap Map<String, String> header, @Body ExaminesDetailsReq bodyReq);
}
