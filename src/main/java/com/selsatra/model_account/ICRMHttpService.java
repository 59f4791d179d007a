/*
 * Declares CRM endpoints for the signed-in user: user info, the service list, custom configuration
 * read and write, signed service centers and consumers, and doctor offices, each as an RxJava
 * Observable of ApiResult or ApiDataResult. Factory.create builds the Retrofit implementation on a
 * new OkHttpClient whose interceptors run in the order AccountErrorInterceptor,
 * AccountAuthHeaderInterceptor, EncryptAndDecryptInterceptor, NetworkErrorInterceptor. Its base
 * URL is the ServerCRM address plus /api/. ServerCRM caches the created service until its clear()
 * drops it.
 */
package com.selsatra.model_account;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selsatra.model.base.SSLSocketClient;
import com.selsatra.model.base.StringNullAdapter;
import com.selsatra.model.base.http.AccountAuthHeaderInterceptor;
import com.selsatra.model.base.http.EmptyGsonConverterFactory;
import com.selsatra.model.base.http.EncryptAndDecryptInterceptor;
import com.selsatra.model.base.http.NetworkErrorInterceptor;
import com.selsatra.model.base.response.base.ApiDataResult;
import com.selsatra.model.base.response.base.ApiResult;
import com.selsatra.model.base.utils.RetrofitHttpUtil;
import com.selsatra.model_account.response.AllServiceConfigResp;
import com.selsatra.model_account.response.ApplyHospitalResp;
import com.selsatra.model_account.response.OfficeResp;
import com.selsatra.model_account.response.ServiceCenterResp;
import com.selsatra.model_account.response.UserInfoResp;
import com.selsatra.model_account.response.UserServiceConfigResp;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface ICRMHttpService {

    /**
     * The caller supplies the Authorization value for this call; Retrofit sets it on the request
     * before any interceptor sees it.
     */
    @GET("crm/user/get_user_info")
    Observable<ApiDataResult<UserInfoResp>> getUserInfo(@Header("Authorization") String token);

    @GET("crm/Service/list")
    Observable<ApiDataResult<AllServiceConfigResp>> getServiceList();

    /**
     * configItemName selects which stored items are returned; set_custom_config below posts the
     * same UserServiceConfigResp type back.
     */
    @GET("crm/configuration/get_custom_config")
    Observable<ApiDataResult<List<UserServiceConfigResp>>> getCustomConfig(@Query("config_item_name") String configItemName);

    @POST("crm/configuration/set_custom_config")
    Observable<ApiResult> setCustomConfig(@Body UserServiceConfigResp configResp);

    @GET("crm/institution/signed_service_center_list")
    Observable<ApiDataResult<List<ServiceCenterResp>>> getSignedServiceCenters(@Query("service_type_code") String serviceCode);

    /**
     * serviceCodes is sent as a single query value, unlike the array parameter used for subject
     * ids in ICRMClientHttpService.
     */
    @GET("crm/institution/service_center_signed_consumers")
    Observable<ApiDataResult<List<ApplyHospitalResp>>> getSignedConsumers(@Query("serviceCenter_id") String serviceCenterId, @Query("serviceType_codes") String serviceCodes);

    @GET("crm/Institution/consumer_signed_service_center_list")
    Observable<ApiDataResult<List<ServiceCenterResp>>> getConsumerSignedServiceCenters(@Query("serviceType_code") String serviceCode);

    @GET("crm/user/get_doctor_office")
    Observable<ApiDataResult<List<OfficeResp>>> getDoctorOffice();

    class Factory {

        public static ICRMHttpService create() {

            NetworkErrorInterceptor networkErrorInterceptor = new NetworkErrorInterceptor();

            OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
            // Order matters: as the first application interceptor, AccountErrorInterceptor sees
            // the final response and can throw before Retrofit's converter runs.
            okHttpClientBuilder.addInterceptor(new AccountErrorInterceptor());
            okHttpClientBuilder.addInterceptor(new AccountAuthHeaderInterceptor());
            okHttpClientBuilder.addInterceptor(new EncryptAndDecryptInterceptor());
            okHttpClientBuilder.addInterceptor(networkErrorInterceptor);
            // Only connecting is bounded, at five seconds; read and write use OkHttp's defaults.
            okHttpClientBuilder.connectTimeout(5000, TimeUnit.MILLISECONDS);
            okHttpClientBuilder.sslSocketFactory(SSLSocketClient.getSSLSocketFactory(), SSLSocketClient.getTrustManager());
            okHttpClientBuilder.hostnameVerifier(SSLSocketClient.getHostnameVerifier());


            Gson gson = new GsonBuilder().registerTypeAdapter(String.class, new StringNullAdapter())
                    .create();
            EmptyGsonConverterFactory converterFactory = new EmptyGsonConverterFactory(GsonConverterFactory.create(gson));
            // The address is read when this runs, and the trailing slash of /api/ lets the
            // relative endpoint paths above append to it.
            Retrofit retrofit = new Retrofit.Builder().baseUrl(RetrofitHttpUtil.safeUrl(ServerCRM.sInstance.getAPIAddress() + "/api/"))
                    .addConverterFactory(converterFactory)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(okHttpClientBuilder.build())
                    .build();

            return retrofit.create(ICRMHttpService.class);
        }

    }
}
