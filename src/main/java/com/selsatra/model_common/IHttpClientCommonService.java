/*
 * Retrofit service for the common endpoints (meeting reminders, push notices, recording URLs, SMS
 * verify codes, writing templates and data dictionary lookups), each returning an RxJava
 * Observable of the wrapped API result. Factory.create builds the OkHttp client with auth,
 * encryption and network-error interceptors. It binds the interface to the API address that
 * ServerCommon holds at that moment.
 */
package com.selsatra.model_common;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selsatra.model.base.http.AccountUnAuthErrorInterceptor;
import com.selsatra.model.base.http.ClientAuthHeaderInterceptor;
import com.selsatra.model.base.http.EmptyGsonConverterFactory;
import com.selsatra.model.base.http.EncryptAndDecryptInterceptor;
import com.selsatra.model.base.http.NetworkErrorInterceptor;
import com.selsatra.model.base.response.base.ApiDataResult;
import com.selsatra.model.base.response.base.ApiResult;
import com.selsatra.model.base.utils.RetrofitHttpUtil;
import com.selsatra.model_common.request.MeetInfoReq;
import com.selsatra.model_common.request.PostNoticeReq;
import com.selsatra.model_common.request.RecordUrlListReq;
import com.selsatra.model_common.request.VerifyCodeReq;
import com.selsatra.model_common.request.WriteTemplateContentListReq;
import com.selsatra.model_common.request.WriteTemplateListReq;
import com.selsatra.model_common.response.DataDicInfoResp;
import com.selsatra.model_common.response.MeetInfoResp;
import com.selsatra.model_common.response.WriteTemplateContentListResp;
import com.selsatra.model_common.response.WriteTemplateListResp;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Paths are relative to the base URL ending in /api/, so common/meet/get_meet resolves to the API
 * address followed by /api/common/meet/get_meet. getDataDicInfo is the only GET and sends
 * lookupkey as a query parameter, e.g. lookupkey x gives common/basic/data_dic_info?lookupkey=x.
 */
public interface IHttpClientCommonService {


    /**
     * 信息提醒接口(例如：会议、预约、手术等)
     */
    @POST("common/meet/get_meet")
    Observable<ApiDataResult<MeetInfoResp>> getMeetInfo(@Body MeetInfoReq req);



    /**
     * 发送消息通知
     */
    @POST("common/jpush/post_notice")
    Observable<ApiResult> postNotice(@Body PostNoticeReq req);


    /**
     * 通过会议会话编号获取已录制的音视频资料地址列表
     */
    @POST("common/meet/get_record_url")
    Observable<ApiDataResult<List<String>>> getRecordUrlList(@Body RecordUrlListReq req);


    /**
     * 发送验证短信
     */
    @POST("common/sms/app_send_verify_code")
    Observable<ApiResult> sendVerifyCode(@Body VerifyCodeReq req);


    /**
     * 获取书写模板具体内容
     */
    @POST("common/basic/get_diagnostic_template_list")
    Observable<ApiDataResult<List<WriteTemplateContentListResp>>> getDiagnosticTemplateList(@Body WriteTemplateContentListReq req);


    /**
     * 获取书写模板目录
     */
    @POST("common/basic/get_diagnostic_template_catalog_list")
    Observable<ApiDataResult<List<WriteTemplateListResp>>> getDiagnosticTemplateCatalogList(@Body WriteTemplateListReq req);

    /**
     * 数据字典接口
     */
    @GET("common/basic/data_dic_info")
    Observable<ApiDataResult<List<DataDicInfoResp>>> getDataDicInfo(@Query("lookupkey") String lookupkey);



    class Factory{
        /**
         * Each call builds a new Gson, OkHttp client and Retrofit instance, so an address change
         * in ServerCommon only takes effect for services created afterwards.
         */
        public static IHttpClientCommonService create(){
            Gson gson = new GsonBuilder().create();
            EmptyGsonConverterFactory factory = new EmptyGsonConverterFactory(GsonConverterFactory.create(gson));
            NetworkErrorInterceptor networkErrorInterceptor = new NetworkErrorInterceptor();
            OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
            // OkHttp runs application interceptors in the order added on the request and in
            // reverse on the response. The unauthorized-account interceptor therefore sees the
            // response last, after the encryption and network-error interceptors have returned.
            okHttpBuilder.addInterceptor(new AccountUnAuthErrorInterceptor());
            okHttpBuilder.addInterceptor(new ClientAuthHeaderInterceptor());
            okHttpBuilder.addInterceptor(new EncryptAndDecryptInterceptor()); //消息加密
            okHttpBuilder.addInterceptor(networkErrorInterceptor);
            // Only the connect timeout is set, to five seconds; read and write timeouts keep
            // OkHttp's defaults.
            okHttpBuilder.connectTimeout(5000, TimeUnit.MILLISECONDS);
            OkHttpClient client = okHttpBuilder.build();
            Retrofit.Builder builder = new Retrofit.Builder();
            // Retrofit requires a base URL ending in a slash, which the trailing /api/ provides.
            Retrofit retrofit = builder.baseUrl(RetrofitHttpUtil.safeUrl(ServerCommon.INSTANCE.getAPIAddress() + "/api/")).addConverterFactory(factory).addCallAdapterFactory(RxJavaCallAdapterFactory.create()).client(client).build();
            return retrofit.create(IHttpClientCommonService.class);
        }
    }
}
