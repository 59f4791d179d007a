/*
 * Declares the single token request and builds the client for it. requestToken posts a
 * caller-built body as text/plain with a caller-supplied Authorization value and maps the reply
 * straight to LoginResp, with no result wrapper. Factory.create adds no auth header or encryption
 * interceptor: AccountErrorInterceptor comes first, then basic logging and
 * NetworkErrorInterceptor, against the ServerCRM address plus /api/.
 */
package com.selsatra.model_account;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selsatra.model.base.SSLSocketClient;
import com.selsatra.model.base.http.EmptyGsonConverterFactory;
import com.selsatra.model.base.http.NetworkErrorInterceptor;
import com.selsatra.model.base.utils.RetrofitHttpUtil;
import com.selsatra.model_account.response.LoginResp;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

public interface IOAUTHHttpService {

    /**
     * The body is a raw RequestBody, so Retrofit sends it as given instead of passing it through
     * the Gson converter.
     */
    @Headers("Content-Type:text/plain")
    @POST("oauth2/token")
    Observable<LoginResp> requestToken(@Header("Authorization") String base64, @Body RequestBody bodyPsw);

    class Factory {
        public static IOAUTHHttpService create() {

            // A plain Gson, without the StringNullAdapter that the CRM services register, parses
            // LoginResp.
            Gson gson = new GsonBuilder().create();
            EmptyGsonConverterFactory converterFactory = new EmptyGsonConverterFactory(GsonConverterFactory.create(gson));

            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            NetworkErrorInterceptor networkErrorInterceptor = new NetworkErrorInterceptor();
            // Only request and response lines; headers and body carry credentials and tokens.
            logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
            OkHttpClient.Builder client = new OkHttpClient.Builder();
            // A failed token response reaches this interceptor last, so a 400 with a matching code
            // becomes a login exception and a 401 posts the login-invalid event.
            client.addInterceptor(new AccountErrorInterceptor());
            client.addInterceptor(logging);
            client.addInterceptor(networkErrorInterceptor);
            client.connectTimeout(5000, TimeUnit.MILLISECONDS);
            client.sslSocketFactory(SSLSocketClient.getSSLSocketFactory(), SSLSocketClient.getTrustManager());
            client.hostnameVerifier(SSLSocketClient.getHostnameVerifier());
            Retrofit retrofit = new Retrofit.Builder().baseUrl(RetrofitHttpUtil.safeUrl(ServerCRM.sInstance.getAPIAddress() + "/api/"))
                    .addConverterFactory(converterFactory)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(client.build())
                    .build();

            return retrofit.create(IOAUTHHttpService.class);
        }
    }
}
