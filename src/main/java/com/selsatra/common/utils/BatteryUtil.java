package com.selsatra.common.utils;

/**
 * Battery Util
 * <p/>
 */
public class BatteryUtil {

    private static final Object LOCK = new Object();

    /**
     * low battery threshold
     */
    int lowBatteryThreshold = 15;

    /**
     * Private constructor, so only code inside this class can create an instance.
     */
    private BatteryUtil() {
    }

    /**
     * battery notification listener
     */
    public interface BatteryListener {

        /**
         * @param level     current battery level
         * @param scale     battery level scale
         * @param batStatus charging status
         */
        void onBatteryChanged(int level, int scale, int batStatus);

    }

}
