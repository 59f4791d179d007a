/*
 * Builds a Retrofit client for the AI image-diagnosis endpoints under api/remote_diagnosis/ai/ and
 * declares those endpoints: an AI availability check, a text-correction submit, and two detection
 * submits, one returning only a status and one returning the detection result. Factory.create()
 * puts together four pieces: an OkHttp client with four interceptors and explicit timeouts, a Gson
 * converter wrapped by EmptyGsonConverterFactory, and an RxJava 1 call adapter. Retrofit then
 * generates the implementation.
 */
package com.selsatra.model_remote_collaboration;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selsatra.model.base.StringNullAdapter;
import com.selsatra.model.base.http.AccountUnAuthErrorInterceptor;
import com.selsatra.model.base.http.ClientAuthHeaderInterceptor;
import com.selsatra.model.base.http.EmptyGsonConverterFactory;
import com.selsatra.model.base.http.EncryptAndDecryptInterceptor;
import com.selsatra.model.base.http.NetworkErrorInterceptor;
import com.selsatra.model.base.response.base.ApiDataResult;
import com.selsatra.model.base.response.base.ApiResult;
import com.selsatra.model.base.utils.RetrofitHttpUtil;
import com.selsatra.model_remote_collaboration.request.image_diagnosis.AIReportCorrectReq;
import com.selsatra.model_remote_collaboration.request.image_diagnosis.SubmitAIDetectionReq;
import com.selsatra.model_remote_collaboration.response.image_diagnosis.AIDetectionResultResp;
import com.selsatra.model_remote_collaboration.response.image_diagnosis.AIReportCorrentResp;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Each method returns a cold Observable, so the HTTP request is sent only on subscription, and
 * each new subscription sends it again. Paths have no leading slash, so they are appended to the
 * base URL's path. The path strings, not the Java method names, decide which endpoint is hit.
 */
public interface IImageDiagnosisClientHttpService {

    class Factory {
        /**
         * Builds a fresh OkHttpClient, Gson and Retrofit on every call, so keeping the returned
         * service reuses one connection pool instead of creating another.
         */
        public static IImageDiagnosisClientHttpService create() {
            NetworkErrorInterceptor networkErrorInterceptor = new NetworkErrorInterceptor();
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // OkHttp runs application interceptors in the order added for requests and in reverse
            // for responses. ClientAuthHeaderInterceptor therefore handles each request first and
            // each response last, and NetworkErrorInterceptor sits closest to the call.
            builder.addInterceptor(new ClientAuthHeaderInterceptor());
            builder.addInterceptor(new AccountUnAuthErrorInterceptor());
            builder.addInterceptor(new EncryptAndDecryptInterceptor());
            builder.addInterceptor(networkErrorInterceptor);
            // Connect is capped at 10 s, while write and read allow 40 s each, longer than the
            // OkHttp defaults the other two service factories keep.
            builder.connectTimeout(10000, TimeUnit.MILLISECONDS);
            builder.writeTimeout(40000, TimeUnit.MILLISECONDS);

            builder.readTimeout(40000, TimeUnit.MILLISECONDS);

            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(String.class, new StringNullAdapter())
                    .create();
            GsonConverterFactory factory = GsonConverterFactory.create(gson);
            EmptyGsonConverterFactory emptyGsonConverterFactory = new EmptyGsonConverterFactory(factory);
            // The trailing slash matters because Retrofit rejects a base URL whose path does not
            // end in '/'. The address is read once here, so a service created before the address
            // changes keeps the old one.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(RetrofitHttpUtil.safeUrl(ServerCollaboration.instance.getAPIAddress() + "/"))
                    .addConverterFactory(emptyGsonConverterFactory)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(builder.build())
                    .build();
            return retrofit.create(IImageDiagnosisClientHttpService.class);
        }
    }

    /**
     * 判断ai是否可用的接口
     *
     * @return boolean
     */
    @GET("api/remote_diagnosis/ai/get_ai_is_open")
    Observable<ApiDataResult<Boolean>> isAiOpen();


    /**
     * AI病灶检出结果校正
     *
     * @param req 校正请求接口
     * @return AIReportCorrentResp
     */
    @POST("api/remote_diagnosis/ai/submit_text_correct")
    Observable<ApiDataResult<AIReportCorrentResp>> submitTextCorrect(@Body AIReportCorrectReq req);


    /**
     * 提交AI检测
     *
     * @param req AI检测查询实体
     * @return ApiResult
     */
    @POST("api/remote_diagnosis/ai/submit_ai_detection")
    Observable<ApiResult> submitAiDetection(@Body SubmitAIDetectionReq req);

    /**
     * 提交AI检测并返回结果
     *
     * @param req AI检测查询实体
     * @return ApiDataResult<AIDetectionResultResp> AI检测结果接口
     */
    @POST("api/remote_diagnosis/ai/submit_ai_detection_and_return")
    Observable<ApiDataResult<AIDetectionResultResp>> submitAiDetectionAndReturn(@Body SubmitAIDetectionReq req);

}
