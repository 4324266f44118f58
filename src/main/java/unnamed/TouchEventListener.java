/*
 * Abstract hook that handles a MotionEvent and returns whether it consumed it.
 */
package unnamed;

import android.view.MotionEvent;

public abstract class TouchEventListener {
    public abstract boolean onTouchEvent(MotionEvent motionEvent);
}
