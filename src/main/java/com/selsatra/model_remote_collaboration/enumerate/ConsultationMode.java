/*
 * Declares a memberless qualifier annotation kept only in source, dropped when compiled.
 */
package com.selsatra.model_remote_collaboration.enumerate;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.SOURCE)
public @interface ConsultationMode {
}
