/*
 * Declares the Retrofit endpoints for remote consultation under api/remote_consult/consult/ and a
 * Factory that builds their implementation. The endpoints cover applying for, scheduling,
 * reviewing, receiving, releasing and controlling consults and saving their results. They also
 * look up experts, centers, places, exam types, images, ECG reference values, history, process
 * logs and upload URLs. create() assembles the same pieces as the image-diagnosis factory: four
 * interceptors, a 10 s connect timeout, a String-adapted Gson converter wrapped by
 * EmptyGsonConverterFactory, and an RxJava 1 call adapter. The wiring differs only in that
 * AccountUnAuthErrorInterceptor is added before AccountAuthHeaderInterceptor.
 */
package com.selsatra.model_remote_collaboration;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selsatra.model.base.StringNullAdapter;
import com.selsatra.model.base.http.AccountAuthHeaderInterceptor;
import com.selsatra.model.base.http.AccountUnAuthErrorInterceptor;
import com.selsatra.model.base.http.EmptyGsonConverterFactory;
import com.selsatra.model.base.http.EncryptAndDecryptInterceptor;
import com.selsatra.model.base.http.NetworkErrorInterceptor;
import com.selsatra.model.base.response.base.ApiDataResult;
import com.selsatra.model.base.response.base.ApiPageListResult;
import com.selsatra.model.base.response.base.ApiResult;
import com.selsatra.model.base.utils.RetrofitHttpUtil;
import com.selsatra.model_remote_collaboration.request.ecg_consultation.ConsultImageListReq;
import com.selsatra.model_remote_collaboration.request.ecg_consultation.EcgCheckValueReq;
import com.selsatra.model_remote_collaboration.request.image_consultation.FreedConsultReq;
import com.selsatra.model_remote_collaboration.request.image_consultation.ReceiveConsultReq;
import com.selsatra.model_remote_collaboration.request.specialist_consultation.CenterExpertListReq;
import com.selsatra.model_remote_collaboration.request.specialist_consultation.ConsultDetailsReq;
import com.selsatra.model_remote_collaboration.request.specialist_consultation.ConsultHistoryListReq;
import com.selsatra.model_remote_collaboration.request.specialist_consultation.ConsultProcessListReq;
import com.selsatra.model_remote_collaboration.request.specialist_consultation.ConsultationAddressListReq;
import com.selsatra.model_remote_collaboration.request.specialist_consultation.ConsultationApplyListReq;
import com.selsatra.model_remote_collaboration.request.specialist_consultation.ConsultationListReq;
import com.selsatra.model_remote_collaboration.request.specialist_consultation.ControlConsultReq;
import com.selsatra.model_remote_collaboration.request.specialist_consultation.ExamTypeListReq;
import com.selsatra.model_remote_collaboration.request.specialist_consultation.FileUploadUrlReq;
import com.selsatra.model_remote_collaboration.request.specialist_consultation.OrgSignedCenterListReq;
import com.selsatra.model_remote_collaboration.request.specialist_consultation.PendingReviewListReq;
import com.selsatra.model_remote_collaboration.request.specialist_consultation.ReviewRefuseReq;
import com.selsatra.model_remote_collaboration.request.specialist_consultation.SaveConsultResultReq;
import com.selsatra.model_remote_collaboration.request.specialist_consultation.ScheduleApprovedReq;
import com.selsatra.model_remote_collaboration.request.specialist_consultation.ScheduleExpertListReq;
import com.selsatra.model_remote_collaboration.request.specialist_consultation.ScheduleListReq;
import com.selsatra.model_remote_collaboration.request.specialist_consultation.ScheduleRefuseReq;
import com.selsatra.model_remote_collaboration.request.specialist_consultation.ServiceIdReq;
import com.selsatra.model_remote_collaboration.request.specialist_consultation.SubmitConsultApplyReq;
import com.selsatra.model_remote_collaboration.response.ecg_consultation.ConsultImageListResp;
import com.selsatra.model_remote_collaboration.response.ecg_consultation.EcgCheckValueResp;
import com.selsatra.model_remote_collaboration.response.specialist_consultation.CenterExpertListResp;
import com.selsatra.model_remote_collaboration.response.specialist_consultation.ConsultDetailsResp;
import com.selsatra.model_remote_collaboration.response.specialist_consultation.ConsultHistoryListResp;
import com.selsatra.model_remote_collaboration.response.specialist_consultation.ConsultProcessBean;
import com.selsatra.model_remote_collaboration.response.specialist_consultation.ConsultationAddressListResp;
import com.selsatra.model_remote_collaboration.response.specialist_consultation.ConsultationApplyListResp;
import com.selsatra.model_remote_collaboration.response.specialist_consultation.ConsultationListResp;
import com.selsatra.model_remote_collaboration.response.specialist_consultation.ExamTypeListResp;
import com.selsatra.model_remote_collaboration.response.specialist_consultation.FileUploadUrlResp;
import com.selsatra.model_remote_collaboration.response.specialist_consultation.OrgSignedCenterListResp;
import com.selsatra.model_remote_collaboration.response.specialist_consultation.PendingReviewListResp;
import com.selsatra.model_remote_collaboration.response.specialist_consultation.ScheduleExpertListResp;
import com.selsatra.model_remote_collaboration.response.specialist_consultation.ScheduleListResp;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface ISpecialistConsultHttpService {

    class Factory {
        /**
         * Builds everything anew on each call and calls getAPIAddress() now, so a service obtained
         * earlier keeps the address that was current when it was created.
         */
        public static ISpecialistConsultHttpService create() {
            // Held in a local and then added last, which makes it the innermost application
            // interceptor. It is therefore the first of the four to see an IOException thrown by
            // the call beneath it.
            NetworkErrorInterceptor networkErrorInterceptor = new NetworkErrorInterceptor();
            // A new builder means a new client, connection pool and dispatcher, none of them
            // shared with the other service factories.
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Added first, AccountUnAuthErrorInterceptor is outermost. It passes each request on
            // before AccountAuthHeaderInterceptor touches it, and it receives each response only
            // after AccountAuthHeaderInterceptor has returned it. Swapping these two lines changes
            // which of them sees the other's effects.
            builder.addInterceptor(new AccountUnAuthErrorInterceptor());
            // Second in the chain, so any header it sets is already on the request when
            // EncryptAndDecryptInterceptor and NetworkErrorInterceptor run.
            builder.addInterceptor(new AccountAuthHeaderInterceptor());
            // Sits between the two account interceptors and NetworkErrorInterceptor. Requests
            // reach it after both account interceptors, and responses pass back through it before
            // either account interceptor sees them.
            builder.addInterceptor(new EncryptAndDecryptInterceptor());
            builder.addInterceptor(networkErrorInterceptor);
            // Only the connect timeout is set, so read and write keep OkHttp's 10 s defaults. A
            // consult call whose response pauses longer than that fails with a timeout.
            builder.connectTimeout(10000, TimeUnit.MILLISECONDS);

            // Registering the adapter for String covers both directions, so each String field in
            // requests and responses is handled by StringNullAdapter.
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(String.class, new StringNullAdapter())
                    .create();
            // This plain Gson factory is not registered directly; it reaches Retrofit only through
            // the wrapper on the next line.
            GsonConverterFactory factory = GsonConverterFactory.create(gson);
            // The wrapper is the sole converter factory, so every @Body and every response body is
            // converted through it.
            EmptyGsonConverterFactory emptyGsonConverterFactory = new EmptyGsonConverterFactory(factory);
            // The appended '/' is needed because Retrofit rejects a base URL path without a
            // trailing slash, and relative paths resolve against it. With address A left as is by
            // safeUrl, getConsultDetail resolves to
            // A/api/remote_consult/consult/get_consult_detail. An address that does not parse
            // makes baseUrl throw IllegalArgumentException.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(RetrofitHttpUtil.safeUrl(ServerCollaboration.instance.getAPIAddress() + "/"))
                    .addConverterFactory(emptyGsonConverterFactory)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(builder.build())
                    .build();
            // The generated proxy returns cold, synchronous Observables. Each subscription sends a
            // new request on the subscribing thread, and unsubscribing cancels a call still in
            // flight.
            return retrofit.create(ISpecialistConsultHttpService.class);
        }
    }

    /**
     * 会诊-获取会诊申请影像接口
     */
    @POST("api/remote_consult/consult/get_consult_image_list")
    Observable<ApiDataResult<List<ConsultImageListResp>>> getConsultImageList(@Body ConsultImageListReq req);

    /**
     * 会诊-获取ecg参考值接口
     *
     * @return EcgCheckValueResp
     */
    @POST("api/remote_consult/consult/get_ecg_check_value")
    Observable<ApiDataResult<EcgCheckValueResp>> getEcgCheckValue(@Body EcgCheckValueReq req);

    /**
     * 业务-邀约医师-解除接口
     *
     * @return Observable<ApiResult>
     */

    @POST("api/remote_consult/consult/freed_consult")
    Observable<ApiResult> freedConsult(@Body FreedConsultReq req);

    /**
     * 业务-接收会诊(接收会诊、重新会诊、重新接收) 请求接口
     *
     * @return Observable<ApiResult>
     */
    @POST("api/remote_consult/consult/receive_consult")
    Observable<ApiResult> receiveConsult(@Body ReceiveConsultReq req);

    /**
     * 通过机构查找中心专家列表
     *
     * @param req CenterExpertListReq
     * @return centerExpertListResp
     */
    @POST("api/remote_consult/consult/get_center_expert_list")
    Observable<ApiDataResult<List<CenterExpertListResp>>> getCenterExpertList(@Body CenterExpertListReq req);


    /**
     * 获取会诊详情
     */

    @POST("api/remote_consult/consult/get_consult_detail")
    Observable<ApiDataResult<ConsultDetailsResp>> getConsultDetail(@Body ConsultDetailsReq req);


    /**
     * 获取会诊历史记录列表信息
     *
     * @return Observable<ApiDataResult<List<ConsultHistoryListResp>>>
     */
    @POST("api/remote_consult/consult/get_history_consult_list")
    Observable<ApiDataResult<List<ConsultHistoryListResp>>> getHistoryConsultList(@Body ConsultHistoryListReq req);


    /**
     * 获取预约会诊流程信息列表
     */

    @POST("api/remote_consult/consult/get_consult_process_list")
    Observable<ApiDataResult<List<ConsultProcessBean>>> getConsultProcessList(@Body ConsultProcessListReq req);


    /**
     * 代会诊 / 邀约会诊地点列表
     *
     * @return ApiDataResult<List<ConsultationAddressListResp>>
     */

    @POST("api/remote_consult/consult/get_place_list")
    Observable<ApiDataResult<List<ConsultationAddressListResp>>> getPlaceList(@Body ConsultationAddressListReq req);

    /**
     * 获取申请会诊列表信息接口
     *
     * @return Observable<ApiPageListResult < ConsultationApplyListResp>>
     */
    @POST("api/remote_consult/consult/get_consult_apply_list")
    Observable<ApiPageListResult<ConsultationApplyListResp>> getConsultApplyList(@Body ConsultationApplyListReq req);

    /**
     * 获取会诊单列表接口
     *
     * @return Observable<ApiPageListResult < ConsultationListResp>>
     */

    @POST("api/remote_consult/consult/get_consult_list")
    Observable<ApiPageListResult<ConsultationListResp>> getConsultList(@Body ConsultationListReq req);

    /**
     * 代会诊 / 邀约会诊 / 解除会诊  请求接口
     *
     * @return Observable<ApiResult>
     */
    @POST("api/remote_consult/consult/control_consult")
    Observable<ApiResult> controlConsult(@Body ControlConsultReq req);

    /**
     * 获取检查类型列表信息
     *
     * @return ApiDataResult<List<ExamTypeListResp>>
     */

    @POST("api/remote_consult/consult/get_examine_type_list")
    Observable<ApiDataResult<List<ExamTypeListResp>>> getExamineTypeList(@Body ExamTypeListReq req);

    /**
     * 获取文件上传URL接口
     *
     * @return ApiDataResult<FileUploadUrlResp>
     */
    @POST("api/remote_consult/consult/get_file_upload_url")
    Observable<ApiDataResult<FileUploadUrlResp>> getFileUploadUrl(@Body FileUploadUrlReq req);

    /**
     * 入组签约-中心列表
     *
     * @return ApiPageListResult<OrgSignedCenterListResp>
     */

    @POST("api/remote_consult/consult/get_org_sign_center_list")
    Observable<ApiPageListResult<OrgSignedCenterListResp>> getOrgSignCenterList(@Body OrgSignedCenterListReq req);

    /**
     * 查找待审核的会诊申请单列表
     *
     * @return ApiPageListResult<PendingReviewListResp>
     */
    @POST("api/remote_consult/consult/get_request_schudule_list")
    Observable<ApiPageListResult<PendingReviewListResp>> getRequestScheduleList(@Body PendingReviewListReq req);


    /**
     * 审核会诊——拒绝
     */
    @POST("api/remote_consult/consult/request_schedule_failure")
    Observable<ApiResult> requestScheduleFailure(@Body ReviewRefuseReq req);

    /**
     * 专家完成会诊后-保存会诊结果
     *
     * @param req SaveConsultResultReq
     */
    @POST("api/remote_consult/consult/save_consult_result")
    Observable<ApiResult> saveConsultResult(@Body SaveConsultResultReq req);


    /**
     * 安排会诊审核接口-审核同意申请
     */
    @POST("api/remote_consult/consult/consult_schedule_pass")
    Observable<ApiResult> consultSchedulePass(@Body ScheduleApprovedReq req);


    /**
     * 安排会诊专家列表接口
     *
     * @return scheduleExpertListResp
     */

    @POST("api/remote_consult/consult/get_schudule_expert_list")
    Observable<ApiDataResult<List<ScheduleExpertListResp>>> getScheduleExpertList(@Body ScheduleExpertListReq req);

    /**
     * 安排会诊列表接口
     *
     * @return ScheduleListResp
     */
    @POST("api/remote_consult/consult/get_consult_schedule_list")
    Observable<ApiPageListResult<ScheduleListResp>> getConsultScheduleList(@Body ScheduleListReq req);

    /**
     * 安排会诊审核接口-审核拒绝申请
     *
     * @param req ScheduleRefuseReq
     */
    @POST("api/remote_consult/consult/consult_schedule_failure")
    Observable<ApiResult> consultScheduleFailure(@Body ScheduleRefuseReq req);


    /**
     * 申请会诊-审核
     */

    @POST("api/remote_consult/consult/request_schedule_pass")
    Observable<ApiResult> requestSchedulePass(@Body ServiceIdReq req);

    /**
     * 提交所有会诊请求接口
     *
     * @return Observable<ApiResult>
     */
    @POST("api/remote_consult/consult/submit_consult_apply")
    Observable<ApiResult> submitConsultApply(@Body SubmitConsultApplyReq req);

    /**
     * 业务-重新申请 请求接口
     *
     * @return Observable<ApiResult>
     */
    @POST("api/remote_consult/consult/re_apply_Consult")
    Observable<ApiResult> reApplyConsult(@Body ServiceIdReq req);
}
