package com.vallenix.android.common.task;

import com.vallenix.android.common.activity.FbActivity;

/**
 * Background work started on behalf of an activity.
 */
public interface ITask {
    void exec(FbActivity activity);
}
