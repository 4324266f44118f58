/*
 * Adds home-screen startup work to the activity delegate. After creation, a short delay records
 * the screen size in the preference store and logs vendor and user analytics. On every resume it
 * checks for a client update and starts the notify service.
 */
package com.vallenix.android.common.delegate.context;

import android.os.Bundle;
import android.view.Display;

import com.vallenix.android.common.FbRuntime;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.util.FlurryUtils;

public class FbHomeActivityDelegate<T extends FbActivity> extends FbActivityDelegate<T> {
    public FbHomeActivityDelegate(T activity) {
        super(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The post runs 50 ms later on the UI thread, once the window exists, so the display query
        // in `onPostCreate` is not made during `onCreate` itself.
        getActivity().getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                onPostCreate();
            }
        }, 50);
    }

    /**
     * Called shortly after onCreate, posted to the decor view.
     */
    protected void onPostCreate() {
        Display diaplay = getActivity().getWindowManager().getDefaultDisplay();
        int screenHeight = diaplay.getHeight();
        int screenWidth = diaplay.getWidth();
        // The display size is stored here so other code can read it from preferences.
        getDataSource().getPrefStore().setScreenHeight(screenHeight);
        getDataSource().getPrefStore().setScreenWidth(screenWidth);

        FlurryUtils.logVendor();
        FlurryUtils.logUserInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not just the first, so these checks repeat each time the home
        // screen comes back.
        FbRuntime.getInstance().checkClientUpdate();
        FbRuntime.getInstance().startNotifyService();
    }
}
