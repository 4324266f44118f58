package unnamed;

import android.graphics.Rect;

import java.util.List;

/**
 * A block of text whose characters can be located on screen.
 */
public interface SelectableText {
    /** Rects, in the view's content coordinates, of the characters [start, start + length). */
    List<Rect> getRects(int start, int length);

    int getLength();
}
