/*
 * Declares, for Retrofit, the six calls of this module: list, detail, agree, agree time, refuse
 * reason and refuse. Each call is a POST with the caller's headers and a request object sent as
 * the body. All six use the path "./", which Retrofit resolves against the base URL. Every call
 * therefore goes to the same address, and only the body type tells the operations apart.
 */
package mplus.net.manger.plus;

import java.util.Map;

import modulebase.net.res.MBaseResultObject;

import mplus.net.req.plus.PlusAgreeReq;
import mplus.net.req.plus.PlusAgreeTimeReq;
import mplus.net.req.plus.PlusDetailReq;
import mplus.net.req.plus.PlusListReq;
import mplus.net.req.plus.PlusRefuseReasonReq;
import mplus.net.req.plus.PlusRefuseReq;
import mplus.net.res.plus.AgreeTime;
import mplus.net.res.plus.AppOutpatDTO;
import mplus.net.res.plus.PlusRefuseReason;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface ApiPlus {

    @POST("./")
    Call<MBaseResultObject<AppOutpatDTO>> list(@HeaderMap Map<String, String> headerMap, @Body PlusListReq req);

    @POST("./")
    Call<MBaseResultObject<AppOutpatDTO>> detail(@HeaderMap Map<String, String> headerMap, @Body PlusDetailReq req);

    @POST("./")
    Call<MBaseResultObject<AppOutpatDTO>> agree(@HeaderMap Map<String, String> headerMap, @Body PlusAgreeReq req);

    @POST("./")
    Call<MBaseResultObject<AgreeTime>> agreeTime(@HeaderMap Map<String, String> headerMap, @Body PlusAgreeTimeReq req);

    @POST("./")
    Call<MBaseResultObject<PlusRefuseReason>> refuseReason(@HeaderMap Map<String, String> headerMap, @Body PlusRefuseReasonReq req);

    @POST("./")
    Call<MBaseResultObject<AppOutpatDTO>> refuse(@HeaderMap Map<String, String> headerMap, @Body PlusRefuseReq req);

}
