package com.vallenix.android.common.data;

/**
 * A result that can tell whether its content is usable.
 */
public interface ICheckable {
    boolean isValid();
}
