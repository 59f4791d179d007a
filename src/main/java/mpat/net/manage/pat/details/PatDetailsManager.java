/*
 * Fetches one patient's details. initRequest builds a PatDetailsReq and registers it as the base
 * request, and setFollowDocpatId fills it in. executeRequest then sends it through
 * ApiPat.queryPatDetails, and the listener receives the response's single obj.
 */
package mpat.net.manage.pat.details;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import mpat.net.req.pat.details.PatDetailsReq;
import mpat.net.res.pat.details.PatDetails;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 描述：患者详情获取
 */

public class PatDetailsManager extends MBaseAbstractManager {

    private PatDetailsReq detailsRequest;

    public PatDetailsManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void initRequest() {
        detailsRequest = new PatDetailsReq();
        setBaseReq(detailsRequest);
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        ApiPat api = retrofit.create(ApiPat.class);
        api.queryPatDetails(getHeaders(), detailsRequest).
                enqueue(new MBaseResultListener<MBaseResultObject<PatDetails>>(this, detailsRequest) {
                    @Override
                    public Object getObject(Response<MBaseResultObject<PatDetails>> response) {
                        // Only obj is read here, and the default success and failure codes apply
                        // because neither is overridden.
                        return response.body().obj;
                    }
                });

    }

    /**
     * Writes into the object that initRequest creates, so initRequest must run first or this
     * throws NullPointerException.
     */
    public void setFollowDocpatId(String followDocpatId) {
        detailsRequest.followDocpatId = followDocpatId;
    }
}
