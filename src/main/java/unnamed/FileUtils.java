package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * File helpers: make directories and files exist, delete trees, write text.
 */
public final class FileUtils {
    private FileUtils() {
    }

    /**
     * Makes the directory and its parents exist.
     *
     * @return true when the directory exists afterwards
     */
    public static boolean ensureDir(File dir) {
        return dir.isDirectory() || dir.mkdirs();
    }

    public static boolean mkdirs(File dir) {
        return ensureDir(dir);
    }

    /** Makes the file exist, creating its parent directories first. */
    public static void ensureFile(File file) throws IOException {
        File parent = file.getParentFile();
        if (parent != null) {
            ensureDir(parent);
        }
        if (!file.exists() && !file.createNewFile()) {
            throw new IOException("cannot create " + file);
        }
    }

    /**
     * Deletes the file, or the directory with everything in it.
     *
     * @return true when nothing is left at the path
     */
    public static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete() || !file.exists();
    }

    /** Writes the text to the file in UTF-8, replacing what was there. */
    public static void writeText(File file, String text) throws IOException {
        ensureFile(file);
        OutputStream out = new FileOutputStream(file, false);
        try {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } finally {
            out.close();
        }
    }
}
