/*
 * Declares an empty interface with no members and no annotations.
 */
package com.selsatra.model_account.constants;

public interface HttpConstants {

}
