/*
 * Asks for a doctor's signature on one order and returns the single result object. initRequest
 * creates a PreSignReq only when none exists yet but registers it every time, so the order id set
 * by setOrderId survives a later initRequest. executeRequest posts the request through
 * PreApi.signCall. The listener returns the body's obj field and reports fixed codes 321 and 322.
 */
package mivolia.net.manger.pre;

import com.jalvalio.net.common.RequestBack;

import mivolia.net.req.pre.PreSignReq;
import mivolia.net.res.pre.PreSignatureRes;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBasePage;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 描述:医生签名
 */
public class PreOrderSignManager extends MBaseAbstractManager {


    /**
     * Kept across initRequest calls, because it is created only while null.
     */
    PreSignReq request;

    public PreOrderSignManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void initRequest() {
        if (request==null){
            request=new PreSignReq();
        }

        setBaseReq(request);
    }


    /**
     * Throws if called before initRequest has created the request.
     */
    public void setOrderId(String orderId){
        request.orderId=orderId;
    }





    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        // the api declares a page result, the listener reads a signature result
        retrofit.create(PreApi.class)
                .signCall(getHeaders(),request)
                .enqueue((Callback<MBaseResultObject<MBasePage>>) (Callback) new MBaseResultListener<MBaseResultObject<PreSignatureRes>>(PreOrderSignManager.this,request) {
                    @Override
                    public Object getObject(Response<MBaseResultObject<PreSignatureRes>> response) {
                        MBaseResultObject object=response.body();
                        return object.obj;
                    }

                    @Override
                    public int getFailureCode(int type, String msg) {
                        // Fixed codes replace the incoming type: 322 for failures and 321
                        // for success.
                        return super.getFailureCode(322, msg);
                    }

                    @Override
                    public int getSuccessCode(int type) {
                        return super.getSuccessCode(321);
                    }
                });
    }
}
