package unnamed;

/**
 * Base class of the application runtime, held as a process-wide singleton.
 */
public abstract class AppRuntime2 {
	/** singleton instance */
	protected static volatile AppRuntime2 instance;

	/**
	 * The subclass sets the static instance; getInstance returns null until then.
	 */
	protected AppRuntime2() {
	}

	/** the singleton instance */
	public static AppRuntime2 getInstance() {
		return instance;
	}

	/** the common preference store used to save/load all kinds of app data */
	public abstract PreferenceStore getPrefs();

	/** the image file cache */
	public abstract ImageCache getFileCache();

	/** the local data store */
	public abstract ImageLoader getDataStore();

}
