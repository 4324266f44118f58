/*
 * Adapter that forwards a loaded bitmap to the wrapped callback first, then posts an
 * ImageInvalidateTask so the owning view redraws on its UI thread.
 */
package com.vallenix.android.ubb;

import android.graphics.Bitmap;

import unnamed.BitmapCallback;

final class ImageCallbackWrapper implements BitmapCallback {

    final UbbImageClickListener outer;
    private BitmapCallback callback;

    ImageCallbackWrapper(UbbImageClickListener outer, BitmapCallback callback) {
        this.outer = outer;
        this.callback = callback;
    }

    @Override
    public final void onBitmapReady(Bitmap bitmap) {
        this.callback.onBitmapReady(bitmap);
        this.outer.view.post(new ImageInvalidateTask(this));
    }
}
