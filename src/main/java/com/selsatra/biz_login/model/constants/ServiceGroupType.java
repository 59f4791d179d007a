/*
 * Integer codes for the service groups, carried by a source-only annotation so that int values can
 * be marked as group types; invalid is -1.
 */
package com.selsatra.biz_login.model.constants;

import com.selsatra.model.base.utils.Local;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Retention(RetentionPolicy.SOURCE)
@Qualifier
@Local
public @interface ServiceGroupType {

    int invalid = -1;

    int mine = 0;
    int dataShare = 1;
    int publicService = 2;
    int remotemedical = 3;
    int apply = 4;
}
