/*
 * Fetches the cash-out history page by page. initRequest builds an MBasePageReq with the cash-out
 * list service, and executeRequest posts it through ApiIncome, stores the reply's page in the
 * manager and returns the reply's list.
 */
package dranodor.net.manager.income;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractPageManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.req.MBasePageReq;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.res.income.IncomeExtractRes;

import retrofit2.Response;
import retrofit2.Retrofit;

public class DocIncomeExtractManager extends MBaseAbstractPageManager {

    private MBasePageReq request;

    public DocIncomeExtractManager(RequestBack backListener) {
        super(backListener);
    }

    @Override
    protected void initRequest() {
        request = new MBasePageReq();
        // The service name is the only field set here, and it stays fixed for the manager's
        // lifetime.
        request.service = "smarthos.trade.cashout.list";
        setBaseReq(request);
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String callType) {
        // No success or failure code is overridden here, unlike the recognition, save and apply
        // managers, so the base listener's own codes apply.
        retrofit.create(ApiIncome.class).queryIncomeExtract(getHeaders(), request).enqueue(new MBaseResultListener<MBaseResultObject<IncomeExtractRes>>(this, request) {
            @Override
            public Object getObject(Response<MBaseResultObject<IncomeExtractRes>> response) {
                MBaseResultObject object = response.body();
                // Page data goes to the manager, and only the list is returned.
                DocIncomeExtractManager.this.setPage(object.page);
                return object.list;
            }
        });
    }


}
