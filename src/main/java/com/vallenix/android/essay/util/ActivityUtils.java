/*
 * Static navigation helpers: each one builds an explicit Intent naming the target activity,
 * attaches any arguments as extras under fixed string keys, and starts it from the given activity.
 */
package com.vallenix.android.essay.util;

import android.app.Activity;
import android.content.Intent;

import com.vallenix.android.common.util.FbActivityUtils;
import com.vallenix.android.essay.activity.ErrorTipActivity;
import com.vallenix.android.essay.activity.HomeActivity;
import com.vallenix.android.essay.feature.account.activity.LoginActivity;
import com.vallenix.android.essay.activity.LoginSsoActivity;
import com.vallenix.android.essay.activity.RegisterActivity;
import com.vallenix.android.essay.activity.SinglePaperActivity;

public class ActivityUtils extends FbActivityUtils {

	/**
	 * The helpers that take no arguments differ only in their target class.
	 */
	public static void toHome(Activity activity) {
		Intent intent = new Intent(activity, HomeActivity.class);
		activity.startActivity(intent);
	}

	public static void toLogin(Activity activity) {
		Intent intent = new Intent(activity, LoginActivity.class);
		activity.startActivity(intent);
	}

	public static void toRegister(Activity activity) {
		Intent intent = new Intent(activity, RegisterActivity.class);
		activity.startActivity(intent);
	}

	public static void toLoginSso(Activity activity, String url) {
		Intent intent = new Intent(activity, LoginSsoActivity.class);
		// The sign-on url travels under the key "service", and the receiving screen must read it
		// with that same key.
		intent.putExtra("service", url);
		activity.startActivity(intent);
	}

	public static void toSinglePaper(Activity activity, int paperId) {
		Intent intent = new Intent(activity, SinglePaperActivity.class);
		// The id is stored as an int extra, so it must be read back with an int getter.
		intent.putExtra("paperId", paperId);
		activity.startActivity(intent);
	}

	public static void toErrorTip(Activity activity, String title, String desc) {
		Intent intent = new Intent(activity, ErrorTipActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("desc", desc);
		activity.startActivity(intent);
	}

}
