/*
 * Fetches one system dictionary, which is the bank card type list unless the name is changed,
 * through ApiDoc.getDictionary. initRequest builds a DictionaryReq, registers it with the base
 * manager and fills in the dictionary name. executeRequest sends that same object with the
 * manager's headers. The listener hands back the response's list field under fixed success and
 * failure codes.
 */
package dranodor.net.manager;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.req.DictionaryReq;
import dranodor.net.res.SysDictionary;

import retrofit2.Response;
import retrofit2.Retrofit;

public class DictionaryManager extends MBaseAbstractManager {

    private DictionaryReq request;

    public DictionaryManager(RequestBack requestBack){
        super(requestBack);
    }

    @Override
    protected void initRequest() {
        request = new DictionaryReq();
        setBaseReq(request);
        // Setting the name here means a request sent without further setup asks for the "银行卡类型"
        // (bank card type) dictionary.
        setDicNameBankCard();
    }

    public void setDicNameBankCard(){
        request.dicName = "银行卡类型";
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        retrofit.create(ApiDoc.class)
                .getDictionary(getHeaders(), request)
                .enqueue(new MBaseResultListener<MBaseResultObject<SysDictionary>>(this, request) {
                    @Override
                    public Object getObject(Response<MBaseResultObject<SysDictionary>> response) {
                        MBaseResultObject<SysDictionary> resultBack = response.body();
                        // Only the list is passed on; any other parts of the result object are
                        // dropped.
                        return resultBack.list;
                    }

                    @Override
                    public int getSuccessCode(int code) {
                        // The incoming code is ignored, so callers recognise this result by 89843
                        // and its failures by 97247.
                        return 89843;
                    }

                    @Override
                    public int getFailureCode(int error, String errorMsg) {
                        return 97247;
                    }
                });
    }

}
