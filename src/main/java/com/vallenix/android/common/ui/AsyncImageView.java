/*
 * Shows an image fetched by URL, drawing first from the shared image store and otherwise starting
 * a UrlBitmapTask that reports back through finishImageLoad. loadImage, executeLoadTask and
 * finishImageLoad share imageUrl, loadTask and imageLoaded: a new task clears imageLoaded, and
 * only a successful finish sets it again. That flag then drives theming, choosing between the
 * preview resource and the loaded URL in applyTheme, and between the two theme switches in
 * isThemeEnable. A preview set with setPreviewImage is drawn at once and stays the fallback until
 * a load succeeds.
 */
package com.vallenix.android.common.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.vallenix.android.common.theme.IThemable;
import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.common.theme.ThemeUtils;

import unnamed.AppRuntime2;
import unnamed.ImageLoadListener;
import unnamed.ImageLoadTask;
import unnamed.ImageLoader;
import unnamed.ModeConstants;
import unnamed.StringUtils;
import unnamed.UrlBitmapTask;

public class AsyncImageView extends ImageView implements IThemable {
    private String imageUrl;

    private boolean imageLoaded = false;
    private boolean themeEnabledOnPreview;
    /**
     * loadImage sets this to ModeConstants.TRIPLE, and applyTheme only re-themes a loaded image
     * when it holds that value.
     */
    public int loadState = ModeConstants.SINGLE;
    public boolean themeEnabledOnLoaded;
    private int previewImageResId;
    private ImageLoadListener imageLoadedCallback;

    // Preload shared drawables into the image cache.
    static {
        // Runs once when the class is loaded, before any view exists, and goes through the same
        // store that getImageCache returns.
        AppRuntime2.getInstance().getDataStore().getDrawableBitmap(StringUtils.preloadedDrawableFirst);
        AppRuntime2.getInstance().getDataStore().getDrawableBitmap(StringUtils.preloadedDrawableSecond);
        AppRuntime2.getInstance().getDataStore().getDrawableBitmap(StringUtils.preloadedDrawableThird);
        AppRuntime2.getInstance().getDataStore().getDrawableBitmap(StringUtils.preloadedDrawableFourth);
        AppRuntime2.getInstance().getDataStore().getDrawableBitmap(StringUtils.preloadedDrawableFifth);
    }

    public AsyncImageView(Context context) {
        super(context);
        LayoutInflater.from(context);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context);
    }

    public AsyncImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context);
    }

    /**
     * A cache hit is drawn and finished synchronously as a success. A miss hands a UrlBitmapTask,
     * given this view twice, to executeLoadTask, which may skip it if it matches the running task.
     */
    public final void loadImage(String imageUrl) {
        loadState = ModeConstants.TRIPLE;
        this.imageUrl = imageUrl;
        Bitmap bitmap = getImageCache().getBitmap(imageUrl);
        if (bitmap != null) {
            setImageBitmap(bitmap);
            finishImageLoad(true);
        } else {
            executeLoadTask(new UrlBitmapTask(this, this, imageUrl));
        }
    }

    public void setPreviewImage(int resId) {
        previewImageResId = resId;
        ThemePlugin.getInstance().applyImageResource(getContext(), this, previewImageResId);
    }

    public void setThemeEnable(boolean themeEnabledOnLoaded, boolean themeEnabledOnPreview) {
        this.themeEnabledOnLoaded = themeEnabledOnLoaded;
        this.themeEnabledOnPreview = themeEnabledOnPreview;
    }

    public void setImageLoadedCallback(ImageLoadListener callback) {
        this.imageLoadedCallback = callback;
    }

    @Override
    public boolean isThemeEnable() {
        return ThemeUtils.isThemeEnable(getContext())
                && (imageLoaded ? themeEnabledOnLoaded : themeEnabledOnPreview);
    }

    @Override
    public void applyTheme() {
        if (imageLoaded) {
            // An image counted as loaded without loadImage keeps the initial loadState and is not
            // re-themed here. This happens, for example, through notifyImageLoadFinished after a
            // task was passed straight to executeLoadTask.
            if (loadState == ModeConstants.TRIPLE && !TextUtils.isEmpty(imageUrl)) {
                getThemePlugin().applyAsyncImageResource(this, imageUrl);
            }
        } else {
            getThemePlugin().applyImageResource(this, previewImageResId);
        }
    }

    @Override
    public ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }

    private ImageLoadTask loadTask;

    public static ImageLoader getImageCache() {
        return AppRuntime2.getInstance().getDataStore();
    }

    public static ImageLoader getBitmapCache() {
        return AppRuntime2.getInstance().getDataStore();
    }

    /**
     * A failure leaves imageLoaded as it was, and executeLoadTask already cleared it, so a failed
     * load stays on preview theming. The callback fires for both outcomes.
     */
    public void finishImageLoad(boolean loadSuccess) {
        if (loadSuccess) {
            imageLoaded = true;
        }
        if (imageLoadedCallback != null) {
            imageLoadedCallback.onImageLoaded(loadSuccess);
        }
    }

    /**
     * A running UrlBitmapTask whose url hash equals the new task's request id is kept, and the new
     * task is dropped with imageLoaded untouched. Any other running UrlBitmapTask is cancelled
     * first. Tasks of other types are not cancelled, only replaced as the tracked task.
     */
    public void executeLoadTask(ImageLoadTask task) {
        boolean process = true;
        int requestId = task.getRequestId();
        if (loadTask != null && loadTask instanceof UrlBitmapTask) {
            UrlBitmapTask bitmapTask = (UrlBitmapTask) loadTask;
            if (bitmapTask.url.hashCode() == requestId) {
                process = false;
            } else {
                bitmapTask.cancel(true);
            }
        }

        if (process) {
            imageLoaded = false;
            loadTask = task;
            loadTask.execute();
        }
    }

    /**
     * Static accessors let task code outside this class report a result or read the tracked task.
     */
    public static void notifyImageLoadFinished(AsyncImageView imageView, boolean loadSuccess) {
        imageView.finishImageLoad(loadSuccess);
    }

    public static ImageLoadTask getLoadTask(AsyncImageView imageView) {
        return imageView.loadTask;
    }
}
