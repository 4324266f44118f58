/*
 * Read-only contract for one laid-out item, exposing its view, its place and its state; restricted
 * to the library group.
 */
package unnamed;

import android.support.annotation.RestrictTo;
import android.view.View;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface ItemLayoutInfo {
    int getIndex();

    int getLeft();

    int getOffset();

    int getTop();

    View getView();

    boolean isChecked();

    boolean isEnabled();
}
