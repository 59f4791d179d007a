/*
 * Declares an empty interface, tagged with the @Api annotation, that defines no members.
 */
package com.selsatra.model_account.constants;

import com.selsatra.model.base.utils.Api;

@Api
public interface AccountPermissions {

}
