/*
 * Marker type for JSON-serializable exercise reports; adds no methods.
 */
package com.vallenix.android.common.data;

import com.vallenix.android.network.IJsonable;

public interface IExerciseReport extends IJsonable {
}
