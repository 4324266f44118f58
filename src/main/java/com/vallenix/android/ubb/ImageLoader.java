package com.vallenix.android.ubb;

import unnamed.BitmapCallback;

/**
 * Loads the bitmap of an image named in UBB markup.
 */
public interface ImageLoader {
    void load(String url, BitmapCallback callback);
}
