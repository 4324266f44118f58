package com.vallenix.android.common.theme;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.android.common.ui.AsyncImageView;

/**
 * Applies colours, drawables and images to views for the current theme. The app has the day theme
 * only, so the given resources are applied as they are.
 */
public class ThemePlugin {

    public enum THEME {
        DAY, NIGHT
    }

    private static final ThemePlugin INSTANCE = new ThemePlugin();

    private THEME currentTheme = THEME.DAY;

    public static ThemePlugin getInstance() {
        return INSTANCE;
    }

    public THEME getCurrentTheme() {
        return currentTheme;
    }

    /**
     * Sets the view's background to the colour (or drawable) resource.
     */
    public ThemePlugin applyBackgroundColor(View view, int resId) {
        view.setBackgroundResource(ThemeUtils.processColorResId(view.getContext(), resId));
        return this;
    }

    public ThemePlugin applyBackgroundColor(View parent, int viewId, int resId) {
        return applyBackgroundColor(parent.findViewById(viewId), resId);
    }

    public ThemePlugin applyBackgroundColor(Context context, View view, int resId) {
        view.setBackgroundResource(ThemeUtils.processColorResId(context, resId));
        return this;
    }

    /**
     * Sets the view's background drawable; a view not bound yet is skipped.
     */
    public ThemePlugin applyBackgroundDrawable(View view, int resId) {
        if (view != null) {
            view.setBackgroundResource(ThemeUtils.processDrawableResId(view.getContext(), resId));
        }
        return this;
    }

    /**
     * Sets the text colour from a colour or colour-state-list resource.
     */
    public ThemePlugin applyTextColor(TextView view, int resId) {
        Context context = view.getContext();
        view.setTextColor(context.getResources().getColorStateList(
                ThemeUtils.processColorResId(context, resId)));
        return this;
    }

    public ThemePlugin applyTextColor(View parent, int viewId, int resId) {
        return applyTextColor((TextView) parent.findViewById(viewId), resId);
    }

    public ThemePlugin applyImageResource(ImageView view, int resId) {
        return applyImageResource(view.getContext(), view, resId);
    }

    public ThemePlugin applyImageResource(Context context, ImageView view, int resId) {
        view.setImageResource(ThemeUtils.processDrawableResId(context, resId));
        return this;
    }

    /**
     * Shows the image of the url again, from the image cache.
     */
    public ThemePlugin applyAsyncImageResource(AsyncImageView view, String url) {
        Bitmap bitmap = AsyncImageView.getImageCache().getBitmap(url);
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        }
        return this;
    }
}
