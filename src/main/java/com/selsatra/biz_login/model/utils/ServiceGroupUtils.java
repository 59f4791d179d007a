/*
 * Resolves a display name for a service group, preferring the name the group already carries.
 */
package com.selsatra.biz_login.model.utils;

import android.text.TextUtils;

import com.selsatra.biz_login.model.constants.ServiceGroupType;
import com.selsatra.biz_login.model.domain.ServiceGroup;

public class ServiceGroupUtils {

    /**
     * A null or empty name falls back to a fixed Chinese label chosen by group code. invalid and
     * any unlisted code return null, and a null group throws NullPointerException.
     */
    public static String getName(ServiceGroup serviceGroup) {
        if (!TextUtils.isEmpty(serviceGroup.getName())) {
            return serviceGroup.getName();
        }
        switch (serviceGroup.getType()) {
            case ServiceGroupType.dataShare:
                return "数据共享";
            case ServiceGroupType.remotemedical:
                return "远程医疗";
            case ServiceGroupType.publicService:
                return "公众服务";
            case ServiceGroupType.mine:
                return "我的服务";
            case ServiceGroupType.apply:
                return "远程申请";
            default:
                return null;
        }
    }

}
