/*
 * Fetches one consultation's details. details sets the id and the detail service on the body made
 * by initRequest, and executeRequest posts it through ApiConsult.consultDetails, the same call
 * ConsultBusinessManager uses for actions. The listener hands back the ConsultsRes payload. It
 * reports 500 on success and 501 on failure whatever errno is, which are the same codes
 * ArrangeTimeManager uses.
 */
package brirolin.net.manager;

import com.jalvalio.net.common.RequestBack;

import brirolin.net.req.ConsultDetailsReq;
import brirolin.net.res.consult.ConsultsRes;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * describe:会诊详情
 */
public class ConsultDetailsManager extends MBaseAbstractManager {
    private ConsultDetailsReq req;

    public ConsultDetailsManager(RequestBack manager) {
        super(manager);
    }

    @Override
    protected void initRequest() {
        req = new ConsultDetailsReq();
        setBaseReq(req);
    }

    /**
     * 【详情】<br>
     */
    public void details(String id) {
        // Throws NullPointerException if called before initRequest has created req.
        req.consultId = id;
        req.service = "smarthos.consult.details";
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        retrofit.create(ApiConsult.class).consultDetails(getHeaders(), req).enqueue(
                new MBaseResultListener<MBaseResultObject<ConsultsRes>>(this, req) {
                    @Override
                    public Object getObject(Response<MBaseResultObject<ConsultsRes>> response) {
                        return response.body().obj;
                    }

                    @Override
                    public int getSuccessCode(int errno) {
                        return 500;
                    }

                    @Override
                    public int getFailureCode(int errno, String failure) {
                        return 501;
                    }
                });
    }
}
