/*
 * Turns an image load request into a delegate image click with zero width and height; the request
 * is dropped when no delegate is set.
 */
package com.vallenix.android.ubb;

import unnamed.BitmapCallback;

final class ImageLoaderImpl implements ImageLoader {

    private UbbView view;

    ImageLoaderImpl(UbbView view) {
        this.view = view;
    }

    @Override
    public final void load(String url, BitmapCallback callback) {
        if (view.delegate != null) {
            view.delegate.onImageClick(url, 0, 0, callback);
        }
    }
}
