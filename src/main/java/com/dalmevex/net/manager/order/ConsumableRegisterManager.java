package com.dalmevex.net.manager.order;

import com.dalmevex.net.req.order.ConsumableRegisterReq;
import com.dalmevex.net.res.order.ConsumableRes;
import com.dalmevex.net.res.order.OrdersDetailsRes;
import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ConsumableRegisterManager extends MBaseAbstractManager
{
  private ConsumableRegisterReq req;

  public ConsumableRegisterManager(RequestBack back)
  {
    super(back);
  }

  @Override
  protected void initRequest()
  {
    // Unlike the other managers, initRequest does not call setBaseReq. That happens only in
    // setRequest.
    this.req = new ConsumableRegisterReq();
  }

  /**
   * Replaces the request built in initRequest with the caller's object and registers it as the base
   * request.
   */
  public void setRequest(ConsumableRegisterReq req) {
    this.req = req;
    setBaseReq(this.req);
  }

  @Override
  protected void executeRequest(Retrofit retrofit, String tag) {
    // the listener is typed for ConsumableRes while the call yields OrdersDetailsRes
    retrofit
      .create(ApiOrder.class)
      .registerConsumable(getHeaders(), this.req)
      .enqueue((Callback<MBaseResultObject<OrdersDetailsRes>>) (Callback)
      new MBaseResultListener<MBaseResultObject<ConsumableRes>>(
      this, this.req)
    {
      @Override
      public Object getObject(Response<MBaseResultObject<ConsumableRes>> response) {
        // The registered order, which ConsumablesActivity hands on in its OrderEvent.
        return response.body().obj;
      }

      @Override
      public int getSuccessCode(int code)
      {
        // Shares 1046 and 1047 with ConsumablesManager.
        return 1046;
      }

      @Override
      public int getFailureCode(int code, String msg)
      {
        return 1047;
      }
    });
  }
}
