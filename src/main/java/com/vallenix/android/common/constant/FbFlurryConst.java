/*
 * Two error identifier strings, plus the key accessors that each implementation supplies.
 */
package com.vallenix.android.common.constant;

public interface FbFlurryConst {
    String ERROR_ID_CRASH = "crash";
    String ERROR_ID_LOG = "log";

    String getFlurryKey();
    String getFlurryKeyTest();
}
