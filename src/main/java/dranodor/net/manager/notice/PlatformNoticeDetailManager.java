package dranodor.net.manager.notice;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.InformationNews;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.req.notice.PlatformDetailReq;

import retrofit2.Response;
import retrofit2.Retrofit;

public class PlatformNoticeDetailManager extends MBaseAbstractManager {
    private PlatformDetailReq detailReq;

    public PlatformNoticeDetailManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void initRequest() {
        // Reuses an existing request but registers it again each time, so an id set earlier stays
        // in place.
        if (detailReq == null)
            detailReq = new PlatformDetailReq();
        setBaseReq(detailReq);
    }

    /**
     * detailReq is null until initRequest has run.
     */
    public void setId(String id) {
        detailReq.id = id;
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        // No getSuccessCode or getFailureCode override, so the base listener's own codes are reported. The
        // detail is read from obj, not list.
        retrofit.create(ApiNotice.class).getNoticeDetail(getHeaders(), detailReq).enqueue(new MBaseResultListener<MBaseResultObject<InformationNews>>(this, detailReq) {

            @Override
            public Object getObject(Response<MBaseResultObject<InformationNews>> response) {
                return response.body().obj;
            }

        });
    }
}
