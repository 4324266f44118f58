/*
 * Trims the image file cache. It sums the sizes of all files in the cache directory and, only if
 * the total is above ImageCache.maxCacheBytes, deletes files in the order of
 * ImageCache.lastModifiedComparator until the total is back within the limit.
 */
package unnamed;

import java.io.File;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

public final class ImageCacheCleaner implements Runnable {
    public final void run() {
        File[] listFiles = AppRuntime2.getInstance().getFileCache().getCacheDir().listFiles();
        long length = 0;
        for (File file : listFiles) {
            length += file.length();
        }
        if (length > ImageCache.maxCacheBytes) {
            "image cache size = ".concat(String.valueOf(length));
            // The sorted set puts the files in deletion order; the first element is always the
            // next one removed.
            Set treeSet = new TreeSet(ImageCache.lastModifiedComparator);
            for (File file : listFiles) {
                treeSet.add(file);
            }
            Iterator it;
            while (treeSet.size() > 0 && length > ImageCache.maxCacheBytes) {
                // A fresh iterator is taken on each pass, so it always yields the current first
                // file.
                it = treeSet.iterator();
                if (it.hasNext()) {
                    File file = (File) it.next();
                    // The size is subtracted before the delete call and whatever that call
                    // returns, so the loop ends once the counted total fits.
                    length -= file.length();
                    it.remove();
                    file.delete();
                    "delete image : ".concat(String.valueOf(file));
                }
            }
        }
    }
}
