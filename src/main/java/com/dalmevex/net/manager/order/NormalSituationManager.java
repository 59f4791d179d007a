/*
 * Posts one order id through ApiOrder.reportNormal and hands on the response, mapping the outcome
 * to 1044 for success and 1045 for failure.
 */
package com.dalmevex.net.manager.order;

import com.dalmevex.net.req.order.NormalSituationReq;
import com.dalmevex.net.res.order.OrdersDetailsRes;
import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Reports that all is well (the time-out screen's 正常) for one order id. The id must be set
 * after initRequest.
 */
public class NormalSituationManager extends MBaseAbstractManager
{
  private NormalSituationReq req;

  public NormalSituationManager(RequestBack back)
  {
    super(back);
  }

  @Override
  protected void initRequest()
  {
    this.req = new NormalSituationReq();
    setBaseReq(this.req);
  }

  public void setId(String id) {
    // Throws NullPointerException if called before initRequest, since req starts out null.
    this.req.id = id;
  }

  @Override
  protected void executeRequest(Retrofit retrofit, String tag)
  {
    retrofit.create(ApiOrder.class).reportNormal(getHeaders(), this.req)
      .enqueue(new MBaseResultListener<MBaseResultObject<OrdersDetailsRes>>(this, this.req)
    {
      @Override
      public Object getObject(Response<MBaseResultObject<OrdersDetailsRes>> response) {
        // Returns the whole MBaseResultObject envelope rather than its obj, which most managers
        // here hand on, so the receiver must unwrap the OrdersDetailsRes itself.
        return response.body();
      }

      @Override
      public int getSuccessCode(int code)
      {
        return 1044;
      }

      @Override
      public int getFailureCode(int code, String msg)
      {
        return 1045;
      }
    });
  }
}
