/*
 * Declares the Retrofit endpoints for uploading files, streaming downloads and reading file info,
 * plus a Factory that builds the client. Relative paths resolve against ServerMedia's API address
 * with a trailing slash. Responses go through Gson wrapped in EmptyGsonConverterFactory and come
 * back as RxJava Observables.
 */
package com.selsatra.media.model.respository;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selsatra.media.model.ServerMedia;
import com.selsatra.media.model.domain.MediaFile;
import com.selsatra.model.base.http.AccountAuthHeaderInterceptor;
import com.selsatra.model.base.http.AccountUnAuthErrorInterceptor;
import com.selsatra.model.base.http.EmptyGsonConverterFactory;
import com.selsatra.model.base.http.EncryptAndDecryptInterceptor;
import com.selsatra.model.base.http.NetworkErrorInterceptor;
import com.selsatra.model.base.response.base.ApiDataResult;
import com.selsatra.model.base.utils.RetrofitHttpUtil;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface MediaHttpService {

    /**
     * Milliseconds; the factory applies it only as the connect timeout, so reads and writes keep
     * OkHttp's defaults.
     */
    long API_TIMEOUT = 10 * 1000;

    /**
     * Posts to uploadfile; MediaSource.upload uses it for images that may have been compressed.
     */
    @POST("uploadfile")
    @Multipart
    Observable<ApiDataResult<String>> upload(@Part("file") RequestBody description,
                                             @Part MultipartBody.Part file);

    @POST("media/upload")
    @Multipart
    Observable<ApiDataResult<String>> uploadFile(@Part("file") RequestBody description,
                                             @Part MultipartBody.Part file);

    /**
     * Same endpoint as the method above, but extra form fields come from a map of named parts
     * instead of one description part.
     */
    @POST("media/upload")
    @Multipart
    Observable<ApiDataResult<String>> uploadFile(@PartMap Map<String, RequestBody> requestBodyMap,
                                                 @Part MultipartBody.Part file);

    @GET()
    @Streaming
    Observable<ResponseBody> download(@Url String fileUrl);

    /**
     * The guid is sent as the fileguid query parameter.
     */
    @GET("uploadfile/getfileinfo")
    Observable<MediaFile> fileInfo(@Query("fileguid") String fileguid);

    class Factory {

        public static MediaHttpService create() {

            Gson gson = new GsonBuilder().create();

            EmptyGsonConverterFactory factory = new EmptyGsonConverterFactory(GsonConverterFactory.create(gson));

            NetworkErrorInterceptor netWorkInterceptor = new NetworkErrorInterceptor();

            OkHttpClient.Builder okClient = new OkHttpClient.Builder();
            // OkHttp runs application interceptors on each request in the order they are added
            // here.
            okClient.addInterceptor(new AccountUnAuthErrorInterceptor());
            okClient.addInterceptor(new AccountAuthHeaderInterceptor());
            okClient.addInterceptor(new EncryptAndDecryptInterceptor());
            okClient.addInterceptor(netWorkInterceptor);


            okClient.connectTimeout(API_TIMEOUT, TimeUnit.MILLISECONDS);
            // The trailing slash lets relative paths like media/upload resolve beneath the API
            // address rather than replacing its last segment.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(RetrofitHttpUtil.safeUrl(ServerMedia.I.getAPIAddress() + "/"))
                    .addConverterFactory(factory)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(okClient.build())
                    .build();

            return retrofit.create(MediaHttpService.class);
        }
    }
}
