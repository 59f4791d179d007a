package maccount.net.manager.account;

import java.util.Map;

import maccount.net.req.account.DocAvatarUpdateReq;
import maccount.net.req.account.PasswordForgetReq;
import maccount.net.req.account.PasswordVerificationReq;
import maccount.net.req.account.PhoneBindingReq;

import com.app.net.res.SysUser;

import modulebase.net.res.MBaseResult;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * 描述:账户接口
 */
public interface ApiAccount {

    /**
     * 描述:修改医生信息（头像）
     */
    @POST("./")
    Call<MBaseResult> postDocUpdate(@HeaderMap Map<String, String> map, @Body DocAvatarUpdateReq request);

    /**
     * 描述:用验证码重设密码
     */
    @POST("./")
    Call<MBaseResultObject<SysUser>> postPasswordReset(@HeaderMap Map<String, String> map, @Body PasswordForgetReq request);

    /**
     * 描述:验证登录密码
     */
    @POST("./")
    Call<MBaseResult> postPasswordCheck(@HeaderMap Map<String, String> map, @Body PasswordVerificationReq request);

    /**
     * 描述:修改绑定手机号
     */
    @POST("./")
    Call<MBaseResult> postPhoneModify(@HeaderMap Map<String, String> map, @Body PhoneBindingReq request);
}
