/*
 * Edits a patient record. initRequest registers a PatUpdateReq, one of the two update methods
 * fills its fields, and executeRequest posts it via ApiPat.updatePat and hands the response's obj
 * to the listener.
 */
package mpat.net.manage.pat.details;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import mpat.net.req.pat.details.PatUpdateReq;
import mpat.net.res.pat.details.PatUpdateRes;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 描述：修改患者信息
 */

public class PatUpdateManager extends MBaseAbstractManager {

    private PatUpdateReq updateRequest;

    public PatUpdateManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void initRequest() {

        // setBaseReq is given this same instance, so the setters below change what gets sent.
        updateRequest = new PatUpdateReq();

        setBaseReq(updateRequest);

    }


    /**
     * 更新备注和状态
     */
    public void updatePatWithStatus(String followId, String status, String displayName) {

        // Sets the follow id, VIP status and display name together on the shared request, so call
        // this after initRequest and before the request runs.
        updateRequest.followDocpatId = followId;
        updateRequest.vipStatus = status;
        updateRequest.patDisplayname = displayName;
    }


    /**
     * Unlike updatePatWithStatus, this leaves vipStatus unchanged, so a status set by an earlier
     * call on this manager is still sent.
     */
    public void updatePatDisplayname(String followId, String displayName) {

        updateRequest.followDocpatId = followId;
        updateRequest.patDisplayname = displayName;
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        ApiPat api = retrofit.create(ApiPat.class);
        api.updatePat(getHeaders(), updateRequest).
                enqueue(new MBaseResultListener<MBaseResultObject<PatUpdateRes>>(this, updateRequest) {
                    @Override
                    public Object getObject(Response<MBaseResultObject<PatUpdateRes>> response) {
                        return response.body().obj;
                    }

                    @Override
                    public int getSuccessCode(int code) {
                        // The incoming code is discarded: the base class always receives 500 on
                        // success and 501 with the server message on failure, and its result is
                        // returned.
                        return super.getSuccessCode(500);
                    }

                    @Override
                    public int getFailureCode(int code, String msg) {
                        return super.getFailureCode(501, msg);
                    }
                });
    }
}
