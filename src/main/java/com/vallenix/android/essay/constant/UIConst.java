/*
 * Answers FbUIConst's queries with this app's image, logo, icon and notification string resources,
 * from one lazily created instance.
 */
package com.vallenix.android.essay.constant;

import com.vallenix.android.common.FbApplication;
import com.vallenix.android.common.constant.FbUIConst;
import com.vallenix.android.essay.R;

/**
 * UI常量
 * 
 */
public class UIConst implements FbUIConst {
	private static volatile UIConst me = null;

	private UIConst() {
	}

	public static UIConst getInstance() {
		if (me == null) {
			synchronized (UIConst.class) {
				if (me == null) {
					me = new UIConst();
				}
			}
		}

		return me;
	}

	@Override
	public int defaultImageResourceId() {
		// DEFAULT_IMAGE_ID is not declared here, so it is inherited from FbUIConst.
		return DEFAULT_IMAGE_ID;
	}

	@Override
	public int logoDrawableId() {
		return R.drawable.logo;
	}

	@Override
	public int notificationIconId() {
		return R.drawable.notification_icon;
	}

	@Override
	public int notificationTextNewVersion(boolean support) {
		// A true flag picks the plain new-version text, and false picks the not-supported variant.
		return support ? R.string.notification_text_new_version
				: R.string.notification_text_new_version_not_supported;
	}

	@Override
	public String getDefaultNotificationTitle() {
		// Reads the resource through the application object on each call, so that object must
		// already exist.
		String title = FbApplication.getInstance().getString(
				R.string.default_notification_title);
		return title;
	}
}
