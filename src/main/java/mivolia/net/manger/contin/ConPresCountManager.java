/*
 * Asks for the count of continuation prescriptions; the request needs no input from the caller,
 * because initRequest already sets the service name on a plain MBaseReq.
 */
package mivolia.net.manger.contin;

import com.jalvalio.net.common.RequestBack;

import mivolia.net.res.contin.ConPresCountRes;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.req.MBaseReq;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

public class ConPresCountManager extends MBaseAbstractManager{

    private MBaseReq req;

    public ConPresCountManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void initRequest() {
        req=new MBaseReq();
        // Set before setBaseReq and not changed afterwards, so every request from this manager
        // carries the same service.
        req.service= "smarthos.continuation.prescription.count";
        setBaseReq(req);
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        retrofit.create(ApiContinuation.class).getPresCount(getHeaders(),req).enqueue(new  MBaseResultListener<MBaseResultObject<ConPresCountRes>>(this,req){

            @Override
            public Object getObject(Response<MBaseResultObject<ConPresCountRes>> response) {
                return response.body().obj;
            }

            @Override
            public int getSuccessCode(int code) {
                // 127 on success, and 128 with the original msg on failure, are handed to the base
                // versions in place of the received code.
                return super.getSuccessCode(127);
            }

            @Override
            public int getFailureCode(int code, String msg) {
                return super.getFailureCode(128,msg);
            }

        });
    }

}
