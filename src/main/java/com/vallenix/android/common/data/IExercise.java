/*
 * Exercise contract covering status, update time, the sheet layout and checks on which questions
 * are answered.
 */
package com.vallenix.android.common.data;

import com.vallenix.android.network.IJsonable;

import unnamed.ItemLayoutInfo;

/**
 * Exercise interface for common operations.
 *
 */
public interface IExercise extends IJsonable{
    /**
     * Status values for getStatus: 0 until submitted, 1 once finished.
     */
    public static final int STATUS_NOT_SUBMITTED = 0;
    public static final int STATUS_FINISH = 1;
    int getStatus();
    void setStatus(int status);
    void setUpdatedTime(long updatedTime);
    ItemLayoutInfo getSheet();
    boolean isAnyQuestionDone();
    boolean isAllQuestionsDone(int answersSize, int[] result);
}
