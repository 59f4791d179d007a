/*
 * Abstract settings a client supplies: base URL, Android context, key, and debug flag.
 */
package com.jalvalio.net.common;

import android.content.Context;

public abstract class BaseUrl {
    public abstract String getBaseUrl();
    public abstract Context getContext();
    public abstract String getKey();
    public abstract boolean isDebug();
}
