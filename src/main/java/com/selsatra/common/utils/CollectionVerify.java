package com.selsatra.common.utils;

import java.util.Collection;
import java.util.Map;

/**
 * Null-safe emptiness checks, so null counts as empty and callers need no separate null test.
 */
public final class CollectionVerify {

  /**
   * Verify whether the collection is null or empty.
   * 
   * @param collection
   * @return true if the collection is not null and not empty, false otherwise
   */
  public static boolean isNotEmpty(final Collection<?> collection) {
    return collection != null && collection.size() > 0;
  }

  /**
   * Verify whether the map is null or empty.
   * 
   * @param map
   * @return true if the map is not null and not empty, false otherwise
   */
  public static boolean isNotEmpty(final Map<?, ?> map) {
    return map != null && map.size() > 0;
  }
}
