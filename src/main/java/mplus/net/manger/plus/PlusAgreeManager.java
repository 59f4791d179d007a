/*
 * Sends the agree request. initRequest creates the PlusAgreeReq, setAgreeParams fills it, and
 * executeRequest posts it with ApiPlus.agree. The response body's obj is handed back through
 * MBaseResultListener.
 */
package mplus.net.manger.plus;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import mplus.net.req.plus.PlusAgreeReq;
import mplus.net.res.plus.AppOutpatDTO;

import retrofit2.Response;
import retrofit2.Retrofit;

public class PlusAgreeManager extends MBaseAbstractManager {
    public PlusAgreeManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void initRequest() {
        // The same object is stored in baseReq and passed to setBaseReq, so the later casts in
        // setAgreeParams and executeRequest depend on this method having run.
        baseReq = new PlusAgreeReq();
        setBaseReq(baseReq);
    }

    /**
     * Overwrites all four fields, so a null argument clears the value sent.
     */
    public void setAgreeParams(String ampm, String arrangeTime, String id, String remark) {
        PlusAgreeReq plusAgreeReq = (PlusAgreeReq) baseReq;
        plusAgreeReq.ampm = ampm;
        plusAgreeReq.arrangeTime = arrangeTime;
        plusAgreeReq.id = id;
        plusAgreeReq.remark = remark;
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        // The request is queued, and the result arrives later on the listener rather than as this
        // method's return.
        retrofit.create(ApiPlus.class).agree(getHeaders(), (PlusAgreeReq) baseReq)
                .enqueue(new MBaseResultListener<MBaseResultObject<AppOutpatDTO>>(this, baseReq) {
                    @Override
                    public Object getObject(Response<MBaseResultObject<AppOutpatDTO>> response) {
                        // Only the obj part of the body is passed on, not its list.
                        return response.body().obj;
                    }

                    @Override
                    public int getSuccessCode(int code) {
                        // The argument is ignored, and this manager always gives its own fixed
                        // code.
                        return 85312;
                    }
                });

    }

}
