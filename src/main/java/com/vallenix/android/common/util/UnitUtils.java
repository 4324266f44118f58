package com.vallenix.android.common.util;

/**
 * Unit formatting.
 */
public class UnitUtils {

    /**
     * A byte count as a readable size, e.g. 1536 gives "1.5KB".
     */
    public static String getSize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        if (bytes < 1024 * 1024) {
            return String.format("%.1fKB", bytes / 1024.0);
        }
        if (bytes < 1024L * 1024 * 1024) {
            return String.format("%.1fMB", bytes / (1024.0 * 1024));
        }
        return String.format("%.1fGB", bytes / (1024.0 * 1024 * 1024));
    }
}
