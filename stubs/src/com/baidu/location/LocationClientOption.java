/*
 * Stand-in for the Baidu Location SDK (com.baidu.location), which is not served: the options of a
 * location client. Only what the app sets.
 */
package com.baidu.location;

public class LocationClientOption {
    /** Milliseconds between fixes; 0 asks for one fix only. */
    private int scanSpan;
    private boolean openGps;
    private boolean needAddress;

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public int getScanSpan() {
        return scanSpan;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public boolean isOpenGps() {
        return openGps;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public boolean isNeedAddress() {
        return needAddress;
    }
}
