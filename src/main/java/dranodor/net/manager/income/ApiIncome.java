/*
 * Declares the Retrofit calls for doctor income: listing income records and cash-out records by
 * page, submitting a cash-out, recognizing a bank card image and saving a bank account.
 */
package dranodor.net.manager.income;

import java.util.Map;

import modulebase.net.req.MBasePageReq;
import modulebase.net.req.MBaseReq;
import modulebase.net.res.MBaseResult;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.req.income.DocBankOrcReq;
import dranodor.net.req.income.DocBankSaveReq;
import dranodor.net.res.income.BankBean;
import dranodor.net.res.income.BankOrcVo;
import dranodor.net.res.income.IncomeExtractRes;
import dranodor.net.res.income.IncomeRes;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface ApiIncome {
    /**
     * Every method posts to the relative path "./", which Retrofit resolves against the base URL,
     * so the calls differ only in their request body, such as the service name the managers set.
     */
    @POST("./")
    Call<IncomeRes> queryIncome(@HeaderMap Map<String, String> header, @Body MBasePageReq req);


    @POST("./")
    Call<MBaseResult> submitIncomeApply(@HeaderMap Map<String, String> header, @Body MBaseReq req);


    @POST("./")
    Call<MBaseResultObject<BankOrcVo>> recognizeBankCard(@HeaderMap Map<String, String> header, @Body DocBankOrcReq req);


    @POST("./")
    Call<MBaseResultObject<BankBean>> saveBank(@HeaderMap Map<String, String> header, @Body DocBankSaveReq req);

    @POST("./")
    Call<MBaseResultObject<IncomeExtractRes>> queryIncomeExtract(@HeaderMap Map<String, String> header, @Body MBasePageReq req);

}
