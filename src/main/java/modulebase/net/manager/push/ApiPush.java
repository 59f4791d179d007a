/*
 * Retrofit interface that POSTs a push-id request body, with caller-supplied headers, to the base
 * URL itself ("./") and gets back an untyped base result.
 */
package modulebase.net.manager.push;

import java.util.Map;

import modulebase.net.req.push.PushIdReq;
import modulebase.net.res.MBaseResult;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface ApiPush {

    @POST("./")
    Call<MBaseResult> uploadPushId(@HeaderMap Map<String, String> map, @Body PushIdReq pushIdReq);

}
