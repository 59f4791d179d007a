/*
 * Declares a Retrofit interface for three POST endpoints under cloud_archive/public/ of the
 * medical sharing server, plus a nested Factory that builds the implementation. Each endpoint
 * returns an RxJava 1 Observable of a result wrapper. Factory.create builds an OkHttp client with
 * four interceptors, a connect timeout, and the SSL socket factory, trust manager and hostname
 * verifier from SSLSocketClient. It then points Retrofit at the address held by
 * ServerMedicalShare.I. The base URL is fixed when create runs, so a new address needs a new
 * instance; ServerMedicalShare arranges this by dropping its cached service.
 */
package com.selsatra.share.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selsatra.model.base.SSLSocketClient;
import com.selsatra.model.base.http.AccountAuthHeaderInterceptor;
import com.selsatra.model.base.http.AccountUnAuthErrorInterceptor;
import com.selsatra.model.base.http.EmptyGsonConverterFactory;
import com.selsatra.model.base.http.EncryptAndDecryptInterceptor;
import com.selsatra.model.base.http.NetworkErrorInterceptor;
import com.selsatra.model.base.response.base.ApiDataResult;
import com.selsatra.model.base.response.base.ApiPageListResult;
import com.selsatra.model.base.utils.RetrofitHttpUtil;
import com.selsatra.share.model.request.ShareExamReq;
import com.selsatra.share.model.request.ShareLinkReq;
import com.selsatra.share.model.request.ShareRecordReq;
import com.selsatra.share.model.response.ShareExamResp;
import com.selsatra.share.model.response.ShareRecordResp;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * <p>医学数据共享 API 接口</p>
 */
public interface MedicalShareHttpService {

    // 超时时间
    long API_TIMEOUT = 1000 * 10;


    /**
     * Sends the ShareLinkReq as a Gson-serialized JSON body; the wrapper's payload is a single
     * string.
     */
    @POST("cloud_archive/public/get_share_link")
    Observable<ApiDataResult<String>> requestShareLink(@Body ShareLinkReq shareLinkReq);

    /**
     * Paged endpoint: page index, page size, sort and name filter travel in the ShareRecordReq
     * body, and the result is an ApiPageListResult of ShareRecordResp.
     */
    @POST("cloud_archive/public/get_share_record")
    Observable<ApiPageListResult<ShareRecordResp>> requestShareRecordList(@Body ShareRecordReq shareRecordReq);


    /**
     * Takes a body that holds only an access uid and returns the whole exam list in one data
     * wrapper, without paging.
     */
    @POST("cloud_archive/public/get_shared_exam_list")
    Observable<ApiDataResult<List<ShareExamResp>>> requestShareExamList(@Body ShareExamReq shareExamReq);

    class Factory {
        public static MedicalShareHttpService create() {
            // Plain Gson with no naming policy, so JSON keys equal the Java field names of the
            // request and response classes, such as page_index or access_uid.
            final Gson gson = new GsonBuilder().create();

            // The Gson converter is wrapped by EmptyGsonConverterFactory before Retrofit sees it.
            EmptyGsonConverterFactory converterFactory = new EmptyGsonConverterFactory(GsonConverterFactory.create(gson));

            final NetworkErrorInterceptor networkErrorInterceptor = new NetworkErrorInterceptor();
            // Application interceptors run in the order they are added on the way out and in
            // reverse order on the way back, so reordering these calls changes which interceptor
            // sees a request or response before or after the others.
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            //无权限拦截
            builder.addInterceptor(new AccountUnAuthErrorInterceptor());
            //添加 header Authorization 头信息
            builder.addInterceptor(new AccountAuthHeaderInterceptor());
            // 加解密拦截器
            builder.addInterceptor(new EncryptAndDecryptInterceptor());
            // 网络错误拦截
            builder.addInterceptor(networkErrorInterceptor);
            //设置连接超时时间
            builder.connectTimeout(API_TIMEOUT, TimeUnit.MILLISECONDS);
            //设置 https 证书
            builder.sslSocketFactory(SSLSocketClient.getSSLSocketFactory(), SSLSocketClient.getTrustManager());
            //设置 hostname 校验
            builder.hostnameVerifier(SSLSocketClient.getHostnameVerifier());

            // Only the connect timeout is set, to API_TIMEOUT, which is 1000 * 10 = 10000 ms; read
            // and write timeouts keep OkHttp's defaults.
            OkHttpClient client = builder.build();
            return new Retrofit.Builder()
                    .baseUrl(RetrofitHttpUtil.safeUrl(ServerMedicalShare.I.getApiAddress() + "/api/"))
                    .addConverterFactory(converterFactory)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(client)
                    .build()
                    .create(MedicalShareHttpService.class);
        }
    }

}
