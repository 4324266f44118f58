/*
 * Passes image clicks on to the view's delegate, wrapping the callback in ImageCallbackWrapper so
 * the view repaints after the bitmap arrives; without a delegate the request is dropped.
 */
package com.vallenix.android.ubb;

import unnamed.BitmapCallback;
import unnamed.ImageClickListener;

final class UbbImageClickListener implements ImageClickListener {

    final UbbView view;

    UbbImageClickListener(UbbView view) {
        this.view = view;
    }

    @Override
    public final void onImageClick(String content, int width, int height, BitmapCallback callback) {
        if (view.delegate != null) {
            view.delegate.onImageClick(content, width, height, new ImageCallbackWrapper(this, callback));
        }
    }
}
