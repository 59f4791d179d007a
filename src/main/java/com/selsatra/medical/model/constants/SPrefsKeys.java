/*
 * Holds the string keys for shared-preference entries. Each key's value equals its constant name.
 */
package com.selsatra.medical.model.constants;

public final class SPrefsKeys {

    /**
     * 搜索历史
     */
    public static final String HISTORY_RECORD = "HISTORY_RECORD";
    public static final String COMMON_RECORD = "COMMON_RECORD";
}
