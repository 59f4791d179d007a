/*
 * Fetches the times that an agree can use. initRequest creates an empty PlusAgreeTimeReq, and no
 * setter fills it. executeRequest posts it with ApiPlus.agreeTime and takes the list from the
 * response body.
 */
package mplus.net.manger.plus;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import mplus.net.req.plus.PlusAgreeTimeReq;
import mplus.net.res.plus.AgreeTime;

import retrofit2.Response;
import retrofit2.Retrofit;

public class PlusAgreeTimeManager extends MBaseAbstractManager {
    public PlusAgreeTimeManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void initRequest() {
        // Unlike PlusAgreeManager, this only assigns baseReq and does not call setBaseReq.
        baseReq = new PlusAgreeTimeReq();
    }


    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        retrofit.create(ApiPlus.class).agreeTime(getHeaders(), (PlusAgreeTimeReq) baseReq)
                .enqueue(new MBaseResultListener<MBaseResultObject<AgreeTime>>(this, baseReq) {
                    @Override
                    public Object getObject(Response<MBaseResultObject<AgreeTime>> response) {
                        // The list is taken, not obj, because the answer holds several time
                        // entries.
                        return response.body().list;
                    }

                    @Override
                    public int getSuccessCode(int code) {
                        // A fixed code per manager, whatever code is passed in.
                        return 48742;
                    }
                });

    }

}
