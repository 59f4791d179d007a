/*
 * Declares a memberless qualifier annotation, tagged Local, with retention limited to source code.
 */
package com.selsatra.model_remote_collaboration.enumerate;

import com.selsatra.model.base.utils.Local;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Local
@Qualifier
@Retention(RetentionPolicy.SOURCE)
public @interface DiagnosisFieldQuery {
}
