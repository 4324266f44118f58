/*
 * Gesture listener bound to a TouchImageView. Its single tap, down and double tap handlers all
 * return false, so those events are not consumed; other callbacks keep the defaults of
 * SimpleOnGestureListener.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.vallenix.android.common.ui.TouchImageView;

public final class TouchGestureListener extends GestureDetector.SimpleOnGestureListener {
    private TouchImageView touchImageView;

    private TouchGestureListener(TouchImageView touchImageView) {
        this.touchImageView = touchImageView;
    }

    /**
     * The byte argument is not used; it only selects this public overload over the private
     * constructor.
     */
    public TouchGestureListener(TouchImageView touchImageView, byte b) {
        this(touchImageView);
    }

    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    public final boolean onDown(MotionEvent motionEvent) {
        return false;
    }

    public final boolean onDoubleTap(MotionEvent motionEvent) {
        return false;
    }
}
