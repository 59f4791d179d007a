package com.dalmevex.net.manager.schedule;

import com.dalmevex.net.manager.ApiNurse;
import com.dalmevex.net.req.schedule.ScheduleReq;
import com.dalmevex.net.res.schedule.ScheduleRes;
import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 获取排班
 * */
public class ScheduleManager extends MBaseAbstractManager {

    private ScheduleReq req;

    public ScheduleManager(RequestBack backListener) {
        super(backListener);
    }

    @Override
    protected  void initRequest(){
        if(req==null){
            req=new ScheduleReq();
        }
        setBaseReq(req);
    }

    public void setDateRange(String startDate,String endDate){
        req.startDate=startDate;
        req.endDate=endDate;
    }

    @Override
    protected void executeRequest(Retrofit httpClient, String tag) {
        httpClient.create(ApiNurse.class).getSchedule(getHeaders(),req)
                .enqueue(new MBaseResultListener<MBaseResultObject<ScheduleRes>>(this,req) {
                    @Override
                    public Object getObject(Response<MBaseResultObject<ScheduleRes>> result) {
                        return result.body().list;
                    }

                    @Override
                    public int getSuccessCode(int code) {
                        return 1020;
                    }

                    @Override
                    public int getFailureCode(int code, String msg) {
                        return 1019;
                    }
                });
    }
}
