package com.selsatra.hushi.education.ui.room.api;

import com.selsatra.hushi.education.base.BaseResponse;
import com.selsatra.hushi.education.data.bean.CourseInfo;
import com.selsatra.hushi.education.data.bean.LocationBean;
import com.selsatra.hushi.education.data.bean.ServerBean;
import com.selsatra.hushi.education.data.bean.UpdateInfo;
import com.selsatra.hushi.education.data.bean.UserInfo;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;
import rx.Observable;

/**
 * The room server's join steps: its addresses, the room (course), the user, the key refresh, and
 * the line look-up at the address the first step gave.
 */
public interface JoinApi {

    @GET("hushi/location")
    Observable<BaseResponse<LocationBean>> locationReq();

    @POST("hushi/course_info")
    Observable<BaseResponse<CourseInfo>> getCourseInfo(@Body HashMap<String, String> params);

    @POST("hushi/update_user_info")
    Observable<BaseResponse<UpdateInfo>> updateUserInfo(@Body HashMap<String, String> params);

    @POST("hushi/user_info")
    Observable<BaseResponse<UserInfo>> getUserInfo(@Body HashMap<String, String> params);

    @GET
    Observable<ServerBean> getServerLocation(@Url String url, @QueryMap HashMap<String, String> params);
}
