/*
 * Provides one raw upload call whose target address is passed per request through @Url, with a
 * ready-built OkHttp RequestBody and the reply returned unparsed as a ResponseBody. Factory.create
 * builds the client with only logging and network-error interceptors, none of the account ones the
 * ECG service adds. It allows 120 seconds each for connect, read and write, and still reads the
 * base address from ServerCollaboration.INSTANCE when created.
 */
package com.selsatra.model_remote_collaboration;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selsatra.model.base.StringNullAdapter;
import com.selsatra.model.base.http.EmptyGsonConverterFactory;
import com.selsatra.model.base.http.NetworkErrorInterceptor;
import com.selsatra.model.base.utils.RetrofitHttpUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

public interface IFileUploadService {

    @POST
    Observable<ResponseBody> uploadFile(@Url String uploadUrl, @Body RequestBody requestBody);

    class Factory {

        public static IFileUploadService create() {

            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            NetworkErrorInterceptor errorInterceptor = new NetworkErrorInterceptor();
            // Level BODY logs headers and full bodies of both request and response, which for an
            // upload includes the whole payload.
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            //定制OkHttp
            OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
            httpClientBuilder.addInterceptor(loggingInterceptor);
            // Added after logging, so a request is logged before the error interceptor runs and a
            // response after it.
            httpClientBuilder.addInterceptor(errorInterceptor);

            // Each phase gets 120 seconds, twelve times the ECG client's 10-second connect limit,
            // and read and write are set explicitly here.
            httpClientBuilder
                    .connectTimeout(120, TimeUnit.SECONDS)
                    .readTimeout(120, TimeUnit.SECONDS)
                    .writeTimeout(120, TimeUnit.SECONDS);



            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(String.class, new StringNullAdapter())
                    .create();

            // Installed though the only call returns ResponseBody; Retrofit hands a ResponseBody
            // back by its built-in converter, so Gson does not touch it.
            EmptyGsonConverterFactory gsonConverterFactory = new EmptyGsonConverterFactory(GsonConverterFactory.create(gson));

            //这里对base url 做一层处理，保证最后的结果是：base_url/
            String baseUrl = ServerCollaboration.INSTANCE.getAPIAddress();
            // A valid base address is needed even though each call passes its own @Url, because
            // Retrofit.Builder.build throws without one.
            baseUrl = RetrofitHttpUtil.safeUrl(baseUrl + "/");

            //使用定制的OkHttp
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(gsonConverterFactory)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(httpClientBuilder.build())
                    .build();

            return retrofit.create(IFileUploadService.class);
        }
    }
}
