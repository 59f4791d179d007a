/*
 * Retrofit service for the doctor's common phrases: add or modify, delete, list and reorder. All
 * four methods post to "./", the base URL, so the server tells them apart by the request body. Add
 * and list return MBaseResultObject<SysDocPhrases>, while delete and sort return a plain
 * MBaseResult.
 */
package mpat.net.manage.language;

import java.util.Map;

import modulebase.net.res.MBaseResult;
import modulebase.net.res.MBaseResultObject;
import modulebase.net.res.language.SysDocPhrases;

import mpat.net.req.language.DocPhrasesAddReq;
import mpat.net.req.language.DocPhrasesDeleteReq;
import mpat.net.req.language.DocPhrasesListReq;
import mpat.net.req.language.DocPhrasesSortReq;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * 常用语服务
 */
public interface DocApi {

    @POST("./")
    Call<MBaseResultObject<SysDocPhrases>> postDocPhrasesAdd(@HeaderMap Map<String, String> header, @Body DocPhrasesAddReq req);


    @POST("./")
    Call<MBaseResult> postDocPhrasesDelete(@HeaderMap Map<String, String> header, @Body DocPhrasesDeleteReq req);
    @POST("./")
    Call<MBaseResultObject<SysDocPhrases>> postDocPhrasesList(@HeaderMap Map<String, String> header, @Body DocPhrasesListReq req);
    @POST("./")
    Call<MBaseResult> postDocPhrasesSort(@HeaderMap Map<String, String> header, @Body DocPhrasesSortReq req);
}
