/*
 * Posts a NeedLocationReq and broadcasts the answer. The listener's getObject turns the Boolean
 * obj into a LocusEvent aimed at NurseHomePage, posts it on the default EventBus, and then returns
 * the Boolean. Success is reported as 1059 and failure as 1060.
 */
package com.dalmevex.net.manager.order;

import com.dalmevex.net.req.order.NeedLocationReq;
import com.dalmevex.ui.event.order.LocusEvent;
import com.dalmevex.ui.page.home.NurseHomePage;
import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;
import retrofit2.Retrofit;

public class NeedLocationManager extends MBaseAbstractManager
{
  private NeedLocationReq req;

  public NeedLocationManager(RequestBack back)
  {
    super(back);
  }

  @Override
  protected void initRequest()
  {
    this.req = new NeedLocationReq();
    setBaseReq(this.req);
  }

  @Override
  protected void executeRequest(Retrofit retrofit, String tag) {
    retrofit
      .create(ApiOrder.class)
      .needLocation(getHeaders(), this.req)
      .enqueue(
      new MBaseResultListener<MBaseResultObject<Boolean>>(
      this, this.req)
    {
      @Override
      public Object getObject(Response<MBaseResultObject<Boolean>> response) {
        Boolean needsLocation = response.body().obj;
        LocusEvent event = new LocusEvent();
        // A null obj counts as false, so only an explicit true gives type 1; false or a missing
        // value gives type 2.
        if ((needsLocation != null) && (needsLocation.booleanValue())) {
          event.type = 1;
        } else {
          event.type = 2;
        }
        event.cls = NurseHomePage.class;
        // The event is posted inside getObject, so it goes out each time the listener calls
        // getObject, before the Boolean is returned.
        EventBus.getDefault().post(event);

        return needsLocation;
      }
      @Override
      public int getSuccessCode(int code) {
        return 1059;
      }

      @Override
      public int getFailureCode(int code, String msg)
      {
        return 1060;
      }
    });
  }
}
