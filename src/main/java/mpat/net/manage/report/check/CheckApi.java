/*
 * Declares the Retrofit endpoints for check reports, check report details and test reports. All
 * three POST to "./" relative to the Retrofit base URL and send caller-supplied headers, so the
 * three calls differ only in their headers and in the request object sent as the body.
 */
package mpat.net.manage.report.check;

import java.util.Map;

import modulebase.net.res.MBaseResultObject;

import mpat.net.req.report.check.CheckDetailReq;
import mpat.net.req.report.check.CheckReportReq;
import mpat.net.req.report.check.TestReportReq;
import mpat.net.res.report.check.CheckDetailResult;
import mpat.net.res.report.check.CheckReportResult;
import mpat.net.res.report.check.TestReportResult;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * 描述：http请求
 */
public interface CheckApi {
    /**
     * The managers in this package get an implementation from retrofit.create(CheckApi.class) and
     * pass in getHeaders() from their base class.
     */
    @POST("./")
    Call<MBaseResultObject<CheckReportResult>> getCheckReport(@HeaderMap Map<String, String> headerMap, @Body CheckReportReq objectReq);

    @POST("./")
    Call<MBaseResultObject<CheckDetailResult>> getCheckDetail(@HeaderMap Map<String, String> headerMap, @Body CheckDetailReq objectReq);

    @POST("./")
    Call<MBaseResultObject<TestReportResult>> getTestReport(@HeaderMap Map<String, String> headerMap, @Body TestReportReq objectReq);
}
