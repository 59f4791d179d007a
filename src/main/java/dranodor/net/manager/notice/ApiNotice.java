/*
 * Retrofit interface for system notices: a list call and a detail call both POST to the same
 * relative path "./" with caller-supplied headers. They differ only in the request body type they
 * send.
 */
package dranodor.net.manager.notice;

import java.util.Map;

import modulebase.net.res.InformationNews;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.req.notice.PlatformDetailReq;
import dranodor.net.req.notice.PlatformNoticeReq;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface ApiNotice {

    // 系统公告列表
    @POST("./")
    Call<MBaseResultObject<InformationNews>> getNoticeList(@HeaderMap Map<String, String> map, @Body PlatformNoticeReq req);

    // 系统公告详情
    @POST("./")
    Call<MBaseResultObject<InformationNews>> getNoticeDetail(@HeaderMap Map<String, String> map, @Body PlatformDetailReq req);
}
