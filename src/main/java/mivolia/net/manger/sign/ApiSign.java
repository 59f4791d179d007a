/*
 * Retrofit declarations for the signature calls: all three POST a SignReq body with
 * caller-supplied headers to the same relative path and return a wrapped UserInfoMessageVo, so
 * only the service value each manager puts in the body tells them apart.
 */
package mivolia.net.manger.sign;

import java.util.Map;

import mivolia.net.req.sign.SignReq;
import mivolia.net.res.sign.UserInfoMessageVo;

import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface ApiSign {

    //获取签名
    @POST("./")
    Call<MBaseResultObject<UserInfoMessageVo>> getOpenIdCode(@HeaderMap Map<String, String> header, @Body SignReq req);

    //获取当前用户签名状态
    @POST("./")
    Call<MBaseResultObject<UserInfoMessageVo>> getSignState(@HeaderMap Map<String, String> header, @Body SignReq req);

    //签名初始字段保存
    @POST("./")
    Call<MBaseResultObject<UserInfoMessageVo>> signCallback(@HeaderMap Map<String, String> header, @Body SignReq req);

}
