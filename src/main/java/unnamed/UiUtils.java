/*
 * Static UI helpers: toasts that are shown only on the main thread while an activity is active, dp
 * and sp to pixel conversion, and full-size empty and progress overlays inside a container. The
 * overlays are found by fixed ids taken from DefaultResIds at class load, so a show call reuses an
 * existing overlay instead of stacking a new one.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.view.Gravity;

import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.common.ui.EmptyView;
import com.vallenix.android.common.ui.TransparentProgressView;

public final class UiUtils {
    /**
     * Read once at class load. A show call reuses the first view with this id in the container's
     * tree and creates one only when none is found.
     */
    private static final int emptyViewId;
    private static final int progressViewId;

    static {
        new NoOpClickListener();
        emptyViewId = DefaultResIds.emptyView;
        progressViewId = DefaultResIds.progressView;
    }

    public static void setTextWithCursorAtEnd(EditText t, String text) {
        t.setText(text);
        // The cursor goes after the last character. A null text throws at length() after setText
        // has already run.
        t.setSelection(text.length());
    }

    public static void showToast(int i) {
        // 0 is Toast.LENGTH_SHORT; the string is resolved from the application context.
        showToastWithDuration(AppRuntime.getInstance().getApplication().getString(i), 0);
    }

    public static void showToast(String str) {
        showToastWithDuration(str, 0);
    }

    /**
     * The context is used only to resolve the string; the toast is still shown from the
     * application context.
     */
    public static void showToast(Context c, int i) {
        showToastWithDuration(c.getString(i), 0);
    }

    public static void showShortToast(String str) {
        showToastWithDuration(str, 0);
    }

    public static void showToastWithDuration(String text, int duration) {
        Application app = AppRuntime.getInstance().getApplication();
        // A toast is shown only when an activity is active and the caller is on the main thread;
        // otherwise it is silently dropped, not posted to the main looper.
        if (AppRuntime.getInstance().hasActiveActivity() && Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId()) {
            Toast.makeText(app, text, duration).show();
        }
    }

    public static void setTextSizePx(TextView t, float size) {
        // The size is taken as raw pixels, with no density or font scaling.
        t.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public static int dpToPx(int i) {
        // The cast truncates instead of rounding. Example: at density 1.5, 3dp gives 4.5, which
        // becomes 4 pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) i, DeviceInfo.getInstance().getDisplayMetrics());
    }

    public static int spToPx(int i) {
        // Includes the user's font scale as well as density, and truncates the same way as dpToPx.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, (float) i, DeviceInfo.getInstance().getDisplayMetrics());
    }

    public static void showEmptyView(ViewGroup container, CharSequence emptyText) {
        showEmptyViewInternal(container, emptyText, true);
    }

    public static void showEmptyView(ViewGroup container, CharSequence emptyText, boolean i) {
        showEmptyViewInternal(container, emptyText, i);
    }

    /**
     * The flag is passed straight to EmptyView.setEmptyText; the text is updated on a reused view
     * as well as on a new one.
     */
    private static void showEmptyViewInternal(ViewGroup container, CharSequence emptyText, boolean z) {
        EmptyView emptyView = (EmptyView) container.findViewById(emptyViewId);
        if (emptyView != null) {
            container.bringChildToFront(emptyView);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView = new EmptyView(container.getContext());
            emptyView.setId(emptyViewId);
            // -1 is MATCH_PARENT for both width and height; the view is added last, so it is drawn
            // over the earlier children.
            container.addView(emptyView, new ViewGroup.LayoutParams(-1, -1));
        }
        emptyView.setEmptyText(emptyText, z);
    }

    public static void hideEmptyView(ViewGroup container) {
        View emptyView = container.findViewById(emptyViewId);
        if (emptyView != null) {
            // The view is only hidden, so the next showEmptyView reuses it; hideProgress instead
            // removes its view.
            emptyView.setVisibility(View.GONE);
        }
    }

    public static void showProgress(ViewGroup container) {
        // The background colour attribute is applied on every call, to a reused view as well as to
        // a new one.
        int backgroundColorAttr = AppUtils.progressBackgroundColorAttr;
        View progressView = container.findViewById(progressViewId);
        if (progressView != null) {
            container.bringChildToFront(progressView);
            progressView.setVisibility(View.VISIBLE);
        } else {
            progressView = new TransparentProgressView(container.getContext());
            progressView.setId(progressViewId);
            if (0 != 0) {
                ((TransparentProgressView) progressView).setTitle(null);
            }
            container.addView(progressView, new ViewGroup.LayoutParams(-1, -1));
        }
        ThemePlugin.getInstance().applyBackgroundColor(container.getContext(), progressView, backgroundColorAttr);
    }

    public static void hideProgress(ViewGroup container) {
        View progressView = container.findViewById(progressViewId);
        if (progressView != null) {
            // The view is removed, so the next showProgress builds a new TransparentProgressView.
            container.removeView(progressView);
        }
    }

    public static boolean hasNavigationBar(Resources res) {
        // Looks up the framework's "config_showNavigationBar" boolean by name; an id of 0 means
        // the resource does not exist, and false is returned.
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            return res.getBoolean(id);
        }
        return false;
    }

    public static void setCenterAligned(CheckedTextView checkedTextView, int textGravity) {
        checkedTextView.setGravity(Gravity.CENTER);
        if (Build.VERSION.SDK_INT >= 17) {
            // 1 is View.TEXT_ALIGNMENT_GRAVITY. Text alignment exists only from API 17, so older
            // versions rely on the gravity alone.
            checkedTextView.setTextAlignment(1);
        }
    }

    /**
     * Click listener whose onClick does nothing.
     */
    static final class NoOpClickListener implements View.OnClickListener {
        public final void onClick(View v) {
        }
    }
}
