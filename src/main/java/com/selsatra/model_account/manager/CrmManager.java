/*
 * Runs account flows on top of the OAuth, CRM and common sources created in the constructor. It
 * caches the client token in AppPrefs. It logs in with a user token by fetching user info and
 * merging it into a Customer. It wraps CRM queries with transformers that unwrap each
 * ApiDataResult into its data, using the failure message given to the transformer. Successful
 * logins are recorded in AccountSource.instance. The static nested classes are raw Func1/Action1
 * steps that read their inputs from package-private fields and from the owning CrmManager, so
 * those fields must be set before a step runs.
 */
package com.selsatra.model_account.manager;

import android.content.Context;

import com.selsatra.common.security.Rsa;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.model.base.entity.Customer;
import com.selsatra.model.base.response.base.ApiDataResult;
import com.selsatra.model.base.response.base.trans.ApiDataErrorTrans;
import com.selsatra.model.base.response.base.trans.ApiErrorTrans;
import com.selsatra.model.base.response.base.trans.ApiPageListErrorTrans;
import com.selsatra.model_account.model.R;
import com.selsatra.model_account.request.TofaReq;
import com.selsatra.model_account.response.ApplyHospitalResp;
import com.selsatra.model_account.response.CloudConfigResp;
import com.selsatra.model_account.response.DataGrantedInstitutionListResp;
import com.selsatra.model_account.response.LoginResp;
import com.selsatra.model_account.response.MedicalTechnologyInfoResp;
import com.selsatra.model_account.response.OfficeResp;
import com.selsatra.model_account.response.ServiceCenterResp;
import com.selsatra.model_account.response.TofaResp;
import com.selsatra.model_account.response.UserInfoResp;
import com.selsatra.model_account.response.trans.DoctorLoginPermissionTrans;
import com.selsatra.model_account.utils.Encryption;
import com.selsatra.model_common.manager.CommonManager;
import com.selsatra.model_common.request.VerifyCodeReq;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Describe: 账户信息管理类
 */
public class CrmManager {

    /**
     * The nested step classes reach context and the sources directly through their crmManager
     * field.
     */
    Context context;
    OauthSource oauthSource;
    CrmSource crmSource;
    CommonManager commonManager;

    /**
     * Each manager gets its own OauthSource, CrmSource and CommonManager, all built on the same
     * context.
     */
    public CrmManager(Context context){
        this.context = context;
        this.oauthSource = new OauthSource(context);
        this.crmSource = new CrmSource(context);
        this.commonManager = new CommonManager(context);
    }

    /**
     * 获取客户端令牌
     *
     * @return 客户端令牌
     */
    public Observable<String> fetchClientToken(boolean force) {
        // The cached value is the full header text: token type, a space, then access token. For
        // example, type T and token abc are stored as "T abc".
        String clientToken = AppPrefs.getString(context, "Client_Authorization_Token");
        // A cached token is reused only when it is non-empty and force is false. Otherwise a new
        // token is requested, and its value overwrites the cache.
        if (!StringUtil.isEmpty(clientToken) && !force) {
            return Observable.just(clientToken);
        } else {
            return oauthSource.requestClientToken()
                    .flatMap(new Func1<LoginResp, Observable<String>>() {
                        @Override
                        public Observable<String> call(LoginResp loginResp) {
                            String token = loginResp.getTokenType() + " " + loginResp.getAccessToken();
                            AppPrefs.putString(context, "Client_Authorization_Token", token);
                            return Observable.just(token);
                        }
                    });
        }
    }

