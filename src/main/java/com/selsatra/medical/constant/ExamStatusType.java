/*
 * Source-retention marker annotation, also marked @Qualifier and @Local, with no members.
 */
package com.selsatra.medical.constant;

import com.selsatra.model.base.utils.Local;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Local
@Retention(RetentionPolicy.SOURCE)
public @interface ExamStatusType {
}
