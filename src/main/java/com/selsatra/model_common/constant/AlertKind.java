/*
 * Empty interface marked with the Api annotation; it declares no members.
 */
package com.selsatra.model_common.constant;

import com.selsatra.model.base.utils.Api;

@Api
public interface AlertKind {
}
