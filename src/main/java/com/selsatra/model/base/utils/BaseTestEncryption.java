package com.selsatra.model.base.utils;

/**
 * Holds the DES key of the API's protected fields; the Encryption classes of the modules extend it.
 */
public class BaseTestEncryption {

    protected static String ApiDesKey;

    public static void initApiDesKey(String key) {
        ApiDesKey = key;
    }
}
