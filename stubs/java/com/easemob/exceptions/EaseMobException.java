/*
 * Stand-in for the Easemob customer-service chat SDK (com.easemob.exceptions), which no package
 * registry serves: only the members this app calls. A failed SDK call with its error code.
 */
package com.easemob.exceptions;

public class EaseMobException extends Exception {

    private final int errorCode;

    public EaseMobException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
