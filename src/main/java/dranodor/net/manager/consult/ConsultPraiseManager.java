/*
 * Sends a like for one consultation. initRequest registers a fresh ConsultDetailsReq, and
 * setConsultId fills the consultation id. executeRequest posts it through ApiConsult.praiseConsult
 * with the request tag and returns the body's obj on success.
 */
package dranodor.net.manager.consult;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.req.consult.ConsultDetailsReq;
import dranodor.net.res.consult1.ConsultsRes;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 功能:会诊.点赞
 */

public class ConsultPraiseManager extends MBaseAbstractManager {


    /**
     * Only the consult id is set in this class; other fields keep their initial values.
     */
    private ConsultDetailsReq praiseRequest;

    public ConsultPraiseManager(RequestBack callBack) {
        super(callBack);
    }

    @Override
    protected void initRequest() {
        praiseRequest = new ConsultDetailsReq();
        setBaseReq(praiseRequest);
    }

    public void setConsultId(String consultId) {
        praiseRequest.consultId = consultId;
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        retrofit.create(ApiConsult.class)
                .praiseConsult(getHeaders(), praiseRequest).enqueue(
                new MBaseResultListener<MBaseResultObject<ConsultsRes>>(this, praiseRequest, tag) {
                    @Override
                    public Object getObject(Response<MBaseResultObject<ConsultsRes>> response) {
                        return response.body().obj;
                    }

                    @Override
                    public int getFailureCode(int flag, String msg) {
                        // Failure goes through the base listener with flag 6091 and the server
                        // message.
                        return super.getFailureCode(6091, msg);
                    }

                    @Override
                    public int getSuccessCode(int code) {
                        // Success returns 6090 directly without calling the base method, so the
                        // received code has no effect.
                        return 6090;
                    }
                }
        );
    }
}
