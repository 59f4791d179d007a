/*
 * Sends the request that starts a nurse service for a consultation and hands the result to the
 * given RequestBack. initRequest creates the request object and setConsultInfo fills it.
 * executeRequest posts it through the ApiNurse Retrofit interface with the current headers. The
 * anonymous listener takes the body's obj as a ConsultInfo and reports 500 on success or 501 on
 * failure.
 */
package com.dalmevex.net.manager.service;

import com.dalmevex.net.manager.ApiNurse;
import com.dalmevex.net.req.service.NurseSendServiceReq;
import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import mpat.net.res.record.ConsultInfo;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 到场发起服务
 */
public class SendNurseServiceManager extends MBaseAbstractManager {

    private NurseSendServiceReq request;

    public SendNurseServiceManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void initRequest() {
        request = new NurseSendServiceReq();
        setBaseReq(request);
    }

    /**
     * Writes into the request built by initRequest, so calling it before that has run throws a
     * NullPointerException.
     */
    public void setConsultInfo(String consultId, String id) {
        request.consultId = consultId;
        request.id = id;
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        retrofit.create(ApiNurse.class)
                .sendNurseService(getHeaders(), request)
                .enqueue(new MBaseResultListener<MBaseResultObject<ConsultInfo>>(this, request) {
                    @Override
                    public Object getObject(Response<MBaseResultObject<ConsultInfo>> response) {
                        return response.body().obj;
                    }

                    @Override
                    public int getSuccessCode(int code) {
                        return 500;
                    }

                    @Override
                    public int getFailureCode(int errCode, String msg) {
                        return 501;
                    }
                });
    }
}
