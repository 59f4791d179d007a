/*
 * Empty interface with no members; it defines no constants or methods.
 */
package com.selsatra.model_common.constant;

public interface MessageType {
}