    /**
     * 使用令牌登录
     *
     * @param token 登录令牌
     * @return 登录对象
     */
    public Observable<Customer> loginWithToken(final String token) {
        // 保存用户令牌
        AppPrefs.putString(context, "User_Authorization_Token", token);
        // Forcing a new client token refreshes the cached Client_Authorization_Token before user
        // info is requested. The user-info call itself authenticates with the token passed in,
        // which is saved just above.
        return fetchClientToken(true) // 获取客户端令牌
                .flatMap(new Func1<String, Observable<ApiDataResult<UserInfoResp>>>() {
                    @Override
                    public Observable<ApiDataResult<UserInfoResp>> call(String clientToken) {
                        // 获取用户信息
                        return crmSource.getUserInfo(token);
                    }
                })
                .compose(new ApiDataErrorTrans(context.getString(R.string.act_request_error_login))) // 格式化返回结果
                .flatMap(new Func1<UserInfoResp, Observable<Customer>>() {
                    @Override
                    public Observable<Customer> call(UserInfoResp userInfoResp) {
                        // Doctor info, permissions and institution list are merged into the base
                        // Customer object itself. A null base info throws here and ends the stream
                        // with an error.
                        Customer customer = userInfoResp.getBaseinfo();
                        customer.setDoctorInfo(userInfoResp.getDoctorInfo());
                        customer.setPermissions(userInfoResp.getPermissions());
                        customer.setInstitutions(userInfoResp.getInstitutionManagerInfos());
                        return Observable.just(customer);
                    }
                })
                .compose(new DoctorLoginPermissionTrans(context.getString(R.string.act_warn_permission_doctor_login))) // 判断是否有医生权限
                .doOnNext(new Action1<Customer>() {
                    @Override
                    public void call(Customer customer) {
                        // 保存登录信息
                        if (customer != null) {
                            // The login name recorded here is the customer's user id.
                            // SaveCustomerAction uses its own loginName field instead.
                            AccountSource.instance.saveLoginInfo(context, customer.getUserId(), customer.getCustomerGuid());
                            // 保存用户信息
                            AccountSource.instance.setCustomer(customer);
                        }
                    }
                });
    }

    /**
     * 获取科室
     *
     * @return 科室列表
     */
    public Observable<List<OfficeResp>> getOffices() {
        // The transformer unwraps the envelope into the office list, failing with the
        // subject-error string resource.
        return crmSource.getOffices()
                .compose(new ApiDataErrorTrans(context.getString(R.string.act_request_error_subject)));
    }

    /**
     * 获取医技项
     *
     * @param ids 可选医技项id
     * @return 医技项列表
     */
    public Observable<List<MedicalTechnologyInfoResp>> getMedicalTechnologyInfos(Integer[] ids) {
        // The ids array goes to the request unchanged.
        return crmSource.getMedicalTechnologyInfos(ids)
                .compose(new ApiDataErrorTrans(context.getString(R.string.act_request_error_medical_technology_info)));
    }

    /**
     * 根据父级编号获取子级服务中心信息
     *
     * @param parentCode 父级编号
     * @return 服务中心信息列表
     */
    public Observable<List<ServiceCenterResp>> getServiceCenters(final String parentCode) {
        // The failure message here is a literal string, not a string resource like the calls
        // above.
        return crmSource.getServiceCenters(parentCode)
                .compose(new ApiDataErrorTrans("获取服务中心失败"));
    }

    /**
     * 根据行政区域获取关联服务中心信息
     *
     * @param areaCode 行政区域编号
     * @return 服务中心信息
     */
    public Observable<List<ServiceCenterResp>> getServiceCentersByArea(String areaCode) {
        return crmSource.getServiceCentersByArea(areaCode)
                .compose(new ApiDataErrorTrans("获取服务中心失败"));
    }

    /**
     * 获取申请医院信息
     *
     * @param keyword  关键字
     * @param cityCode 所属城市编码
     * @return 申请医院信息列表
     */
    public Observable<List<ApplyHospitalResp>> getApplyHospitals(String keyword, String cityCode) {
        // An empty failure message is passed to the transformer.
        return crmSource.getApplyHospitals(keyword, cityCode)
                .compose(new ApiDataErrorTrans(""));

    }


