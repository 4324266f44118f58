package unnamed;

import android.graphics.Bitmap;

/**
 * Told when a view lets go of a bitmap it showed, so the owner can free it.
 */
public interface BitmapRecycleCallback {
    void onBitmapRecycled(Bitmap bitmap);
}
