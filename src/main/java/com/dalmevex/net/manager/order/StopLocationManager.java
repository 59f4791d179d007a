package com.dalmevex.net.manager.order;

import com.dalmevex.net.req.order.StopLocationReq;
import com.dalmevex.net.res.index.NurseAppointment;
import com.dalmevex.net.res.order.OrdersDetailsRes;
import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 终止定位
 * */
public class StopLocationManager extends MBaseAbstractManager {

    private StopLocationReq req;

    public StopLocationManager(RequestBack backListener) {
        super(backListener);
    }

    @Override
    protected  void initRequest(){
        req=new StopLocationReq();
        setBaseReq(req);
    }

    public void setId(String id){
        req.id=id;
    }

    @Override
    protected void executeRequest(Retrofit httpClient, String tag) {
        httpClient.create(ApiOrder.class).stopLocation(getHeaders(),req)
                .enqueue((Callback<MBaseResultObject<OrdersDetailsRes>>) (Callback) new MBaseResultListener<MBaseResultObject<NurseAppointment>>(this,req) {
                    @Override
                    public Object getObject(Response<MBaseResultObject<NurseAppointment>> result) {
                        return result.body();
                    }

                    @Override
                    public int getSuccessCode(int code) {
                        return 1057;
                    }

                    @Override
                    public int getFailureCode(int code, String msg) {
                        return 1058;
                    }
                });
    }
}
