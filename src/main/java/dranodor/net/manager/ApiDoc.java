/*
 * Declares the Retrofit service for home page data, service-state settings, issuing and listing
 * notices, service requests, system messages and dictionary lookups. Every method POSTs to the
 * relative path "./" with caller-supplied headers added through @HeaderMap. The calls therefore
 * differ only in the body they send and the result type they parse. Each returns an unexecuted
 * Call whose body is an MBaseResultObject wrapping the typed result.
 */
package dranodor.net.manager;

import java.util.Map;

import modulebase.net.res.MBaseResultObject;

import dranodor.net.req.DictionaryReq;
import dranodor.net.req.MsgBoxReq;
import dranodor.net.req.index.UserDocIndexReq;
import dranodor.net.req.notice.DocNoticeIssueReq;
import dranodor.net.req.notice.DocNoticeReq;
import dranodor.net.req.setting.DocServeReq;
import dranodor.net.req.setting.DocSettingReq;
import dranodor.net.res.SysDictionary;
import dranodor.net.res.SysMessagebox;
import dranodor.net.res.doc.DocNoticeDetails;
import dranodor.net.res.doc.DocNoticeRes;
import dranodor.net.res.index.UserDocIndexVO;
import dranodor.net.res.setting.SettingDocServe;
import dranodor.net.res.setting.SettingServeState;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * Retrofit builds the implementation at runtime from these annotations. DictionaryManager,
 * MsgBoxManager and UserDocIndexManager create it inside executeRequest for each request they
 * send.
 */
public interface ApiDoc {
    //首页数据
    @POST("./")
    Call<MBaseResultObject<UserDocIndexVO>> getUserDocIndex(@HeaderMap Map<String, String> header, @Body UserDocIndexReq req);

    //设置
    //获取服务状态
    @POST("./")
    Call<MBaseResultObject<SettingServeState>> getDocSetting(@HeaderMap Map<String, String> header, @Body DocSettingReq req);

    //公告
    //下达公告
    @POST("./")
    Call<MBaseResultObject<DocNoticeDetails>> issueDocNotice(@HeaderMap Map<String, String> header, @Body DocNoticeIssueReq req);

    //获取下达公告列表
    @POST("./")
    Call<MBaseResultObject<DocNoticeRes>> getDocNotice(@HeaderMap Map<String, String> header, @Body DocNoticeReq req);

    //服务请求
    @POST("./")
    Call<MBaseResultObject<SettingDocServe>> getDocServe(@HeaderMap Map<String, String> header, @Body DocServeReq req);

    //系统消息
    @POST("./")
    Call<MBaseResultObject<SysMessagebox>> getMessageBox(@HeaderMap Map<String, String> header, @Body MsgBoxReq req);

    //系统字典接口
    @POST("./")
    Call<MBaseResultObject<SysDictionary>> getDictionary(@HeaderMap Map<String, String> header, @Body DictionaryReq req);

}
