package com.selsatra.model_remote_collaboration.enumerate;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * 会诊类型
 */
@Qualifier
@Retention(RetentionPolicy.SOURCE)
public @interface ConsultationCategory {
}
