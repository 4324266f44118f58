/*
 * Forwards each call unchanged to UiUtils: toasts by string resource or by text, dp to pixel
 * conversion, a progress overlay shown and hidden in a container, and an empty-view message.
 */
package unnamed;

import android.view.ViewGroup;

/**
 * The older screens' name for the toast, unit and overlay helpers of UiUtils.
 */
public final class ToastUtil {
    private ToastUtil() {
    }

    public static void show(int resId) {
        UiUtils.showToast(resId);
    }

    public static void show(String text) {
        UiUtils.showToast(text);
    }

    public static int dpToPx(int dp) {
        return UiUtils.dpToPx(dp);
    }

    public static void showLoading(ViewGroup container) {
        UiUtils.showProgress(container);
    }

    public static void hideLoading(ViewGroup container) {
        UiUtils.hideProgress(container);
    }

    public static void showEmptyTip(ViewGroup container, CharSequence text) {
        UiUtils.showEmptyView(container, text);
    }

    /**
     * Same call as showEmptyTip; the two names behave alike.
     */
    public static void showInView(ViewGroup container, CharSequence text) {
        UiUtils.showEmptyView(container, text);
    }
}
