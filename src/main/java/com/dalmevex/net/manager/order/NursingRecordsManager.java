/*
 * Sends one nursing record through ApiOrder.saveNursingRecords. setRecord copies the order id,
 * summary, remark and attachment id list onto the request, and the listener hands on the
 * OrdersDetailsRes in obj under 1038 or 1037.
 */
package com.dalmevex.net.manager.order;

import com.dalmevex.net.req.order.NursingRecordsReq;
import com.dalmevex.net.res.order.OrdersDetailsRes;
import com.jalvalio.net.common.RequestBack;

import java.util.List;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Saves a nursing record. A fresh request is built on each initRequest, so setRecord must come after
 * it.
 */
public class NursingRecordsManager extends MBaseAbstractManager
{
  private NursingRecordsReq req;

  public NursingRecordsManager(RequestBack back)
  {
    super(back);
  }

  @Override
  protected void initRequest()
  {
    this.req = new NursingRecordsReq();
    setBaseReq(this.req);
  }

  public void setRecord(String id, String recordServeSummarize, String recordRemark, List<String> attaIds)
  {
    this.req.id = id;
    this.req.recordServeSummarize = recordServeSummarize;
    this.req.recordRemark = recordRemark;
    // The list reference is stored as given, not copied. A caller who changes that list before the
    // request is serialized changes what gets sent, and a null list is stored as null.
    this.req.attaIds = attaIds;
  }

  @Override
  protected void executeRequest(Retrofit retrofit, String tag) {
    retrofit
      .create(ApiOrder.class)
      .saveNursingRecords(getHeaders(), this.req)
      .enqueue(
      new MBaseResultListener<MBaseResultObject<OrdersDetailsRes>>(
      this, this.req)
    {
      @Override
      public Object getObject(Response<MBaseResultObject<OrdersDetailsRes>> response) {
        return response.body().obj;
      }

      @Override
      public int getSuccessCode(int code)
      {
        // OrderCancelManager returns the same 1038/1037 pair.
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
