package unnamed;

import android.view.ViewGroup;

/**
 * The older screens' name for the overlay helpers of UiUtils.
 */
public final class UiUtil {
    private UiUtil() {
    }

    public static void showEmptyTip(ViewGroup container, CharSequence text) {
        UiUtils.showEmptyView(container, text);
    }
}
