/*
 * ApiException subtype for an API call whose returned value is unusable; its constructors pass
 * straight to ApiException.
 */
package com.vallenix.android.common.exception;

public class InvalidApiResultException extends ApiException {

    private static final long serialVersionUID = 6036423161815321910L;

    public InvalidApiResultException() {
        super();
    }

    public InvalidApiResultException(String msg, Throwable throwable) {
        super(msg, throwable);
    }

    public InvalidApiResultException(String detailMessage) {
        super(detailMessage);
    }

    public InvalidApiResultException(Throwable throwable) {
        super(throwable);
    }

    /**
     * Builds the message from the rejected value: a null result gives "result == null", and any
     * other value gives "result=" followed by its toString text.
     */
    public static InvalidApiResultException build(Object result) {
        String reason;
        if (result == null) {
            reason = "result == null";
        }
        else {
            reason = "result=" + result.toString();
        }

        return new InvalidApiResultException(reason);
    }
}
