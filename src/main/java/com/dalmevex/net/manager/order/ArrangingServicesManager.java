/*
 * Posts one order's id and serverTime through ApiOrder.arrangeServices and hands on the
 * NurseAppointment in obj, reporting 1048 on success and 1047 on failure.
 */
package com.dalmevex.net.manager.order;

import com.dalmevex.net.req.order.ArrangingServicesReq;
import com.dalmevex.net.res.index.NurseAppointment;
import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

public class ArrangingServicesManager extends MBaseAbstractManager
{
  private ArrangingServicesReq req;

  public ArrangingServicesManager(RequestBack back)
  {
    super(back);
  }

  @Override
  protected void initRequest()
  {
    // A new request is built on every initRequest, so setIdAndTime has to come after it. Before
    // the first initRequest, req is null and the setter throws NullPointerException.
    this.req = new ArrangingServicesReq();
    setBaseReq(this.req);
  }

  public void setIdAndTime(String id, String serverTime) {
    this.req.id = id;
    // Only appends seconds: "09:30" becomes "09:30:00", and a null serverTime becomes the text
    // "null:00".
    this.req.serverTime = (serverTime + ":00");
  }

  @Override
  protected void executeRequest(Retrofit retrofit, String tag) {
    retrofit
      .create(ApiOrder.class)
      .arrangeServices(getHeaders(), this.req)
      .enqueue(
      new MBaseResultListener<MBaseResultObject<NurseAppointment>>(
      this, this.req)
    {
      @Override
      public Object getObject(Response<MBaseResultObject<NurseAppointment>> response)
      {
        return response.body().obj;
      }

      @Override
      public int getSuccessCode(int code)
      {
        return 1048;
      }

      @Override
      public int getFailureCode(int code, String msg)
      {
        return 1047;
      }
    });
  }
}
