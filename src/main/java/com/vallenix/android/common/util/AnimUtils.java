/*
 * Starts view animations: one shared scale animation, plus enter and leave animations loaded from
 * anim resources picked by an integer direction code. The leave path starts the animation and then
 * hides the view with GONE. The enter path starts the animation, raises the view and then shows
 * it. Resources load through the application instance, so it must exist before any call.
 */
package com.vallenix.android.common.util;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.vallenix.android.common.FbApplication;
import com.vallenix.android.common.R;
import com.vallenix.android.common.constant.FbAnimationConst;

public class AnimUtils {

    public static void performScaleAnimation(View view) {
        view.startAnimation(FbAnimationConst.ANIMATION_SCALE);
    }

    /**
     * Only the codes 2, 6 and 4 are accepted here, each mapped to one leave resource; any other
     * value throws IllegalArgumentException before the view is touched.
     */
    public static void performViewOutAnimation(View view, int direction) {
        int id;
        if (direction == 2) {
            id = R.anim.view_out_top_down;
        } else if (direction == 6) {
            id = R.anim.view_out_bottom_up;
        } else if (direction == 4) {
            id = R.anim.view_out_alpha;
        } else {
            throw new IllegalArgumentException();
        }
        Animation animation = AnimationUtils.loadAnimation(getContext(), id);
        view.startAnimation(animation);
        view.setVisibility(View.GONE);
    }

    /**
     * Only 5, 1 and 3 are accepted here; other codes throw. bringToFront comes before showing the
     * view so that it draws above its siblings in the same parent.
     */
    public static void performViewInAnimation(View view, int direction) {
        int id;
        if (direction == 5) {
            id = R.anim.view_in_top_down;
        } else if (direction == 1) {
            id = R.anim.view_in_bottom_up;
        } else if (direction == 3) {
            id = R.anim.view_in_alpha;
        } else {
            throw new IllegalArgumentException();
        }
        Animation animation = AnimationUtils.loadAnimation(getContext(), id);
        view.startAnimation(animation);
        view.bringToFront();
        view.setVisibility(View.VISIBLE);
    }

    private static Context getContext() {
        return FbApplication.getInstance();
    }

}
