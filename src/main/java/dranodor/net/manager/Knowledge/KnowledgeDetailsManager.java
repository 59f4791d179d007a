/*
 * Loads the details of one knowledge entry through KnowApi.getKnowDetails. The caller sets the
 * entry id with setKnowledgeId on the KnowDetailsReq created in initRequest, then triggers the
 * request. The listener returns the response's obj, a DocKnowRes, and reports success as 908.
 */
package dranodor.net.manager.Knowledge;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.req.knowledge.KnowDetailsReq;
import dranodor.net.res.know.DocKnowRes;

import retrofit2.Response;
import retrofit2.Retrofit;

public class KnowledgeDetailsManager extends MBaseAbstractManager {


    private KnowDetailsReq request; //知识详情参数

    public KnowledgeDetailsManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void initRequest() {
        request = new KnowDetailsReq();
        setBaseReq(request);
    }

    public void setKnowledgeId(String knowledgeId) {
        // request is null until initRequest has run, so this must follow it. The id stays until
        // replaced, so reloading the same entry needs no new call.
        request.id = knowledgeId;
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        retrofit.create(KnowApi.class)
                .getKnowDetails(getHeaders(), request)
                .enqueue(new MBaseResultListener<MBaseResultObject<DocKnowRes>>(this, request) {
                    @Override
                    public Object getObject(Response<MBaseResultObject<DocKnowRes>> response) {
                        MBaseResultObject<DocKnowRes> resultBack = response.body();
                        return resultBack.obj;
                    }

                    @Override
                    public int getSuccessCode(int code) {
                        // The incoming code is ignored and 908 is reported for every success.
                        return 908;
                    }

                    @Override
                    public int getFailureCode(int error, String errorMsg) {
                        // Unlike the success path, failure still goes through the base listener's
                        // handling, with 909 in place of the incoming error code and the original
                        // message kept.
                        return super.getFailureCode(909, errorMsg);
                    }
                });
    }
}
