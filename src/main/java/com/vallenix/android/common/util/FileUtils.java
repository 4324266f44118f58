package com.vallenix.android.common.util;

import java.io.File;
import java.io.IOException;

/**
 * File helpers.
 */
public class FileUtils {

    public static void mkdirIfNeed(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * Creates the file and any missing parent directory.
     */
    public static void createNewFile(File file) throws IOException {
        mkdirIfNeed(file.getParentFile());
        file.createNewFile();
    }
}
