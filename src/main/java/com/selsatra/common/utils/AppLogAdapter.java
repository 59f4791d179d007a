/*
 * Package-private AndroidLogAdapter subclass that adds no behavior of its own.
 */
package com.selsatra.common.utils;

import com.orhanobut.logger.AndroidLogAdapter;

final class AppLogAdapter extends AndroidLogAdapter {
}
