package unnamed;

import com.vallenix.android.base.activity.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * This class (as a singleton) keeps weak references to the registered activities.
 */
public class ActivityRegistry {

    /**
     * The singleton activity registry instance.
     */
    private static volatile ActivityRegistry instance;

    /**
     * All registered activities, packaged as weak references.
     */
    public final List<WeakReference<BaseActivity>> activities = new ArrayList<WeakReference<BaseActivity>>();

    /**
     * Registered activities started and not yet stopped; the app is in the foreground while one is.
     */
    public int started;

    /**
     * @return the singleton activity registry instance
     */
    public static ActivityRegistry getInstance() {
        if (instance == null) {
            synchronized (ActivityRegistry.class) {
                if (instance == null) {
                    instance = new ActivityRegistry();
                }
            }
        }
        return instance;
    }
}
