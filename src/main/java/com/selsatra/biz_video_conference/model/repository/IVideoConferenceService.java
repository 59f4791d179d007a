/*
 * Retrofit declaration of the account-side conference endpoints, with a Factory that builds the
 * implementation. The endpoints cover creating, changing, listing, starting, finishing and
 * cancelling meetings, plus attendee status and groups, attachments, media upload and permissions.
 * Calls return cold RxJava Observables that send their request on subscription. Factory.create()
 * binds the interface to the API address plus "/", so most paths carry their own api/ prefix.
 * Paths with a leading slash instead resolve from the host root, which matches the others only
 * when the API address has no path of its own.
 */
package com.selsatra.biz_video_conference.model.repository;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selsatra.biz_video_conference.entity.request.AttachmentUrlReqBean;
import com.selsatra.biz_video_conference.entity.request.CancelConferenceReqBean;
import com.selsatra.biz_video_conference.entity.request.CreateAttendeeGroupReqBean;
import com.selsatra.biz_video_conference.entity.request.CreateConferenceReqBean;
import com.selsatra.biz_video_conference.entity.request.DeleteAttachmentReqBean;
import com.selsatra.biz_video_conference.entity.request.DeleteAttendeeGroupReqBean;
import com.selsatra.biz_video_conference.entity.request.FinishConferenceReqBean;
import com.selsatra.biz_video_conference.entity.request.GetConferenceDetailReqBean;
import com.selsatra.biz_video_conference.entity.request.GetConferenceListReqBean;
import com.selsatra.biz_video_conference.entity.request.NoticeConferenceReqBean;
import com.selsatra.biz_video_conference.entity.request.StartConferenceReqBean;
import com.selsatra.biz_video_conference.entity.request.UpdateAttendeeStatusReqBean;
import com.selsatra.biz_video_conference.entity.response.AttendeeGroupRespBean;
import com.selsatra.biz_video_conference.entity.response.ConferenceDetailRespBean;
import com.selsatra.biz_video_conference.entity.response.ConferenceItemRespBean;
import com.selsatra.biz_video_conference.entity.response.PermissonRespBean;
import com.selsatra.biz_video_conference.model.ServerVideoConference;
import com.selsatra.model.base.http.AccountAuthHeaderInterceptor;
import com.selsatra.model.base.http.AccountUnAuthErrorInterceptor;
import com.selsatra.model.base.http.EmptyGsonConverterFactory;
import com.selsatra.model.base.http.EncryptAndDecryptInterceptor;
import com.selsatra.model.base.http.NetworkErrorInterceptor;
import com.selsatra.model.base.response.base.ApiDataResult;
import com.selsatra.model.base.response.base.ApiPageListResult;
import com.selsatra.model.base.utils.RetrofitHttpUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 视频会议
*/
public interface IVideoConferenceService {
    /**
     * Read by Factory as milliseconds, so the connect timeout is 10 seconds; as an interface field
     * it is implicitly public static final.
     */
    long API_TIMEOUT = 10000;

    /**
     * 创建会议
     */
    @POST("api/common/platmeet/create_plat_meet")
    Observable<ApiDataResult<Object>> createConference(@Body CreateConferenceReqBean req);

    /**
     * 修改会议
     */
    @POST("api/common/platmeet/update_plat_meeting")
    Observable<ApiDataResult<Object>> modifyConference(@Body CreateConferenceReqBean req);

    /**
     * 获取我的会议
     */
    @POST("api/common/platmeet/get_my_plat_meeting_list")
    Observable<ApiPageListResult<ConferenceItemRespBean>> getMyConferencesList(@Body GetConferenceListReqBean req);

    /**
     * 获取历史会议
     */
    @POST("api/common/platmeet/get_history_plat_meeting_list")
    Observable<ApiPageListResult<ConferenceItemRespBean>> getHistoryConferencesList(@Body GetConferenceListReqBean req);

    /**
     * 获取会议详情
     */
    @POST("api/common/platmeet/get_plat_meeting_detail")
    Observable<ApiDataResult<ConferenceDetailRespBean>> getConferenceDetail(@Body GetConferenceDetailReqBean req);


    /**
     * 通知会议
     */
    @POST("api/common/platmeet/notice_plat_meeting")
    Observable<ApiDataResult<Object>> noticeConference(@Body NoticeConferenceReqBean req);

