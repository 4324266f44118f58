/*
 * Result of the small-class state request: per-exercise state items plus one summary state.
 */
package com.vallenix.android.essay.feature.smallclass.api;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.essay.feature.smallclass.ExerciseState;

import java.util.List;

public class SmallclassStateApi$ApiResult extends BaseData {
    public List<ExerciseState> items;
    public ExerciseState summary;
}
