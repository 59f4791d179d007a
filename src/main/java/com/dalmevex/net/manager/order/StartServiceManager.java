package com.dalmevex.net.manager.order;

import com.dalmevex.net.req.order.StartServiceReq;
import com.dalmevex.net.res.index.NurseAppointment;
import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
    开始服务
 * */
public class StartServiceManager extends MBaseAbstractManager {

    private StartServiceReq req;

    public StartServiceManager(RequestBack backListener) {
        super(backListener);
    }

    @Override
    protected  void initRequest(){
        req=new StartServiceReq();
        setBaseReq(req);
    }

    public void setId(String id){
        req.id=id;
    }

    @Override
    protected void executeRequest(Retrofit httpClient, String tag) {
        httpClient.create(ApiOrder.class).startService(getHeaders(),req)
                .enqueue(new MBaseResultListener<MBaseResultObject<NurseAppointment>>(this,req) {
                    @Override
                    public Object getObject(Response<MBaseResultObject<NurseAppointment>> result) {
                        return result.body();
                    }

                    @Override
                    public int getSuccessCode(int code) {
                        return 1041;
                    }

                    @Override
                    public int getFailureCode(int code, String msg) {
                        return 1042;
                    }
                });
    }
}
