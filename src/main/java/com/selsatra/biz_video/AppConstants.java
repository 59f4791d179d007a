/*
 * Declares no constants; both it and its nested PageSource interface are empty.
 */
package com.selsatra.biz_video;

public interface AppConstants {
    interface PageSource {
    }
}
