/*
 * Retrofit service for continuation prescriptions: details, refusal, a list and a count, each
 * posted with caller-supplied headers and a request body, each answered as an MBaseResultObject.
 */
package mivolia.net.manger.contin;

import java.util.Map;

import mivolia.net.req.contin.ConPreDetailsReq;
import mivolia.net.req.contin.ConPreRefuseReq;
import mivolia.net.req.contin.ContinuationsReq;
import mivolia.net.res.contin.ConPresCountRes;
import mivolia.net.res.contin.ContinuationsRes;

import modulebase.net.req.MBaseReq;
import modulebase.net.res.MBaseResult;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * All four post to the base URL's own path "./", so only the body tells them apart; getPresCount
 * takes a plain MBaseReq, which ConPresCountManager fills with only a service name, and
 * refusePre's result is a bare MBaseResult.
 */
public interface ApiContinuation {

    /**
     * 处方续方详情
     */
    @POST("./")
    Call<MBaseResultObject<ContinuationsRes>> getPreDetails(@HeaderMap Map<String, String> hashMap,
                                                                      @Body ConPreDetailsReq req);

    /**
     * 拒绝
     */
    @POST("./")
    Call<MBaseResultObject<MBaseResult>> refusePre(@HeaderMap Map<String, String> hashMap,
                                                             @Body ConPreRefuseReq req);

    /**
     * 续方处方列表
     */
    @POST("./")
    Call<MBaseResultObject<ContinuationsRes>> getContinuations(@HeaderMap Map<String, String> hashMap,
                                                                         @Body ContinuationsReq req);


    /***
     * 获取续方处方数量
     */
    @POST("./")
    Call<MBaseResultObject<ConPresCountRes>> getPresCount(@HeaderMap Map<String, String> hashMap,
                                                                    @Body MBaseReq req);

}
