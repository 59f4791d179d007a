/*
 * Wraps DES encryption and decryption with the key ApiDesKey, inherited from BaseTestEncryption.
 * The two string methods return an empty string for null or empty input and otherwise call Des.
 * The two entity overloads decrypt chosen fields of a response object in place, then return the
 * same instance, or null when given null.
 */
package com.selsatra.medical.model.utils;

import android.text.TextUtils;

import com.selsatra.common.security.Des;
import com.selsatra.medical.model.domain.response.IDCASExamDetailsRespEntity;
import com.selsatra.medical.model.domain.response.IDCASExamListItemRESPEntity;
import com.selsatra.model.base.utils.BaseTestEncryption;

public class Encryption extends BaseTestEncryption {

    /**
     * 解密
     */
    public static String decrypt(String des) {
        if (TextUtils.isEmpty(des)) {
            return "";
        }
        return Des.decrypt(des, ApiDesKey);
    }

    /**
     * 加密
     */
    public static String encrypt(String des) {
        if (TextUtils.isEmpty(des)) {
            return "";
        }
        return Des.encrypt(des, ApiDesKey);
    }



    public static IDCASExamListItemRESPEntity decrypt(IDCASExamListItemRESPEntity o) {
        if (o == null) {
            return null;
        }
        // Each field goes to Des.decrypt directly rather than through decrypt(String), so the
        // empty-input check above is not applied to these fields.
        o.setName(Des.decrypt(o.getName(), ApiDesKey));
        o.setSex(Des.decrypt(o.getSex(), ApiDesKey));
        o.setAccessionNumber(Des.decrypt(o.getAccessionNumber(), ApiDesKey));
        return o;
    }

    public static IDCASExamDetailsRespEntity decrypt(IDCASExamDetailsRespEntity o) {
        if (o == null) {
            return null;
        }
        o.setName(Des.decrypt(o.getName(), ApiDesKey));
        o.setSex(Des.decrypt(o.getSex(), ApiDesKey));
        o.setIdCardNo(Des.decrypt(o.getIdCardNo(), ApiDesKey));
        o.setAccessionNumber(Des.decrypt(o.getAccessionNumber(), ApiDesKey));
        return o;
    }
}
