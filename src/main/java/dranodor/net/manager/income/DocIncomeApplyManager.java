/*
 * Submits a cash-out application. The request carries only the fixed service name set in
 * initRequest, and executeRequest posts it through ApiIncome, reporting success code 1 or failure
 * code 2 whatever status arrives.
 */
package dranodor.net.manager.income;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.req.MBaseReq;
import modulebase.net.res.MBaseResult;

import retrofit2.Response;
import retrofit2.Retrofit;

public class DocIncomeApplyManager extends MBaseAbstractManager {

    private MBaseReq request;

    public DocIncomeApplyManager(RequestBack backListener) {
        super(backListener);
    }

    @Override
    protected void initRequest() {
        request = new MBaseReq();
        // No setter exists on this manager, so every submission posts this same request.
        request.service = "smarthos.trade.cashout";
        setBaseReq(request);
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String callType) {
        retrofit.create(ApiIncome.class).submitIncomeApply(getHeaders(), request).enqueue(new MBaseResultListener<MBaseResult>(this, request) {
            @Override
            public Object getObject(Response<MBaseResult> response) {
                // The whole MBaseResult body is returned, because there is no nested object to
                // unwrap.
                return response.body();
            }

            @Override
            public int getSuccessCode(int statusCode) {
                return super.getSuccessCode(1);
            }

            @Override
            public int getFailureCode(int statusCode, String message) {
                return super.getFailureCode(2, message);
            }
        });
    }


}
