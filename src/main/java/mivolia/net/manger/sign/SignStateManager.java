/*
 * Asks for the current user's signature state. initRequest creates a SignReq with the state lookup
 * service and registers it as the base request. executeRequest posts it through
 * ApiSign.getSignState using the inherited headers, and the asynchronous listener returns the
 * body's obj and reports a fixed success or failure code instead of the one it received.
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

public class SignStateManager extends MBaseAbstractManager {
    /**
     * Holds the body built in initRequest; executeRequest sends this object unchanged.
     */
    private SignReq request;

    public SignStateManager(RequestBack callBackSet) {
        super(callBackSet);
    }

    @Override
    protected void initRequest() {
        request = new SignReq();
        request.service = "smarthos.beijingca.state.get";
        setBaseReq(request);
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        // A new ApiSign proxy is created per execution and the call is enqueued, so this method
        // returns before any result arrives.
        retrofit.create(ApiSign.class)
                .getSignState(getHeaders(), request)
                .enqueue(new MBaseResultListener<MBaseResultObject<UserInfoMessageVo>>(this, request) {
                    @Override
                    public Object getObject(Response<MBaseResultObject<UserInfoMessageVo>> response) {
                        return response.body().obj;
                    }

                    // Each sign manager uses its own pair (state 90051/90052, update 90053/90054,
                    // openid 90055/90056, callback 90057/90058), so a shared RequestBack can tell
                    // from the code which request finished.
                    @Override
                    public int getSuccessCode(int code) {
                        // The incoming code is ignored, and success is always 90051.
                        return super.getSuccessCode(90051);
                    }

                    @Override
                    public int getFailureCode(int code, String msg) {
                        // Failure is always 90052 whatever code was; msg passes through.
                        return super.getFailureCode(90052, msg);
                    }
                });
    }
}
