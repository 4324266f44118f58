/*
 * Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud), which no package registry serves:
 * only the members this app calls. Told whether the recognizer started.
 */
package com.iflytek.cloud;

public interface InitListener {
    /** 0 means the recognizer is ready. */
    void onInit(int code);
}
