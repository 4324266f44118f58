/*
 * Background image load from a URL through the shared image cache. Loading is skipped when the
 * view reference is already empty. A NetworkException is logged, and both it and an
 * EmptyIOException give a null result.
 */
package unnamed;

import android.graphics.Bitmap;

import com.vallenix.android.common.ui.AsyncImageView;

public final class UrlBitmapTask extends ImageLoadTask {
    public String url;

    @Override
    protected final Object doInBackground(Object[] params) {
        return loadBitmap();
    }

    public UrlBitmapTask(AsyncImageView aiv, AsyncImageView other, String url) {
        super(aiv, other);
        this.url = url;
    }

    private Bitmap loadBitmap() {
        Bitmap bitmap;
        // If the view reference is already empty, no fetch is made and null is returned.
        if (this.viewRef.get() == null) {
            bitmap = null;
        } else {
            try {
                bitmap = AsyncImageView.getImageCache().loadBitmap(this.url, false);
            } catch (NetworkException e) {
                AppUtils.logError(this, e);
                bitmap = null;
            } catch (EmptyIOException e2) {
                bitmap = null;
            }
        }
        return bitmap;
    }

    @Override
    public final int getRequestId() {
        // The request id comes only from the URL, so two tasks for the same URL share an id.
        return this.url.hashCode();
    }
}
