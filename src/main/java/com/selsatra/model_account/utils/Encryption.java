/*
 * Static helpers that DES-encrypt sensitive request fields and DES-decrypt server addresses in a
 * cloud config response, all with the ApiDesKey inherited from BaseTestEncryption. Each method
 * overwrites the fields of the object it is given and returns that same object. A request must
 * therefore be encrypted once, just before it is sent.
 */
package com.selsatra.model_account.utils;

import com.selsatra.common.security.Des;
import com.selsatra.model.base.utils.BaseTestEncryption;
import com.selsatra.model_account.request.PasswordResetReq;
import com.selsatra.model_account.request.TofaReq;
import com.selsatra.model_account.response.CloudConfigResp;
import com.selsatra.model_common.request.VerifyCodeReq;

public class Encryption extends BaseTestEncryption {

    /**
     * Unlike the other helpers there is no null guard, so the request must not be null; phone,
     * code and new password are all encrypted.
     */
    public static PasswordResetReq encryptPasswordResetReq(PasswordResetReq req){
        req.setPhone(Des.encrypt(req.getPhone(), ApiDesKey));
        req.setCode(Des.encrypt(req.getCode(), ApiDesKey));
        req.setNew_password(Des.encrypt(req.getNew_password(), ApiDesKey));
        return req;
    }

    public static VerifyCodeReq encryptVerifyCodeReq(VerifyCodeReq req){
        if(req == null){
            return null;
        }
        req.setMobile(Des.encrypt(req.getMobile(), ApiDesKey));
        return req;
    }

    public static TofaReq encryptTofaReq(TofaReq req){
        if(req == null){
            return null;
        }
        req.setUser_name(Des.encrypt(req.getUser_name(), ApiDesKey));
        return req;
    }

    public static CloudConfigResp decryptCloudConfigResp(CloudConfigResp resp){
        // A null response or server list is returned as is. Otherwise each server entry has its
        // six address fields replaced by their decrypted text, so a response should pass through
        // here once.
        if(resp == null || resp.getCloudAPIServer() == null){
            return resp;
        }
        for (CloudConfigResp.CloudApiServerBean cloudApiServerBean : resp.getCloudAPIServer()) {
            cloudApiServerBean.setICDCommonIP(Des.decrypt(cloudApiServerBean.getICDCommonIP(), ApiDesKey));
            cloudApiServerBean.setICDCrmIP(Des.decrypt(cloudApiServerBean.getICDCrmIP(), ApiDesKey));
            cloudApiServerBean.setICDMedIP(Des.decrypt(cloudApiServerBean.getICDMedIP(), ApiDesKey));
            cloudApiServerBean.setICDPublicIP(Des.decrypt(cloudApiServerBean.getICDPublicIP(), ApiDesKey));
            cloudApiServerBean.setICIDCASIP(Des.decrypt(cloudApiServerBean.getICIDCASIP(), ApiDesKey));
            cloudApiServerBean.setICDOpenIP(Des.decrypt(cloudApiServerBean.getICDOpenIP(), ApiDesKey));
        }
        return resp;
    }

}
