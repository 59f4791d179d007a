/*
 * Retrofit declarations for the specialist card, both posting a DocCardReq with headers to the
 * same relative path; DocCradManager uses the first and DocChoiceManager the second.
 */
package dranodor.net.manager.card;

import java.util.Map;

import modulebase.net.res.MBaseResultObject;

import dranodor.net.req.card.DocCardReq;
import dranodor.net.res.card.DocCardRes;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * 功能:专科名片
 */

public interface ApiCard {
    @POST("./")
    Call<MBaseResultObject<DocCardRes>> fetchDocCard(@HeaderMap Map<String, String> headerMap, @Body DocCardReq docCardReq);

    @POST("./")
    Call<MBaseResultObject<DocCardRes>> chooseDocCard(@HeaderMap Map<String, String> headerMap, @Body DocCardReq docCardReq);

}
