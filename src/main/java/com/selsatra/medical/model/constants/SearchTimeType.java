/*
 * Source-retention annotation whose byte constants, 1 to 7, number the time fields a search can
 * filter on. SearchTimeItem uses four of them.
 */
package com.selsatra.medical.model.constants;

import com.selsatra.model.base.utils.Local;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Local
@Retention(RetentionPolicy.SOURCE)
public @interface SearchTimeType {

    byte REPORT = 1;
    byte REQUEST = 2;
    byte REGISTER = 3;
    byte OBSERVE = 4;
    byte UPDATE = 5;
    byte CONSULTATION_APPLY = 6;
    byte CONSULTATION_END = 7;
}
