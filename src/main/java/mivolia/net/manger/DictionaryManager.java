/*
 * Loads a dictionary from the server: initRequest builds the request and fills in its dictionary
 * name, and executeRequest posts it through ApiConsult and passes the response's list on.
 */
package mivolia.net.manger;

import com.jalvalio.net.common.RequestBack;

import mivolia.net.manger.consult.ApiConsult;
import mivolia.net.req.DictionaryReq;
import mivolia.ui.bean.SysDictionary;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

public class DictionaryManager extends MBaseAbstractManager {


    private DictionaryReq req;

    public DictionaryManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void initRequest() {
        req=new DictionaryReq();
        setBaseReq(req);

        // Filling the name here means every request carries it without any setup by the caller;
        // setRejectDicName needs req, so it only works after initRequest.
        setRejectDicName();
    }


    public void setRejectDicName(){
        req.dicName="拒绝理由";
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        retrofit.create(ApiConsult.class).getDictionary(getHeaders(),req).enqueue(new MBaseResultListener<MBaseResultObject<SysDictionary>>(this,req) {

            @Override
            public Object getObject(Response<MBaseResultObject<SysDictionary>> response) {
                // This endpoint's result is read from list, not obj.
                return response.body().list;
            }

            @Override
            public int getSuccessCode(int code) {
                // Both overrides ignore their arguments and return fixed codes without calling
                // super.
                return 89843;
            }

            @Override
            public int getFailureCode(int code, String msg) {
                return 97247;
            }
        });
    }
}
