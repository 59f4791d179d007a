/*
 * Fetches the choices of refuse reason. initRequest creates a PlusRefuseReasonReq that nothing
 * here fills. executeRequest posts it with ApiPlus.refuseReason and passes on the list from the
 * response body.
 */
package mplus.net.manger.plus;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import mplus.net.req.plus.PlusRefuseReasonReq;
import mplus.net.res.plus.PlusRefuseReason;

import retrofit2.Response;
import retrofit2.Retrofit;

public class PlusRefuseReasonManager extends MBaseAbstractManager {
    public PlusRefuseReasonManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void initRequest() {
        // Only baseReq is assigned, and setBaseReq is not called.
        baseReq = new PlusRefuseReasonReq();
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        // The cast relies on initRequest having stored a PlusRefuseReasonReq in baseReq.
        retrofit.create(ApiPlus.class).refuseReason(getHeaders(), (PlusRefuseReasonReq) baseReq)
                .enqueue(new MBaseResultListener<MBaseResultObject<PlusRefuseReason>>(this, baseReq) {
                    @Override
                    public Object getObject(Response<MBaseResultObject<PlusRefuseReason>> response) {
                        // The list is taken because the answer is a set of reasons, not one
                        // object.
                        return response.body().list;
                    }

                    @Override
                    public int getSuccessCode(int code) {
                        // The argument is ignored, and this manager always gives this code.
                        return 54543;
                    }
                });

    }

}
