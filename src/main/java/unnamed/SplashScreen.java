/*
 * Lifecycle tracker that, when enabled, holds a splash screen for about three seconds on each
 * resume. It then calls the logged-in or not-logged-in callback and finishes the host activity.
 * The login decision comes from the runtime's debug flag. The delayed navigation is posted on the
 * window's decor view and cancelled on the next resume, so at most one navigation is queued at a
 * time.
 */
package unnamed;

import com.vallenix.android.base.activity.BaseActivity;

public abstract class SplashScreen<T extends BaseActivity> extends ActivityLifecycleTracker<T> {
    protected abstract void onLoggedIn();
    protected abstract void onNotLoggedIn();

    /**
     * When false, onResume does only the tracker's base work.
     */
    private boolean showSplash;

    // pending delayed navigation, if any
    private Runnable pendingNavigation;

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

        getHostActivity().finish();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (showSplash) {
            // Drops a runnable still queued from an earlier resume, so two navigations cannot
            // fire.
            if (pendingNavigation != null) {
                getHostActivity().getWindow().getDecorView().removeCallbacks(pendingNavigation);
                pendingNavigation = null;
            }
            // An intent carrying the reference extra skips the wait.
            if (getActivity().getIntent() != null && getActivity().getIntent().hasExtra("reference")) {
                navigateAfterSplash(AppRuntime.getInstance().isDebug());
            } else {
                startTime = System.currentTimeMillis();
                final boolean loggedIn = AppRuntime.getInstance().isDebug();
                // startTime is taken just above, so remaining is about 3000 ms and the full wait
                // applies.
                final long remaining = 3000L - (System.currentTimeMillis() - startTime);
                // remaining wait, or navigate instantly
                if (remaining > 0) {
                    pendingNavigation = new Runnable() {
                        @Override
                        public void run() {
                            pendingNavigation = null;
                            // Left before the wait ended: onResume posts it again on return.
                            if (!getHostActivity().paused) {
                                navigateAfterSplash(loggedIn);
                            }
                        }
                    };
                    getHostActivity().getWindow().getDecorView().postDelayed(pendingNavigation, remaining);
                } else {
                    navigateAfterSplash(loggedIn);
                }
            }
        }
    }
}
