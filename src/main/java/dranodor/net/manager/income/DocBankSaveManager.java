/*
 * Saves a bank account. saveBankInfo copies the card type, number and opening bank into a
 * DocBankSaveReq. executeRequest posts it through ApiIncome and returns the saved BankBean under
 * success code 4 or failure code 5.
 */
package dranodor.net.manager.income;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.req.income.DocBankSaveReq;
import dranodor.net.res.income.BankBean;

import retrofit2.Response;
import retrofit2.Retrofit;

public class DocBankSaveManager extends MBaseAbstractManager {

    private DocBankSaveReq request;

    public DocBankSaveManager(RequestBack backListener) {
        super(backListener);
    }

    @Override
    protected void initRequest() {
        request = new DocBankSaveReq();
        setBaseReq(request);
    }

    public void saveBankInfo(String bankType, String bankNumber, String accountBank) {
        // Spaces are stripped from the card number, so "6222 0200 1234" is sent as "622202001234";
        // a null number throws NullPointerException here.
        request.bankNo = bankNumber.replace(" ", "");
        request.bankType = bankType;
        request.accountBank = accountBank;
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String callType) {
        retrofit.create(ApiIncome.class).saveBank(getHeaders(), request).enqueue(new MBaseResultListener<MBaseResultObject<BankBean>>(this, request) {
            @Override
            public Object getObject(Response<MBaseResultObject<BankBean>> response) {
                return response.body().obj;
            }

            @Override
            public int getSuccessCode(int statusCode) {
                // As in the failure override below, the incoming statusCode is ignored and a fixed
                // code goes to the base class.
                return super.getSuccessCode(4);
            }

            @Override
            public int getFailureCode(int statusCode, String message) {
                return super.getFailureCode(5, message);
            }
        });
    }
}
