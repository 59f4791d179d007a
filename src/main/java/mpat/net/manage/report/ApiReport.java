/*
 * Declares Retrofit calls that fetch medical institutions and a patient's hospital details. Both
 * post their request body to the base URL with caller-supplied headers and return an unstarted
 * Call.
 */
package mpat.net.manage.report;

import java.util.Map;

import modulebase.net.res.MBaseResultObject;

import mpat.net.req.report.HosPatInfoReq;
import mpat.net.req.report.HospitalReq;
import mpat.net.res.report.HosPatInfoRes;
import mpat.net.res.report.YyghYyxx;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface ApiReport {
    //获取医疗机构
    @POST("./")
    Call<MBaseResultObject<YyghYyxx>> hospitals(@HeaderMap Map<String,String> map, @Body HospitalReq req);


    @POST("./")
    Call<MBaseResultObject<HosPatInfoRes>> hosPatInfo(@HeaderMap Map<String,String> map, @Body HosPatInfoReq req);
}
