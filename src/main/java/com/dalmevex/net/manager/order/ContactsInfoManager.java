/*
 * Posts one order id through ApiOrder.getContacts and hands on the list from the response
 * envelope. It always reports 1050 on success and 1051 on failure.
 */
package com.dalmevex.net.manager.order;

import com.dalmevex.net.req.order.ContactsReq;
import com.dalmevex.net.res.order.ContactsRes;
import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Loads contacts for one order id. The id must be set after initRequest, which builds a new request.
 */
public class ContactsInfoManager extends MBaseAbstractManager {
  private ContactsReq req;

  public ContactsInfoManager(RequestBack back) {
    super(back);
  }

  @Override
  protected void initRequest() {
    this.req = new ContactsReq();
    setBaseReq(this.req);
  }

  public void setId(String id) {
    // req is null until initRequest has run, so this throws NullPointerException if called first.
    this.req.id = id;
  }

  @Override
  protected void executeRequest(Retrofit retrofit, String tag)
  {
    retrofit.create(ApiOrder.class).getContacts(getHeaders(), this.req)
      .enqueue(new MBaseResultListener<MBaseResultObject<ContactsRes>>(this, this.req)
    {
      @Override
      public Object getObject(Response<MBaseResultObject<ContactsRes>> response) {
        // Returns list rather than obj, unlike CollectFeesManager, which reports the same two
        // codes as this manager.
        return response.body().list;
      }

      @Override
      public int getSuccessCode(int code)
      {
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
