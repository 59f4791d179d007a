package modulebase.net.manager.app;

import java.util.Map;

import modulebase.net.req.SysCommentReq;
import modulebase.net.req.app.AppUpdateReq;
import modulebase.net.req.doc.UserInfoGetReq;
import modulebase.net.res.MBaseResultObject;
import modulebase.net.res.app.AppRes;
import modulebase.net.res.user.UserInfo;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * 描述:医生个人接口
 */
public interface ApiApp {

    /**
     * 描述:获取用户信息
     */
    @POST("./")
    Call<MBaseResultObject<UserInfo>> postUserInfoGet(@HeaderMap Map<String, String> map, @Body UserInfoGetReq request);

    /**
     * 描述:APP检查更新
     */
    @POST("./")
    Call<MBaseResultObject<AppRes>> postAppUpdate(@HeaderMap Map<String, String> map, @Body AppUpdateReq request);

    /**
     * 描述:获取系统参数
     */
    @POST("./")
    Call<MBaseResultObject<String>> postSysComment(@HeaderMap Map<String, String> map, @Body SysCommentReq request);
}
