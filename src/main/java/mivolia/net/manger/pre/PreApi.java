/*
 * Declares the Retrofit calls for prescription orders, their counts and signing, and common
 * prescription templates. Every method posts its request object as the body to the same relative
 * path "./" along with a caller-supplied header map. Each returns a Call for an MBaseResultObject
 * of the declared type. The managers in this package create the service with retrofit.create and
 * enqueue one of these calls.
 */
package mivolia.net.manger.pre;

import java.util.Map;

import mivolia.net.req.pre.HistorsPresReq;
import mivolia.net.req.pre.PreCheckReq;
import mivolia.net.req.pre.PreCommDelReq;
import mivolia.net.req.pre.PreCommModifyReq;
import mivolia.net.req.pre.PreCommSaveReq;
import mivolia.net.req.pre.PreDetailsReq;
import mivolia.net.req.pre.PreIllsReq;
import mivolia.net.req.pre.PreRecallsReq;
import mivolia.net.req.pre.PreSignReq;
import mivolia.net.req.pre.PreSubmitReq;
import mivolia.net.req.pre.PresCommReq;
import mivolia.net.req.pre.PrescriptionsReq;
import mivolia.net.res.pre.PreIllRes;
import mivolia.net.res.pre.PreSignatureRes;
import mivolia.net.res.pre.RecipeCountRes;
import mivolia.net.res.pre.RecipeOrderVO;
import mivolia.net.res.pre.RecipeUsedOrder;

import modulebase.net.req.MBaseReq;
import modulebase.net.res.MBasePage;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * Because the path is shared, the body type and the declared result type are the only differences
 * between methods. signatureCall, recipeCountCall and auditCountCall take a plain MBaseReq, and
 * PreCountManger and PreCheckCountManger set its service field before sending. commDelCall and
 * signCall declare MBasePage, and auditCountCall declares Integer. Retrofit rejects a null header
 * map or a null body with IllegalArgumentException, so getHeaders() and the request must both be
 * non-null when a call is built.
 */
public interface PreApi {

    /**
     * 处方历史列表
     */
    @POST("./")
    Call<MBaseResultObject<RecipeOrderVO>> historyPresCall(@HeaderMap Map<String, String> headerMap,
                                                         @Body HistorsPresReq request);

    /**
     * 处方审核
     */
    @POST("./")
    Call<MBaseResultObject<RecipeOrderVO>> checkCall(@HeaderMap Map<String, String> headerMap,
                                                           @Body PreCheckReq request);

    /**
     * 常用模板删除
     */
    @POST("./")
    Call<MBaseResultObject<MBasePage>> commDelCall(@HeaderMap Map<String, String> headerMap,
                                                     @Body PreCommDelReq request);

    /**
     * 常用模板修改
     */
    @POST("./")
    Call<MBaseResultObject<RecipeUsedOrder>> commModifyCall(@HeaderMap Map<String, String> headerMap,
                                                 @Body PreCommModifyReq request);

    /**
     * 常用模板新增
     */
    @POST("./")
    Call<MBaseResultObject<RecipeUsedOrder>> commSaveCall(@HeaderMap Map<String, String> headerMap,
                                                 @Body PreCommSaveReq request);

    /**
     * 处方详情
     */
    @POST("./")
    Call<MBaseResultObject<RecipeOrderVO>> detailsCall(@HeaderMap Map<String, String> headerMap,
                                                           @Body PreDetailsReq request);

    /**
     * 诊断下拉
     */
    @POST("./")
    Call<MBaseResultObject<PreIllRes>> illsCall(@HeaderMap Map<String, String> headerMap,
                                                       @Body PreIllsReq request);

    /**
     * Posts a PreRecallsReq and declares RecipeOrderVO as the result. historyPresCall, checkCall,
     * detailsCall, prescriptionsCall and submitCall declare the same result type, so their obj and
     * list are read the same way.
     */
    @POST("./")
    Call<MBaseResultObject<RecipeOrderVO>> recallsCall(@HeaderMap Map<String, String> headerMap,
                                                           @Body PreRecallsReq request);

    /**
     * 处方签名
     */
    @POST("./")
    Call<MBaseResultObject<MBasePage>> signCall(@HeaderMap Map<String, String> headerMap,
                                                   @Body PreSignReq request);


    /**
     * 常用模板列表
     */
    @POST("./")
    Call<MBaseResultObject<RecipeUsedOrder>> presCommCall(@HeaderMap Map<String, String> headerMap,
                                                 @Body PresCommReq request);

    /**
     * 处方列表
     */
    @POST("./")
    Call<MBaseResultObject<RecipeOrderVO>> prescriptionsCall(@HeaderMap Map<String, String> headerMap,
                                                            @Body PrescriptionsReq request);


    /**
     * 处方签名图片
     */
    @POST("./")
    Call<MBaseResultObject<PreSignatureRes>> signatureCall(@HeaderMap Map<String, String> headerMap,
                                                             @Body MBaseReq request);
    /**
     * 处方数量统计
     */
    @POST("./")
    Call<MBaseResultObject<RecipeCountRes>> recipeCountCall(@HeaderMap Map<String, String> headerMap,
                                                             @Body MBaseReq request);

    /**
     * 待判读处方数量
     */
    @POST("./")
    Call<MBaseResultObject<Integer>> auditCountCall(@HeaderMap Map<String, String> headerMap,
                                                    @Body MBaseReq request);
    /**
     * 处方提交
     */
    @POST("./")
    Call<MBaseResultObject<RecipeOrderVO>> submitCall(@HeaderMap Map<String, String> headerMap,
                                                    @Body PreSubmitReq request);
}
