/*
 * Loads one record by id. initRequest creates a PlusDetailReq and registers it with setBaseReq.
 * setId fills its id, and executeRequest posts it with ApiPlus.detail and passes on the response
 * body's obj.
 */
package mplus.net.manger.plus;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import mplus.net.req.plus.PlusDetailReq;
import mplus.net.res.plus.AppOutpatDTO;

import retrofit2.Response;
import retrofit2.Retrofit;

public class PlusDetailManager extends MBaseAbstractManager {

    /**
     * Kept typed so that setId and request need no cast. It is the same object handed to
     * setBaseReq.
     */
    PlusDetailReq detailReq;

    public PlusDetailManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void initRequest() {
        detailReq = new PlusDetailReq();
        // setId and executeRequest both read detailReq, so they must run after this method, or
        // they meet null.
        setBaseReq(detailReq);
    }

    /**
     * Sets only the id, and each call replaces the previous one.
     */
    public void setId(String id) {
        detailReq.id = id;
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        // The typed field is passed to both the call and the listener, so no cast is needed.
        retrofit.create(ApiPlus.class).detail(getHeaders(), detailReq)
                .enqueue(new MBaseResultListener<MBaseResultObject<AppOutpatDTO>>(this, detailReq) {
                    @Override
                    public Object getObject(Response<MBaseResultObject<AppOutpatDTO>> response) {
                        return response.body().obj;
                    }

                    @Override
                    public int getSuccessCode(int code) {
                        // The argument is ignored in favour of this manager's own fixed code.
                        return 57441;
                    }
                });

    }

}
