/*
 * Loads a doctor's list of nurse service items together with the doctor's hourly fee, as a paged
 * manager. setDocId sets the doctor on the request, and executeRequest posts it through
 * ApiNurse.getService. The listener hands back the whole ServiceRes body, so callers get both list
 * and obj, and it reports 1035 or 1036.
 */
package com.dalmevex.net.manager.service;

import com.dalmevex.net.manager.ApiNurse;
import com.dalmevex.net.req.service.ServiceReq;
import com.dalmevex.net.res.index.ServiceRes;
import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractPageManager;
import modulebase.net.common.MBaseResultListener;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 服务项目
 */
public class ServicesManager extends MBaseAbstractPageManager {

    private ServiceReq request;

    public ServicesManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void initRequest() {
        // The request is only created when absent, so a repeated initRequest keeps the same object
        // and the docId already set on it.
        if (request == null) {
            request = new ServiceReq();
        }
        setBaseReq(request);
    }

    public void setDocId(String docId) {
        request.docId = docId;
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        retrofit.create(ApiNurse.class)
                .getService(getHeaders(), request)
                .enqueue(new MBaseResultListener<ServiceRes>(this, request) {

                    @Override
                    public Object getObject(Response<ServiceRes> response) {
                        return response.body();
                    }

                    @Override
                    public int getSuccessCode(int code) {
                        return 1035;
                    }

                    @Override
                    public int getFailureCode(int errCode, String msg) {
                        return 1036;
                    }
                });
    }
}
