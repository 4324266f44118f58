/*
 * Marker type for JSON-serializable questions; adds no methods to IJsonable.
 */
package com.vallenix.android.common.data;

import com.vallenix.android.network.IJsonable;

public interface IQuestion extends IJsonable {
}
