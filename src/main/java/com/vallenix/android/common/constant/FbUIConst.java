/*
 * View constants: resource and text accessors that each app supplies, plus shared padding sizes
 * and a default image.
 */
package com.vallenix.android.common.constant;

import com.vallenix.android.common.R;
import com.vallenix.android.common.util.UIUtils;

/**
 * Constants for views
 *
 */
public interface FbUIConst {
    int defaultImageResourceId();

    /**
     * Converted from dip to pixels once, when the interface is first initialized.
     */
    int PADDING_10DIP = UIUtils.dip2pix(10);
    int PADDING_5DIP = UIUtils.dip2pix(5);
    int DEFAULT_IMAGE_ID = R.drawable.default_img;


    int logoDrawableId();

    int notificationIconId();

    String getDefaultNotificationTitle();

    int notificationTextNewVersion(boolean shouldForce);

}
