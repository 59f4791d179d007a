/*
 * Sends a base64 image to the bank card recognition call and reports what it recognizes.
 * initRequest creates the DocBankOrcReq, setImageBase64 fills it, and executeRequest posts it
 * through ApiIncome with fixed success and failure codes.
 */
package dranodor.net.manager.income;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.req.income.DocBankOrcReq;
import dranodor.net.res.income.BankOrcVo;

import retrofit2.Response;
import retrofit2.Retrofit;

public class DocBankOrcManager extends MBaseAbstractManager {


    private DocBankOrcReq request;

    public DocBankOrcManager(RequestBack backListener) {
        super(backListener);
    }

    @Override
    protected void initRequest() {
        request = new DocBankOrcReq();
        setBaseReq(request);
    }

    public void setImageBase64(String base64) {
        // request exists only after initRequest() has run; setting this earlier throws NullPointerException.
        request.imageBase64 = base64;
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String callType) {
        // Posts the request object registered in initRequest, so the image set most recently is
        // what gets sent.
        retrofit.create(ApiIncome.class).recognizeBankCard(getHeaders(), request).enqueue(new MBaseResultListener<MBaseResultObject<BankOrcVo>>(this, request) {
            @Override
            public Object getObject(Response<MBaseResultObject<BankOrcVo>> response) {
                // Unwraps two levels: the body's obj is the BankOrcVo, and only its result field
                // is handed back, not the wrapper or its status.
                return response.body().obj.result;
            }

            @Override
            public int getSuccessCode(int statusCode) {
                // Whatever statusCode arrives, the base class receives fixed code 1 on success,
                // and getFailureCode always passes 2.
                return super.getSuccessCode(1);
            }

            @Override
            public int getFailureCode(int statusCode, String message) {
                return super.getFailureCode(2, message);
            }
        });
    }
}
