/*
 * Holds one shared zero-length byte array for UI code.
 */
package com.selsatra.common_ui.askdoctor;

public interface UIConstants {

    byte[] EMPTY_BYTES = new byte[0];
}
