/*
 * Callbacks for a UbbView: binding it, image and text clicks, and drawing a selected range as
 * rectangles.
 */
package unnamed;

import android.graphics.Rect;

import com.vallenix.android.ubb.UbbView;

import java.util.List;

public interface UbbCallback {

    void bindView(UbbView ubbView);

    void onImageClick(String src, int h, int w, BitmapCallback callback);

    void onTextClick(String text);

    void drawSelection(UbbView ubbView, Range range, List<Rect> rectList);
}
