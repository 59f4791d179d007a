/*
 * Retrofit service for fetching the paged app push message list, built the same way as the client
 * common service but authenticated with the account auth header interceptor. The base URL is read
 * from ServerCommon when create is called.
 */
package com.selsatra.model_common;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selsatra.model.base.http.AccountAuthHeaderInterceptor;
import com.selsatra.model.base.http.EmptyGsonConverterFactory;
import com.selsatra.model.base.http.EncryptAndDecryptInterceptor;
import com.selsatra.model.base.http.NetworkErrorInterceptor;
import com.selsatra.model.base.response.base.ApiPageListResult;
import com.selsatra.model.base.utils.RetrofitHttpUtil;
import com.selsatra.model_common.request.PushMessageListReq;
import com.selsatra.model_common.response.PushMessgeListResp;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface IHttpCommonService {


    /**
     * Resolves against the base URL to the API address followed by
     * /api/common/jpush/get_app_push_list and yields a paged list result.
     */
    @POST("common/jpush/get_app_push_list")
    Observable<ApiPageListResult<PushMessgeListResp>> getAppPushList(@Body PushMessageListReq req);





    class Factory{
        public static IHttpCommonService create(){
            Gson gson = new GsonBuilder().create();
            EmptyGsonConverterFactory factory = new EmptyGsonConverterFactory(GsonConverterFactory.create(gson));
            NetworkErrorInterceptor networkErrorInterceptor = new NetworkErrorInterceptor();
            OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
            // This client adds no unauthorized-account interceptor or client auth header. The
            // account header, encryption and network-error interceptors run on requests in that
            // order.
            okHttpBuilder.addInterceptor(new AccountAuthHeaderInterceptor());
            okHttpBuilder.addInterceptor(new EncryptAndDecryptInterceptor()); //消息加密
            okHttpBuilder.addInterceptor(networkErrorInterceptor);
            // The connect timeout is five seconds and other timeouts stay at OkHttp defaults; each
            // create call builds a fresh client.
            okHttpBuilder.connectTimeout(5000, TimeUnit.MILLISECONDS);
            OkHttpClient client = okHttpBuilder.build();
            Retrofit.Builder builder = new Retrofit.Builder();
            Retrofit retrofit = builder.baseUrl(RetrofitHttpUtil.safeUrl(ServerCommon.INSTANCE.getAPIAddress() + "/api/")).addConverterFactory(factory).addCallAdapterFactory(RxJavaCallAdapterFactory.create()).client(client).build();
            return retrofit.create(IHttpCommonService.class);
        }
    }
}
