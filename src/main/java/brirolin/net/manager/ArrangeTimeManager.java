/*
 * Sends the request that schedules a video consultation time. initRequest builds the body,
 * arrangeConsult fills it, and executeRequest posts it through ApiConsult.arrangeTime and maps the
 * outcome to fixed result codes. The ConsultInfo payload from obj is handed to the listener as the
 * result object.
 */
package brirolin.net.manager;

import com.jalvalio.net.common.RequestBack;

import brirolin.net.req.ArrangeTimeReq;
import brirolin.net.res.consult.ConsultInfo;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * describe:安排诊疗时间
 */
public class ArrangeTimeManager extends MBaseAbstractManager {
    private ArrangeTimeReq req;

    public ArrangeTimeManager(RequestBack manager) {
        super(manager);
    }

    @Override
    protected void initRequest() {
        req = new ArrangeTimeReq();
        setBaseReq(req);
    }

    /**
     * 【安排诊疗时间】<br>
     */
    public void arrangeConsult(String id, String time) {
        // Writes into the body made by initRequest, so initRequest must have run first or req is
        // still null and this throws NullPointerException.
        req.consultId = id;
        req.consultTime = time;
        req.service = "smarthos.consult.video.process";
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        retrofit.create(ApiConsult.class).arrangeTime(getHeaders(), req).enqueue(
                new MBaseResultListener<MBaseResultObject<ConsultInfo>>(this, req) {
                    @Override
                    public Object getObject(Response<MBaseResultObject<ConsultInfo>> response) {
                        return response.body().obj;
                    }

                    @Override
                    public int getSuccessCode(int errno) {
                        // 500 and 501 are returned whatever errno is; ConsultDetailsManager uses
                        // the same pair, and ConsultsManager also reports 500 on success.
                        return 500;
                    }

                    @Override
                    public int getFailureCode(int errno, String failure) {
                        return 501;
                    }
                });
    }
}
