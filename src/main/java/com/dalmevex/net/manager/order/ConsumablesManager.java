/*
 * Builds a keyword search and posts it through ApiOrder.getConsumables with the base headers. It
 * hands on the envelope's list under code 1046, or 1047 on failure.
 */
package com.dalmevex.net.manager.order;

import com.dalmevex.net.req.order.ConsumablesReq;
import com.dalmevex.net.res.order.ConsumableRes;
import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Searches consumables by keyword. A fresh request is made on each initRequest, so setKeywords must
 * come after it.
 */
public class ConsumablesManager extends MBaseAbstractManager
{
  private ConsumablesReq req;

  public ConsumablesManager(RequestBack back)
  {
    super(back);
  }

  @Override
  protected void initRequest()
  {
    this.req = new ConsumablesReq();
    // Passes the fresh object to setBaseReq; this is the same instance that setKeywords then fills
    // and executeRequest sends.
    setBaseReq(this.req);
  }

  public void setKeywords(String keywords) {
    this.req.keywords = keywords;
  }

  @Override
  protected void executeRequest(Retrofit retrofit, String tag) {
    retrofit
      .create(ApiOrder.class)
      .getConsumables(getHeaders(), this.req)
      .enqueue(
      new MBaseResultListener<MBaseResultObject<ConsumableRes>>(
      this, this.req)
    {
      @Override
      public Object getObject(Response<MBaseResultObject<ConsumableRes>> response) {
        // Reads list, not obj. ConsumableRegisterManager, which also reports code 1046, returns
        // obj instead.
        return response.body().list;
      }

      @Override
      public int getSuccessCode(int code)
      {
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
