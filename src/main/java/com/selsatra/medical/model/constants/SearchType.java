/*
 * Source-retention annotation holding the byte codes 1 to 5 for search fields. SearchItem uses
 * codes 1, 3 and 4.
 */
package com.selsatra.medical.model.constants;

import com.selsatra.model.base.utils.Local;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Local
@Retention(RetentionPolicy.SOURCE)
public @interface SearchType {

    byte PATIENT_NAME = 1;

    byte PATIENT_ID = 2;

    byte ACEESSION_NUMBER = 3;

    byte ID_CARD_NO = 4;

    byte HOSPITAL = 5;
}
