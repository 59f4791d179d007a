/*
 * Declares the Retrofit endpoints for medical report lists, the details of a single report, and
 * paged medical documents. Each one POSTs its request object with caller-supplied headers to "./"
 * relative to the base URL, so the calls differ only by their headers and body.
 */
package mpat.net.manage.report.medical;

import java.util.Map;

import modulebase.net.res.MBaseResultObject;

import mpat.net.req.report.medical.MedicalsDetailsReq;
import mpat.net.req.report.medical.MedicalsDocReq;
import mpat.net.req.report.medical.MedicalsReq;
import mpat.net.res.report.medical.MedicalAllRes;
import mpat.net.res.report.medical.MedicalDoc;
import mpat.net.res.report.medical.MedicalRes;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * 描述：http请求
 */
public interface ApiMedical {

    @POST("./")
    Call<MBaseResultObject<MedicalRes>> getMedicals(@HeaderMap Map<String, String> headerMap, @Body MedicalsReq objectReq);

    /**
     * MedicalsDetailsManager reads the obj field of this result, not its list.
     */
    @POST("./")
    Call<MBaseResultObject<MedicalAllRes>> getMedicalDetails(@HeaderMap Map<String, String> headerMap, @Body MedicalsDetailsReq objectReq);

    /**
     * MedicalDocManager reads both list and page from this result.
     */
    @POST("./")
    Call<MBaseResultObject<MedicalDoc>> getMedicalDoc(@HeaderMap Map<String, String> headerMap, @Body MedicalsDocReq objectReq);
}
