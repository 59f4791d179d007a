/*
 * Fetches the details of one nurse service by id. initRequest creates the request, setId fills it,
 * and executeRequest posts it through ApiNurse.getServeDetails with the current headers. The
 * listener unwraps the body's obj as a NurseServe. It reports the same codes, 500 and 501, as
 * SendNurseServiceManager, so a shared callback cannot tell the two apart by code alone.
 */
package com.dalmevex.net.manager.service;

import com.dalmevex.net.manager.ApiNurse;
import com.dalmevex.net.req.service.ServeDetailsReq;
import com.dalmevex.net.res.index.NurseServe;
import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

public class ServeDetailsManager extends MBaseAbstractManager {

    private ServeDetailsReq request;

    public ServeDetailsManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void initRequest() {
        request = new ServeDetailsReq();
        setBaseReq(request);
    }

    /**
     * Needs initRequest to have run first, because the request field is null until then.
     */
    public void setId(String id) {
        request.id = id;
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        retrofit.create(ApiNurse.class)
                .getServeDetails(getHeaders(), request)
                .enqueue(new MBaseResultListener<MBaseResultObject<NurseServe>>(this, request) {
                    @Override
                    public Object getObject(Response<MBaseResultObject<NurseServe>> response) {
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
