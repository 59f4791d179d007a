package com.selsatra.model.base.utils;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a type or field whose values are those of the server's API.
 */
@Documented
@Retention(RetentionPolicy.SOURCE)
public @interface Api {
}
