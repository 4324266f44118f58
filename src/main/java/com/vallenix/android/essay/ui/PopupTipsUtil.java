/*
 * Shows a text tip in a popup anchored to a view, with an arrow pointing at it. show inflates the
 * tip layout, sets the text, builds a focusable wrap-content popup and gets window coordinates
 * from calcPopupWindowPosition. That method measures the content unconstrained, aligns the popup's
 * right edge near the target's right edge, and puts it above the target unless there is too little
 * room below a fixed 45dp title bar and the status bar, showing the matching arrow.
 */
package com.vallenix.android.essay.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vallenix.android.essay.R;

import unnamed.UiUtils;

public class PopupTipsUtil {
    /**
     * Vertical gap in pixels between the target and the popup.
     */
    private static int yOff = UiUtils.dpToPx(5);

    public static void show(Context context, View tagetView, String info) {
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.popup_tips, null);

        TextView tvText = (TextView) contentView.findViewById(R.id.text_view);
        tvText.setText(info);

        PopupWindow popWin = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        int[] loc = calcPopupWindowPosition(context, tagetView, contentView);
        popWin.showAtLocation(tagetView, Gravity.START | Gravity.TOP, loc[0], loc[1]);
    }

    private static int[] calcPopupWindowPosition(Context context, View tagetView, View contentView) {
        int[] loc = new int[2];
        int[] tgtLoc = new int[2];

        tagetView.getLocationInWindow(tgtLoc);
        int tgtWidth = tagetView.getWidth();
        int tgtHeight = tagetView.getHeight();

        // Measuring before showing gives the popup's size, which the position math needs.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int myWidth = contentView.getMeasuredWidth();
        int myHeight = contentView.getMeasuredHeight();

        int actionBarHeight = UiUtils.dpToPx(45);  // title bar height
        int statusbarHeight = getStatusBarHeight(context);
        View upView = contentView.findViewById(R.id.arrow_up);
        View downView = contentView.findViewById(R.id.arrow_down);

        // show below the target when there is no room above it
        boolean drawDown = (tgtLoc[1] - actionBarHeight - statusbarHeight - myHeight - yOff) < 0;

        // The popup's right edge ends 5dp past the target's; e.g. target x 100, width 200, popup
        // width 150, 5dp as 15px gives x 165.
        loc[0] = tgtLoc[0] + tgtWidth - myWidth + UiUtils.dpToPx(5);
        // E.g. target top 200, bar 135, status bar 72, popup 60, gap 15: 200-135-72-60-15 = -82,
        // so it is drawn below.
        if (drawDown) {
            upView.setVisibility(View.VISIBLE);
            downView.setVisibility(View.GONE);
            loc[1] = tgtLoc[1] + tgtHeight + yOff;
        } else {
            upView.setVisibility(View.GONE);
            downView.setVisibility(View.VISIBLE);
            loc[1] = tgtLoc[1] - yOff - myHeight;
        }

        return loc;
    }

    private static int getStatusBarHeight(Context context) {
        Resources r = context.getResources();
        // Reads the platform status bar height by resource name.
        int resourceId = r.getIdentifier("status_bar_height", "dimen", "android");
        return r.getDimensionPixelSize(resourceId);
    }
}
