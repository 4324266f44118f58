package com.vallenix.android.essay.feature.smartcheck.data;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.common.data.IExercise;

/**
 * An exercise as lists show it: its id and whether it was submitted for checking.
 */
public class BaseExercise extends BaseData {
    private long id;
    private int status;

    public long getId() {
        return id;
    }

    public boolean isSubmitted() {
        return status == IExercise.STATUS_FINISH;
    }
}
