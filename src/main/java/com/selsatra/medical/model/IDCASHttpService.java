/*
 * Declares the Retrofit API for the cloud archive endpoints and builds a client for it. Each
 * method POSTs its request entity as the JSON body and returns an RxJava Observable wrapping a
 * page-list or data result; the quality report call yields a String. Factory.create builds an
 * OkHttp client with interceptors and timeouts, adds a Gson converter, and reads the base URL from
 * ServerMedical at build time. That URL therefore stays fixed for each built instance, which
 * ServerMedical caches.
 */
package com.selsatra.medical.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selsatra.medical.model.domain.request.IDCASExamDetailsReqEntity;
import com.selsatra.medical.model.domain.request.IDCASExamListItemREQEntity;
import com.selsatra.medical.model.domain.request.IDCASQualityReportReq;
import com.selsatra.medical.model.domain.request.IDCASRelatedExamListItemREQEntity;
import com.selsatra.medical.model.domain.response.IDCASExamDetailsRespEntity;
import com.selsatra.medical.model.domain.response.IDCASExamListItemRESPEntity;

import com.selsatra.model.base.StringNullAdapter;
import com.selsatra.model.base.http.AccountUnAuthErrorInterceptor;
import com.selsatra.model.base.http.ClientAuthHeaderInterceptor;
import com.selsatra.model.base.http.EmptyGsonConverterFactory;
import com.selsatra.model.base.http.EncryptAndDecryptInterceptor;
import com.selsatra.model.base.http.NetworkErrorInterceptor;
import com.selsatra.model.base.response.base.ApiDataResult;
import com.selsatra.model.base.response.base.ApiPageListResult;
import com.selsatra.model.base.utils.RetrofitHttpUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface IDCASHttpService {
    /** 通讯超时 */
    long API_TIMEOUT = 10000;

    /**
     * 获取影像检查列表
     */
    @POST("cloud_archive/public/get_exam_list_app")
    Observable<ApiPageListResult<IDCASExamListItemRESPEntity>> getIDCAExamList(@Body IDCASExamListItemREQEntity entity);
    /**
     * 获取相关检查列表
     */
    @POST("cloud_archive/public/get_related_list_app")
    Observable<ApiPageListResult<IDCASExamListItemRESPEntity>>getIDCARelateExamList(@Body IDCASRelatedExamListItemREQEntity entity);

    /**
     * 获取影像详情
     */
    @POST("cloud_archive/public/get_patient_exam_detail_app")
    Observable<ApiDataResult<IDCASExamDetailsRespEntity>> getIDCAExamDetails(@Body IDCASExamDetailsReqEntity request);

    /**
     * 质控报告
     */
    @POST("cloud_archive/public/quality_report_page")
    Observable<ApiDataResult<String>> getQualityReportUrl(@Body IDCASQualityReportReq request);

    /**
     * Each call to create builds a new OkHttp client and Retrofit instance, with nothing shared
     * between calls.
     */
    class Factory {
        public static IDCASHttpService create() {
            NetworkErrorInterceptor networkErrorInterceptor = new NetworkErrorInterceptor();

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // OkHttp runs application interceptors in the order they are added for requests and in
            // reverse for responses. The unauthorized-account check therefore sees responses last,
            // after decryption and the network-error handling.
            builder.addInterceptor(new AccountUnAuthErrorInterceptor());
            //Add Auth header interceptor
            builder.addInterceptor(new ClientAuthHeaderInterceptor());
            builder.addInterceptor(new EncryptAndDecryptInterceptor());
            builder.addInterceptor(networkErrorInterceptor);

            // The connect timeout is API_TIMEOUT, 10000 ms. The read timeout is three times that,
            // 30000 ms.
            builder.connectTimeout(API_TIMEOUT, TimeUnit.MILLISECONDS);
            builder.readTimeout(API_TIMEOUT * 3, TimeUnit.MILLISECONDS);

            // All String values pass through StringNullAdapter while reading and writing JSON.
            Gson gson = new GsonBuilder().registerTypeAdapter(String.class, new StringNullAdapter()).create();
            Converter.Factory gsonConverterFactory = GsonConverterFactory.create(gson);
            // The plain Gson factory is wrapped, so the one Retrofit gets is the
            // EmptyGsonConverterFactory built around it.
            gsonConverterFactory = new EmptyGsonConverterFactory(gsonConverterFactory);
            // The base URL is the current API address plus /api/, passed through safeUrl. Each
            // endpoint path, such as cloud_archive/public/get_exam_list_app, resolves relative to
            // it.
            return new Retrofit.Builder().baseUrl(RetrofitHttpUtil.safeUrl(ServerMedical.I.getAPIAddress() + "/api/")).addConverterFactory(gsonConverterFactory).addCallAdapterFactory(RxJavaCallAdapterFactory.create()).client(builder.build()).build().create(IDCASHttpService.class);
        }
    }
}
