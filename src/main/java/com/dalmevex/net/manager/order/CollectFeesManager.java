/*
 * Posts one order id through ApiOrder.collectFees and hands on the String carried in the
 * response's obj. It maps success to 1050 and failure to 1051, whatever code arrives.
 */
package com.dalmevex.net.manager.order;

import com.dalmevex.net.req.order.CollectFeesReq;
import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

public class CollectFeesManager extends MBaseAbstractManager
{
  private CollectFeesReq req;

  public CollectFeesManager(RequestBack back)
  {
    super(back);
  }

  @Override
  protected void initRequest()
  {
    // Each initRequest discards the previous id, so setId must come after it.
    this.req = new CollectFeesReq();
    setBaseReq(this.req);
  }

  public void setId(String id) {
    // Writes onto the request made by the latest initRequest. Called before any initRequest, it
    // throws NullPointerException because req is still null.
    this.req.id = id;
  }

  @Override
  protected void executeRequest(Retrofit retrofit, String tag)
  {
    retrofit.create(ApiOrder.class).collectFees(getHeaders(), this.req)
      .enqueue(new MBaseResultListener<MBaseResultObject<String>>(this, this.req)
    {
      @Override
      public Object getObject(Response<MBaseResultObject<String>> response) {
        return response.body().obj;
      }

      @Override
      public int getSuccessCode(int code)
      {
        // ContactsInfoManager returns the same pair, so these codes alone do not tell the two
        // results apart.
        return 1050;
      }

      @Override
      public int getFailureCode(int code, String msg)
      {
        return 1051;
      }
    });
  }
}
