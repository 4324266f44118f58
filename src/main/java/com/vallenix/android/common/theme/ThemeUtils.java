package com.vallenix.android.common.theme;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;

/**
 * Maps resources to the current theme and re-applies the theme to view trees. With the day theme
 * as the only one, a resource maps to itself.
 */
public class ThemeUtils {

    /**
     * Theming is on for every screen: each themable view paints itself in applyTheme.
     */
    public static boolean isThemeEnable(Context context) {
        return true;
    }

    public static int processColorResId(Context context, int resId) {
        return resId;
    }

    public static int processColor(Context context, int resId) {
        return ContextCompat.getColor(context, processColorResId(context, resId));
    }

    public static int processStyleResId(Context context, int resId) {
        return resId;
    }

    public static int processDrawableResId(Context context, int resId) {
        return resId;
    }

    /**
     * Calls applyTheme on the view and on every themable view below it.
     */
    public static void applyThemeRecursively(View view) {
        if (view instanceof IThemable && ((IThemable) view).isThemeEnable()) {
            ((IThemable) view).applyTheme();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyThemeRecursively(group.getChildAt(i));
            }
        }
    }

    public static void applyThemeRecursively(Context context, Dialog dialog) {
        if (dialog != null) {
            applyThemeRecursively(dialog.getWindow().getDecorView());
        }
    }
}
