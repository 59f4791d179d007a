/*
 * Fetches pages of knowledge entries through KnowApi.getKnowPage. The MBasePageReq built in
 * initRequest carries the fixed service "smarthos.sns.knowledge.page". On each response the
 * listener records the returned page info on the manager through setPage, then hands the list to
 * the caller.
 */
package dranodor.net.manager.Knowledge;

import com.jalvalio.net.common.RequestBack;

import java.util.List;

import modulebase.net.common.MBaseAbstractPageManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.req.MBasePageReq;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.res.know.DocKnowRes;

import retrofit2.Response;
import retrofit2.Retrofit;

public class KnowsManager extends MBaseAbstractPageManager {

    private MBasePageReq request;

    public KnowsManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void initRequest() {
        request = new MBasePageReq();
        // Set once, before setBaseReq, so every request from this manager asks for the knowledge
        // page service.
        request.service = "smarthos.sns.knowledge.page";
        setBaseReq(request);
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        retrofit.create(KnowApi.class)
                .getKnowPage(getHeaders(), request)
                .enqueue(new MBaseResultListener<MBaseResultObject<DocKnowRes>>(this, request) {
                    @Override
                    public Object getObject(Response<MBaseResultObject<DocKnowRes>> response) {
                        MBaseResultObject<DocKnowRes> resultBack = response.body();
                        List res = resultBack.list;
                        // KnowsManager.this targets the outer manager rather than the anonymous
                        // listener. The page is stored before the list is returned.
                        KnowsManager.this.setPage(resultBack.page);
                        return res;
                    }
                });
    }

}
