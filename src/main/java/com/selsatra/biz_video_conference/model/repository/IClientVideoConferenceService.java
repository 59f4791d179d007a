/*
 * Retrofit declaration of the client-side endpoints for organizations, institutions, meeting
 * guests and entering a meeting, plus a Factory that builds the implementation. Each method
 * returns a cold RxJava Observable, so the HTTP request is made only when it is subscribed to.
 * Factory.create() assembles an OkHttp client with four interceptors and a Gson converter. It then
 * binds this interface to a base URL built from ServerVideoConference.I.getAPIAddress() plus
 * "/api/", and the relative paths below are appended to that URL.
 */
package com.selsatra.biz_video_conference.model.repository;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selsatra.biz_video_conference.entity.request.EnterConferenceReqBean;
import com.selsatra.biz_video_conference.entity.response.DoctorRespBean;
import com.selsatra.biz_video_conference.entity.response.InstitutionRespBean;
import com.selsatra.biz_video_conference.entity.response.OrganizationRespBean;
import com.selsatra.biz_video_conference.model.ServerVideoConference;
import com.selsatra.model.base.StringNullAdapter;
import com.selsatra.model.base.http.AccountUnAuthErrorInterceptor;
import com.selsatra.model.base.http.ClientAuthHeaderInterceptor;
import com.selsatra.model.base.http.EmptyGsonConverterFactory;
import com.selsatra.model.base.http.EncryptAndDecryptInterceptor;
import com.selsatra.model.base.http.NetworkErrorInterceptor;
import com.selsatra.model.base.response.base.ApiDataResult;
import com.selsatra.model.base.response.base.ApiPageListResult;
import com.selsatra.model.base.utils.RetrofitHttpUtil;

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

public interface IClientVideoConferenceService {

    @GET("crm/institution/offices")
    Observable<ApiPageListResult<OrganizationRespBean>> getOrganizations(@Query("institution_guid") String institutionGuid);

    /**
     * Query names differ from the Java names: networkState is sent as kind and areaId as
     * county_id. Retrofit leaves out any query whose value is null and repeats service_type_codes
     * once per element of kinds.
     */
    @GET("crm/institution/institution_list")
    Observable<ApiPageListResult<InstitutionRespBean>> getInstitutionList(@Query("id") Integer id,
                                                                          @Query("institution_guid") String institutionGuid,
                                                                          @Query("kind") Integer networkState,
                                                                          @Query("institution_name") String name,
                                                                          @Query("institution_code") String networkNo,
                                                                          @Query("hospitallevel_code") String networkLevel,
                                                                          @Query("pro_id") Integer proId,
                                                                          @Query("city_id") Integer cityId,
                                                                          @Query("county_id") Integer areaId,
                                                                          @Query("service_type_codes") List<String> kinds,
                                                                          @Query("page_index") Integer pageIndex,
                                                                          @Query("page_size") Integer pageSize);

    /**
     * office_ids is repeated once per list element; page_index and page_size are ints and so are
     * always sent.
     */
    @GET("common/platmeet/get_meet_guest_list")
    Observable<ApiPageListResult<DoctorRespBean>> getDoctorList(@Query("search") String searchKey,
                                                                @Query("institution_guid") String institutionGuid,
                                                                @Query("office_ids") List<Integer> officeIds,
                                                                @Query("page_index") int pageIndex,
                                                                @Query("page_size") int pageSize);

    /**
     * The body is serialized to JSON by the Gson converter set up in Factory.
     */
    @POST("common/platmeet/enter_plat_meeting")
    Observable<ApiDataResult<Object>> enterConference(@Body EnterConferenceReqBean req);

    class Factory {

        /**
         * Builds a new OkHttpClient and Retrofit on each call and reads the API address at that
         * moment, so a changed address only takes effect through a new create() call.
         */
        public static IClientVideoConferenceService create() {
            NetworkErrorInterceptor networkErrorInterceptor = new NetworkErrorInterceptor();

            OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
            // OkHttp runs application interceptors in the order added, so on the way out this
            // client auth header step sees the request first and the network error step sees it
            // last; reordering changes what each one receives.
            httpClientBuilder.addInterceptor(new ClientAuthHeaderInterceptor());
            httpClientBuilder.addInterceptor(new AccountUnAuthErrorInterceptor());
            httpClientBuilder.addInterceptor(new EncryptAndDecryptInterceptor());
            httpClientBuilder.addInterceptor(networkErrorInterceptor);
            // Only the connect timeout is set, at 10000 ms or 10 seconds; read and write timeouts
            // keep OkHttp's defaults.
            httpClientBuilder.connectTimeout(10000L, TimeUnit.MILLISECONDS);
            //全局处理Gson解析
            Gson gson = new GsonBuilder().registerTypeAdapter(String.class, new StringNullAdapter()).create();
            // String fields go through StringNullAdapter, and the Gson converter is wrapped by
            // EmptyGsonConverterFactory before registration.
            EmptyGsonConverterFactory emptyGsonConverterFactory = new EmptyGsonConverterFactory(GsonConverterFactory.create(gson));

            // Retrofit needs a base URL ending in a slash; with the relative paths above,
            // crm/institution/offices resolves to the API address followed by
            // /api/crm/institution/offices.
            return new Retrofit.Builder()
                    .baseUrl(RetrofitHttpUtil.safeUrl(ServerVideoConference.I.getAPIAddress() + "/api/"))
                    .addConverterFactory(emptyGsonConverterFactory)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(httpClientBuilder.build())
                    .build()
                    .create(IClientVideoConferenceService.class);
        }
    }
}
