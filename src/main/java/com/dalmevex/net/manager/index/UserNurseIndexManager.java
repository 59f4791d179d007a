/*
 * Fetches the nurse index. initRequest prepares the request and passes it to setBaseReq, and
 * executeRequest posts it through ApiNurse.getUserNurseIndex with the base headers. The listener
 * then maps the outcome to a fixed code.
 */
package com.dalmevex.net.manager.index;

import com.dalmevex.net.manager.ApiNurse;
import com.dalmevex.net.req.index.UserNurseIndexReq;
import com.dalmevex.net.res.index.UserNurseIndexVO;
import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Fetches the nurse index data. The request is created only once, in initRequest, and reused
 * afterwards.
 */
public class UserNurseIndexManager extends MBaseAbstractManager {
  private UserNurseIndexReq req;

  public UserNurseIndexManager(RequestBack back) {
    super(back);
  }

  @Override
  protected void initRequest()
  {
    // Because of the null check, repeated initRequest calls keep the same object, so fields set on
    // it earlier carry over to the next send.
    if (this.req == null)
      this.req = new UserNurseIndexReq();
    setBaseReq(this.req);
  }

  @Override
  protected void executeRequest(Retrofit retrofit, String tag)
  {
    retrofit
      .create(ApiNurse.class)
      .getUserNurseIndex(getHeaders(), this.req)
      .enqueue(
      new MBaseResultListener<MBaseResultObject<UserNurseIndexVO>>(
      this, this.req)
    {
      @Override
      public Object getObject(Response<MBaseResultObject<UserNurseIndexVO>> response)
      {
        // Hands on only the obj payload of the MBaseResultObject envelope.
        return response.body().obj;
      }

      @Override
      public int getSuccessCode(int code)
      {
        // 1024 on success and 1025 on failure, no matter the code.
        return 1024;
      }

      @Override
      public int getFailureCode(int code, String msg)
      {
        return 1025;
      }
    });
  }
}
