/*
 * Pairs a user ID with a set of DeviceBean entries, given through the constructor or setters and
 * stored and returned by reference. DeviceBean does not override equals, so the set tells entries
 * apart only by object identity. The no-argument constructor leaves both fields null.
 */
package com.selsatra.hushi.education.data.bean;

import java.util.Set;

public class VoiceBean {
    private String userId;
    private Set<UserInfo.DeviceBean> mDeviceBeans;
    public VoiceBean(String userId, Set<UserInfo.DeviceBean> mDeviceBeans) {
        this.userId = userId;
        this.mDeviceBeans = mDeviceBeans;
    }

    public VoiceBean() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Set<UserInfo.DeviceBean> getDeviceBeans() {
        return mDeviceBeans;
    }

    public void setDeviceBeans(Set<UserInfo.DeviceBean> mDeviceBeans) {
        this.mDeviceBeans = mDeviceBeans;
    }
}
