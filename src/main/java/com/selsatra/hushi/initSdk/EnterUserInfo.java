package com.selsatra.hushi.initSdk;

/**
 * A user in the live channel and the camera (device) whose video is meant.
 */
public class EnterUserInfo {

    private Long id;
    private String device;

    /** A new, empty one. */
    public static EnterUserInfo getInstance() {
        return new EnterUserInfo();
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    @Override
    public String toString() {
        return "EnterUserInfo{id=" + id + ", device='" + device + "'}";
    }
}
