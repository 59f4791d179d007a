/*
 * Sends signature state and PIN updates through one reusable SignReq. initRequest seeds service
 * with the state lookup name; updateState and updatePin overwrite service, and updatePin also the
 * three PIN fields, before calling the inherited doRequest, so the service sent is the one set by
 * the latest of these calls. executeRequest posts through ApiSign.getSignState, which shares its
 * path with the other calls, so the body's service picks the operation. The listener returns the
 * base listener's getObject result, not body().obj.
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

public class SignUpdateManager extends MBaseAbstractManager {
    private SignReq request;

    public SignUpdateManager(RequestBack callBackSet) {
        super(callBackSet);
    }

    @Override
    protected void initRequest() {
        request = new SignReq();
        request.service = "smarthos.beijingca.state.get";
        setBaseReq(request);
    }

    /**
     * Changes only service; PIN fields left by an earlier updatePin on this manager stay on the
     * request and are sent again.
     */
    public void updateState() {
        request.service = "smarthos.beijingca.state.update";
        doRequest();
    }

    /**
     * Stores the three PIN values as given, with no checks, and sends them under the pin update
     * service.
     */
    public void updatePin(String oldEncPin, String newEncPin, String RepEncPin) {
        request.service = "smarthos.beijingca.pin.update";
        request.oldEncPin = oldEncPin;
        request.newEncPin = newEncPin;
        request.RepEncPin = RepEncPin;
        doRequest();
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        retrofit.create(ApiSign.class)
                .getSignState(getHeaders(), request)
                .enqueue(new MBaseResultListener<MBaseResultObject<UserInfoMessageVo>>(this, request) {
                    @Override
                    public Object getObject(Response<MBaseResultObject<UserInfoMessageVo>> response) {
                        return super.getObject(response);
                    }

                    @Override
                    public int getSuccessCode(int code) {
                        // The incoming code is ignored, and success is always 90053.
                        return super.getSuccessCode(90053);
                    }

                    @Override
                    public int getFailureCode(int code, String msg) {
                        // Failure is always 90054 whatever code was; msg passes through.
                        return super.getFailureCode(90054, msg);
                    }
                });
    }
}
