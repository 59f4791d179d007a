/*
 * Retrofit endpoint for record lists: one POST to the base URL that sends caller-supplied headers
 * and a HosInReq body, and returns an Emr3VGpBrryjl result wrapper.
 */
package mdistance.net.manager.examine.emr;

import java.util.Map;

import mdistance.net.req.examine.emr.HosInReq;
import mdistance.net.res.examine.emr.Emr3VGpBrryjl;

import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface EmrApi {

    @POST("./")
    Call<MBaseResultObject<Emr3VGpBrryjl>>  fetchEmrList(@HeaderMap Map<String, String> head, @Body HosInReq request);
}
