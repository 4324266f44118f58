package com.vallenix.android.common.exception;

/**
 * An API call failed: the network, the HTTP status, or the decoding of the response.
 */
public class ApiException extends FbException {

    public ApiException() {
        super();
    }

    public ApiException(String msg, Throwable throwable) {
        super(msg, throwable);
    }

    public ApiException(String detailMessage) {
        super(detailMessage);
    }

    public ApiException(Throwable throwable) {
        super(throwable);
    }
}
