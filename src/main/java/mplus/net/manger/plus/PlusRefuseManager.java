/*
 * Sends a refusal with an id and a reason. initRequest creates a PlusRefuseReq, setRefuseParams
 * fills it, and executeRequest posts it with ApiPlus.refuse and passes on the response body's obj.
 */
package mplus.net.manger.plus;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import mplus.net.req.plus.PlusRefuseReq;
import mplus.net.res.plus.AppOutpatDTO;

import retrofit2.Response;
import retrofit2.Retrofit;

public class PlusRefuseManager extends MBaseAbstractManager {
    public PlusRefuseManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void initRequest() {
        // Only assigns baseReq. Unlike the detail and list managers, setBaseReq is not called.
        baseReq = new PlusRefuseReq();
    }

    /**
     * Casts baseReq, so it must follow initRequest, which creates a PlusRefuseReq.
     */
    public void setRefuseParams(String id, String refuseReason) {
        PlusRefuseReq plusRefuseReq = (PlusRefuseReq) baseReq;
        plusRefuseReq.id = id;
        plusRefuseReq.refuseReason = refuseReason;
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        // The cast succeeds only while baseReq is still the PlusRefuseReq made in initRequest.
        retrofit.create(ApiPlus.class).refuse(getHeaders(), (PlusRefuseReq) baseReq)
                .enqueue(new MBaseResultListener<MBaseResultObject<AppOutpatDTO>>(this, baseReq) {
                    @Override
                    public Object getObject(Response<MBaseResultObject<AppOutpatDTO>> response) {
                        // obj is taken, as in the agree and detail managers.
                        return response.body().obj;
                    }

                    @Override
                    public int getSuccessCode(int code) {
                        // A fixed code, and the argument is ignored.
                        return 47871;
                    }
                });

    }

}
