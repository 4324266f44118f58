package unnamed;

import com.vallenix.android.base.activity.BaseActivity;

public abstract class SplashScreen<T extends BaseActivity> extends ActivityLifecycleTracker<T> {
    protected abstract void onLoggedIn();
    protected abstract void onNotLoggedIn();

    private boolean showSplash;

    // time at onResume
    private long startTime;

    public SplashScreen(T activity, boolean showSplash) {
        super(activity);
        this.showSplash = showSplash;
    }

    private void navigateAfterSplash(boolean loggedIn) {
        // proceed to next screen
        if (loggedIn) {
            onLoggedIn();
        } else {
            onNotLoggedIn();
        }

        // The splash activity finishes after the next screen is chosen.
        getHostActivity().finish();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (showSplash) {
            // A "reference" extra skips the wait and navigates at once.
            if (getActivity().getIntent() != null && getActivity().getIntent().hasExtra("reference")) {
                navigateAfterSplash(AppRuntime.getInstance().isDebug());
            } else {
                // startTime is set just before remaining is computed, so remaining is almost the
                // full 3000 ms. The logged-in flag is read from isDebug.
                startTime = System.currentTimeMillis();
                final boolean loggedIn = AppRuntime.getInstance().isDebug();
                final long remaining = 3000L - (System.currentTimeMillis() - startTime);
                // remaining wait, or navigate instantly
                if (remaining > 0) {
                    getHostActivity().getWindow().getDecorView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            navigateAfterSplash(loggedIn);
                        }
                    }, remaining);
                } else {
                    navigateAfterSplash(loggedIn);
                }
            }
        }
    }
}
