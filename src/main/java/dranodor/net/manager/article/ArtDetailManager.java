/*
 * Loads, deletes or re-grades a single article through one shared MDocArtDetailReq. One of
 * loadDetail, deleteArticle or modifyGrade runs before sending to set the service name and id.
 * executeRequest then posts via ApiArt.fetchArticleDetail and maps the service name back to a
 * distinct success code.
 */
package dranodor.net.manager.article;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.req.article.MDocArtDetailReq;
import dranodor.net.res.article.DocArticleVo;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 功能:文章
 */

public class ArtDetailManager extends MBaseAbstractManager {

    /**
     * Reused across actions, so fields not touched by the chosen action, such as isRead or
     * isGrade, keep whatever an earlier call set.
     */
    MDocArtDetailReq detailRequest;

    public ArtDetailManager(RequestBack callBack) {
        super(callBack);
    }

    @Override
    protected void initRequest() {
        detailRequest = new MDocArtDetailReq();
        setBaseReq(detailRequest);
    }

    public void loadDetail(String id, boolean isRead) {
        detailRequest.service = "smarthos.doc.article.detail";
        detailRequest.isRead = isRead;
        detailRequest.id = id;
    }

    public void deleteArticle(String id) {
        detailRequest.service = "smarthos.article.delete";
        detailRequest.id = id;
    }

    public void modifyGrade(String id, boolean isGrade) {
        detailRequest.service = "smarthos.article.grade.modify";
        detailRequest.id = id;
        detailRequest.isGrade = isGrade;
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        retrofit.create(ApiArt.class)
                .fetchArticleDetail(getHeaders(), detailRequest).enqueue(
                new MBaseResultListener<MBaseResultObject<DocArticleVo>>(this, detailRequest, tag) {
                    @Override
                    public Object getObject(Response<MBaseResultObject<DocArticleVo>> response) {
                        return response.body().obj;
                    }

                    @Override
                    public int getSuccessCode(int code) {
                        // Stays an empty string when baseReq is some other type, which yields code
                        // 600.
                        String service="";
                        if (baseReq instanceof MDocArtDetailReq){
                            service=((MDocArtDetailReq)baseReq).service;
                        }
                        int successCode;
                        // Checks run in order and later matches win: "smarthos.doc.article.detail"
                        // gives 600, "smarthos.article.delete" gives 601, and
                        // "smarthos.article.grade.modify" gives 602 because it contains "modify".
                        successCode = service.contains("detail")?600:600;
                        successCode = service.contains("delete")? 601:successCode;
                        successCode = service.contains("modify")? 602:successCode;
                        return successCode;
                    }

                    @Override
                    public int getFailureCode(int flag, String msg) {
                        return 603;
                    }
                }
        );
    }
}
