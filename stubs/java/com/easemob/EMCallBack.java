/*
 * Stand-in for the Easemob customer-service chat SDK (com.easemob), which no package registry
 * serves: only the members this app calls. The callback of an asynchronous SDK call.
 */
package com.easemob;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
