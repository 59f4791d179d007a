/*
 * Fetches a paged list of critical values. initRequest registers a CrisisReq as the base request.
 * executeRequest posts it via ApiCrisis.fetchCrisisValues, stores the returned page on the manager
 * and passes the list on.
 */
package dranodor.net.manager.crisis;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractPageManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.req.crisis.CrisisReq;
import dranodor.net.res.crisis.CrisisRes;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 功能:危急值
 */

public class CrisisValueManager extends MBaseAbstractPageManager {

    /**
     * Reused for every page request; this class sets none of its fields itself.
     */
    CrisisReq valueRequest;

    public CrisisValueManager(RequestBack callBack) {
        super(callBack);
    }

    @Override
    protected void initRequest() {
        valueRequest = new CrisisReq();
        setBaseReq(valueRequest);
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        retrofit.create(ApiCrisis.class)
                .fetchCrisisValues(getHeaders(), valueRequest).enqueue(
                new MBaseResultListener<MBaseResultObject<CrisisRes>>(this, valueRequest) {
                    @Override
                    public Object getObject(Response<MBaseResultObject<CrisisRes>> response) {
                        MBaseResultObject resultObject = response.body();
                        CrisisValueManager.this.setPage(resultObject.page);
                        return resultObject.list;
                    }

                }
        );
    }
}
