package com.dalmevex.net.manager.index;

import com.dalmevex.net.manager.ApiNurse;
import com.dalmevex.net.req.index.PoliceReq;
import com.dalmevex.net.res.index.PoliceRes;
import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;
import modulebase.utile.other.DataSave;

import retrofit2.Response;
import retrofit2.Retrofit;

//警情
public class PoliceManager extends MBaseAbstractManager
{
  /**
   * The request body is built once and kept, because initRequest only creates it while it is null.
   */
  private PoliceReq req;

  public PoliceManager(RequestBack back)
  {
    super(back);
  }

  @Override
  protected void initRequest()
  {
    // Reuses the existing request, so fields such as id carry over from one request to the next.
    if (this.req == null)
      this.req = new PoliceReq();
    setBaseReq(this.req);
  }

  /**
   * req exists only after initRequest has run, so this must be called after it. It also refreshes the
   * location.
   */
  public void setId(String id)
  {
    this.req.id = id;
    fillLocation();
  }
  /**
   * Copies the stored longitude, latitude and location into the request, overwriting the previous
   * values.
   */
  public void fillLocation() {
    this.req.longitude = DataSave.getData(DataSave.LONGITUDE);
    this.req.latitude = DataSave.getData(DataSave.LATITUDE);
    this.req.location = DataSave.getData(DataSave.LOCATION);
  }

  @Override
  protected void executeRequest(Retrofit retrofit, String tag)
  {
    retrofit
      .create(ApiNurse.class)
      .reportAlarm(getHeaders(), this.req)
      .enqueue(
      new MBaseResultListener<MBaseResultObject<PoliceRes>>(
      this, this.req)
    {
      @Override
      public Object getObject(Response<MBaseResultObject<PoliceRes>> response)
      {
        return response.body().obj;
      }

      @Override
      public int getSuccessCode(int code)
      {
        // 1034 on success and 1030 on failure, no matter the code.
        return 1034;
      }

      @Override
      public int getFailureCode(int code, String msg)
      {
        return 1030;
      }
    });
  }
}
