package com.vallenix.android.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.vallenix.android.common.FbApplication;

/**
 * Starts screens shared by the Fb apps.
 */
public class FbActivityUtils {

    /**
     * Opens the url in a browser; without an activity the application starts it in a new task.
     */
    public static void openBrowser(Context context, String url) {
        if (context == null) {
            context = FbApplication.getInstance();
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startActivity(Activity activity, Class<? extends Activity> clazz) {
        activity.startActivity(new Intent(activity, clazz));
    }
}
