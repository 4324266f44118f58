package unnamed;

/**
 * Static shortcuts to the stores of AppRuntime2: its preference store and its image file cache.
 */
public final class SessionManager2 {
    private SessionManager2() {
    }

    public static PreferenceStore getPreferencesInstance() {
        return AppRuntime2.getInstance().getPrefs();
    }

    public static ImageCache getUserStoreInstance() {
        return AppRuntime2.getInstance().getFileCache();
    }
}
