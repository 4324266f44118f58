/*
 * Base activity that ties the Android lifecycle to a fragment delegate, theming, broadcasts and
 * HTTP request cancellation. onCreate sets the layout, which injects @ViewId fields, then the
 * window background and theme, and then builds the delegate from the subclass. Each later
 * lifecycle callback forwards to that delegate and updates the paused and stopped flags. A theme
 * update that arrives while paused is held in themeChangePending and applied in onResume. Back
 * presses go through backInterceptors before the default handling.
 */
package com.vallenix.android.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.TaskMovedOnBack;
import com.vallenix.android.common.network.http.AsyncHttpExecutor;
import com.vallenix.android.common.network.http.RequestManager;
import com.vallenix.android.common.theme.IThemable;
import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.common.theme.ThemeUtils;

import java.util.List;

import org.apache.http.client.methods.HttpUriRequest;

import unnamed.AppFactory;
import unnamed.AppRuntime;
import unnamed.ActivityDelegate;
import unnamed.AppUtils;
import unnamed.BackInterceptor;
import unnamed.BroadcastConfigProvider;
import unnamed.BroadcastDispatcher;
import unnamed.BroadcastListener;
import unnamed.CancelManager;
import unnamed.ClientIntent;
import unnamed.PageDelegate;

public abstract class FbActivity extends FragmentActivity implements
        IThemable,
        BroadcastListener,
        BroadcastConfigProvider,
        PageDelegate {
    /**
     * Created in onCreate by createFragmentDelegate, so it is null until then; the lifecycle
     * callbacks, onBackPressed and the page methods all dereference it.
     */
    public ActivityDelegate<?> fragmentDelegate;
    private CancelManager eventDispatcher = new CancelManager();
    private final RequestManager requestManager = new RequestManager();
    /**
     * Read by applyThemeIfVisible to defer theming; set false in onResume and true in onPause.
     */
    public boolean paused = false;
    public boolean stopped = false;
    /** Set once onDestroy has run. **/
    private boolean destroyed = false;
    /**
     * Set when a theme update arrives while paused; onResume then applies the theme with a full
     * decor view walk and clears it.
     */
    private boolean themeChangePending = false;
    /**
     * Interceptors consulted on back press, most recently added first.
     * */
    public List<BackInterceptor> backInterceptors;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getLayoutResId() != 0) {
            setContentView(getLayoutResId());
        }
        if (getBackgroundResId() != 0) {
            getWindow().setBackgroundDrawableResource(getBackgroundResId());
        }
        // Passing true skips the recursive decor view walk in applyThemeNow; paused is still false
        // here, so an enabled theme is applied at once.
        applyThemeIfVisible(true);
        fragmentDelegate = createFragmentDelegate();
        fragmentDelegate.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        stopped = false;
        fragmentDelegate.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppRuntime runtime = AppRuntime.getInstance();
        // Records this activity as the current one; onBroadcast compares against it so
        // kill.activity leaves the recorded activity running.
        runtime.currentActivity = this;
        // A new Handler is created on every resume and is bound to the looper of the calling main
        // thread.
        runtime.handler = new Handler();
        fragmentDelegate.onResume();
        paused = false;
        AppFactory.getInstance().getPrefsStorage().pageStart(getClass().getSimpleName());
        if (themeChangePending) {
            applyThemeNow(false);
            themeChangePending = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        fragmentDelegate.onPause();
        paused = true;
        AppFactory.getInstance().getPrefsStorage().pageEnd(getClass().getSimpleName());
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopped = true;
        fragmentDelegate.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        fragmentDelegate.onDestroy();
    }

    @Override
    public final boolean hasBeenDestroyed() {
        return destroyed;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Interceptors are taken from the end of the list and removed before being asked, so each
        // gets one chance; the first that returns true consumes the press, and if none does the
        // list ends empty.
        if (backInterceptors != null) {
            while (backInterceptors.size() > 0) {
                BackInterceptor backInterceptor = backInterceptors.get(backInterceptors.size() - 1);
                backInterceptors.remove(backInterceptor);
                if (backInterceptor.intercept()) {
                    return;
                }
            }
        }
        // The annotation is read from the delegate's activity class, not necessarily this class;
        // when present the task goes to the background instead of finishing.
        if (fragmentDelegate.activity.getClass().isAnnotationPresent(TaskMovedOnBack.class)) {
            fragmentDelegate.activity.moveTaskToBack(true);
        } else {
            // Exceptions from the default back handling are logged rather than propagated.
            try {
                super.onBackPressed();
            } catch (Exception e) {
                AppUtils.logError(this, "super.onBackPressed failed", e);
            }
        }
    }

    @Override
    public final CancelManager getEventDispatcher() {
        return eventDispatcher;
    }

    @Override
    public BroadcastDispatcher onCreateBroadcastConfig() {
        return new BroadcastDispatcher()
                .addListener("kill.activity", this)
                .addListener("update.theme", this);
    }

    public final ActivityDelegate<?> getFragmentDelegate() {
        return fragmentDelegate;
    }

    /** Registers a request so cancelRequests can abort it. */
    public void manage(HttpUriRequest request) {
        requestManager.manage(request);
    }

    public void manage(AsyncHttpExecutor<?> executor) {
        requestManager.manage(executor);
    }

    public void cancelRequests() {
        requestManager.cancelAll();
    }

    @Override
    public void onBroadcast(Intent intent) {
        // The activity recorded as current ignores kill.activity: the intent then falls through,
        // matches no other action and nothing happens.
        if (intent.getAction().equals("kill.activity")
                && FbActivity.this != AppRuntime.getInstance().currentActivity) {
            final Intent fbIntent = new ClientIntent(intent).getIntent();
            String activity = fbIntent.getStringExtra("activity");
            // The activity extra is either all or a simple class name such as MainActivity; only a
            // matching activity finishes itself.
            if (activity.equals("all")
                    || activity.equals(getClass().getSimpleName())) {
                FbActivity.this.finish();
            }
            return;
        }
        if (intent.getAction().equals("update.theme")) {
            applyThemeIfVisible(false);
        }
    }

    public void saveFragmentState(Fragment fragment, Bundle savedInstanceState) {

    }

    public void restoreFragmentState(Fragment fragment, Bundle savedInstanceState) {

    }

    /**
     * Does nothing when isThemeEnable is false; while paused the work is put off until onResume.
     */
    private void applyThemeIfVisible(boolean beforeSetContentView) {
        if (isThemeEnable()) {
            if (paused) {
                themeChangePending = true;
                return;
            }
            applyThemeNow(beforeSetContentView);
        }
    }

    private void applyThemeNow(boolean beforeSetContentView) {
        applyTheme();
        if (getBackgroundResId() != 0) {
            // The background resource is mapped through ThemeUtils.processColorResId so it follows
            // the current theme.
            getWindow().setBackgroundDrawableResource(ThemeUtils.processColorResId(this, getBackgroundResId()));
        }
        if (!beforeSetContentView) {
            ThemeUtils.applyThemeRecursively(getWindow().getDecorView());
        }
    }

    @Override
    public void applyTheme() {

    }

    @Override
    public ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }

    @Override
    public void setContentView(int layoutResourceID) {
        super.setContentView(layoutResourceID);
        // Every layout set through this method triggers view injection, so @ViewId fields are
        // filled as soon as the content view exists.
        Injector.inject(this, this);
    }

    /**
     * Subclasses override this to change the window background; returning 0 skips setting it in
     * onCreate and in applyThemeNow.
     */
    public int getBackgroundResId() {
        return AppUtils.defaultBackgroundResId;
    }

    @Override
    public abstract boolean isThemeEnable();

    protected abstract int getLayoutResId();

    public abstract ActivityDelegate<?> createFragmentDelegate();

    @Override
    public final void startPage(Class pageClass) {
        // Pages are fragments shown through the delegate with no arguments.
        fragmentDelegate.showFragment(pageClass, null);
    }

    @Override
    public final void removePage(Class pageClass) {
        fragmentDelegate.dismissFragment(pageClass);
    }
}
