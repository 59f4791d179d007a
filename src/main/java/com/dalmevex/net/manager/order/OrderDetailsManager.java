package com.dalmevex.net.manager.order;

import com.dalmevex.net.req.order.OrdersDetailsReq;
import com.dalmevex.net.res.order.OrdersDetailsRes;
import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
  获取订单详情
 * */
public class OrderDetailsManager extends MBaseAbstractManager {

    private OrdersDetailsReq req;

    public OrderDetailsManager(RequestBack backListener) {
        super(backListener);
    }

    @Override
    protected  void initRequest(){
        req=new OrdersDetailsReq();
        setBaseReq(req);
    }

    public void setId(String id){
        req.id=id;
    }

    @Override
    protected void executeRequest(Retrofit httpClient, String tag) {
        httpClient.create(ApiOrder.class).getOrderDetails(getHeaders(),req)
                .enqueue(new MBaseResultListener<MBaseResultObject<OrdersDetailsRes>>(this,req) {
                    @Override
                    public Object getObject(Response<MBaseResultObject<OrdersDetailsRes>> result) {
                        return result.body().obj;
                    }

                    @Override
                    public int getSuccessCode(int code) {
                        return 1035;
                    }

                    @Override
                    public int getFailureCode(int code, String msg) {
                        return 1036;
                    }
                });
    }
}
