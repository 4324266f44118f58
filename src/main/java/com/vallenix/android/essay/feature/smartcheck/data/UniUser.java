/*
 * Holds per-user quota data (remaining count, paid flag, activation and expiry times), with only
 * the remaining count exposed.
 */
package com.vallenix.android.essay.feature.smartcheck.data;

import com.vallenix.android.common.data.BaseData;

public class UniUser extends BaseData {
    private int leftCount;
    private boolean paid;
    private long activatedTime;
    private long expireTime;

    public int getLeftCount() {
        return leftCount;
    }

}
