/*
 * Declares no members, so implementing it adds no keys or constants.
 */
package com.selsatra.biz_video;

public interface ExtraVideoKeys {
}
