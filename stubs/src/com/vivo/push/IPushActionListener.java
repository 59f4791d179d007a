/*
 * Stand-in for the Vivo push SDK's callback (com.vivo.push.IPushActionListener): state 0 is success.
 */
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
