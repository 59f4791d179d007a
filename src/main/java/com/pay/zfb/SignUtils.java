/*
 * Defines an empty public class that carries no state or methods.
 */
package com.pay.zfb;

public class SignUtils {

}
