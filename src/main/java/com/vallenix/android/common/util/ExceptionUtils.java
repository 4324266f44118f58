/*
 * Classifies a failure by walking an exception and its causes: timeouts, aborted requests and HTTP
 * status codes. It also builds a short text dump. find and dumpSortly walk the chain the same way,
 * from the outermost exception inward, stopping when the cause is null or the exception itself.
 */
package com.vallenix.android.common.util;

import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.common.exception.RequestAbortedException;

import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * Looks through an exception and its causes.
 */
public class ExceptionUtils {

    /**
     * Frames printed per exception in dumpSortly.
     */
    private static final int DUMP_FRAMES = 5;

    public static boolean causedByTimeout(Throwable t) {
        // Either a socket read timeout or a connection timeout anywhere in the chain counts.
        return find(t, SocketTimeoutException.class) != null
                || find(t, ConnectTimeoutException.class) != null;
    }

    public static boolean causedByRequestAborted(Throwable t) {
        return find(t, RequestAbortedException.class) != null;
    }

    /**
     * The status code of the HttpStatusException in the chain, or -1 if there is none.
     */
    public static int getHttpStatusCode(Throwable t) {
        HttpStatusException e = find(t, HttpStatusException.class);
        return e == null ? -1 : e.getStatusCode();
    }

    /**
     * A short dump: each exception of the chain with its first few stack frames.
     */
    public static String dumpSortly(Throwable t) {
        StringBuilder sb = new StringBuilder();
        // A cause that is the exception itself ends the walk instead of looping forever.
        for (Throwable e = t; e != null; e = e.getCause() == e ? null : e.getCause()) {
            // Only causes get the prefix; the outermost exception starts the dump.
            if (e != t) {
                sb.append("caused by: ");
            }
            sb.append(e).append('\n');
            StackTraceElement[] frames = e.getStackTrace();
            for (int i = 0; i < frames.length && i < DUMP_FRAMES; i++) {
                sb.append("  at ").append(frames[i]).append('\n');
            }
        }
        return sb.toString();
    }

    private static <T extends Throwable> T find(Throwable t, Class<T> clazz) {
        for (Throwable e = t; e != null; e = e.getCause() == e ? null : e.getCause()) {
            // Returns the outermost match; a null t or no match gives null.
            if (clazz.isInstance(e)) {
                return clazz.cast(e);
            }
        }
        return null;
    }
}
