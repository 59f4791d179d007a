/*
 * Public class declared with no fields or methods of its own.
 */
package com.selsatra.common.utils;

public class DataCleanManager {
}
