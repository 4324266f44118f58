/*
 * Contract for a view whose appearance on screen should be reported: it exposes its view, a height
 * tolerance, a trackable flag and an impression callback.
 */
package unnamed;

import android.view.View;

public interface ImpressionTarget {
    int getHeightTolerance();

    View getView();

    boolean isTrackable();

    void onImpression();
}
