package com.vallenix.android.common.exception;

/**
 * The response arrived but could not be turned into the API's result.
 */
public class DecodeResponseException extends ApiException {

    public DecodeResponseException(String detailMessage) {
        super(detailMessage);
    }

    public DecodeResponseException(Throwable throwable) {
        super(throwable);
    }
}
