/*
 * Declares the Retrofit service for knowledge: paged entry lists, entry details, adding, editing
 * or deleting entries, marking an entry liked or read, and paged modules. Every method POSTs to
 * "./" with caller headers. The managers in this package pick the server operation by setting the
 * request's service field. As a result, editKnow carries insert, modify and delete alike.
 */
package dranodor.net.manager.Knowledge;

import java.util.Map;

import modulebase.net.req.MBasePageReq;
import modulebase.net.res.MBaseResult;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.req.knowledge.KnowDetailsReq;
import dranodor.net.req.knowledge.KnowEditReq;
import dranodor.net.req.knowledge.KnowledgeMarkReq;
import dranodor.net.res.know.DocKnowDateRes;
import dranodor.net.res.know.DocKnowPlateRes;
import dranodor.net.res.know.DocKnowRes;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * markKnowledge is the only method whose result carries no typed payload; it returns a bare
 * MBaseResult.
 */
public interface KnowApi {

    //获取知识分页列表
    @POST("./")
    Call<MBaseResultObject<DocKnowRes>> getKnowPage(@HeaderMap Map<String, String> header, @Body MBasePageReq req);

    //获取知识详情
    @POST("./")
    Call<MBaseResultObject<DocKnowRes>> getKnowDetails(@HeaderMap Map<String, String> header, @Body KnowDetailsReq req);

    //维护知识
    @POST("./")
    Call<MBaseResultObject<DocKnowDateRes>> editKnow(@HeaderMap Map<String, String> header, @Body KnowEditReq req);

    //标记已读点赞
    @POST("./")
    Call<MBaseResult> markKnowledge(@HeaderMap Map<String, String> header, @Body KnowledgeMarkReq req);

    //获取知识模块
    @POST("./")
    Call<MBaseResultObject<DocKnowPlateRes>> getKnowPlatePage(@HeaderMap Map<String, String> header, @Body MBasePageReq req);

}
