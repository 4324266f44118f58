package unnamed;

import android.graphics.Rect;

import com.vallenix.android.common.util.ImageUtils;
import com.vallenix.android.ubb.UbbView;

import java.util.List;

/**
 * Default delegate of a UBB view: images are fetched through the app's image cache (a source
 * without a scheme is an image id); taps and selections need no handling.
 */
public class UbbDelegate implements UbbCallback {

    @Override
    public void bindView(UbbView ubbView) {
    }

    @Override
    public void onImageClick(String src, int width, int height, BitmapCallback callback) {
        String url = src.contains("://") ? src : ImageUtils.getImageUrlFromImageId(src);
        AppRuntime2.getInstance().getDataStore().getBitmapAsync(url, true, callback);
    }

    @Override
    public void onTextClick(String text) {
    }

    @Override
    public void drawSelection(UbbView ubbView, Range range, List<Rect> rectList) {
    }
}
