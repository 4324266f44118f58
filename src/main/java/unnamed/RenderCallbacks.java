/*
 * Callbacks a host supplies for range changes, index mapping, image loading and fitting text into
 * size limits.
 */
package unnamed;

import android.graphics.Bitmap;

public interface RenderCallbacks {
    void onRangeChanged(int start, int end);

    int mapIndex(int index);

    Bitmap loadImage(ImageInfo image);

    String fitText(String text, int textSize);

    String fitTextLimited(String text, int maxWidth, int maxHeight);

}
