/*
 * Two-level bitmap cache: a WeakLruCache in memory over an ImageCache on disk, with subclasses
 * supplying the network download. Lookups try memory and then the disk file, while loadBitmap goes
 * to the network and stores the result at both levels. A set of busy keys guarded by its own
 * monitor makes threads working on the same key take turns. getBitmapAsync runs lookups on a
 * two-thread pool and posts results through AppRuntime.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class ImageLoader {
    private ExecutorService executor;
    public WeakLruCache<String, Bitmap> memoryCache;
    private final Set<String> loadingKeys;
    public ImageCache diskCache;

    protected ImageLoader() {
        this.diskCache = CommonRuntime.getInstance().getFileCache();
        this.executor = Executors.newFixedThreadPool(2);
        this.loadingKeys = new HashSet<String>();
        // The memory budget is 0x400000 = 4,194,304 bytes, counted as row bytes times height; e.g.
        // a 100x100 ARGB_8888 bitmap has 400-byte rows and costs 40,000.
        this.memoryCache = new WeakLruCache<String, Bitmap>(0x400000) {
            @Override
            protected final int sizeOf(final String s, final Bitmap bitmap) {
                return (bitmap == null) ? 0 : (bitmap.getRowBytes() * bitmap.getHeight());
            }

            @Override
            protected final Bitmap create(final String s) {
                return null;
            }
        };
    }

    /**
     * An empty key returns null, and a disk hit is promoted into the memory cache.
     */
    public final Bitmap getBitmap(final String s) {
        Bitmap bitmap;
        if (StringUtils.isEmpty(s)) {
            bitmap = null;
        } else {
            bitmap = this.memoryCache.get(s);
            if (bitmap == null || bitmap.isRecycled()) {
                // A recycled bitmap from memory is not returned; it is reloaded from disk.
                if(bitmap == null || bitmap.isRecycled())
                {
                    final ImageCache diskCache = this.diskCache;
                    bitmap = AppUtils.decodeBitmap(Uri.fromFile(new File(diskCache.getCacheDir(), ImageCache.toFileName(s))), -1);
                }

                if (bitmap != null) {
                    this.memoryCache.put(s, bitmap);
                }
            }
        }
        return bitmap;
    }

    public final Bitmap getDrawableBitmap(final int n) {
        final String s = "drawableId://" + n;
        Bitmap bitmap;
        // This fast path skips the key lock. The check is repeated after acquiring it because
        // another thread may have decoded the resource while this one waited.
        if (!((bitmap = this.memoryCache.get(s)) == null || bitmap.isRecycled())) {
            return bitmap;
        }
        this.acquireKey(s);
        try {
            bitmap = this.memoryCache.get(s);
            if (bitmap == null || bitmap.isRecycled()) {
                bitmap = BitmapFactory.decodeResource(AppRuntime.getInstance().getApplication().getResources(), n);
                if (bitmap != null) {
                    this.memoryCache.put(s, bitmap);
                }
            }
            return bitmap;
        } finally {
            this.releaseKey(s);
        }
    }

    /**
     * Returns null for a null key or when the download yields nothing. Exceptions from
     * downloadBitmap propagate after the key is released.
     */
    public final Bitmap loadBitmap(final String s, final boolean b) throws NetworkException, EmptyIOException {
        Bitmap bitmap = null;
        if (s != null) {
            bitmap = this.getBitmap(s);
            if (bitmap == null) {
                this.acquireKey(s);
                try {
                    // Re-checked under the key lock, since the thread that held it may have just
                    // stored this bitmap.
                    if ((bitmap = this.getBitmap(s)) == null) {
                        bitmap = this.downloadBitmap(s, false);
                        if (bitmap != null) {
                            this.memoryCache.put(s, bitmap);
                            try {
                                this.diskCache.saveBitmap(s, bitmap);
                            } catch (IOException ex) {
                                // A failed disk save is only logged; the downloaded bitmap is
                                // still cached in memory and returned.
                                AppUtils.logError(this, ex);
                            }
                        } else {
                            AppUtils.logError(this, "bitmap == null: " + s);
                        }
                    }
                } finally {
                    this.releaseKey(s);
                }
            }
        }
        return bitmap;
    }

    public final void getBitmapAsync(final String s, final boolean b, final BitmapCallback bitmapCallback) {
        this.executor.execute(new Runnable() {
            @Override
            public final void run() {
                try {
                    Bitmap bitmap = ImageLoader.this.getBitmap(s);
                    if (bitmap == null) {
                        // With b false, a cache miss ends the task without calling back.
                        if (!b) {
                            return;
                        }
                        bitmap = ImageLoader.this.loadBitmap(s, false);
                    }
                    final Bitmap bitmapRef = bitmap;
                    AppRuntime.getInstance().post(new Runnable() {
                        @Override
                        public final void run() {
                            // A null result or any logged throwable means the callback is never
                            // invoked.
                            if (bitmapRef != null) {
                                bitmapCallback.onBitmapReady(bitmapRef);
                            }
                        }
                    });
                } catch (Throwable t) {
                    AppUtils.logError(ImageLoader.this, "asyncGetBitmap failed: " + s, t);
                }
            }
        });
    }

    public abstract Bitmap downloadBitmap(final String s, final boolean b) throws NetworkException, EmptyIOException;

    public final void putBitmap(final String key, final Bitmap bitmap) {
        // Waits for any in-progress load of the same key, so this value replaces what that load
        // stored.
        this.acquireKey(key);
        try {
            this.memoryCache.put(key, bitmap);
        } finally {
            this.releaseKey(key);
        }
    }

    // Blocks until no other thread holds the key, then claims it.
    private void acquireKey(final String s) {
        synchronized (this.loadingKeys) {
            while (this.loadingKeys.contains(s)) {
                try {
                    // Interrupts are swallowed and the wait resumes. A thread must not acquire a
                    // key it already holds, or it waits forever.
                    this.loadingKeys.wait();
                } catch (InterruptedException ex) {

                }
            }
            this.loadingKeys.add(s);
        }
    }

    private void releaseKey(final String s) {
        synchronized (this.loadingKeys) {
            this.loadingKeys.remove(s);
            // notifyAll wakes waiters for every key, and each re-checks its own key in the loop.
            this.loadingKeys.notifyAll();
        }
    }
}