    /**
     * 获取已授权的影像存储共享机构
     *
     * @param wxAppId 小程序ID
     * @return 已授权的影像存储共享机构
     */
    public Observable<List<DataGrantedInstitutionListResp>> getGrantedInstitutions(String wxAppId) {
        return crmSource.getGrantedInstitutions(wxAppId)
                .compose(new ApiDataErrorTrans("获取已授权的影像存储共享机构"));
    }

    /**
     * Step that ignores the value it receives and sends a verification code for its phone and
     * codeType fields. The VerifyCodeReq is encrypted before it goes to CommonManager. phone,
     * codeType and crmManager must be set first.
     */
    static class SendVerifyCodeFunc implements Func1
    {
        String phone;
        int codeType;
        CrmManager crmManager;

        @Override
        public Object call(Object obj)
        {
            // The incoming value must be a String or this cast throws ClassCastException, even
            // though sendCode does not read it.
            return sendCode((String)obj);
        }

        public Observable<Boolean> sendCode(String result)
        {
            return crmManager.commonManager.sendVerifyCode(Encryption.encryptVerifyCodeReq(new VerifyCodeReq(phone, codeType)));
        }
    }

    /**
     * Side-effect step that records a login. It saves loginName and the customer's GUID in
     * AppPrefs and makes the customer current in AccountSource. A null customer is ignored.
     */
    static class SaveCustomerAction implements Action1
    {
        String loginName;
        CrmManager crmManager;

        @Override
        public void call(Object obj)
        {
            saveCustomer((Customer)obj);
        }

        public void saveCustomer(Customer result)
        {
            if (result != null) {
                // 保存登录信息
                AccountSource.instance.saveLoginInfo(crmManager.context, loginName, result.getCustomerGuid());
                // 保存用户信息
                AccountSource.instance.setCustomer(result);
            }
        }
    }

    /**
     * Same merge as in loginWithToken: copies doctor info, permissions and institutions from the
     * user-info response into its base Customer and emits that customer.
     */
    static class ToCustomerFunc implements Func1
    {

        @Override
        public Object call(Object obj)
        {
            return toCustomer((UserInfoResp)obj);
        }

        public Observable<Customer> toCustomer(UserInfoResp result)
        {
            Customer customer = result.getBaseinfo();
            customer.setDoctorInfo(result.getDoctorInfo());
            customer.setPermissions(result.getPermissions());
            customer.setInstitutions(result.getInstitutionManagerInfos());
            return Observable.just(customer);
        }
    }

    /**
     * Step that ignores its String input and subscribes through loginObservable instead. For each
     * LoginResp it builds the user token, records an expiry time, saves the token and requests
     * user info with it. The token and expiry strings stay in tokenBuffer and expiryBuffer for
     * whoever created the step to read.
     */
    static class FetchUserInfoFunc implements Func1
    {
        Observable loginObservable;
        StringBuffer tokenBuffer;
        StringBuffer expiryBuffer;
        CrmManager crmManager;

        @Override
        public Object call(Object obj)
        {
            return fetchUserInfo((String)obj);
        }

        public Observable<ApiDataResult<UserInfoResp>> fetchUserInfo(String result)
        {
            return loginObservable.flatMap(new Func1<LoginResp, Observable<ApiDataResult<UserInfoResp>>>() {
                        @Override
                        public Observable<ApiDataResult<UserInfoResp>> call(LoginResp loginResp) {
                            // 拼接令牌
                            tokenBuffer.append(loginResp.getTokenType()).append(" ").append(loginResp.getAccessToken());
                            // Expiry is an absolute epoch-millisecond time: expiresIn seconds
                            // times 1000 added to now. For example, expiresIn 7200 at now
                            // 1,000,000 gives 8,200,000. Both buffers are appended to and not
                            // reset, so a second LoginResp adds to the first values.
                            expiryBuffer.append(String.valueOf(System.currentTimeMillis() + loginResp.getExpiresIn() * 1000));
                            // 保存用户令牌
                            AppPrefs.putString(crmManager.context, "User_Authorization_Token", tokenBuffer.toString());
                            // Uses the token string just built, so the user-info call carries the
                            // same value that was saved.
                            return crmManager.crmSource.getUserInfo(tokenBuffer.toString());
                        }
                    });
        }
    }

