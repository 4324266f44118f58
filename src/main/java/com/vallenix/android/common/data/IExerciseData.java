/*
 * JSON-serializable exercise data that reports its exercise id.
 */
package com.vallenix.android.common.data;

import com.vallenix.android.network.IJsonable;

public interface IExerciseData extends IJsonable {
    public int getExerciseId();
}
