/*
 * Declares an empty interface, tagged with the @Local annotation, that defines no members.
 */
package com.selsatra.model_account.constants;

import com.selsatra.model.base.utils.Local;

@Local
public interface LoginMethod {

}
