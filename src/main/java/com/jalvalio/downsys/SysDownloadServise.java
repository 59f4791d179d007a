/*
 * Wraps the inherited service lifecycle so that init runs before the base onCreate and release
 * runs after the base onDestroy.
 */
package com.jalvalio.downsys;

public abstract class SysDownloadServise extends BaseSysDownloadServise {
    @Override
    public void onCreate() {
        init();
        super.onCreate();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        release();
    }
}
