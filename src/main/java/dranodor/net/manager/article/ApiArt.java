/*
 * Retrofit declarations for the article calls. Each method POSTs a request body plus
 * caller-supplied headers to the same relative path and expects a result wrapping DocArticleVo;
 * the three differ only in name and body type.
 */
package dranodor.net.manager.article;

import java.util.Map;

import modulebase.net.res.MBaseResultObject;

import dranodor.net.req.article.MDocArtCompileReq;
import dranodor.net.req.article.MDocArtDetailReq;
import dranodor.net.req.article.MDocArtsReq;
import dranodor.net.res.article.DocArticleVo;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * 功能:文章
 */

public interface ApiArt {

    /**
     * Paged list query used by ArtsManager, which reads the response's list and page fields.
     */
    @POST("./")
    Call<MBaseResultObject<DocArticleVo>> fetchArticles(@HeaderMap Map<String, String> headerMap, @Body MDocArtsReq docArtsReq);

    @POST("./")
    Call<MBaseResultObject<DocArticleVo>> fetchArticleDetail(@HeaderMap Map<String, String> headerMap, @Body MDocArtDetailReq docArtDetailReq);

    @POST("./")
    Call<MBaseResultObject<DocArticleVo>> compileArticle(@HeaderMap Map<String, String> headerMap, @Body MDocArtCompileReq docArtCompileReq);


}
