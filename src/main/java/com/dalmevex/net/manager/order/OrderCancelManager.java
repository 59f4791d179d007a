/*
 * Posts one order id through ApiOrder.cancelOrder and hands on the Boolean obj of the response,
 * mapping success to 1038 and failure to 1037.
 */
package com.dalmevex.net.manager.order;

import com.dalmevex.net.req.order.OrdersCancelReq;
import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Cancels one order by id. The id must be set after initRequest, which builds a new request.
 */
public class OrderCancelManager extends MBaseAbstractManager {
  private OrdersCancelReq req;

  public OrderCancelManager(RequestBack back) {
    super(back);
  }

  @Override
  protected void initRequest()
  {
    this.req = new OrdersCancelReq();
    setBaseReq(this.req);
  }

  public void setId(String id) {
    // Throws NullPointerException if called before the first initRequest, since req starts out
    // null.
    this.req.id = id;
  }

  @Override
  protected void executeRequest(Retrofit retrofit, String tag)
  {
    retrofit.create(ApiOrder.class).cancelOrder(getHeaders(), this.req)
      .enqueue(new MBaseResultListener<MBaseResultObject<Boolean>>(this, this.req)
    {
      @Override
      public Object getObject(Response<MBaseResultObject<Boolean>> response) {
        // The Boolean is handed on unchanged, not unboxed, so a missing obj stays null rather than
        // becoming false.
        return response.body().obj;
      }

      @Override
      public int getSuccessCode(int code)
      {
        return 1038;
      }

      @Override
      public int getFailureCode(int code, String msg)
      {
        return 1037;
      }
    });
  }
}
