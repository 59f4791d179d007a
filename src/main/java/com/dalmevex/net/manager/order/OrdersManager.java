package com.dalmevex.net.manager.order;

import com.dalmevex.net.req.order.OrdersReq;
import com.dalmevex.net.res.order.OrdersDetailsRes;
import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractPageManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBasePage;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
  获取订单列表
 * */
public class OrdersManager extends MBaseAbstractPageManager {

    private OrdersReq req;

    public OrdersManager(RequestBack backListener) {
        super(backListener);
    }

    @Override
    protected  void initRequest(){
        req=new OrdersReq();
        setBaseReq(req);
    }

    /**
     * 0:待评估
     * 1:待支付
     * 2:待上门
     * 3:进行中
     * 4:待评价，已完成
     * 5:已取消，已拒绝
     * */
    public void selectStatusGroup(int type){
        switch (type){
            case 0:
                req.statusList.add("WAIT_ASSESS");
                break;
            case 1:
                req.statusList.add("WAIT_PAY");
                break;
            case 2:
                req.statusList.add("WAIT_SERVE");
                break;
            case 3:
                req.statusList.add("GOING");
                break;
            case 4:
                req.statusList.add("WAIT_COMMENT");
                req.statusList.add("FINISH");
                break;
            case 5:
                req.statusList.add("CANCEL");
                req.statusList.add("REFUSE");
                break;
        }
    }

    @Override
    protected void executeRequest(Retrofit httpClient, String tag) {
        httpClient.create(ApiOrder.class).getOrders(getHeaders(),req)
                .enqueue(new MBaseResultListener<MBaseResultObject<OrdersDetailsRes>>(this,req) {
                    @Override
                    public Object getObject(Response<MBaseResultObject<OrdersDetailsRes>> result) {
                        MBasePage page=result.body().page;
                        OrdersManager.this.setPage(page);
                        return result.body().list;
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
