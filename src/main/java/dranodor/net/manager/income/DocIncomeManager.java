/*
 * Fetches the doctor's income records page by page. initRequest builds an MBasePageReq that names
 * the income list service, and executeRequest posts it through ApiIncome and stores the reply's
 * page in the manager.
 */
package dranodor.net.manager.income;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractPageManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.req.MBasePageReq;

import dranodor.net.res.income.IncomeRes;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * description ：收益管理
 */
public class DocIncomeManager extends MBaseAbstractPageManager {

    private MBasePageReq request;

    public DocIncomeManager(RequestBack backListener) {
        super(backListener);
    }

    @Override
    protected void initRequest() {
        request = new MBasePageReq();
        request.service = "smarthos.trade.docincome.list";
        setBaseReq(request);
    }


    @Override
    protected void executeRequest(Retrofit retrofit, String callType) {
        // The response type is IncomeRes itself rather than a generic result wrapper, and the
        // listener keeps the base class's default result codes.
        retrofit.create(ApiIncome.class).queryIncome(getHeaders(), request).enqueue(new MBaseResultListener<IncomeRes>(this, request) {
            @Override
            public Object getObject(Response<IncomeRes> response) {
                IncomeRes object = response.body();
                // Unlike the extract list, the whole IncomeRes is returned, page included.
                DocIncomeManager.this.setPage(object.page);
                return object;
            }
        });
    }


}
