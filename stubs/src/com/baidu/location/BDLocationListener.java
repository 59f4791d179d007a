/*
 * Stand-in for the Baidu Location SDK (com.baidu.location), which is not served: the callback that
 * receives each fix.
 */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
