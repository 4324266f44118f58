/*
 * Interface for invalidation requests, text fitting by text size or by bounds, and bitmap loading
 * for ImageInfo nodes.
 */
package unnamed;

import android.graphics.Bitmap;

public interface TextRenderer
{
    
    void invalidate(boolean width);
    
    String fitText(String latex, int textSize);
    
    Bitmap loadImage(ImageInfo info);
    
    String fitTextLimited(String latex, int maxWidth, int maxHeight);
    
}
