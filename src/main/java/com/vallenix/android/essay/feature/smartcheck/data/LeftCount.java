/*
 * Mutable holder of four smart-check counters: global left, free left, finish count and suit
 * count. Each has a getter and a setter, so callers can update them after decoding.
 */
package com.vallenix.android.essay.feature.smartcheck.data;

import com.vallenix.android.common.data.BaseData;

public class LeftCount extends BaseData {
    private int globalLeft;
    private int freeLeft;
    private int finishCount;
    private int suitCount;

    public int getGlobalLeft() {
        return globalLeft;
    }

    public void setGlobalLeft(int data) {
        globalLeft = data;
    }

    public int getFreeLeft() {
        return freeLeft;
    }

    public void setFreeLeft(int freeLeft) {
        this.freeLeft = freeLeft;
    }

    public int getFinishCount() {
        return finishCount;
    }

    public void setFinishCount(int finishCount) {
        this.finishCount = finishCount;
    }

    public int getSuitCount() {
        return suitCount;
    }

    public void setSuitCount(int suitCount) {
        this.suitCount = suitCount;
    }
}
