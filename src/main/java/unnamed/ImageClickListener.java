package unnamed;

/**
 * Asked by a UBB view for the bitmap of an image; the callback receives it when it is ready.
 */
public interface ImageClickListener {
    void onImageClick(String content, int width, int height, BitmapCallback callback);
}
