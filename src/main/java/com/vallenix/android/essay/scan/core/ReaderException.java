package com.vallenix.android.essay.scan.core;

/**
 * The general exception class thrown when something goes wrong during decoding of a barcode.
 */
public abstract class ReaderException extends Exception {

    ReaderException() {

    }

    // No stack trace is recorded for these exceptions
    @Override
    public final Throwable fillInStackTrace() {
        // Returning null skips stack capture, so these exceptions are cheap to throw on every
        // failed decode attempt.
        return null;
    }

}
