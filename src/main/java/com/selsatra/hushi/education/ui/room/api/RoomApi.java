package com.selsatra.hushi.education.ui.room.api;

import com.selsatra.hushi.education.base.BaseResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Reports how long a user was in a room.
 */
public interface RoomApi {

    @FormUrlEncoded
    @POST("hushi/user_long_time")
    Observable<BaseResponse<Object>> uploadUserLongTime(@Field("userId") String userId, @Field("roomId") String roomId,
                                                        @Field("dateStart") long dateStart, @Field("deviceModel") String deviceModel,
                                                        @Field("totalWatchTime") long totalWatchTime, @Field("showType") int showType,
                                                        @Field("wsMqId") String wsMqId, @Field("appVersion") String appVersion,
                                                        @Field("sysVersion") String sysVersion);
}
