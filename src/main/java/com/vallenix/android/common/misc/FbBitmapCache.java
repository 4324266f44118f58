/*
 * Two-level bitmap cache for images from app resources, remote URLs and content Uris. An in-memory
 * LazyLruCache keyed by URL string sits in front of FbImageLocalCache files, and subclasses supply
 * network fetching through getImageFromServer. A lookup checks memory first, then disk through
 * getBitmapIfExist, then the source itself. Whatever is loaded is put in memory, and remote and
 * Uri loads are also saved to disk. Loaders take a per-URL lock from urlLock and check again after
 * locking, so a second thread asking for the same URL waits and then finds the first thread's
 * result.
 */
package com.vallenix.android.common.misc;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import com.vallenix.android.common.FbApplication;
import com.vallenix.android.common.dataSource.FbDatasource;
import com.vallenix.android.common.dataSource.localcache.FbImageLocalCache;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.RequestAbortedException;
import com.vallenix.android.common.util.ImageUtils;
import com.vallenix.android.common.util.L;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

/**
 * 自动储存缓存cache和本地文件，并处理好线程锁的问题
 * 
 */
public abstract class FbBitmapCache {

    private FbImageLocalCache imageLocalCache;
    private LazyLruCache<String, Bitmap> cache;
    /**
     * Limit of 4 * 1024 * 1024 = 4,194,304 units, counted by sizeOf below as bytes.
     */
    private int mCapacity = 4 * 1024 * 1024;
    /**
     * URLs currently being loaded or changed; the set's monitor is also what waiting threads block
     * on.
     */
    private Set<String> urlLock = new HashSet<String>();

    protected FbBitmapCache() {
        imageLocalCache = FbDatasource.getInstance().imageLocalCache();
        cache = new LazyLruCache<String, Bitmap>(mCapacity) {

            @Override
            protected int sizeOf(String key, Bitmap value) {
                // The pixel byte count; for example, a 100x100 ARGB_8888 bitmap has 400 row bytes,
                // giving 400 * 100 = 40,000.
                return value == null ? 0 : value.getRowBytes() * value.getHeight();
            }

            @Override
            protected Bitmap create(String key) {
                // Misses are never filled here; every loader below puts its own result into the
                // cache.
                return null;
            }
        };
    }

    /**
     * Blocks until no other thread holds this URL, then claims it. Interrupts are swallowed and
     * the wait resumes. The lock is not re-entrant, so one thread must unlock a URL before locking
     * it again.
     */
    private void lockUrl(String url) {
        synchronized (urlLock) {
            while (urlLock.contains(url)) {
                try {
                    urlLock.wait();
                } catch (InterruptedException e) {
                }
            }
            urlLock.add(url);
        }
    }

    private void unLockImageId(String url) {
        synchronized (urlLock) {
            urlLock.remove(url);
            // notifyAll wakes every waiter, since waiters may be blocked on different URLs, and
            // each one re-checks its own URL in the loop.
            urlLock.notifyAll();
        }
    }

    public Bitmap getBitmapIfExist(String url) {
        return getBitmapIfExist(url, -1);
    }

    public Bitmap getBitmapIfExist(String url, int maxsize) {
        if (url == null) {
            return null;
        }
        // A memory hit is returned whatever maxsize is; maxsize only affects a read from disk, and
        // the one-argument form passes -1.
        Bitmap result = cache.get(url);
        if (result == null && imageLocalCache.isImageExist(url)) {
            // 暂时没有必要锁定，这是get方法
            try {
                result = imageLocalCache.getImage(url, maxsize);
            } catch (FileNotFoundException e) {
                L.e(this, e);
                result = null;
            }
            if (result != null) {
                cache.put(url, result);
            }
        }
        return result;
    }

    public Bitmap getBitmapIfExist(int drawableId) {
        return cache.get(ImageUtils.drawableUrl(drawableId));
    }

