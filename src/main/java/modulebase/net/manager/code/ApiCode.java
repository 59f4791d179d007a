package modulebase.net.manager.code;

import java.util.Map;

import modulebase.net.req.code.CodeRestReq;
import modulebase.net.res.MBaseResultObject;
import modulebase.net.res.code.CaptchaVo;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * 描述:验证码接口
 */
public interface ApiCode {

    /**
     * @描述：发送或检测验证码
     */
    @POST("./")
    Call<MBaseResultObject<CaptchaVo>> postCaptcha( @HeaderMap Map<String, String> map,@Body CodeRestReq req);

}
