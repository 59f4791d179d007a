/*
 * Declares CRM endpoints for password reset, the tofa requirement, cloud listings, medical
 * technology info and granted institutions, each returned as an RxJava Observable of the shared
 * result wrappers. The nested Factory builds a Retrofit implementation over a new OkHttpClient
 * whose interceptors run in the order AccountErrorInterceptor, ClientAuthHeaderInterceptor,
 * EncryptAndDecryptInterceptor, NetworkErrorInterceptor. create() reads the base address from
 * ServerCRM when it runs and uses the no-argument ClientAuthHeaderInterceptor. createWithToken
 * takes both the token and the address from its caller.
 */
package com.selsatra.model_account;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selsatra.model.base.SSLSocketClient;
import com.selsatra.model.base.StringNullAdapter;
import com.selsatra.model.base.http.ClientAuthHeaderInterceptor;
import com.selsatra.model.base.http.EmptyGsonConverterFactory;
import com.selsatra.model.base.http.EncryptAndDecryptInterceptor;
import com.selsatra.model.base.http.NetworkErrorInterceptor;
import com.selsatra.model.base.response.base.ApiDataResult;
import com.selsatra.model.base.response.base.ApiPageListResult;
import com.selsatra.model.base.response.base.ApiResult;
import com.selsatra.model.base.utils.RetrofitHttpUtil;
import com.selsatra.model_account.request.PasswordResetReq;
import com.selsatra.model_account.request.TofaReq;
import com.selsatra.model_account.response.CloudConfigResp;
import com.selsatra.model_account.response.DataGrantedInstitutionListResp;
import com.selsatra.model_account.response.MedicalTechnologyInfoResp;
import com.selsatra.model_account.response.TofaResp;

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

public interface ICRMClientHttpService {


    /**
     * Paths carry no leading slash, so Retrofit resolves them under the /api/ base URL rather than
     * at the host root.
     */
    @POST("crm/user/reset_password")
    Observable<ApiResult> resetPassword(@Body PasswordResetReq req);

    @POST("crm/user/tofa_requirement")
    Observable<ApiDataResult<TofaResp>> requestTofa(@Body TofaReq req);

    @GET("crm/cloud/list")
    Observable<ApiDataResult<List<CloudConfigResp>>> getCloudList(@Query("mobile") String mobile);

    /**
     * page_index and page_size are passed straight into the query string; no range is checked
     * here.
     */
    @GET("crm/Cloud/get_cloud_pagelist")
    Observable<ApiPageListResult<CloudConfigResp>> getCloudPageList(@Query("page_index") int index, @Query("page_size") int pageSize);

    /**
     * Retrofit adds one subjectFirstId[] parameter per array element and skips null elements, so
     * two ids yield two parameters.
     */
    @GET("crm/user/medical_technology_info")
    Observable<ApiDataResult<List<MedicalTechnologyInfoResp>>> getMedicalTechnologyInfo(@Query("subjectFirstId[]") Integer[] subjectFirstIds);

    @GET("crm/institution/data_granted_institutions")
    Observable<ApiDataResult<List<DataGrantedInstitutionListResp>>> getDataGrantedInstitutions(@Query("access_institution_guid") String accessInstitutionGuid);


    class Factory {

        /**
         * Each call builds a new client and Retrofit instance; ServerCRM.getClientService caches
         * the result of this method.
         */
        public static ICRMClientHttpService create() {

            NetworkErrorInterceptor networkErrorInterceptor = new NetworkErrorInterceptor();

            OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
            // Added first, it is the outermost application interceptor: it sees the response only
            // after the three later interceptors have handled it, and it can throw before Retrofit
            // converts anything.
            okHttpClientBuilder.addInterceptor(new AccountErrorInterceptor());
            okHttpClientBuilder.addInterceptor(new ClientAuthHeaderInterceptor());
            okHttpClientBuilder.addInterceptor(new EncryptAndDecryptInterceptor());
            okHttpClientBuilder.addInterceptor(networkErrorInterceptor);
            // Only the connect timeout is set; read and write timeouts keep OkHttp's defaults.
            okHttpClientBuilder.connectTimeout(5000, TimeUnit.MILLISECONDS);
            okHttpClientBuilder.sslSocketFactory(SSLSocketClient.getSSLSocketFactory(), SSLSocketClient.getTrustManager());
            okHttpClientBuilder.hostnameVerifier(SSLSocketClient.getHostnameVerifier());

            // StringNullAdapter is registered for every String field that the response models
            // deserialize.
            Gson gson = new GsonBuilder().registerTypeAdapter(String.class, new StringNullAdapter())
                    .create();
            EmptyGsonConverterFactory converterFactory = new EmptyGsonConverterFactory(GsonConverterFactory.create(gson));
            // The address is read once here, so a later change reaches only services created
            // afterwards.
            Retrofit retrofit = new Retrofit.Builder().baseUrl(RetrofitHttpUtil.safeUrl(ServerCRM.sInstance.getAPIAddress() + "/api/"))
                    .addConverterFactory(converterFactory)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(okHttpClientBuilder.build())
                    .build();

            return retrofit.create(ICRMClientHttpService.class);
        }

        /**
         * The ServerCRM getter calls create(), not this method. Here the token goes to
         * ClientAuthHeaderInterceptor, and url replaces the ServerCRM address, with /api/ appended
         * the same way.
         */
        public static ICRMClientHttpService createWithToken(String token, String url) {

            NetworkErrorInterceptor networkErrorInterceptor = new NetworkErrorInterceptor();

            OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
            okHttpClientBuilder.addInterceptor(new AccountErrorInterceptor());
            okHttpClientBuilder.addInterceptor(new ClientAuthHeaderInterceptor(token));
            okHttpClientBuilder.addInterceptor(new EncryptAndDecryptInterceptor());
            okHttpClientBuilder.addInterceptor(networkErrorInterceptor);
            okHttpClientBuilder.connectTimeout(5000, TimeUnit.MILLISECONDS);
            okHttpClientBuilder.sslSocketFactory(SSLSocketClient.getSSLSocketFactory(), SSLSocketClient.getTrustManager());
            okHttpClientBuilder.hostnameVerifier(SSLSocketClient.getHostnameVerifier());

            Gson gson = new GsonBuilder().registerTypeAdapter(String.class, new StringNullAdapter())
                    .create();
            EmptyGsonConverterFactory converterFactory = new EmptyGsonConverterFactory(GsonConverterFactory.create(gson));
            Retrofit retrofit = new Retrofit.Builder().baseUrl(RetrofitHttpUtil.safeUrl(url + "/api/"))
                    .addConverterFactory(converterFactory)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(okHttpClientBuilder.build())
                    .build();

            return retrofit.create(ICRMClientHttpService.class);
        }
    }
}
