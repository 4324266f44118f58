/*
 * Integer codes that name view enter and exit animations, plus one shared scale Animation.
 */
package com.vallenix.android.common.constant;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.vallenix.android.common.FbApplication;
import com.vallenix.android.common.R;

public interface FbAnimationConst {
    int ANIM_VIEW_IN_BOTTOM_UP = 1;
    int ANIM_VIEW_IN_TOP_DOWN = 5;
    int ANIM_VIEW_OUT_TOP_DOWN = 2;
    int ANIM_VIEW_IN_ALPHA = 3;
    int ANIM_VIEW_OUT_ALPHA = 4;
    int ANIM_VIEW_OUT_BOTTOM_UP = 6;

    /**
     * Loaded once from the application instance when the interface is first initialized, so that
     * instance must exist before this field is first read. Every user shares this one object.
     */
    Animation ANIMATION_SCALE = AnimationUtils.loadAnimation(
            FbApplication.getInstance(), R.anim.button_scale);
}
