/*
 * Thin data layer over the CRM HTTP services held by ServerCRM. Most methods forward their
 * arguments to the CRM or client service and return the raw ApiDataResult, ApiResult or
 * ApiPageListResult observable, leaving unwrapping and error messages to CrmManager.
 * Password-reset requests are encrypted before sending. The two cloud-configuration queries build
 * a service bound to a caller-supplied token, drop inactive entries and decrypt the ones that
 * remain.
 */
package com.selsatra.model_account.manager;

import android.content.Context;

import com.selsatra.model.base.response.base.ApiDataResult;
import com.selsatra.model.base.response.base.ApiPageListResult;
import com.selsatra.model.base.response.base.ApiResult;
import com.selsatra.model_account.ICRMClientHttpService;
import com.selsatra.model_account.ServerCRM;
import com.selsatra.model_account.request.PasswordResetReq;
import com.selsatra.model_account.request.TofaReq;
import com.selsatra.model_account.response.ApplyHospitalResp;
import com.selsatra.model_account.response.CloudConfigResp;
import com.selsatra.model_account.response.DataGrantedInstitutionListResp;
import com.selsatra.model_account.response.MedicalTechnologyInfoResp;
import com.selsatra.model_account.response.OfficeResp;
import com.selsatra.model_account.response.ServiceCenterResp;
import com.selsatra.model_account.response.TofaResp;
import com.selsatra.model_account.response.UserInfoResp;
import com.selsatra.model_account.utils.Encryption;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Describe: 账户信息源
 */
public class CrmSource {

    private Context context;

    public CrmSource(Context context) {
        this.context = context;
    }

    /**
     * 根据令牌获取用户信息
     *
     * @param token 登录令牌
     * @return 客户信息对象
     */
    public Observable<ApiDataResult<UserInfoResp>> getUserInfo(String token) {
        // The map hands each result on unchanged; unwrapping and error handling happen in
        // CrmManager's transformer.
        return ServerCRM.instance.getCrmService().getUserInfo(token)
                .map(new Func1<ApiDataResult<UserInfoResp>, ApiDataResult<UserInfoResp>>() {
                    @Override
                    public ApiDataResult<UserInfoResp> call(ApiDataResult<UserInfoResp> result) {
                        UserInfoResp userInfoResp = result.getData();
                        return result;
                    }
                });
    }

    /**
     * 获取科室
     *
     * @return 科室列表
     */
    public Observable<ApiDataResult<List<OfficeResp>>> getOffices() {
        // Returns the raw envelope; CrmManager.getOffices unwraps it.
        return ServerCRM.instance.getCrmService().getDoctorOffice();
    }

    /**
     * 获取医技项
     *
     * @param ids 可选医技项id
     * @return 医技项列表
     */
    public Observable<ApiDataResult<List<MedicalTechnologyInfoResp>>> getMedicalTechnologyInfos(Integer[] ids) {
        // Goes through the client service rather than the CRM service.
        return ServerCRM.instance.getClientService().getMedicalTechnologyInfo(ids);
    }

    /**
     * 重置密码
     *
     * @param phone    手机号码
     * @param code     验证码
     * @param password 新密码
     * @return 重置密码交互结果（成功 | 失败)
     */
    public Observable<ApiResult> resetPassword(String phone, String code, String password) {
        // Builds the request from the three arguments, then sends it only after
        // Encryption.encryptPasswordResetReq has processed it.
        PasswordResetReq passwordResetReq = new PasswordResetReq();
        passwordResetReq.setPhone(phone);
        passwordResetReq.setCode(code);
        passwordResetReq.setNew_password(password);
        return ServerCRM.instance.getClientService().resetPassword(Encryption.encryptPasswordResetReq(passwordResetReq));
    }

    /**
     * 根据父级编号获取子级服务中心信息
     *
     * @param parentCode 父级编号
     * @return 服务中心信息列表
     */
    public Observable<ApiDataResult<List<ServiceCenterResp>>> getServiceCenters(final String parentCode) {
        return ServerCRM.instance.getCrmService().getSignedServiceCenters(parentCode);
    }

    /**
     * 根据行政区域获取关联服务中心信息
     *
     * @param areaCode 行政区域编码
     * @return 服务中心信息
     */
    public Observable<ApiDataResult<List<ServiceCenterResp>>> getServiceCentersByArea(String areaCode) {
        return ServerCRM.instance.getCrmService().getConsumerSignedServiceCenters(areaCode);
    }

