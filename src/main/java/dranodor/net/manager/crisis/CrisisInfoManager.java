/*
 * Fetches the details for one critical value number. initRequest registers a CrisiInfoReq, and
 * setCriticalNo fills the number. executeRequest posts it through ApiCrisis.fetchCrisisInfo and
 * passes the body's list, not its obj, to the listener.
 */
package dranodor.net.manager.crisis;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.req.crisis.CrisiInfoReq;
import dranodor.net.res.crisis.CrisisRes;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 功能:危急值
 */

public class CrisisInfoManager extends MBaseAbstractManager {

    /**
     * Public, so callers may also set its fields directly.
     */
    public CrisiInfoReq infoRequest;

    public CrisisInfoManager(RequestBack callBack) {
        super(callBack);
    }

    @Override
    protected void initRequest() {
        infoRequest = new CrisiInfoReq();
        setBaseReq(infoRequest);
    }

    public void setCriticalNo(String criticalNo) {
        infoRequest.criticalNo = criticalNo;
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        retrofit.create(ApiCrisis.class)
                .fetchCrisisInfo(getHeaders(), infoRequest).enqueue(
                new MBaseResultListener<MBaseResultObject<CrisisRes>>(this, infoRequest) {
                    @Override
                    public Object getObject(Response<MBaseResultObject<CrisisRes>> response) {
                        // Reads list rather than obj, unlike the other single-item managers in
                        // this package group.
                        return response.body().list;
                    }

                    @Override
                    public int getFailureCode(int flag, String msg) {
                        // Fixed codes are passed to the base listener in place of the received
                        // values: 2020 for failure and 2019 for success.
                        return super.getFailureCode(2020, msg);
                    }

                    @Override
                    public int getSuccessCode(int code) {
                        return super.getSuccessCode(2019);
                    }
                }
        );
    }
}