    /**
     * Step that ignores its input and requests a password reset for its phone, code and
     * newPassword fields. API failures become errors carrying the reset-failure string resource.
     */
    static class ResetPasswordFunc implements Func1
    {
        String phone;
        String code;
        String newPassword;
        CrmManager crmManager;

        @Override
        public Object call(Object obj)
        {
            return requestReset((String)obj);
        }

        public Observable<Boolean> requestReset(String result)
        {
            return crmManager.crmSource.resetPassword(phone, code, newPassword)
                    .compose(new ApiErrorTrans(crmManager.context.getString(R.string.act_request_error_pwd_reset)));
        }
    }

    /**
     * Action that only unboxes its value. A null throws NullPointerException and a non-Boolean
     * throws ClassCastException.
     */
    static class BooleanResultAction implements Action1
    {


        @Override
        public void call(Object obj)
        {
            handleResult((Boolean)obj);
        }

        public void handleResult(Boolean result)
        {
            result.booleanValue();
        }
    }

    /**
     * Step that turns an OAuth LoginResp into a client token and loads one page of cloud
     * configurations with it. pageIndex and pageSize go to the request unchanged, and accessKey is
     * passed as the wxAppId argument.
     */
    static class CloudConfigPageFunc implements Func1
    {
        String accessKey;
        int pageIndex;
        int pageSize;
        CrmManager crmManager;

        @Override
        public Object call(Object obj)
        {
            return loadCloudConfigs((LoginResp)obj);
        }

        public Observable<List<CloudConfigResp>> loadCloudConfigs(LoginResp result)
        {
            // Builds the header value as token type, a space, then access token, the same format
            // that fetchClientToken caches.
            final String clientToken = result.getTokenType() + " " + result.getAccessToken();
            // The page-list transformer unwraps the paged result into a plain list. CrmSource has
            // already dropped inactive entries and decrypted the rest.
            return crmManager.crmSource.getCloudConfigPage(clientToken, accessKey, pageIndex, pageSize)
                    .compose(new ApiPageListErrorTrans(""));
        }
    }

    /**
     * Variant that loads every cloud configuration for the institution id in cloudId, rather than
     * one page.
     */
    static class CloudConfigListFunc implements Func1
    {
        String accessKey;
        String cloudId;
        CrmManager crmManager;

        @Override
        public Object call(Object obj)
        {
            return loadCloudConfigs((LoginResp)obj);
        }

        public Observable<List<CloudConfigResp>> loadCloudConfigs(LoginResp result)
        {
            final String clientToken = result.getTokenType() + " " + result.getAccessToken();
            return crmManager.crmSource.getCloudConfigs(clientToken, accessKey, cloudId)
                    .compose(new ApiDataErrorTrans(""));
        }
    }

    /**
     * Step that ignores its input and sends a TofaReq built from its account and password fields.
     */
    static class RequestTofaFunc implements Func1
    {
        String account;
        String password;
        CrmManager crmManager;

        @Override
        public Object call(Object obj)
        {
            return requestTofa((String)obj);
        }

        public Observable<TofaResp> requestTofa(String result)
        {
            // encryptTofaReq runs first, and the next line then overwrites the password field of
            // its result with the Rsa.encrypt output. The order of these two steps decides which
            // form of the password is sent.
            TofaReq req = Encryption.encryptTofaReq(new TofaReq(account, password));
            // 密码以RSA加密后提交
            req.setPassword(Rsa.encrypt(password, ""));
            return crmManager.crmSource.requestTofa(req)
                    .compose(new ApiDataErrorTrans(""));
        }
    }
}
