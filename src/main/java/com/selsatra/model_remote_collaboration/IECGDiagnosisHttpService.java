/*
 * Declares the ECG remote-diagnosis endpoints as Retrofit POST calls that return RxJava
 * Observables, and builds a client for them in Factory.create. Each call sends its request object
 * as a JSON body and gets back an ApiResult, ApiDataResult or ApiPageListResult wrapper; most
 * detail queries share ServiceIdReq as their body. Factory.create chains OkHttp interceptors for
 * the auth header, unauthorized-error handling, encryption and decryption, and network errors, and
 * registers StringNullAdapter for every String in Gson. It reads the base address from
 * ServerCollaboration.INSTANCE at creation time, so a client built before that address changes
 * keeps the old one.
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
import com.selsatra.model_remote_collaboration.request.ecg_diagnosis.EcgCheckValueReq;
import com.selsatra.model_remote_collaboration.request.ecg_diagnosis.EcgDiagnosisApplyListReq;
import com.selsatra.model_remote_collaboration.request.ecg_diagnosis.EcgDiagnosisListReq;
import com.selsatra.model_remote_collaboration.request.ecg_diagnosis.EcgDiagnosisResultReq;
import com.selsatra.model_remote_collaboration.request.ecg_diagnosis.ReApplyOrCancelReq;
import com.selsatra.model_remote_collaboration.request.ecg_diagnosis.RelateCheckListReq;
import com.selsatra.model_remote_collaboration.request.image_diagnosis.OccupyAndReleaseReportReq;
import com.selsatra.model_remote_collaboration.request.image_diagnosis.ServiceIdReq;
import com.selsatra.model_remote_collaboration.response.ecg_diagnosis.CriticalValueListResp;
import com.selsatra.model_remote_collaboration.response.ecg_diagnosis.EcgCheckValueListResp;
import com.selsatra.model_remote_collaboration.response.ecg_diagnosis.EcgDiagnosisApplyDetailResp;
import com.selsatra.model_remote_collaboration.response.ecg_diagnosis.EcgDiagnosisApplyListResp;
import com.selsatra.model_remote_collaboration.response.ecg_diagnosis.EcgDiagnosisDetailResp;
import com.selsatra.model_remote_collaboration.response.ecg_diagnosis.EcgDiagnosisListResp;
import com.selsatra.model_remote_collaboration.response.ecg_diagnosis.EcgReportProcessListResp;
import com.selsatra.model_remote_collaboration.response.ecg_diagnosis.EcgViewUrlResp;
import com.selsatra.model_remote_collaboration.response.ecg_diagnosis.EcgWorkFlowListResp;
import com.selsatra.model_remote_collaboration.response.ecg_diagnosis.RelateCheckListResp;
import com.selsatra.model_remote_collaboration.response.image_diagnosis.ExpertDiagnosisRightResp;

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

public interface IECGDiagnosisHttpService {

    /**
     * Only this call sets a header by annotation, and it is the only one that sends no body.
     */
    @Headers("Content-Type:application/json")
    @POST("api/remote_diagnosis/ecg/get_expert_diagnosis_right")
    Observable<ApiDataResult<List<ExpertDiagnosisRightResp>>> getExpertDiagnosisRight();

    /**
     * Answers with a bare ApiResult, so there is no typed payload to read back.
     */
    @POST("api/remote_diagnosis/ecg/submit_ecg_check_value_reply")
    Observable<ApiResult> submitEcgCheckValue(@Body EcgCheckValueReq ecgCheckValueReq);

    /**
     * Paged list: results come in ApiPageListResult, and any paging values must go inside the
     * request body, since no query parameters are declared.
     */
    @POST("api/remote_diagnosis/ecg/get_ecg_apply_list")
    Observable<ApiPageListResult<EcgDiagnosisApplyListResp>> getEcgApplyList(@Body EcgDiagnosisApplyListReq req);
    @POST("api/remote_diagnosis/ecg/get_ecg_diagnosis_list")
    Observable<ApiPageListResult<EcgDiagnosisListResp>> getEcgDiagnosisList(@Body EcgDiagnosisListReq ecgDiagnosisListReq);

    @POST("api/remote_diagnosis/ecg/submit_ecg_diagnosis_result")
    Observable<ApiResult> submitEcgDiagnosisResult(@Body EcgDiagnosisResultReq req);

    /**
     * One endpoint serves both reapply and cancel; the choice rides in ReApplyOrCancelReq, not in
     * the path.
     */
    @POST("api/remote_diagnosis/ecg/reapply_cancel_ecg")
    Observable<ApiResult> reapplyOrCancelEcg(@Body ReApplyOrCancelReq reApplyOrCancelReq);

    @POST("api/remote_diagnosis/ecg/get_relate_check_list")
    Observable<ApiDataResult<List<RelateCheckListResp>>> getRelateCheckList(@Body RelateCheckListReq req);
    /**
     * Occupy and release share one endpoint and reuse the image-diagnosis
     * OccupyAndReleaseReportReq as their body.
     */
    @POST("api/remote_diagnosis/ecg/occupy_release_report")
    Observable<ApiResult> occupyReleaseReport(@Body OccupyAndReleaseReportReq reportReq);
    /**
     * This call and every query below post a ServiceIdReq, so one service-id object can be reused
     * across them.
     */
    @POST("api/remote_diagnosis/ecg/get_ecg_apply_detail")
    Observable<ApiDataResult<EcgDiagnosisApplyDetailResp>> getEcgApplyDetail(@Body ServiceIdReq applyDetailReq);

    @POST("api/remote_diagnosis/ecg/get_ecg_diagnosis_detail")
    Observable<ApiDataResult<EcgDiagnosisDetailResp>> getEcgDiagnosisDetail(@Body ServiceIdReq reportDetailReq);
    @POST("api/remote_diagnosis/ecg/get_ecg_check_value_list")
    Observable<ApiDataResult<List<EcgCheckValueListResp>>> getEcgCheckValueList(@Body ServiceIdReq reportDetailReq);
    @POST("api/remote_diagnosis/ecg/get_ecg_view_url")
    Observable<ApiDataResult<List<EcgViewUrlResp>>> getEcgViewUrl(@Body ServiceIdReq ecgViewUrlReq);
    @POST("api/remote_diagnosis/ecg/get_work_flow_list")
    Observable<ApiDataResult<List<EcgWorkFlowListResp>>> getWorkFlowList(@Body ServiceIdReq workFlowReq);
    @POST("api/remote_diagnosis/ecg/get_operate_process_list")
    Observable<ApiDataResult<List<EcgReportProcessListResp>>> getOperateProcessList(@Body ServiceIdReq workFlowReq);
    @POST("api/remote_diagnosis/ecg/get_critical_value_log_list")
    Observable<ApiDataResult<List<CriticalValueListResp>>> getCriticalValueLogList(@Body ServiceIdReq req);


    /**
     * Builds a new Retrofit client on every call and caches nothing, so each call also makes a new
     * OkHttpClient with its own connection pool.
     */
    class Factory {
        public static IECGDiagnosisHttpService create() {
            NetworkErrorInterceptor errorInterceptor = new NetworkErrorInterceptor();

            OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
            // Application interceptors run in the order added, so requests pass auth header,
            // unauthorized handling, encryption and network errors in that order, and responses
            // come back through them in reverse.
            okHttpBuilder.addInterceptor(new AccountAuthHeaderInterceptor());
            okHttpBuilder.addInterceptor(new AccountUnAuthErrorInterceptor());
            // Because this comes after the two account interceptors, they handle the request
            // before it reaches this one.
            okHttpBuilder.addInterceptor(new EncryptAndDecryptInterceptor());
            okHttpBuilder.addInterceptor(errorInterceptor);
            // Only the connect timeout is set, to 10 seconds; read and write keep OkHttp's
            // defaults.
            okHttpBuilder.connectTimeout(10000, TimeUnit.MILLISECONDS);

            // StringNullAdapter is registered for String, so every String field in requests and
            // responses goes through it instead of Gson's built-in handling.
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(String.class, new StringNullAdapter())
                    .create();

            // GsonConverterFactory is wrapped rather than used directly, so the wrapper sits
            // between Retrofit and Gson for every body converted.
            EmptyGsonConverterFactory gsonConverterFactory = new EmptyGsonConverterFactory(GsonConverterFactory.create(gson));

            //这里对base url 做一层处理，保证最后的结果是：base_url/
            String baseUrl = ServerCollaboration.INSTANCE.getAPIAddress();
            // The slash is appended before safeUrl because Retrofit's baseUrl rejects an address
            // whose path does not end in '/'; a base ending in /api becomes /api/ first.
            baseUrl = RetrofitHttpUtil.safeUrl(baseUrl + "/");
            // RxJavaCallAdapterFactory makes each method return a cold Observable: the request
            // goes out only on subscription, and again on each new subscription.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(gsonConverterFactory)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(okHttpBuilder.build())
                    .build();

            // Returns a dynamic proxy; Retrofit reads each method's annotations when that method
            // is first invoked.
            return retrofit.create(IECGDiagnosisHttpService.class);
        }
    }

}
