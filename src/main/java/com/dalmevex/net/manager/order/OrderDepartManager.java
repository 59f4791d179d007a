package com.dalmevex.net.manager.order;

import com.dalmevex.net.req.order.DepartReq;
import com.dalmevex.net.res.index.NurseAppointment;
import com.dalmevex.ui.event.order.LocusEvent;
import com.dalmevex.ui.page.LocusPage;
import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
护士出门
 * */
public class OrderDepartManager extends MBaseAbstractManager {

    private DepartReq req;

    public OrderDepartManager(RequestBack backListener) {
        super(backListener);
    }

    @Override
    protected  void initRequest(){
        req=new DepartReq();
        setBaseReq(req);
    }

    public void setId(String id){
        req.id=id;
    }

    @Override
    protected void executeRequest(Retrofit httpClient, String tag) {
        httpClient.create(ApiOrder.class).depart(getHeaders(),req)
                .enqueue(new MBaseResultListener<MBaseResultObject<NurseAppointment>>(this,req) {
                    @Override
                    public Object getObject(Response<MBaseResultObject<NurseAppointment>> result) {
                        return result.body();
                    }

                    @Override
                    public int getSuccessCode(int code) {
                        LocusEvent event=new LocusEvent();
                        event.type=1;
                        event.setClsName(LocusPage.class);
                        EventBus.getDefault().post(event);
                        return 1039;
                    }

                    @Override
                    public int getFailureCode(int code, String msg) {
                        return 1040;
                    }
                });
    }
}
