/*
 * Callback that receives a single boolean when an image load ends.
 */
package unnamed;

public interface ImageLoadListener
{

    void onImageLoaded(boolean bitmap);
    
}
