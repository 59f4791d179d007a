/*
 * Fetches pages of knowledge modules through KnowApi.getKnowPlatePage. The MBasePageReq built in
 * initRequest carries the fixed service "smarthos.sns.knowledge.module.list". Each response's page
 * info is saved on the manager with setPage before the list of DocKnowPlateRes items is returned.
 */
package dranodor.net.manager.Knowledge;

import com.jalvalio.net.common.RequestBack;

import java.util.List;

import modulebase.net.common.MBaseAbstractPageManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.req.MBasePageReq;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.res.know.DocKnowPlateRes;

import retrofit2.Response;
import retrofit2.Retrofit;

public class KnowsModuleManager extends MBaseAbstractPageManager {

    private MBasePageReq request;

    public KnowsModuleManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void initRequest() {
        request = new MBasePageReq();
        // Set once, before setBaseReq, so every request from this manager asks for the module list
        // service.
        request.service = "smarthos.sns.knowledge.module.list";
        setBaseReq(request);
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        retrofit.create(KnowApi.class)
                .getKnowPlatePage(getHeaders(), request)
                .enqueue(new MBaseResultListener<MBaseResultObject<DocKnowPlateRes>>(this, request) {
                    @Override
                    public Object getObject(Response<MBaseResultObject<DocKnowPlateRes>> response) {
                        MBaseResultObject<DocKnowPlateRes> resultBack = response.body();
                        List res = resultBack.list;
                        // KnowsModuleManager.this targets the outer manager rather than the
                        // anonymous listener. The page is stored before the list is handed back.
                        KnowsModuleManager.this.setPage(resultBack.page);
                        return res;
                    }
                });
    }

}
