/*
 * Callback that is handed a bitmap once one is ready.
 */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onBitmapReady(final Bitmap bitmap);
}
