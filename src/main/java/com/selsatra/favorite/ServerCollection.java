/*
 * Shared singleton through which the favourites service gets its API address; clear does nothing.
 */
package com.selsatra.favorite;

import com.selsatra.model.base.BaseServer;

public class ServerCollection extends BaseServer {
    public static final ServerCollection instance = new ServerCollection();

    @Override
    public void clear() {

    }
}
