/*
 * Declares the Retrofit endpoints for expert image diagnosis under api/remote_diagnosis/image/ and
 * a Factory that builds their implementation. The endpoints cover apply lists and details,
 * diagnosis lists, saving results, work-flow submit and update, report occupy and release, related
 * exams, view URLs, process logs, critical values and application forms. create() wires an OkHttp
 * client with AccountAuthHeaderInterceptor, AccountUnAuthErrorInterceptor,
 * EncryptAndDecryptInterceptor and NetworkErrorInterceptor and a 10 s connect timeout. It also
 * sets up a Gson converter wrapped by EmptyGsonConverterFactory and an RxJava 1 call adapter.
 * Every method returns an Observable of ApiResult, ApiDataResult or ApiPageListResult.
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
import com.selsatra.model_remote_collaboration.request.image_diagnosis.ImageDiagnosisApplyDetailReq;
import com.selsatra.model_remote_collaboration.request.image_diagnosis.ImageDiagnosisApplyListReq;
import com.selsatra.model_remote_collaboration.request.image_diagnosis.ImageDiagnosisListReq;
import com.selsatra.model_remote_collaboration.request.image_diagnosis.ImageDiagnosisResultReq;
import com.selsatra.model_remote_collaboration.request.image_diagnosis.ImageDiagnosisSubmitWorkFlowReq;
import com.selsatra.model_remote_collaboration.request.image_diagnosis.ImageDiagnosisUpdateWorkFlowReq;
import com.selsatra.model_remote_collaboration.request.image_diagnosis.OccupyAndReleaseReportReq;
import com.selsatra.model_remote_collaboration.request.image_diagnosis.RelationExamListReq;
import com.selsatra.model_remote_collaboration.request.image_diagnosis.ServiceIdReq;
import com.selsatra.model_remote_collaboration.response.image_diagnosis.ApplicationFormResp;
import com.selsatra.model_remote_collaboration.response.image_diagnosis.CriticalValueListResp;
import com.selsatra.model_remote_collaboration.response.image_diagnosis.ExpertDiagnosisRightResp;
import com.selsatra.model_remote_collaboration.response.image_diagnosis.ImageDiagnosisApplyDetailResp;
import com.selsatra.model_remote_collaboration.response.image_diagnosis.ImageDiagnosisApplyListResp;
import com.selsatra.model_remote_collaboration.response.image_diagnosis.ImageDiagnosisCheckProcessListResp;
import com.selsatra.model_remote_collaboration.response.image_diagnosis.ImageDiagnosisListResp;
import com.selsatra.model_remote_collaboration.response.image_diagnosis.ImageDiagnosisReportProcessListResp;
import com.selsatra.model_remote_collaboration.response.image_diagnosis.ImageViewUrlResp;
import com.selsatra.model_remote_collaboration.response.image_diagnosis.RelationExamListResp;
import com.selsatra.model_remote_collaboration.response.image_diagnosis.WorkFlowListResp;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

public interface IImageDiagnosisHttpService {

    class Factory {
        /**
         * Each call creates a new client, connection pool and Gson instance. getAPIAddress() is
         * read during this call, so the resulting service stays bound to that address.
         */
        public static IImageDiagnosisHttpService create() {
            NetworkErrorInterceptor networkErrorInterceptor = new NetworkErrorInterceptor();
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Added first, AccountAuthHeaderInterceptor is outermost: it handles each request
            // before AccountUnAuthErrorInterceptor and each response after it.
            // ISpecialistConsultHttpService adds these two in the opposite order.
            builder.addInterceptor(new AccountAuthHeaderInterceptor());
            builder.addInterceptor(new AccountUnAuthErrorInterceptor());
            builder.addInterceptor(new EncryptAndDecryptInterceptor());
            builder.addInterceptor(networkErrorInterceptor);
            // Only the connect timeout is set. Read and write keep OkHttp's 10 s defaults, unlike
            // the AI client service, which allows 40 s for both.
            builder.connectTimeout(10000, TimeUnit.MILLISECONDS);

            // A type adapter registered for String applies when both reading and writing. So every
            // String field in request and response bodies goes through StringNullAdapter instead
            // of Gson's built-in handling.
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(String.class, new StringNullAdapter())
                    .create();
            GsonConverterFactory factory = GsonConverterFactory.create(gson);
            // This wrapper is the only converter factory registered, so all body conversion, for
            // requests and responses alike, goes through it. The Gson factory above is the one it
            // wraps.
            EmptyGsonConverterFactory emptyGsonConverterFactory = new EmptyGsonConverterFactory(factory);
            // Retrofit requires the base URL path to end in '/', hence the appended slash.
            // Whatever safeUrl returns must parse as an HTTP URL, or baseUrl throws
            // IllegalArgumentException. With address A left as is, getImageApplyDetail resolves to
            // A/api/remote_diagnosis/image/get_image_apply_detail.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(RetrofitHttpUtil.safeUrl(ServerCollaboration.instance.getAPIAddress() + "/"))
                    .addConverterFactory(emptyGsonConverterFactory)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(builder.build())
                    .build();
            // RxJavaCallAdapterFactory.create() makes synchronous Observables, so the request runs
            // on the subscribing thread. Callers pick a background thread with subscribeOn.
            return retrofit.create(IImageDiagnosisHttpService.class);
        }
    }

    /**
     * 获取专家诊断权限列表
     *
     * @return list 专家诊断权限列表
     */
    @Headers({"Content-Type:application/json"})
    @POST("api/remote_diagnosis/image/get_expert_diagnosis_right")
    Observable<ApiDataResult<List<ExpertDiagnosisRightResp>>> getExpertDiagnosisRights();

    /**
     * 获取专家影像申请单详细信息接口
     */
    @POST("api/remote_diagnosis/image/get_image_apply_detail")
    Observable<ApiDataResult<ImageDiagnosisApplyDetailResp>> getImageApplyDetail(@Body ImageDiagnosisApplyDetailReq req);

    /**
     * 取消影像申请单接口
     */

    @POST("api/remote_diagnosis/image/cancel_image_apply")
    Observable<ApiResult> cancelImageApply(@Body ServiceIdReq req);

    /**
     * 获取专家影像申请单列表接口
     */
    @POST("api/remote_diagnosis/image/get_image_apply_list")
    Observable<ApiPageListResult<ImageDiagnosisApplyListResp>> getImageApplyList(@Body ImageDiagnosisApplyListReq req);

    /**
     * 专家影像诊断接口
     */
    @POST("api/remote_diagnosis/image/get_image_diagnosis_list")
    Observable<ApiPageListResult<ImageDiagnosisListResp>> getImageDiagnosisList(@Body ImageDiagnosisListReq req);

    /**
     * 专家影像诊断结果保存接口
     */
    @POST("api/remote_diagnosis/image/save_image_diagnosis_result")
    Observable<ApiResult> saveImageDiagnosisResult(@Body ImageDiagnosisResultReq req);


    /**
     * 专家影像 提交诊断工作流
     *
     * @return ApiResult
     */
    @POST("api/remote_diagnosis/image/submit_image_work_flow")
    Observable<ApiResult> submitImageWorkFlow(@Body ImageDiagnosisSubmitWorkFlowReq req);

    /**
     * 更新工作流
     *
     * @return (true/false) apidataresult
     */
    @POST("api/remote_diagnosis/image/update_work_flow")
    Observable<ApiDataResult<Boolean>> updateWorkFlow(@Body ImageDiagnosisUpdateWorkFlowReq req);

    /**
     * 占用/释放报告
     */
    @POST("api/remote_diagnosis/image/occupy_release_report")
    Observable<ApiResult> occupyReleaseReport(@Body OccupyAndReleaseReportReq req);


    /**
     * 获取检查单上关联的检查列表
     */
    @POST("api/remote_diagnosis/image/get_relate_check_list")
    Observable<ApiDataResult<List<RelationExamListResp>>> getRelateCheckList(@Body RelationExamListReq req);


    /**
     * 获取影像查看地址
     */
    @POST("api/remote_diagnosis/image/get_image_view_url")
    Observable<ApiDataResult<ImageViewUrlResp>> getImageViewUrl(@Body ServiceIdReq serviceId);


    /**
     * 检查列表
     */
    @POST("api/remote_diagnosis/image/get_check_process_list")
    Observable<ApiDataResult<List<ImageDiagnosisCheckProcessListResp>>> getCheckProcessList(@Body ServiceIdReq req);


    /**
     * 报告
     */
    @POST("api/remote_diagnosis/image/get_operate_process_list")
    Observable<ApiDataResult<List<ImageDiagnosisReportProcessListResp>>> getOperateProcessList(@Body ServiceIdReq req);


    /**
     * 获取诊断审核流程信息列表
     */
    @POST("api/remote_diagnosis/image/get_work_flow_list")
    Observable<ApiDataResult<List<WorkFlowListResp>>> getWorkFlowList(@Body ServiceIdReq req);


    /**
     * 重新审核
     */
    @POST("api/remote_diagnosis/image/resubmit_image_apply")
    Observable<ApiResult> resubmitImageApply(@Body ServiceIdReq req);


    /**
     * 获取危急值列表
     */
    @POST("api/remote_diagnosis/image/get_critical_value_log_list")
    Observable<ApiDataResult<List<CriticalValueListResp>>> getCriticalValueList(@Body ServiceIdReq req);

    /**
     * 获取申请单接口
     */
    @POST("api/remote_diagnosis/image/get_application_form")
    Observable<ApiDataResult<ApplicationFormResp>> getApplicationForm(@Body ServiceIdReq req);

}
