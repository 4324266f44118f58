/*
 * Html.ImageGetter that returns a placeholder drawable at once, then fetches the real image in the
 * background and redraws the container. getDrawable creates one AsyncDrawable per full URL,
 * records it in the map and starts an ImageTask for it. The task may rewrite the URL to a
 * width-limited image URL and reads the bitmap from the bitmap cache or the network. On the UI
 * thread it hands the bitmap to the matching AsyncDrawable and invalidates the container. Until a
 * bitmap arrives, the drawable draws the default image.
 */
package com.vallenix.android.common.misc;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Html;
import android.view.View;

import com.vallenix.android.common.FbApplication;
import com.vallenix.android.common.constant.FbConstHelper;
import com.vallenix.android.common.dataSource.FbDatasource;
import com.vallenix.android.common.util.L;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 当取一张图片的时候先返回默认图片，让下载线程取图片，然后再通知容器刷新一下，显示正确的图片
 * 
 */
public class AsyncImageGetter implements Html.ImageGetter {

    /**
     * Keyed by the full URL, so repeated sources share one drawable and start only one download.
     */
    private Map<String, AsyncDrawable> map = new HashMap<String, AsyncDrawable>();
    private final int maxWidth;
    /**
     * Held weakly so the getter does not keep the view alive; results are dropped once the view is
     * gone.
     */
    private WeakReference<View> containerRef;

    public AsyncImageGetter(View container, int maxWidth) {
        this.maxWidth = maxWidth;
        containerRef = new WeakReference<View>(container);
    }

    @Override
    public Drawable getDrawable(String source) {
        // Sources are treated as paths relative to the server; for example, "api/images/7" becomes
        // serverUrl() followed by "api/images/7".
        String url = FbConstHelper.getUrlConst().serverUrl() + source;
        AsyncDrawable d = map.get(url);
        if (d == null) {
            d = new AsyncDrawable();
            // The first bounds come from the default image, so text is laid out at placeholder
            // size until the real bitmap replaces them.
            Drawable placeholder = new BitmapDrawable(FbApplication.getInstance().getResources(),
                    FbDatasource.getInstance().bitmapCache().getBitmapFromDrawableId(
                            FbConstHelper.getUIConst().defaultImageResourceId()));
            d.setBounds(0, 0, placeholder.getIntrinsicWidth(), placeholder.getIntrinsicHeight());
            map.put(url, d);
            // The task is started only for a URL not yet in the map, so each URL is fetched once
            // per getter.
            new ImageTask(url).execute();
        }

        return d;
    }

    private static class AsyncDrawable extends BitmapDrawable {

        /**
         * Reference to the loaded drawable; until one is set, draw falls back to the default
         * image.
         */
        private WeakReference<Drawable> drawableRef;

        /** Keeps the loaded drawable reachable while this drawable is in use. */
        private Drawable loaded;

        public AsyncDrawable() {
            super(FbApplication.getInstance().getResources());
        }

        @Override
        public void draw(Canvas canvas) {
            FbApplication app = FbApplication.getInstance();
            FbBitmapCache bitmapCache = FbDatasource.getInstance().bitmapCache();
            int defaultId = FbConstHelper.getUIConst().defaultImageResourceId();
            Drawable drawable;
            // Whenever the loaded drawable is missing, the default image is drawn instead of
            // nothing.
            if (drawableRef != null && drawableRef.get() != null) {
                drawable = drawableRef.get();
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            }
            else {
                Bitmap defaultBitmap = bitmapCache.getBitmapFromDrawableId(defaultId);
                drawable = new BitmapDrawable(app.getResources(), defaultBitmap);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            }

            drawable.draw(canvas);
        }

        @Override
        public void setBitmap(Bitmap bitmap) {
            FbApplication app = FbApplication.getInstance();
            BitmapDrawable drawable = new BitmapDrawable(app.getResources(), bitmap);
            // The strong reference keeps the drawable from being collected, so the weak reference
            // in drawableRef stays non-null after loading.
            loaded = drawable;
            drawableRef = new WeakReference<Drawable>(drawable);
            // Bounds switch to the loaded bitmap's intrinsic size, replacing the placeholder size.
            setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
    }

    private class ImageTask extends AsyncTask<Void, Void, Bitmap> {

        private String url;

        public ImageTask(String url) {
            this.url = url;
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            FbBitmapCache bitmapCache = FbDatasource.getInstance().bitmapCache();

            // 根据url分析后获得图片Id
            Pattern IMAGE_PATTERN = Pattern.compile("api/images/([^?]+)");
            String imageId = null;
            try {
                Matcher m = IMAGE_PATTERN.matcher(url);
                if (m.find()) {
                    imageId = m.group(1);
                }
            } catch (Throwable t) {
                L.e(this, t);
            }
            String imageUrl = url;
            // A URL that does not match keeps its full form, while a matched id is requested
            // through imageUrl at maxWidth.
            if (imageId != null) {
                imageUrl = FbConstHelper.getUrlConst().imageUrl(imageId, maxWidth);
            }

            Bitmap bitmap;
            // Cache and disk are checked before the network; a network failure is logged and
            // yields null.
            bitmap = bitmapCache.getBitmapIfExist(imageUrl);
            if (bitmap == null) {
                try {
                    bitmap = bitmapCache.getBitmapFromRemoteUrl(imageUrl);
                } catch (Throwable err) {
                    L.e(this, err);
                    bitmap = null;
                }
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // Nothing changes when the fetch failed or the container has been collected, so the
            // placeholder stays.
            if (result != null && containerRef != null && containerRef.get() != null) {
                // 通知重画，取得图片
                View container = containerRef.get();
                // The drawable is looked up again by URL, and invalidate makes the container
                // redraw with the new bitmap.
                AsyncDrawable d = map.get(url);
                if (d != null) {
                    d.setBitmap(result);
                    container.invalidate();
                }
            }
        }
    }
}
