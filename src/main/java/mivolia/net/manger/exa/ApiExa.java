/*
 * Declares the Retrofit calls for examination data. Each method POSTs its request object as the
 * body to the same relative path "./", sends caller-supplied headers, and returns a Call that
 * wraps an MBaseResultObject of the declared response type. The managers in this package build the
 * service with retrofit.create and enqueue one of these calls each.
 */
package mivolia.net.manger.exa;

import java.util.Map;

import mivolia.net.req.exa.ExaBillingReq;
import mivolia.net.req.exa.ExaDetailsReq;
import mivolia.net.req.exa.ExaMeDataReq;
import mivolia.net.req.exa.ExaminationChildReq;
import mivolia.net.req.exa.ExaminationsReq;
import mivolia.net.res.exa.ExamDataRes;
import mivolia.net.res.exa.ExaminationsChildRes;
import mivolia.net.res.exa.ExaminationsRes;

import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface ApiExa {
    /**
     * Every method posts to the same path, so the path does not tell the calls apart; only the
     * body type and the declared result type differ. meDataCall, billingCall and detailsCall all
     * declare ExamDataRes as the result.
     */
    @POST("./")
    Call<MBaseResultObject<ExamDataRes>> meDataCall(@HeaderMap Map<String, String> headerMap,
                                                   @Body ExaMeDataReq request);
    /**
     * 检查检验
     */
    @POST("./")
    Call<MBaseResultObject<ExaminationsRes>> examinationsCall(@HeaderMap Map<String, String> headerMap,
                                                         @Body ExaminationsReq request);
    /**
     * 检查检验子条目
     */
    @POST("./")
    Call<MBaseResultObject<ExaminationsChildRes>> examinationChildCall(@HeaderMap Map<String, String> headerMap,
                                                         @Body ExaminationChildReq request);
    /**
     * 查看已交费
     */
    @POST("./")
    Call<MBaseResultObject<ExamDataRes>> billingCall(@HeaderMap Map<String, String> headerMap,
                                                         @Body ExaBillingReq request);

    /**
     * 检查详情
     */
    @POST("./")
    Call<MBaseResultObject<ExamDataRes>> detailsCall(@HeaderMap Map<String, String> headerMap,
                                                     @Body ExaDetailsReq request);

}
