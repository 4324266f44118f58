/*
 * Background image load for a content Uri. It looks up the image cache under a key built from the
 * Uri, size and thumbnail flag; on a miss it creates the bitmap with AppUtils.createThumbnail and
 * saves it to the disk cache. An IOException is logged and gives a null result. getRequestId
 * hashes the same key, so identical requests share an id.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;

import com.vallenix.android.common.ui.AsyncImageView;

import java.io.IOException;

public final class UriBitmapTask extends ImageLoadTask {
    private Uri uri;
    private int width;
    private int height;
    private boolean thumbnail;

    @Override
    protected final Object doInBackground(Object[] params) {
        return loadBitmap();
    }

    public UriBitmapTask(AsyncImageView aiv, AsyncImageView otherAiv, Uri uri, int width, int height, boolean thumbnail) {
        super(aiv, otherAiv);
        this.uri = uri;
        this.width = width;
        this.height = height;
        this.thumbnail = thumbnail;
    }

    private Bitmap loadBitmap() {
        Bitmap bitmap;
        try {
            ImageLoader imageCache = AsyncImageView.getImageCache();
            Uri uri = this.uri;
            int width = this.width;
            int height = this.height;
            boolean isThumbnail = this.thumbnail;
            // The key includes all four inputs, so the same Uri at a different size or thumbnail
            // setting is cached separately.
            String cacheKey = AppUtils.buildCacheKey(uri, width, height, isThumbnail);
            bitmap = imageCache.getBitmap(cacheKey);
            if (bitmap == null) {
                bitmap = AppUtils.createThumbnail(uri, width, height, isThumbnail);
                // A newly created bitmap is written only through diskCache; this code does not
                // store it anywhere else.
                imageCache.diskCache.saveBitmap(cacheKey, bitmap);
            }
        } catch (IOException e) {
            AppUtils.logError(this, e);
            bitmap = null;
        }
        return bitmap;
    }

    @Override
    public final int getRequestId() {
        // Rebuilds the same key that loadBitmap uses, so the id matches the cache entry for this
        // request.
        return AppUtils.buildCacheKey(this.uri, this.width, this.height, this.thumbnail).hashCode();
    }
}
