package unnamed;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colouring of a screen. A content view, when given, keeps clear of the status bar.
 */
public final class StatusBarUtil {

    /** Lets the window draw under a translucent status bar. */
    public static void setTranslucent(Activity activity, View contentView) {
        if (Build.VERSION.SDK_INT >= 19) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (contentView != null) {
            contentView.setFitsSystemWindows(true);
        }
    }

    /** Paints the status bar in the given colour. */
    public static void setColor(Activity activity, int color, View contentView) {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
        if (contentView != null) {
            contentView.setFitsSystemWindows(true);
        }
    }

    public static void setStatusBar(Activity activity, View contentView) {
        setTranslucent(activity, contentView);
    }

    public static void setStatusBar(Activity activity, int color, View contentView) {
        setColor(activity, color, contentView);
    }
}
