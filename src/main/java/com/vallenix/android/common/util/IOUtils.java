package com.vallenix.android.common.util;

import java.io.Closeable;

/**
 * Stream helpers.
 */
public class IOUtils {

    /**
     * Closes the stream if there is one; a failure to close is logged, not thrown.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception e) {
            L.w("IOUtils", e);
        }
    }
}