    /**
     * Resource bitmaps are keyed by ImageUtils.drawableUrl and kept in memory only, never written
     * to disk. The resource must be a BitmapDrawable because of the cast below.
     */
    public Bitmap getBitmapFromDrawableId(int drawableId) {
        String url = ImageUtils.drawableUrl(drawableId);
        Bitmap result = cache.get(url);
        if (result == null) {
            lockUrl(url);
            try {
                result = cache.get(url);
                if (result == null) {
                    BitmapDrawable drawable =
                            (BitmapDrawable) FbApplication.getInstance().getResources().
                                    getDrawable(drawableId);
                    if (drawable != null) {
                        result = drawable.getBitmap();
                        cache.put(url, result);
                    }
                }
            } finally {
                unLockImageId(url);
            }
        }
        return result;
    }

    public Bitmap getBitmapFromRemoteImageId(String imageId) throws RequestAbortedException,
            ApiException {
        String imageUrl = ImageUtils.getImageUrlFromImageId(imageId);
        return getBitmapFromRemoteUrl(imageUrl);
    }

    public Bitmap getBitmapFromRemoteImageId(String imageId, int width, int height, boolean fixSpect) throws RequestAbortedException,
            ApiException {
        String imageUrl = ImageUtils.getImageUrlFromImageId(imageId, width, height, fixSpect);
        return getBitmapFromRemoteUrl(imageUrl);
    }

    public Bitmap getBitmapFromRemoteUrl(String url) throws ApiException,
            RequestAbortedException {
        // 先判断好url是否为null
        if (url == null) {
            return null;
        }
        Bitmap result = getBitmapIfExist(url);
        if (result == null) {
            lockUrl(url);
            try {
                // Checking again after locking lets a thread that waited on another thread's fetch
                // use that result instead of fetching again.
                result = getBitmapIfExist(url);
                if (result == null) {
                    result = getImageFromServer(url);
                    // A null from the server is logged and not cached, so a later call tries the
                    // server again.
                    if (result != null) {
                        cache.put(url, result);
                        try {
                            // A failed disk save is only logged; the bitmap is still returned from
                            // memory.
                            imageLocalCache.saveImage(url, result);
                        } catch (IOException err) {
                            L.e(this, err);
                        }
                    } else {
                        L.e(this, "bitmap == null");
                    }
                }
            } finally {
                unLockImageId(url);
            }
        }
        return result;
    }

    public Bitmap getBitmapFromLocal(Uri uri, int maxsize) {
        if (uri == null) {
            return null;
        }

        String url = uri.toString();
        Bitmap result = getBitmapIfExist(url, maxsize);
        if (result == null) {
            lockUrl(url);
            try {
                result = getBitmapIfExist(url, maxsize);
                if (result == null) {
                    try {
                        result = ImageUtils.getBitmapFromUri(uri, maxsize);
                    } catch (FileNotFoundException e) {
                        L.e(this, e);
                        // Returning here still runs the finally block, so the URL is unlocked.
                        return null;
                    }
                    cache.put(url, result);
                    try {
                        imageLocalCache.saveImage(url, result);
                    } catch (IOException err) {
                        L.e(this, err);
                    }
                }
            } finally {
                unLockImageId(url);
            }
        }
        return result;
    }

    public Bitmap getBitmapFromLocal(Uri uri) {
        return getBitmapFromLocal(uri, -1);
    }

    protected abstract Bitmap getImageFromServer(final String url) throws ApiException,
            RequestAbortedException;

    /**
     * Writes to memory only; the disk cache is not touched.
     */
    public void put(String url, Bitmap bitmap) {
        lockUrl(url);
        try {
            cache.put(url, bitmap);
        } finally {
            unLockImageId(url);
        }
    }

    /**
     * Empties only the memory cache and takes no URL lock; files saved on disk remain.
     */
    public void clear() {
        cache.clear();
    }

    public void remove(Uri uri) {
        remove(uri.toString());
    }

    public void remove(String url) {
        lockUrl(url);
        try {
            cache.remove(url);
        } finally {
            unLockImageId(url);
        }
    }
}
