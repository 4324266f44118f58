package com.vallenix.android.common.delegate.context;

import com.vallenix.android.common.FbRuntime;
import com.vallenix.android.common.activity.FbActivity;

public abstract class FbLandingActivityDelegate<T extends FbActivity> extends FbActivityDelegate<T> {

    private static final long TIME_SHOW = 3 * 1000;
    private long resumeTime;

    public FbLandingActivityDelegate(T activity) {
        super(activity);
    }

    protected long getShowingTime() {
        return TIME_SHOW;
    }

    private void afterWelcome(boolean isUserLogin) {
        if (isUserLogin) {
            toHomeActivity();
        } else {
            toLoginActivity();
        }
        getActivity().finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The "reference" extra skips the timed welcome screen and moves on at once.
        if (getIntent() != null && getIntent().hasExtra("reference")) {
            afterWelcome(FbRuntime.getInstance().isUserLogin());
        } else {
            resumeTime = System.currentTimeMillis();
            final boolean isLogin = FbRuntime.getInstance().isUserLogin();

            long now = System.currentTimeMillis();
            // resumeTime was set just before, so showTime is about TIME_SHOW, and getShowingTime()
            // overrides are ignored here.
            long showTime = TIME_SHOW - (now - resumeTime);
            if (showTime > 0) {
                // The login state is read at resume time, so a later change before the delay ends
                // is not seen.
                getActivity().getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        afterWelcome(isLogin);
                    }
                }, showTime);
            } else {
                afterWelcome(isLogin);
            }
        }
    }

    protected abstract void toHomeActivity();

    protected abstract void toLoginActivity();
}
