/*
 * Builds and sends the paged evaluation query. initRequest creates the EvaluateReq and registers
 * it with the base manager, and the setters fill in the commentee id. executeRequest then posts
 * the request through ApiEvaluate and hands the reply's page to the manager before returning the
 * whole body.
 */
package dranodor.net.manager.evaluate;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractPageManager;
import modulebase.net.common.MBaseResultListener;

import dranodor.net.req.evaluate.EvaluateReq;
import dranodor.net.res.evaluate.EvaluateRes;
import dranodor.net.res.evaluate.EvaluateResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

public class DocEvaluateManager extends MBaseAbstractPageManager {

    private EvaluateReq request;

    public DocEvaluateManager(RequestBack backListener) {
        super(backListener);
    }

    @Override
    protected void initRequest() {
        request = new EvaluateReq();
        setBaseReq(request);
    }

    /**
     * 设置评价的ID
     */
    public void setCommenteeId(String commenteeId) {
        // request is only assigned in initRequest(); calling this before it has run throws
        // NullPointerException.
        request.commenteeId = commenteeId;
    }

    /**
     * Writes the same request field as setCommenteeId, so the next executeRequest sends whichever
     * id was set last.
     */
    public void updateCommentee(String commenteeId, String content) {
        request.commenteeId = commenteeId;
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String callType) {
        // A new ApiEvaluate proxy is built on every call, and the listener gets this manager and
        // the request, so getObject's return value becomes the call's result object.
        retrofit.create(ApiEvaluate.class).evaluate(getHeaders(), request).enqueue(new MBaseResultListener<EvaluateResultObject<EvaluateRes>>(this, request) {
            @Override
            public Object getObject(Response<EvaluateResultObject<EvaluateRes>> response) {
                EvaluateResultObject object = response.body();
                // The page goes to the manager. The body and its page are assumed non-null here.
                DocEvaluateManager.this.setPage(object.page);
                return object;
            }
        });
    }


}
