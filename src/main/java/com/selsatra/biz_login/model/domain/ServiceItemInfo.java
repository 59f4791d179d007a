/*
 * Holds one service entry: its item code, a service type code, an icon URI, a display name and two
 * flags. compareTo orders entries by item code ascending, so sorting a list of them puts lower
 * codes first.
 */
package com.selsatra.biz_login.model.domain;

import android.support.annotation.NonNull;

import com.selsatra.biz_login.model.constants.ServiceItemType;

public class ServiceItemInfo implements Comparable<ServiceItemInfo> {

    //{@link ServiceItemType}
    private int type;

    private String serviceTypeCode;

    private String iconUri;

    private String name;

    private boolean active;

    private boolean enableFunction;

    /**
     * Sets enableFunction to true; the three-argument constructor creates an entry with it off.
     * Name, icon URI and service type code stay null until they are set.
     */
    public ServiceItemInfo(@ServiceItemType int type, boolean active) {
        this.type = type;
        this.active = active;
        this.enableFunction = true;
    }

    public ServiceItemInfo(@ServiceItemType int type, boolean active, boolean enableFunction) {
        this.type = type;
        this.active = active;
        this.enableFunction = enableFunction;
    }

    @ServiceItemType
    public int getType() {
        return type;
    }

    public void setType(@ServiceItemType int type) {
        this.type = type;
    }

    public void setServiceTypeCode(String serviceTypeCode) {
        this.serviceTypeCode = serviceTypeCode;
    }

    public String getServiceTypeCode() {
        return serviceTypeCode;
    }

    public String getIconUri() {
        return iconUri;
    }

    public void setIconUri(String iconUri) {
        this.iconUri = iconUri;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isEnableFunction() {
        return enableFunction;
    }

    public void setEnableFunction(boolean enableFunction) {
        this.enableFunction = enableFunction;
    }

    /**
     * Subtraction cannot overflow for the declared codes, which lie between -1 and 12002. For
     * example, 111 against 1111 gives -1000, so 111 sorts first. Equal codes compare as 0 whatever
     * the other fields hold.
     */
    @Override
    public int compareTo(@NonNull ServiceItemInfo serviceItemInfo) {
        // 按类型升序排列
        return getType() - serviceItemInfo.getType();
    }
}
