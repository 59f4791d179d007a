/*
 * Declares the Retrofit endpoints for patient and patient-group operations. Every method posts its
 * body to the same relative path "./" with caller-supplied headers, so the body selects the
 * operation, not the URL; for the generic method it is the body's service field. Responses arrive
 * either as MBaseResultObject carrying a typed payload or as a plain MBaseResult when only the
 * status matters. The manager classes create this interface from a Retrofit instance and enqueue
 * the Call it returns.
 */
package mpat.net.manage.pat.details;

import java.util.Map;

import modulebase.net.req.MBaseReq;
import modulebase.net.res.MBaseResult;
import modulebase.net.res.MBaseResultObject;

import mpat.net.req.pat.details.PatDetailsReq;
import mpat.net.req.pat.details.PatUpdateReq;
import mpat.net.req.pat.details.SearchPatReq;
import mpat.net.req.pat.group.AddGroupForPatReq;
import mpat.net.req.pat.group.AddMemberToGroupReq;
import mpat.net.req.pat.group.AddPatGroupReq;
import mpat.net.req.pat.group.PatGroupListReq;
import mpat.net.res.pat.details.PatDetails;
import mpat.net.res.pat.details.PatUpdateRes;
import mpat.net.res.pat.group.DocPatGroup;
import mpat.net.res.pat.group.DocPatGroupVo;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * Detail, search and the generic list share the PatDetails payload type; each caller reads either
 * the single obj or the list from it, depending on the call.
 */
public interface ApiPat {

    /**
     * 患者-通用请求（按 service 区分）
     */
    @POST("./")
    Call<MBaseResultObject<PatDetails>> queryPatDetailsBase(@HeaderMap Map<String, String> header, @Body MBaseReq req);

    /**
     * 患者-详细信息查询
     */
    @POST("./")
    Call<MBaseResultObject<PatDetails>> queryPatDetails(@HeaderMap Map<String, String> header, @Body PatDetailsReq req);

    /**
     * 修改患者
     */
    @POST("./")
    Call<MBaseResultObject<PatUpdateRes>> updatePat(@HeaderMap Map<String, String> header, @Body PatUpdateReq req);

    /**
     * 患者搜索
     */
    @POST("./")
    Call<MBaseResultObject<PatDetails>> searchPat(@HeaderMap Map<String, String> header, @Body SearchPatReq req);

    /**
     * 加入组到人员
     */
    @POST("./")
    Call<MBaseResult> addGroupForPat(@HeaderMap Map<String, String> header, @Body AddGroupForPatReq req);

    /**
     * 组成员添加/删除
     */
    @POST("./")
    Call<MBaseResult> addMemberToGroup(@HeaderMap Map<String, String> header, @Body AddMemberToGroupReq req);


    /**
     * 患者分组 添加/修改/删除/排序
     *
     * @return {@link DocPatGroup }
     */
    @POST("./")
    Call<MBaseResultObject<DocPatGroup>> addPatGroup(@HeaderMap Map<String, String> header, @Body AddPatGroupReq req);

    /**
     * 患者分组-列表查询
     */
    @POST("./")
    Call<MBaseResultObject<DocPatGroupVo>> listPatGroups(@HeaderMap Map<String, String> header, @Body PatGroupListReq req);

}
