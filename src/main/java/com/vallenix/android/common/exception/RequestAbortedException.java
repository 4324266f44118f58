package com.vallenix.android.common.exception;

/**
 * The request was cancelled by its owner before it finished.
 */
public class RequestAbortedException extends Exception {

    public RequestAbortedException() {
        super();
    }

    public RequestAbortedException(Throwable throwable) {
        super(throwable);
    }
}
