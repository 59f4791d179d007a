/*
 * Retrofit interface that POSTs an enter-video request with the given headers to the base URL
 * ("./") and returns a result wrapping VideoInfo.
 */
package modulebase.net.manager.video;

import java.util.Map;

import modulebase.net.req.video.EnterVideoReq;
import modulebase.net.res.MBaseResultObject;
import modulebase.net.res.video.VideoInfo;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface VideoApi {

    @POST("./")
    Call<MBaseResultObject<VideoInfo>> enterVideo(
            @HeaderMap Map<String, String> map,
            @Body EnterVideoReq enterVideoReq);

}
