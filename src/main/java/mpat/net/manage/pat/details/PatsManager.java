/*
 * Loads the patient list using a bare MBaseReq whose service field names the list operation. It
 * posts through the generic ApiPat.queryPatDetailsBase, and the listener returns the response list
 * and maps each outcome to a fixed code.
 */
package mpat.net.manage.pat.details;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.req.MBaseReq;
import modulebase.net.res.MBaseResultObject;

import mpat.net.res.pat.details.PatDetails;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 描述：患者列表
 */

public class PatsManager extends MBaseAbstractManager {

    private MBaseReq listRequest;

    @Override
    protected void initRequest() {
        listRequest = new MBaseReq();
        // With no dedicated request class, this service name is what selects the list operation on
        // the shared "./" endpoint.
        listRequest.service = "smarthos.follow.docpat.list";
        setBaseReq(listRequest);
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        ApiPat api = retrofit.create(ApiPat.class);
        api.queryPatDetailsBase(getHeaders(), listRequest).
                enqueue(new MBaseResultListener<MBaseResultObject<PatDetails>>(this, listRequest) {
                    @Override
                    public Object getObject(Response<MBaseResultObject<PatDetails>> response) {
                        return response.body().list;
                    }

                    @Override
                    public int getSuccessCode(int code) {
                        // Success is always reported as 3301 and failure as 3302, whatever code or
                        // message arrives.
                        return 3301;
                    }

                    @Override
                    public int getFailureCode(int code, String msg) {
                        return 3302;
                    }
                });

    }

    /**
     * The constructor is protected and passes a null RequestBack to the base.
     */
    protected PatsManager() {
        super(null);
    }
}
