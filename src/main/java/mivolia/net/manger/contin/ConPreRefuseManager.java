/*
 * Refuses a continuation prescription: setRefuseInfo puts the id and reason into the request,
 * executeRequest posts it through ApiContinuation.refusePre, and the listener gets the response's
 * obj with the codes chosen below.
 */
package mivolia.net.manger.contin;

import com.jalvalio.net.common.RequestBack;

import mivolia.net.req.contin.ConPreRefuseReq;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResult;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 续方处方拒绝
 */
public class ConPreRefuseManager extends MBaseAbstractManager{

    private ConPreRefuseReq req;

    public ConPreRefuseManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void initRequest() {
        req=new ConPreRefuseReq();
        setBaseReq(req);
    }

    /**
     * Call this after initRequest has created req; a null or empty reason is sent as given.
     */
    public void setRefuseInfo(String id,String cancelReason){
        req.id=id;
        req.cancelReason=cancelReason;
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        retrofit.create(ApiContinuation.class).refusePre(getHeaders(),req).enqueue(new  MBaseResultListener<MBaseResultObject<MBaseResult>>(this,req){

            @Override
            public Object getObject(Response<MBaseResultObject<MBaseResult>> response) {
                return response.body().obj;
            }

            @Override
            public int getSuccessCode(int code) {
                // The received code is dropped and 101 is handed to the base version instead.
                return super.getSuccessCode(101);
            }

            @Override
            public int getFailureCode(int code, String msg) {
                // Likewise 100 replaces the code, but msg is kept.
                return super.getFailureCode(100, msg);
            }
        });
    }

}
