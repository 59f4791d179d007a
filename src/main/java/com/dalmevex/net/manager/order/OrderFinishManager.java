package com.dalmevex.net.manager.order;

import com.dalmevex.net.req.order.OrderFinishReq;
import com.dalmevex.net.res.index.NurseAppointment;
import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 结束服务
 * */
public class OrderFinishManager extends MBaseAbstractManager {

    private OrderFinishReq req;

    public OrderFinishManager(RequestBack backListener) {
        super(backListener);
    }

    @Override
    protected  void initRequest(){
        req=new OrderFinishReq();
        setBaseReq(req);
    }

    public void setId(String id){
        req.id=id;
    }

    @Override
    protected void executeRequest(Retrofit httpClient, String tag) {
        httpClient.create(ApiOrder.class).finishOrder(getHeaders(),req)
                .enqueue((Callback<MBaseResultObject<NurseAppointment>>) (Callback) new MBaseResultListener<Boolean>(this,req) {
                    @Override
                    public Object getObject(Response<Boolean> result) {
                        return result.body();
                    }

                    @Override
                    public int getSuccessCode(int code) {
                        return 1044;
                    }

                    @Override
                    public int getFailureCode(int code, String msg) {
                        return 1045;
                    }
                });
    }
}
