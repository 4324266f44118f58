package com.vallenix.android.common.exception;

/**
 * A JSON text could not be read or written.
 */
public class JsonException extends DecodeResponseException {

    public JsonException(String detailMessage) {
        super(detailMessage);
    }

    public JsonException(Throwable throwable) {
        super(throwable);
    }
}
