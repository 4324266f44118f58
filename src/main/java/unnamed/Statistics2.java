/*
 * Abstract analytics sink reached through a process-wide instance held in a volatile static field.
 * The PrefsStorage page hooks pageStart and pageEnd forward to logPageView and logPageExit.
 * getInstance fails fast when nothing has set the instance yet.
 */
package unnamed;

public abstract class Statistics2 implements PrefsStorage {
    /**
     * Volatile so that an instance set on one thread is seen by getInstance on other threads.
     */
    protected static volatile Statistics2 instance = null;

    static {
        int[] thresholds = {100, 500, 1000, 3000, 5000, 10000, 20000, 30000, 60000};
    }

    public abstract void logError(String str, NetworkException networkException);

    public abstract void logEvent(String str, String str2, String str3);

    public abstract void logPageExit(String str);

    public abstract void logPageView(String str);

    public abstract void onPause();

    public abstract void onResume();

    @Override
    public final void pageStart(String pageName) {
        logPageView(pageName);
    }

    @Override
    public final void pageEnd(String pageName) {
        logPageExit(pageName);
    }

    public static Statistics2 getInstance() {
        if (instance != null) {
            return instance;
        }
        // Callers get an exception, never null, until a subclass instance has been stored.
        throw new RuntimeException("Empty statistics instance.");
    }
}
