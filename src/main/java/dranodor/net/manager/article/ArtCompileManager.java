/*
 * Builds and sends requests that add or modify an article, either as a link or as app content
 * blocks. initRequest creates one MDocArtCompileReq and registers it as the base request.
 * submitUrlArticle or saveAppArticle then fill it, and executeRequest posts it through
 * ApiArt.compileArticle, reporting fixed success and failure codes.
 */
package dranodor.net.manager.article;

import android.text.TextUtils;

import com.jalvalio.net.common.RequestBack;

import java.util.List;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.req.article.MDocArtCompileReq;
import dranodor.net.res.article.DocArticleContentApp;
import dranodor.net.res.article.DocArticleVo;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 功能:文章
 */

public class ArtCompileManager extends MBaseAbstractManager {

    /**
     * One request object is reused for every send. Each setter overwrites only its own fields, so
     * values from an earlier call, such as contentApps or id, stay in place for the next send.
     */
    MDocArtCompileReq compileRequest;

    public ArtCompileManager(RequestBack callBack) {
        super(callBack);
    }

    @Override
    protected void initRequest() {
        compileRequest = new MDocArtCompileReq();
        setBaseReq(compileRequest);
    }

    /**
     * Always marks the article published and uses the add service; the URL travels in the content
     * field.
     */
    public void submitUrlArticle(String title, String url) {
        compileRequest.articleType = "URL";
        compileRequest.title = title;
        compileRequest.content = url;
        compileRequest.isPublish = true;
        compileRequest.service = "smarthos.article.add";
    }

    public void saveAppArticle(String id,String title, List<DocArticleContentApp> contentApps, boolean isPublish) {
        // Creates the request here if initRequest has not yet done so.
        if (compileRequest == null) {
            compileRequest = new MDocArtCompileReq();
        }
        // TextUtils.isEmpty treats null and "" alike: an id of null or "" adds a new article,
        // while an id such as "12" selects modify.v2.
        if (TextUtils.isEmpty(id)) {
            compileRequest.service = "smarthos.article.add";
        }
        if (!TextUtils.isEmpty(id)) {
            compileRequest.service = "smarthos.article.modify.v2";
        }
        compileRequest.articleType = "APP";
        compileRequest.title = title;
        compileRequest.contentApps = contentApps;
        compileRequest.isPublish = isPublish;
        compileRequest.id=id;
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        retrofit.create(ApiArt.class)
                .compileArticle(getHeaders(), compileRequest).enqueue(
                new MBaseResultListener<MBaseResultObject<DocArticleVo>>(this, compileRequest) {
                    @Override
                    public Object getObject(Response<MBaseResultObject<DocArticleVo>> response) {
                        // Only the obj field of the body is handed on; paging data is not read.
                        return response.body().obj;
                    }

                    @Override
                    public int getSuccessCode(int code) {
                        // Reports a fixed code regardless of the code argument, so callers cannot
                        // tell add from modify by code.
                        return 77810;
                    }

                    @Override
                    public int getFailureCode(int flag, String msg) {
                        return 74574;
                    }
                }
        );
    }
}
