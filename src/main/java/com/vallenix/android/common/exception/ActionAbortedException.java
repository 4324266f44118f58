package com.vallenix.android.common.exception;

/**
 * A background task was cancelled before it finished.
 */
public class ActionAbortedException extends Exception {

    public ActionAbortedException() {
        super();
    }
}