    /**
     * 开始会议
     */
    @POST("api/common/platmeet/start_plat_meeting")
    Observable<ApiDataResult<Object>> startConference(@Body StartConferenceReqBean req);

    /**
     * 完成会议
     */
    @POST("api/common/platmeet/finish_plat_meeting")
    Observable<ApiDataResult<Object>> finishConference(@Body FinishConferenceReqBean req);

    /**
     * 取消会议
     */
    @POST("api/common/platmeet/cancel_plat_meeting")
    Observable<ApiDataResult<Object>> cancelConference(@Body CancelConferenceReqBean req);

    /**
     * Like the other POST calls here, the request bean is sent as the JSON body.
     */
    @POST("api/common/platmeet/update_meeting_member_status")
    Observable<ApiDataResult<Object>> updateAttendeeStatus(@Body UpdateAttendeeStatusReqBean req);

    @POST("api/common/platmeet/create_meeting_group")
    Observable<ApiDataResult<Object>> createAttendeeGroup(@Body CreateAttendeeGroupReqBean req);

    /**
     * The only GET here that takes an argument; the guid goes into the customer_guid query and is
     * omitted if null.
     */
    @GET("api/common/platmeet/get_meeting_group_list")
    Observable<ApiPageListResult<AttendeeGroupRespBean>> getAttendeeGroup(@Query("customer_guid") String customerGuid);

    @POST("api/common/platmeet/delete_meeting_group")
    Observable<ApiDataResult<Object>> deleteAttendeeGroup(@Body DeleteAttendeeGroupReqBean req);

    /**
     * The result's data is a String, not an object.
     */
    @POST("api/common/platmeet/get_upload_attachment_url")
    Observable<ApiDataResult<String>>  getUploadAttachmentUrl(@Body AttachmentUrlReqBean req);

    /**
     * The leading slash makes Retrofit drop any path in the base URL, so this resolves to
     * /api/common/platmeet/delete_attachment on the host itself.
     */
    @POST("/api/common/platmeet/delete_attachment")
    Observable<ApiDataResult<Object>>  deleteAttachment(@Body DeleteAttachmentReqBean req);

    /**
     * Sent as a multipart form; the caller builds the part, with its own name and content. The
     * path sits at the host root, outside the api/ tree.
     */
    @Multipart
    @POST("/media/upload")
    Observable<ApiDataResult<String>>  uploadAdvertise(@Part MultipartBody.Part file);

    /**
     * 发起方权限
     */
    @GET("/api/common/platmeet/permissions")
    Observable<ApiDataResult<PermissonRespBean>>  getPermission();

    class Factory {

        /**
         * Unlike the client factory, this Gson has no String adapter registered. A new client and
         * Retrofit are built on every call, reading the API address at that moment.
         */
        public static IVideoConferenceService create() {

            //全局处理Gson解析
            Gson gson = new GsonBuilder()
                    .create();
            EmptyGsonConverterFactory emptyGsonConverterFactory = new EmptyGsonConverterFactory(GsonConverterFactory.create(gson));
            NetworkErrorInterceptor networkErrorInterceptor = new NetworkErrorInterceptor();

            OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
            // Here the unauthorized-error interceptor is added before the account auth header one,
            // the reverse of the client factory; since OkHttp runs them in the order added, it
            // sees the request before the header step has run.
            httpClientBuilder.addInterceptor(new AccountUnAuthErrorInterceptor());
            httpClientBuilder.addInterceptor(new AccountAuthHeaderInterceptor());
            httpClientBuilder.addInterceptor(new EncryptAndDecryptInterceptor());
            httpClientBuilder.addInterceptor(networkErrorInterceptor);
            httpClientBuilder.connectTimeout(API_TIMEOUT, TimeUnit.MILLISECONDS);
            // Retrofit requires the trailing slash; relative paths such as
            // api/common/platmeet/create_plat_meet are appended after it.
            return new Retrofit.Builder()
                    .baseUrl(RetrofitHttpUtil.safeUrl(ServerVideoConference.I.getAPIAddress() + "/"))
                    .addConverterFactory(emptyGsonConverterFactory)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(httpClientBuilder.build())
                    .build()
                    .create(IVideoConferenceService.class);
        }
    }
}
