/*
 * Loads a filtered list of records. initRequest creates a PlusListReq and registers it with
 * setBaseReq. setNumStatus sets the status filter, and executeRequest posts it with ApiPlus.list
 * and passes on the list from the response body.
 */
package mplus.net.manger.plus;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import mplus.net.req.plus.PlusListReq;
import mplus.net.res.plus.AppOutpatDTO;

import retrofit2.Response;
import retrofit2.Retrofit;

public class PlussManager extends MBaseAbstractManager {

    /**
     * Holds the same object given to setBaseReq, so a setNumStatus call changes the request that
     * is sent.
     */
    PlusListReq listReq;

    public PlussManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void initRequest() {
        listReq = new PlusListReq();
        setBaseReq(listReq);
    }

    /**
     * Only the status is set, and the value stays for later requests until it is replaced.
     */
    public void setNumStatus(String status) {
        listReq.numStatus = status;
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        retrofit.create(ApiPlus.class).list(getHeaders(), listReq)
                .enqueue(new MBaseResultListener<MBaseResultObject<AppOutpatDTO>>(this, listReq) {
                    @Override
                    public Object getObject(Response<MBaseResultObject<AppOutpatDTO>> response) {
                        // This uses the same AppOutpatDTO result type as detail, but it takes list
                        // instead of obj.
                        return response.body().list;
                    }

                    @Override
                    public int getSuccessCode(int code) {
                        // A fixed code that ignores the argument, like the other managers.
                        return 45641;
                    }
                });

    }

}
