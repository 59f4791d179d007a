/*
 * Fetches a PreSignatureRes using a plain base request that carries a fixed service name.
 * initRequest creates the MBaseReq once, overwrites its service on every call and registers it.
 * executeRequest posts the request through PreApi.signatureCall. The listener returns the body's
 * obj and reports fixed codes 300 and 304.
 */
package mivolia.net.manger.pre;

import com.jalvalio.net.common.RequestBack;

import mivolia.net.res.pre.PreSignatureRes;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.req.MBaseReq;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 描述:医生签名
 */
public class PreSignatureManager extends MBaseAbstractManager {


    MBaseReq request;

    public PreSignatureManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void initRequest() {
        if (request==null){
            request=new MBaseReq();
        }
        // Set on every initRequest, so any other service value on the reused request is replaced
        // before sending.
        request.service="smarthos.user.doc.yiwnag.info";

        setBaseReq(request);
    }





    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        // The class has no setters, so the body is the request exactly as initRequest left it.
        retrofit.create(PreApi.class)
                .signatureCall(getHeaders(),request)
                .enqueue(new MBaseResultListener<MBaseResultObject<PreSignatureRes>>(PreSignatureManager.this,request) {
                    @Override
                    public Object getObject(Response<MBaseResultObject<PreSignatureRes>> response) {
                        MBaseResultObject object=response.body();
                        return object.obj;
                    }

                    @Override
                    public int getFailureCode(int type, String msg) {
                        // Failures always report 304 and success 300, ignoring the
                        // incoming type.
                        return super.getFailureCode(304, msg);
                    }

                    @Override
                    public int getSuccessCode(int type) {
                        return super.getSuccessCode(300);
                    }
                });
    }
}
