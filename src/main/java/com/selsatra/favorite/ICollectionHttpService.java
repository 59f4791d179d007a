/*
 * Retrofit interface for the favourites endpoints. It adds an item or a catalog with a JSON body,
 * lists items and catalogs by query, and deletes items by ids, with each call returning an RxJava
 * Observable. Factory.create builds a new OkHttp client with auth, encryption and network-error
 * interceptors and a Gson converter, and takes its base URL from ServerCollection.instance at the
 * moment of the call.
 */
package com.selsatra.favorite;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selsatra.favorite.request.MyCollectionReq;
import com.selsatra.favorite.request.MyFavoritesReq;
import com.selsatra.favorite.response.MyCollectionBean;
import com.selsatra.favorite.response.MyFavoritesBean;
import com.selsatra.model.base.SSLSocketClient;
import com.selsatra.model.base.http.AccountAuthHeaderInterceptor;
import com.selsatra.model.base.http.AccountUnAuthErrorInterceptor;
import com.selsatra.model.base.http.EmptyGsonConverterFactory;
import com.selsatra.model.base.http.EncryptAndDecryptInterceptor;
import com.selsatra.model.base.http.NetworkErrorInterceptor;
import com.selsatra.model.base.response.base.ApiPageListResult;
import com.selsatra.model.base.response.base.ApiResult;
import com.selsatra.model.base.utils.RetrofitHttpUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface ICollectionHttpService {
    // 富文本收藏
    @POST("api/crm/favorites/me/favorite")
    Observable<ApiResult> addCollection(@Body MyCollectionReq req);

    // 新增收藏夹
    @POST("api/crm/favorites/me/catalogs")
    Observable<ApiResult> addCatalog(@Body MyFavoritesReq req);


    // 收藏列表
    @GET("api/crm/favorites/me")
    Observable<ApiPageListResult<MyCollectionBean>> getCollection(
            @Query("collection_id") String collection_id
    );


    // 删除收藏
    @DELETE("api/crm/favorites/me/favorite")
    Observable<ApiResult> deleteCollection(@Query("ids") String ids);


    // 获取收藏夹列表
    @GET("api/crm/favorites/me/catalogs")
    Observable<ApiPageListResult<MyFavoritesBean>> getCatalogs(
            @Query("id") String id,
            @Query("catalog_name") String catalog_name,
            @Query("memo") String memo,
            @Query("collection_system") Integer collection_system,
            @Query("collection_systems") String collection_systems
    );



    class Factory {
        /**
         * Each call builds a separate client and Retrofit instance, so changes to the server
         * address apply only to services created afterwards.
         */
        public static ICollectionHttpService create() {
            // 网络错误
            NetworkErrorInterceptor networkErrorInterceptor = new NetworkErrorInterceptor();
            // 请求和响应内容解密
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // OkHttp runs application interceptors in the order they are added for requests and in
            // reverse order for responses, so reordering these lines changes what each one sees.
            builder.addInterceptor(new AccountUnAuthErrorInterceptor());
            builder.addInterceptor(new AccountAuthHeaderInterceptor());
            builder.addInterceptor(new EncryptAndDecryptInterceptor());
            builder.addInterceptor(networkErrorInterceptor);
            // Only the connect timeout is set; read and write timeouts keep OkHttp's defaults.
            builder.connectTimeout(10000L, TimeUnit.MILLISECONDS);
            // The TLS socket factory, trust manager and hostname check all come from
            // SSLSocketClient.
            builder.sslSocketFactory(SSLSocketClient.getSSLSocketFactory(), SSLSocketClient.getTrustManager());
            builder.hostnameVerifier(SSLSocketClient.getHostnameVerifier());
            Gson gson = new GsonBuilder()
                    .create();
            GsonConverterFactory gsonConverterFactory = GsonConverterFactory.create(gson);
            // Only the wrapper is registered below, so every response body is converted through
            // it, which in turn uses the Gson factory.
            EmptyGsonConverterFactory emptyGsonConverterFactory = new EmptyGsonConverterFactory(gsonConverterFactory);

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(RetrofitHttpUtil.safeUrl(ServerCollection.instance.getAPIAddress() + "/"))
                    .addConverterFactory(emptyGsonConverterFactory)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(builder.build())
                    .build();
            return retrofit.create(ICollectionHttpService.class);
        }
    }
}
