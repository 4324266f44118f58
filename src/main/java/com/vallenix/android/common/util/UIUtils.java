/*
 * Thin static wrappers for the Fb screens: toasts and dp conversion are handed to UiUtils, and the
 * rest read, write, show or hide views.
 */
package com.vallenix.android.common.util;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.vallenix.android.common.FbApplication;

import unnamed.UiUtils;

/**
 * View helpers of the Fb screens; toasts and unit conversion are those of UiUtils.
 */
public class UIUtils {

    public static void toast(String msg) {
        UiUtils.showToast(msg);
    }

    public static void toast(int resId) {
        UiUtils.showToast(resId);
    }

    /**
     * The arguments fill the placeholders of the string resource, which is resolved through the
     * application instance.
     */
    public static void toast(int resId, Object... args) {
        UiUtils.showToast(FbApplication.getInstance().getString(resId, args));
    }

    public static int dip2pix(int dip) {
        return UiUtils.dpToPx(dip);
    }

    public static String getTextValue(Activity activity, int id) {
        // Casts whatever view has this id; a missing id gives a NullPointerException and a view
        // that is not a TextView gives a ClassCastException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void setTextAndCursor(Activity activity, int id, String text) {
        UiUtils.setTextWithCursorAtEnd((EditText) activity.findViewById(id), text);
    }

    public static void showView(View view) {
        view.setVisibility(View.VISIBLE);
    }

    /**
     * GONE rather than INVISIBLE, so the view also gives up its space in the layout.
     */
    public static void hideView(View view) {
        view.setVisibility(View.GONE);
    }
}
