/*
 * Retrofit interface for the map module with a single POST to the base URL's own path. It sends an
 * UploadTrackReq body with caller-supplied headers and gets back a Boolean result object.
 */
package mmap.net;

import java.util.Map;

import mmap.net.req.UploadTrackReq;

import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * 地图接口
 */
public interface ApiMap {
    @POST("./")
    Call<MBaseResultObject<Boolean>> uploadTrack(@HeaderMap Map<String,String> header,
                                                    @Body UploadTrackReq bean);
}
