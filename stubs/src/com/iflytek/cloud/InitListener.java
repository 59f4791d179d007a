/*
 * Stand-in for the iFlytek speech SDK (com.iflytek.cloud), a cloud dictation service that cannot be had
 * here: the members the app calls. No recognition engine is present, so listening is refused with an
 * error code and no results arrive.
 */
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
