/*
 * Abstract service locator in which subclasses supply device info, the API service, account
 * handling, cache and preferences, and must assign the shared instance; getInstance returns null
 * until they do.
 */
package unnamed;

public abstract class AppFactory {
    protected static AppFactory instance;

    public static AppFactory getInstance() {
        return instance;
    }

    public abstract ResumableBase getDeviceInfo();

    public abstract VersionUrlProvider getApiService();

    public abstract ResponseHandler getAccountManager();

    protected AppFactory() {
    }

    public abstract CacheManager getCacheManager();

    public abstract PrefsStorage getPrefsStorage();

    public AppConfig getAppConfig() {
        return AppConfig.getInstance();
    }
}
