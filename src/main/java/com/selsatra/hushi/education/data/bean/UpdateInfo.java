/*
 * Holds a key string and two int values, timeStamp and expires_in, each with a plain getter and
 * setter. The ints default to 0 and the key to null until set.
 */
package com.selsatra.hushi.education.data.bean;

public class UpdateInfo {

    private String safeKey;
    /**
     * An int holds at most 2147483647, so any value assigned here must fit in 32 bits.
     */
    private int timeStamp;
    private int expires_in;

    public String getSafeKey() {
        return safeKey;
    }

    public void setSafeKey(String safeKey) {
        this.safeKey = safeKey;
    }

    public int getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(int timeStamp) {
        this.timeStamp = timeStamp;
    }

    public int getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(int expires_in) {
        this.expires_in = expires_in;
    }
}
