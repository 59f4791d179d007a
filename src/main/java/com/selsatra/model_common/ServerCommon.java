/*
 * Shared server settings whose API address the common HTTP services read; clear does nothing.
 */
package com.selsatra.model_common;

import com.selsatra.model.base.BaseServer;

public class ServerCommon extends BaseServer {

    public static final ServerCommon INSTANCE = new ServerCommon();

    @Override
    public void clear() {

    }


}
