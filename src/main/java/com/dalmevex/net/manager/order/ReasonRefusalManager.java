package com.dalmevex.net.manager.order;

import com.dalmevex.net.req.order.ReasonRefusalReq;
import com.dalmevex.net.res.order.RefuseApplyRes;
import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/*
* 拒绝接单
* */
public class ReasonRefusalManager extends MBaseAbstractManager {

    private ReasonRefusalReq req;

    public ReasonRefusalManager(RequestBack backListener) {
        super(backListener);
    }

    @Override
    protected  void initRequest(){
        req=new ReasonRefusalReq();
        setBaseReq(req);
    }

    public void setRefuseParams(String id,String reason){
        req.id=id;
        req.refuseReason=reason;
    }

    @Override
    protected void executeRequest(Retrofit httpClient, String tag) {
        httpClient.create(ApiOrder.class).refuseAppointment(getHeaders(),req)
                .enqueue((Callback<MBaseResultObject<Boolean>>) (Callback) new MBaseResultListener<MBaseResultObject<RefuseApplyRes>>(this,req) {
                    @Override
                    public Object getObject(Response<MBaseResultObject<RefuseApplyRes>> result) {
                        return result.body().obj;
                    }

                    @Override
                    public int getSuccessCode(int code) {
                        return 1055;
                    }

                    @Override
                    public int getFailureCode(int code, String msg) {
                        return 1054;
                    }
                });
    }
}
