/*
 * Declares six Retrofit POST calls for the nurse side. Each method takes a header map from the
 * calling manager and a request object serialized as the body, and returns an unstarted Call.
 * UserNurseIndexManager, for example, creates this interface from its Retrofit and enqueues
 * getUserNurseIndex with an MBaseResultListener. Every path is "./", which resolves against the
 * Retrofit base URL, so the path alone does not tell these calls apart.
 */
package com.dalmevex.net.manager;

import com.dalmevex.net.req.index.PoliceReq;
import com.dalmevex.net.req.index.UserNurseIndexReq;
import com.dalmevex.net.req.schedule.ScheduleReq;
import com.dalmevex.net.req.service.NurseSendServiceReq;
import com.dalmevex.net.req.service.ServeDetailsReq;
import com.dalmevex.net.req.service.ServiceReq;
import com.dalmevex.net.res.index.NurseServe;
import com.dalmevex.net.res.index.PoliceRes;
import com.dalmevex.net.res.index.ServiceRes;
import com.dalmevex.net.res.index.UserNurseIndexVO;
import com.dalmevex.net.res.schedule.ScheduleRes;

import java.util.Map;

import modulebase.net.res.MBaseResultObject;

import mpat.net.res.record.ConsultInfo;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface ApiNurse
{
  @POST("./")
  Call<MBaseResultObject<PoliceRes>> reportAlarm(@HeaderMap Map<String, String> headers, @Body PoliceReq body);
  @POST("./")
  Call<MBaseResultObject<UserNurseIndexVO>> getUserNurseIndex(@HeaderMap Map<String, String> headers, @Body UserNurseIndexReq body);
  @POST("./")
  Call<MBaseResultObject<ScheduleRes>>getSchedule(@HeaderMap Map<String, String> headers, @Body ScheduleReq body);
  @POST("./")
  Call<MBaseResultObject<ConsultInfo>>sendNurseService(@HeaderMap Map<String, String> headers, @Body NurseSendServiceReq body);
  @POST("./")
  Call<MBaseResultObject<NurseServe>>getServeDetails(@HeaderMap Map<String, String> headers, @Body ServeDetailsReq body);
  /**
   * Unlike the other five, this returns ServiceRes directly, with no MBaseResultObject envelope
   * around it.
   */
  @POST("./")
  Call<ServiceRes> getService(@HeaderMap Map<String, String> headers, @Body ServiceReq body);
}
