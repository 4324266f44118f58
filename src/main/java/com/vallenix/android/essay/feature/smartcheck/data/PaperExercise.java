/*
 * Adds two read-only counters to the base exercise; with no setters, they are filled only by
 * decoding.
 */
package com.vallenix.android.essay.feature.smartcheck.data;

public class PaperExercise extends BaseExercise {
    private int finishCount;// 做过和报名这个试卷的人数
    private int freeLeft;// 剩余免费做的次数

    public int getFinishCount() {
        return finishCount;
    }

    public int getFreeLeft() {
        return freeLeft;
    }
}
