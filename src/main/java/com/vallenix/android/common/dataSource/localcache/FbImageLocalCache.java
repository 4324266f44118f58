/*
 * Stores bitmaps as PNG files in an `image` directory under the per-user cache directory. A URL
 * maps to a file name through its hash code, so saving, existence checks and loading all find the
 * same file from the URL alone. A `temp` subdirectory holds files kept apart from the main cache.
 * `clearImageCache` deletes the oldest files, by modification time, until the directory fits in
 * MAX_SIZE.
 */
package com.vallenix.android.common.dataSource.localcache;

import android.graphics.Bitmap;
import android.net.Uri;

import com.vallenix.android.common.DeviceConfig;
import com.vallenix.android.common.constant.FbConstHelper;
import com.vallenix.android.common.util.FileUtils;
import com.vallenix.android.common.util.FlurryUtils;
import com.vallenix.android.common.util.ImageUtils;
import com.vallenix.android.common.util.L;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

public class FbImageLocalCache extends FbLocalCache {
    public static final String SUB_DIR = "image";

    /**
     * 100 MiB when the device reports an SD card, 20 MiB otherwise.
     */
    public static long MAX_SIZE = DeviceConfig.getInstance().hasSdCard() ? (100 * 1024 * 1024) : (20 * 1024 * 1024);

    private static Comparator<File> MODIFY_TIME_COMPARATOR = new Comparator<File>() {
        @Override
        public int compare(File lhs, File rhs) {
            // Never returns 0, so the TreeSet keeps files that share a modification time instead
            // of dropping them as duplicates.
            return lhs.lastModified() < rhs.lastModified() ? -1 : 1;
        }
    };

    private File tempDir() {
        return new File(getSubDir(), "temp");
    }

    @Override
    protected String subDirName() {
        return SUB_DIR;
    }

    public File saveImage(String url, Bitmap bitmap) throws IOException {
        return innerSaveImage(getSubDir(), url, bitmap);
    }

    public File saveTempImage(String url, Bitmap image) throws IOException {
        return innerSaveImage(tempDir(), url, image);
    }

    public void removeTempFile(String url) {
        String fileName = urlToFileName(url);
        File file = new File(tempDir(), fileName);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Any existing file for the URL is removed first, so the caller always gets a fresh, empty
     * file.
     */
    public File createTempFile(String url) throws IOException {
        String fileName = urlToFileName(url);
        File outFile = new File(tempDir(), fileName);
        outFile.delete();

        FileUtils.createNewFile(outFile);
        return outFile;
    }

    private File innerSaveImage(File dir, String url, Bitmap image) throws IOException {
        String fileName = urlToFileName(url);
        File outFile = new File(dir, fileName);
        // Deleting first means a failed write never leaves an older image under the same name.
        outFile.delete();

        FileUtils.createNewFile(outFile);
        FileOutputStream fos = new FileOutputStream(outFile);
        try {
            image.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } finally {
            // The stream is closed even if compress throws.
            fos.close();
        }

        return outFile;
    }

    /**
     * Checks only the main image directory, not `temp`.
     */
    public boolean isImageExist(String url) {
        String fileName = urlToFileName(url);
        return isFileExist(fileName);
    }


    /**
     * Builds the image URL for the id and then maps it, so the name matches what `saveImage` wrote
     * for that URL.
     */
    public String getFileName(String imageId) {
        String url = FbConstHelper.getUrlConst().imageUrl(imageId);
        return urlToFileName(url);
    }

    public Bitmap getImage(String url) throws FileNotFoundException {
        // -1 is passed straight through as the maxsize argument.
        return getImage(url, -1);
    }

    public Bitmap getImage(String url, int maxsize) throws FileNotFoundException {
        String fileName = urlToFileName(url);
        File file = new File(getSubDir(), fileName);
        return ImageUtils.getBitmapFromUri(Uri.fromFile(file), maxsize);
    }

    public File getTempFile(String url) {
        String fileName = urlToFileName(url);
        File outFile = new File(tempDir(), fileName);
        if (!outFile.exists()) {
            // The caller gets null, not a File, when nothing was stored for the URL.
            outFile = null;
        }
        return outFile;
    }

    /**
     * The name is the decimal `String.hashCode` of the URL plus `.png`, so the same URL always
     * maps to the same file. A negative hash keeps its sign, for example `-123.png`.
     */
    private String urlToFileName(String url) {
        long hash = url.hashCode();
        return String.valueOf(hash) + ".png";
    }

    public void clearImageCache() {
        File dir = getSubDir();
        // Here listFiles() returns null if the directory is missing, as usedSize() also
        // checks for.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        long size = 0;
        // Only direct children are counted, in the same way as `usedSize`.
        for (File file : files) {
            size += file.length();
        }
        if (size > MAX_SIZE) {
            L.d(this, "image cache size=" + size);
            long oldSize = size;
            Set<File> set = new TreeSet<File>(MODIFY_TIME_COMPARATOR);
            for (File file : files) {
                set.add(file);
            }

            // Each pass takes the oldest remaining file. With 120 MiB used and a 100 MiB limit,
            // the oldest files are deleted until the total drops to 100 MiB or below.
            while (set.size() > 0 && size > MAX_SIZE) {
                Iterator<File> it = set.iterator();
                if (it.hasNext()) {
                    File file = it.next();
                    size -= file.length();
                    it.remove();
                    file.delete();
                    L.d(this, "delete image : " + file);
                }
            }
            FlurryUtils.logClearImageSize(oldSize, size);
        }
    }
}
