/*
 * Declares seventeen order calls. Every method takes the header map from a manager's getHeaders
 * and a request object as the POST body. It returns a Call that a manager such as
 * ArrangingServicesManager creates from its Retrofit and enqueues with an MBaseResultListener.
 * That manager decides which part of the response it hands on and which success and failure codes
 * it reports.
 */
package com.dalmevex.net.manager.order;

import com.dalmevex.net.req.order.ArrangingServicesReq;
import com.dalmevex.net.req.order.CollectFeesReq;
import com.dalmevex.net.req.order.ConsumableRegisterReq;
import com.dalmevex.net.req.order.ConsumablesReq;
import com.dalmevex.net.req.order.ContactsReq;
import com.dalmevex.net.req.order.DepartReq;
import com.dalmevex.net.req.order.NeedLocationReq;
import com.dalmevex.net.req.order.NormalSituationReq;
import com.dalmevex.net.req.order.NursingRecordsReq;
import com.dalmevex.net.req.order.OrderFinishReq;
import com.dalmevex.net.req.order.OrdersCancelReq;
import com.dalmevex.net.req.order.OrdersDetailsReq;
import com.dalmevex.net.req.order.OrdersReq;
import com.dalmevex.net.req.order.ReasonRefusalReq;
import com.dalmevex.net.req.order.RefuseApplyReq;
import com.dalmevex.net.req.order.StartServiceReq;
import com.dalmevex.net.req.order.StopLocationReq;
import com.dalmevex.net.res.index.NurseAppointment;
import com.dalmevex.net.res.order.ConsumableRes;
import com.dalmevex.net.res.order.ContactsRes;
import com.dalmevex.net.res.order.OrdersDetailsRes;
import com.dalmevex.net.res.order.RefuseApplyRes;

import java.util.Map;

import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * Order calls all post to "./" against the base URL. The response types differ: collectFees
 * returns a String; needLocation, cancelOrder and refuseAppointment return a Boolean;
 * arrangeServices, depart, finishOrder and startService return a NurseAppointment; the rest return
 * an OrdersDetailsRes, or a ConsumableRes or ContactsRes for the lookups.
 */
public abstract interface ApiOrder
{
  /**
   * ArrangingServicesManager sends an id plus a serverTime with ":00" appended, and hands on obj
   * under code 1048 or 1047.
   */
  @POST("./")
  public abstract Call<MBaseResultObject<NurseAppointment>> arrangeServices(@HeaderMap Map<String, String> headers, @Body ArrangingServicesReq body);


  /**
   * CollectFeesManager hands on the String in obj, under the same 1050/1051 codes that
   * ContactsInfoManager uses.
   */
  @POST("./")
  public abstract Call<MBaseResultObject<String>> collectFees(@HeaderMap Map<String, String> headers, @Body CollectFeesReq body);


  /**
   * ConsumableRegisterManager sends the request object the caller gave it in setRequest.
   */
  @POST("./")
  public abstract Call<MBaseResultObject<OrdersDetailsRes>> registerConsumable(@HeaderMap Map<String, String> headers, @Body ConsumableRegisterReq body);


  /**
   * ConsumablesManager fills keywords and hands on the envelope's list, not obj.
   */
  @POST("./")
  public abstract Call<MBaseResultObject<ConsumableRes>> getConsumables(@HeaderMap Map<String, String> headers, @Body ConsumablesReq body);


  /**
   * ContactsInfoManager likewise hands on list rather than obj.
   */
  @POST("./")
  public abstract Call<MBaseResultObject<ContactsRes>> getContacts(@HeaderMap Map<String, String> headers, @Body ContactsReq body);


  @POST("./")
  public abstract Call<MBaseResultObject<NurseAppointment>> depart(@HeaderMap Map<String, String> headers, @Body DepartReq body);


  /**
   * NeedLocationManager sets no request fields of its own. It turns the Boolean into a LocusEvent
   * of type 1 for true, and type 2 for false or null.
   */
  @POST("./")
  public abstract Call<MBaseResultObject<Boolean>> needLocation(@HeaderMap Map<String, String> headers, @Body NeedLocationReq body);


  /**
   * NormalSituationManager hands on the whole MBaseResultObject rather than its obj.
   */
  @POST("./")
  public abstract Call<MBaseResultObject<OrdersDetailsRes>> reportNormal(@HeaderMap Map<String, String> headers, @Body NormalSituationReq body);


  /**
   * NursingRecordsManager fills id, recordServeSummarize, recordRemark and attaIds, and it reports
   * the same 1038/1037 codes as OrderCancelManager.
   */
  @POST("./")
  public abstract Call<MBaseResultObject<OrdersDetailsRes>> saveNursingRecords(@HeaderMap Map<String, String> headers, @Body NursingRecordsReq body);


  @POST("./")
  public abstract Call<MBaseResultObject<NurseAppointment>> finishOrder(@HeaderMap Map<String, String> headers, @Body OrderFinishReq body);


  /**
   * OrderCancelManager sends only an id and hands on the Boolean obj.
   */
  @POST("./")
  public abstract Call<MBaseResultObject<Boolean>> cancelOrder(@HeaderMap Map<String, String> headers, @Body OrdersCancelReq body);


  @POST("./")
  public abstract Call<MBaseResultObject<OrdersDetailsRes>> getOrderDetails(@HeaderMap Map<String, String> headers, @Body OrdersDetailsReq body);


  @POST("./")
  public abstract Call<MBaseResultObject<OrdersDetailsRes>> getOrders(@HeaderMap Map<String, String> headers, @Body OrdersReq body);


  @POST("./")
  public abstract Call<MBaseResultObject<Boolean>> refuseAppointment(@HeaderMap Map<String, String> headers, @Body ReasonRefusalReq body);


  @POST("./")
  public abstract Call<MBaseResultObject<RefuseApplyRes>> getRefuseReasons(@HeaderMap Map<String, String> headers, @Body RefuseApplyReq body);


  @POST("./")
  public abstract Call<MBaseResultObject<NurseAppointment>> startService(@HeaderMap Map<String, String> headers, @Body StartServiceReq body);


  @POST("./")
  public abstract Call<MBaseResultObject<OrdersDetailsRes>> stopLocation(@HeaderMap Map<String, String> headers, @Body StopLocationReq body);
}
