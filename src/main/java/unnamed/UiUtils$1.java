package unnamed;

import android.view.View;

/**
 * Click listener whose click does nothing.
 */
final class UiUtils$1 implements View.OnClickListener {
    public final void onClick(View v) {
    }
}
