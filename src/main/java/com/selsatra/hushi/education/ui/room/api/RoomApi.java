/*
 * Retrofit interface with a single call that reports a user's time in a room; the response body is
 * left untyped as Object.
 */
package com.selsatra.hushi.education.ui.room.api;

import com.selsatra.hushi.education.base.BaseResponse;

import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Reports how long a user was in a room.
 */
public interface RoomApi {

    /**
     * Every argument is sent as a URL query parameter of a POST with no body. Both long values are
     * sent as plain numbers.
     */
    @POST("hushi/user_long_time")
    Observable<BaseResponse<Object>> uploadUserLongTime(@Query("userId") String userId, @Query("roomId") String roomId,
                                                        @Query("dateStart") long dateStart, @Query("deviceModel") String deviceModel,
                                                        @Query("totalWatchTime") long totalWatchTime, @Query("showType") int showType,
                                                        @Query("wsMqId") String wsMqId, @Query("appVersion") String appVersion,
                                                        @Query("sysVersion") String sysVersion);
}
