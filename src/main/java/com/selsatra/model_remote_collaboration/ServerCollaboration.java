package com.selsatra.model_remote_collaboration;

import com.selsatra.model.base.BaseServer;

/**
 * 远程协同 基础服务
 */

public class ServerCollaboration extends BaseServer {

    /**
     * Eagerly created shared instance; each service Factory reads its API address when create()
     * runs.
     */
    public final static ServerCollaboration instance = new ServerCollaboration();
    /** The same instance, under the name some callers use. */
    public final static ServerCollaboration INSTANCE = instance;

    @Override
    public void clear() {
    }

}