    /**
     * 获取申请医院信息
     *
     * @param keyword  关键字
     * @param cityCode 所属城市编码
     * @return 申请医院信息列表
     */
    public Observable<ApiDataResult<List<ApplyHospitalResp>>> getApplyHospitals(String keyword, String cityCode) {
        return ServerCRM.instance.getCrmService().getSignedConsumers(keyword, cityCode);
    }

    /**
     * 获取已授权的影像存储共享机构
     *
     * @param wxAppId 小程序ID
     * @return 已授权的影像存储共享机构
     */
    public Observable<ApiDataResult<List<DataGrantedInstitutionListResp>>> getGrantedInstitutions(String wxAppId) {
        return ServerCRM.instance.getClientService().getDataGrantedInstitutions(wxAppId);
    }

    public Observable<ApiPageListResult<CloudConfigResp>> getCloudConfigPage(String token, String wxAppId, int pageIndex, int pageSize) {
        // Creates a new service bound to token on each call, so the caller must supply a complete
        // header value such as the one CloudConfigPageFunc builds.
        return ICRMClientHttpService.Factory.createWithToken(token, ServerCRM.instance.getAPIAddress()).getCloudPageList(pageIndex, pageSize)
                .map(new Func1<ApiPageListResult<CloudConfigResp>, ApiPageListResult<CloudConfigResp>>() {
                    @Override
                    public ApiPageListResult<CloudConfigResp> call(ApiPageListResult<CloudConfigResp> result) {
                        // A null result or null data list is returned as is, and an empty list is
                        // left untouched.
                        if (result != null && result.getDataList() != null) {
                            List<CloudConfigResp> list = result.getDataList();
                            if (list != null && list.size() > 0) {
                                List<CloudConfigResp> newList = new ArrayList<>(list.size());
                                // Keeps only active entries, each replaced by its decrypted form,
                                // in their original order. For example, a page of three entries
                                // with one inactive becomes a list of two decrypted entries.
                                for (CloudConfigResp entity : list) {
                                    if (!entity.isActive()) {
                                        continue;
                                    }

                                    entity = Encryption.decryptCloudConfigResp(entity);
                                    newList.add(entity);
                                }
                                // The list is replaced on the same result object, so its other
                                // fields stay as the server sent them.
                                result.setDataList(newList);
                            }
                        }
                        return result;
                    }
                });
    }

    /**
     * 获取所有云盘配置
     *
     * @param token      user_accouont_token
     * @param wxAppid    小程序id
     * @param instutionguid 业务单元id
     * @return 所有云盘配置
     */
    public Observable<ApiDataResult<List<CloudConfigResp>>> getCloudConfigs(String token, String wxAppid, String instutionguid) {

        // Applies the same filtering and decryption as getCloudConfigPage, to the full list that
        // getCloudList returns for the given institution id.
        return ICRMClientHttpService.Factory.createWithToken(token, ServerCRM.instance.getAPIAddress()).getCloudList(instutionguid)
                .map(new Func1<ApiDataResult<List<CloudConfigResp>>, ApiDataResult<List<CloudConfigResp>>>() {
                    @Override
                    public ApiDataResult<List<CloudConfigResp>> call(ApiDataResult<List<CloudConfigResp>> result) {
                        if (result != null && result.getData() != null) {
                            List<CloudConfigResp> list = result.getData();
                            if (list != null && list.size() > 0) {
                                List<CloudConfigResp> newList = new ArrayList<>(list.size());
                                for (CloudConfigResp entity : list) {
                                    if (!entity.isActive()) {
                                        continue;
                                    }

                                    entity = Encryption.decryptCloudConfigResp(entity);
                                    newList.add(entity);
                                }
                                result.setData(newList);
                            }
                        }
                        return result;
                    }
                });
    }

    /**
     * 二次验证
     *
     * @param tofaReq 二次验证请求对象
     * @return 二次验证结果对象
     */
    public Observable<ApiDataResult<TofaResp>> requestTofa(TofaReq tofaReq) {
        // RequestTofaFunc passes a request that is already encrypted, and this method forwards it
        // as given.
        return ServerCRM.instance.getClientService().requestTofa(tofaReq);
    }

}
