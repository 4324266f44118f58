package com.vallenix.android.common.exception;

/**
 * The device has no network connection, so the request was not sent.
 */
public class NetworkNotAvailableException extends ApiException {

    public NetworkNotAvailableException() {
        super("network not available");
    }
}
