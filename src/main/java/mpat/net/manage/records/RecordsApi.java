/*
 * Declares the Retrofit calls for patient medical records: consultation records, record details,
 * history read and update, and the record list. Every method posts its body to the base URL itself
 * ("./"), so the request type and its fields, not the path, tell the calls apart. Each takes
 * caller-supplied headers and returns an unstarted Call wrapping an MBaseResultObject.
 */
package mpat.net.manage.records;

import java.util.Map;

import modulebase.net.res.MBaseResultObject;

import mpat.net.req.records.ConsultRecordsReq;
import mpat.net.req.records.RecordDetailsReq;
import mpat.net.req.records.RecordHistoryReq;
import mpat.net.req.records.RecordHistoryUpdateReq;
import mpat.net.req.records.RecordReq;
import mpat.net.res.record.ConsultRecordsRes;
import mpat.net.res.record.RecordHistoryRes;
import mpat.net.res.record.RecordVoRes;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface RecordsApi {
    @POST("./")
    Call<MBaseResultObject<ConsultRecordsRes>> consultRecords(@HeaderMap Map<String,String> map, @Body ConsultRecordsReq req);

    @POST("./")
    Call<MBaseResultObject<RecordVoRes>> recordDetails(@HeaderMap Map<String,String> map, @Body RecordDetailsReq req);

    @POST("./")
    Call<MBaseResultObject<RecordHistoryRes>> recordHistory(@HeaderMap Map<String,String> map, @Body RecordHistoryReq req);

    @POST("./")
    Call<MBaseResultObject<RecordHistoryRes>> updateRecordHistory(@HeaderMap Map<String,String> map, @Body RecordHistoryUpdateReq req);

    @POST("./")
    Call<MBaseResultObject<RecordVoRes>> records(@HeaderMap Map<String,String> map, @Body RecordReq req);
}
