/*
 * Pinch-zoom listener for a TouchImageView that reads and writes the view's scale, translation and
 * Matrix through its static accessors. onScaleBegin puts the view in state 2. Each onScale call
 * clamps the step factor, clamps the running saved scale to the view's min and max, and works out
 * the factor actually applied. It then scales the matrix around the view centre when the scaled
 * image fits the view on either axis, or around the pinch focus otherwise. When shrinking, it
 * shifts the translation back into the range from minus the redundant space to 0.
 */
package unnamed;

import android.view.ScaleGestureDetector;

import com.vallenix.android.common.ui.TouchImageView;

public final class TouchScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    private TouchImageView touchImageView;

    private TouchScaleListener(TouchImageView touchImageView) {
        this.touchImageView = touchImageView;
    }

    public TouchScaleListener(TouchImageView touchImageView, byte b) {
        this(touchImageView);
    }

    public final boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        // Sets state 2 before any scale step; returning true lets the detector go on to deliver
        // onScale and onScaleEnd.
        TouchImageView.setState(this.touchImageView, 2);
        return true;
    }

    public final boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        float factor;
        // Each event's factor is clamped to 0.95 through 1.95, so a fast pinch cannot jump far.
        // Example: a raw 0.8 becomes 0.95, and 2.3 becomes 1.95.
        float scaleFactor = (float) Math.min(Math.max(0.95f, scaleGestureDetector.getScaleFactor()), 1.95d);
        // The scale before this event, kept so that the factor actually applied can be recomputed
        // when the new scale hits a limit.
        float saveScale = TouchImageView.getSaveScale(this.touchImageView);
        TouchImageView.setSaveScale(this.touchImageView, TouchImageView.getSaveScale(this.touchImageView) * scaleFactor);
        if (TouchImageView.getSaveScale(this.touchImageView) > TouchImageView.getMaxScale(this.touchImageView)) {
            TouchImageView.setSaveScale(this.touchImageView, TouchImageView.getMaxScale(this.touchImageView));
            // The factor is reduced so the matrix lands exactly on the max. Example: max 3,
            // previous 2.5, step 1.5 gives 3.75, clamped to 3, factor 1.2.
            factor = TouchImageView.getMaxScale(this.touchImageView) / saveScale;
        } else if (TouchImageView.getSaveScale(this.touchImageView) < TouchImageView.getMinScale(this.touchImageView)) {
            TouchImageView.setSaveScale(this.touchImageView, TouchImageView.getMinScale(this.touchImageView));
            // The same clamp at the lower limit. Example: min 1, previous 1.02, step 0.95 gives
            // 0.969, clamped to 1, factor about 0.98.
            factor = TouchImageView.getMinScale(this.touchImageView) / saveScale;
        } else {
            factor = scaleFactor;
        }
        // The stored translations are recomputed from the new saved scale and the view and match
        // sizes; this method stores them and does not read them back.
        TouchImageView.setTranslateX(this.touchImageView, ((TouchImageView.getMatchViewWidth(this.touchImageView) * TouchImageView.getSaveScale(this.touchImageView)) - TouchImageView.getMatchViewWidth(this.touchImageView)) - ((TouchImageView.getViewWidth(this.touchImageView) * 2.0f) * TouchImageView.getSaveScale(this.touchImageView)));
        TouchImageView.setTranslateY(this.touchImageView, ((TouchImageView.getMatchViewHeight(this.touchImageView) * TouchImageView.getSaveScale(this.touchImageView)) - TouchImageView.getMatchViewHeight(this.touchImageView)) - ((TouchImageView.getViewHeight(this.touchImageView) * 2.0f) * TouchImageView.getSaveScale(this.touchImageView)));
        // If the scaled image is no larger than the view in width or in height, it is scaled
        // around the view centre so it stays centred; otherwise it is scaled around the fingers.
        if ((TouchImageView.getOrigWidth(this.touchImageView) * TouchImageView.getSaveScale(this.touchImageView) <= TouchImageView.getMatchViewWidth(this.touchImageView)) || (TouchImageView.getOrigHeight(this.touchImageView) * TouchImageView.getSaveScale(this.touchImageView) <= TouchImageView.getMatchViewHeight(this.touchImageView))) {
            TouchImageView.getMatrix(this.touchImageView).postScale(factor, factor, TouchImageView.getMatchViewWidth(this.touchImageView) / 2.0f, TouchImageView.getMatchViewHeight(this.touchImageView) / 2.0f);
            // Only shrinking can expose empty space, so the translation is corrected only when the
            // factor is below 1.
            if (factor < 1.0f) {
                // getValues copies the matrix into the shared array; indexes 2 and 5 are MTRANS_X
                // and MTRANS_Y.
                TouchImageView.getMatrix(this.touchImageView).getValues(TouchImageView.getMatrixValues(this.touchImageView));
                float transX = TouchImageView.getMatrixValues(this.touchImageView)[2];
                float transY = TouchImageView.getMatrixValues(this.touchImageView)[5];
                if (factor < 1.0f) {
                    // When the scaled width is narrower than the view, only the vertical offset is
                    // corrected; otherwise only the horizontal one. Example: redundant Y space 50
                    // and transY -70 shift by 20 to -50, and transY 10 shifts back to 0.
                    if (Math.round(TouchImageView.getOrigWidth(this.touchImageView) * TouchImageView.getSaveScale(this.touchImageView)) < TouchImageView.getMatchViewWidth(this.touchImageView)) {
                        if (transY < (-TouchImageView.getRedundantYSpace(this.touchImageView))) {
                            TouchImageView.getMatrix(this.touchImageView).postTranslate(0.0f, -(transY + TouchImageView.getRedundantYSpace(this.touchImageView)));
                        } else if (transY > 0.0f) {
                            TouchImageView.getMatrix(this.touchImageView).postTranslate(0.0f, -transY);
                        }
                    } else if (transX < (-TouchImageView.getRedundantXSpace(this.touchImageView))) {
                        TouchImageView.getMatrix(this.touchImageView).postTranslate(-(transX + TouchImageView.getRedundantXSpace(this.touchImageView)), 0.0f);
                    } else if (transX > 0.0f) {
                        TouchImageView.getMatrix(this.touchImageView).postTranslate(-transX, 0.0f);
                    }
                }
            }
        } else {
            // The image exceeds the view on both axes, so it is scaled around the pinch focus to
            // keep the point under the fingers still.
            TouchImageView.getMatrix(this.touchImageView).postScale(factor, factor, scaleGestureDetector.getFocusX(), scaleGestureDetector.getFocusY());
            TouchImageView.getMatrix(this.touchImageView).getValues(TouchImageView.getMatrixValues(this.touchImageView));
            float transX = TouchImageView.getMatrixValues(this.touchImageView)[2];
            float transY = TouchImageView.getMatrixValues(this.touchImageView)[5];
            // Both axes are then held within the range from minus the redundant space to 0, each
            // on its own. Example: redundant X space 30 and transX -45 shift by 15 to -30.
            if (factor < 1.0f) {
                if (transX < (-TouchImageView.getRedundantXSpace(this.touchImageView))) {
                    TouchImageView.getMatrix(this.touchImageView).postTranslate(-(transX + TouchImageView.getRedundantXSpace(this.touchImageView)), 0.0f);
                } else if (transX > 0.0f) {
                    TouchImageView.getMatrix(this.touchImageView).postTranslate(-transX, 0.0f);
                }
                if (transY < (-TouchImageView.getRedundantYSpace(this.touchImageView))) {
                    TouchImageView.getMatrix(this.touchImageView).postTranslate(0.0f, -(TouchImageView.getRedundantYSpace(this.touchImageView) + transY));
                } else if (transY > 0.0f) {
                    TouchImageView.getMatrix(this.touchImageView).postTranslate(0.0f, -transY);
                }
            }
        }
        // Returning true marks the event as handled, so the detector's next scale factor is
        // measured from this event rather than building up.
        return true;
    }
}
