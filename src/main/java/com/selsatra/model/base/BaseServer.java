/*
 * Stores a server's API address; setting a new one first calls the subclass's clear() so state
 * tied to the old address is dropped.
 */
package com.selsatra.model.base;

public abstract class  BaseServer {


    private String mApiAddress;

    public void setAPIAddress(String pApiAddress) {
        clear();
        this.mApiAddress = pApiAddress;
    }

    public String getAPIAddress() {
        return mApiAddress;
    }


    public abstract void clear() ;


}
