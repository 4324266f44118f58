package unnamed;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.vallenix.android.base.activity.BaseActivity;

import java.lang.ref.WeakReference;

/**
 * This class registers the activities owning it into the activity registry and tells when the
 * app comes back to the foreground (app.backgroundToForeground).
 * 
 * @param <T> the type of the owning activity
 */
public class ActivityLifecycleTracker<T extends BaseActivity> extends
        ActivityDelegate<T> {

    /**
     * The activity registry instance.
     */
    private ActivityRegistry registry;

    /**
     * Constructor.
     * 
     * @param activity the owning activity
     */
    public ActivityLifecycleTracker(T activity) {
        super(activity);
        this.registry = ActivityRegistry.getInstance();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The first screen to start after all were stopped brings a used app back to the foreground.
        if (registry.started++ == 0 && !registry.activities.isEmpty()) {
            LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("app.backgroundToForeground"));
        }
        if (!isRegistered()) {
            registry.activities.add(new WeakReference<BaseActivity>(activity));
        }
    }

    /**
     * @return whether the owning activity is already in the activity registry
     */
    private boolean isRegistered() {
        for (int i = 0; i < registry.activities.size(); i++) {
            WeakReference<BaseActivity> reference = registry.activities.get(i);
            if (reference != null && reference.get() == activity) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onStop() {
        super.onStop();
        registry.started--;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Drops references to collected or destroyed activities.
        for (int i = 0; i < registry.activities.size(); i++) {
            WeakReference<BaseActivity> reference = registry.activities.get(i);
            if (reference == null) {
                registry.activities.remove(i);
                i--;
            } else {
                BaseActivity activity = reference.get();
                if (activity == null) {
                    registry.activities.remove(i);
                    i--;
                } else if (activity.hasBeenDestroyed()) {
                    registry.activities.remove(i);
                    i--;
                }
            }
        }
    }

    /**
     * @return the owning activity
     */
    public final T getHostActivity() {
        return activity;
    }

}
