/*
 * Builds Retrofit service proxies for the app's HTTP API, using RxJava call adapters and Gson
 * conversion. create(service) starts from Constant.BaseUrl and swaps in a mapped service address
 * when ServerCRM reports one of two specific API addresses. It then delegates to create(service,
 * address), which builds a fresh OkHttp client and Retrofit on each call.
 */
package com.selsatra.hushi.education.data.net;

import com.selsatra.hushi.education.constant.Constant;
import com.selsatra.model_account.ServerCRM;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetManager {
    private Retrofit mRetrofit;

    // 超时时间60s
    private static final int CONNECT_TIME_OUT = 60;
    private static final int READ_TIME_OUT = 60;
    private static final int WRITE_TIME_OUT = 60;

    /**
     * This holder class is loaded only on the first getInstance call, so the single instance is
     * built lazily and only once, under JVM class-initialization locking.
     */
    private static class SingletonHolder {
        private static final NetManager INSTANCE = new NetManager();
    }

    public static NetManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private NetManager() {

    }

    public <S> S create(final Class<S> service) {
        String url = Constant.BaseUrl;
        // 特定部署的接口地址映射到对应的服务地址
        if(("http://203.0.113.2:9005").equalsIgnoreCase(ServerCRM.instance.getAPIAddress())){
            url = "http://203.0.113.2:8881";
        }else if(("http://203.0.113.31:9110").equalsIgnoreCase(ServerCRM.instance.getAPIAddress())){
            url = "http://203.0.113.36:8081";
        }
        return this.create(service, url);

    }

    /**
     * mRetrofit is overwritten on every call, so it holds only the latest instance, and Retrofit
     * rejects a null or malformed address.
     */
    public <S> S create(final Class<S> service, String address) {
        OkHttpClient client = new OkHttpClient().newBuilder().addNetworkInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Request requestNew = request.newBuilder().build();
                return chain.proceed(requestNew);
            }
        }).connectTimeout(CONNECT_TIME_OUT, TimeUnit.SECONDS).writeTimeout(WRITE_TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(READ_TIME_OUT, TimeUnit.SECONDS).retryOnConnectionFailure(true).build();
        mRetrofit = new Retrofit.Builder()
        .baseUrl(address)
        .client(client)
        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create()).build();
        return mRetrofit.create(service);
    }
}
