package unnamed;

import android.view.View;

/**
 * Told when another tab of a TabContainer becomes checked.
 */
public interface OnCheckStateChangeListener {
    void onCheckStateChanged(View view);
}
