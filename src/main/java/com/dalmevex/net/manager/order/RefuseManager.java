package com.dalmevex.net.manager.order;

import com.dalmevex.net.req.order.RefuseApplyReq;
import com.dalmevex.net.res.order.RefuseApplyRes;
import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

public class RefuseManager extends MBaseAbstractManager {

    private RefuseApplyReq req;

    public RefuseManager(RequestBack backListener) {
        super(backListener);
    }

    @Override
    protected  void initRequest(){
        req=new RefuseApplyReq();
        setBaseReq(req);
    }

    @Override
    protected void executeRequest(Retrofit httpClient, String tag) {
        httpClient.create(ApiOrder.class).getRefuseReasons(getHeaders(),req)
                .enqueue(new MBaseResultListener<MBaseResultObject<RefuseApplyRes>>(this,req) {
                    @Override
                    public Object getObject(Response<MBaseResultObject<RefuseApplyRes>> result) {
                        return result.body().list;
                    }

                    @Override
                    public int getSuccessCode(int code) {
                        return 1052;
                    }

                    @Override
                    public int getFailureCode(int code, String msg) {
                        return 1053;
                    }
                });
    }
}
