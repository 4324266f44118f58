package unnamed;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Comparator;

public class ImageCache extends CacheDirectory {

    /**
     * max bytes in image cache directory.
     */
    public static long maxCacheBytes;

    static {
        // Read once at class load, so a later storage mount change does not alter the limit.
        if ( DeviceInfo.getInstance().isExternalStorageMounted() ) {
            maxCacheBytes = 100 * 1024 * 1024; // 100M
        } else {
            maxCacheBytes = 20 * 1024 * 1024; // 20M
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final String getSubdirName() {
        return "image";
    }

    /**
     * Compares two files by last modified time.
     */
    public static Comparator<File> lastModifiedComparator
            = new Comparator<File>() {
        @Override
        public final int compare( File f1, File f2 ) {
            // Never returns 0, even for equal times, so the ordering is not a consistent
            // comparator.
            return f1.lastModified() < f2.lastModified() ? -1 : 1;
        }
    };

    /**
     * Saves the given bitmap to disk.
     *
     * @param url    the URL associates with the saved bitmap
     * @param bitmap the bitmap to be saved
     * @return a {@code File} associated with the given URL
     * @throws IOException if failed to save the bitmap to disk
     */
    public final File saveBitmap( String url, Bitmap bitmap )
            throws IOException {

        File outFile = new File( getCacheDir() , toFileName( url ) );
        // Deletes any previous file for this URL so the new bitmap replaces it.
        outFile.delete();
        FileUtils.ensureFile( outFile );

        FileOutputStream fos = new FileOutputStream( outFile );
        try {
            // PNG is lossless, so the quality value 90 has no effect.
            bitmap.compress( Bitmap.CompressFormat.PNG, 90, fos );
        } finally {
            // The stream is closed even if compress throws.
            fos.close();
        }

        return outFile;
    }

    /**
     * Converts a URL to a file name built from its hash code, always with a
     * ".png" suffix.
     *
     * @param url the URL to convert
     * @return a file name
     */
    public static String toFileName( String url ) {
        // Two URLs with equal hashCode map to the same file; a negative hash gives a name like
        // "-123.png".
        String name = String.valueOf( ( long )url.hashCode() );
        String suffix = ".png";
        return name + suffix;
    }
}
