/*
 * Sends the sign-callback request for one order. initRequest creates a SignReq with the callback
 * service name and registers it through setBaseReq; setOrder writes the order id and flag into
 * that same object; executeRequest posts it through ApiSign.signCallback and enqueues an
 * MBaseResultListener that hands back the body's obj and reports fixed codes. Unlike the other
 * sign managers, this one also passes the tag to the listener.
 */
package mivolia.net.manger.sign;

import com.jalvalio.net.common.RequestBack;

import mivolia.net.req.sign.SignReq;
import mivolia.net.res.sign.UserInfoMessageVo;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

public class SignCallbackManager extends MBaseAbstractManager {
    /**
     * Created in initRequest and shared by setOrder and executeRequest; setOrder dereferences it,
     * so calling setOrder before initRequest has run throws NullPointerException.
     */
    private SignReq request;

    public SignCallbackManager(RequestBack callBackSet) {
        super(callBackSet);
    }

    @Override
    protected void initRequest() {
        request = new SignReq();
        request.service = "smarthos.recipe.order.sign.callback";
        setBaseReq(request);
    }

    public SignCallbackManager setOrder(String orderId, int orderType) {
        request.orderId = orderId;
        // orderType 0 gives flag OPEN; any other value, such as 1 or -1, gives AUDIT.
        request.flag = orderType == 0 ? "OPEN" : "AUDIT";
        return this;
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        // A fresh ApiSign proxy is built on each execution; enqueue returns at once and the
        // listener runs when Retrofit finishes the call.
        retrofit.create(ApiSign.class)
                .signCallback(getHeaders(), request)
                .enqueue(new MBaseResultListener<MBaseResultObject<UserInfoMessageVo>>(this, request, tag) {
                    @Override
                    public Object getObject(Response<MBaseResultObject<UserInfoMessageVo>> response) {
                        return response.body().obj;
                    }

                    @Override
                    public int getSuccessCode(int code) {
                        // The incoming code is ignored, and success is always reported as 90057.
                        return super.getSuccessCode(90057);
                    }

                    @Override
                    public int getFailureCode(int code, String msg) {
                        // Failure is always reported as 90058 whatever code was; msg passes through.
                        return super.getFailureCode(90058, msg);
                    }
                });
    }
}
