/*
 * Shows a landing screen for a fixed time and then opens the home screen for a logged-in user or
 * the login screen otherwise, finishing itself in both cases. A launch intent with a `reference`
 * extra skips the wait.
 */
package com.vallenix.android.common.delegate.context;

import com.vallenix.android.common.FbRuntime;
import com.vallenix.android.common.activity.FbActivity;

public abstract class FbLandingActivityDelegate<T extends FbActivity> extends FbActivityDelegate<T> {

    /**
     * Three seconds; subclasses can change it through `getShowingTime`.
     */
    private static final long TIME_SHOW = 3 * 1000;
    private long resumeTime;
    private Runnable welcomeRunnable;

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
        // The landing activity always finishes after navigating, so going back does not return to
        // it.
        getActivity().finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // With the `reference` extra, navigation happens at once using the current login state.
        if (getIntent() != null && getIntent().hasExtra("reference")) {
            afterWelcome(FbRuntime.getInstance().isUserLogin());
        } else {
            resumeTime = System.currentTimeMillis();
            // Login state is captured now, so the delayed navigation uses the state as it was at
            // resume time.
            final boolean isLogin = FbRuntime.getInstance().isUserLogin();

            long now = System.currentTimeMillis();
            // resumeTime was set just before, so showTime is about getShowingTime().
            long showTime = getShowingTime() - (now - resumeTime);
            if (showTime > 0) {
                // Removing any earlier callback stops a repeated resume from scheduling a second
                // navigation.
                getActivity().getWindow().getDecorView().removeCallbacks(welcomeRunnable);
                welcomeRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // Skips navigation if the activity is already finishing, for example
                        // because the user left during the wait.
                        if (!getActivity().isFinishing()) {
                            afterWelcome(isLogin);
                        }
                    }
                };
                getActivity().getWindow().getDecorView().postDelayed(welcomeRunnable, showTime);
            } else {
                // A showing time of zero or less means no wait, so navigation happens at once.
                afterWelcome(isLogin);
            }
        }
    }

    protected abstract void toHomeActivity();

    protected abstract void toLoginActivity();
}
