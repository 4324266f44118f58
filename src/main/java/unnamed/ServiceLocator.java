/*
 * Installs itself as the AppFactory singleton and answers each service lookup with another
 * singleton's shared instance.
 */
package unnamed;

public final class ServiceLocator extends AppFactory {
    private ServiceLocator() {
    }

    public static void init() {
        // Double-checked creation: only the first init call builds an instance, and the locked
        // re-check stops two racing calls from both creating one.
        if (instance == null) {
            synchronized (AppFactory.class) {
                if (instance == null) {
                    instance = new ServiceLocator();
                }
            }
        }
    }

    @Override
    public final VersionUrlProvider getApiService() {
        return ApiUrls.getInstance();
    }

    @Override
    public final CacheManager getCacheManager() {
        return MarginHelper.getInstance();
    }

    @Override
    public final Statistics2 getPrefsStorage() {
        return StatisticsManager.getInstance3();
    }

    @Override
    public final ResponseHandler getAccountManager() {
        return CacheVersionManager.getInstance();
    }

    @Override
    public final ResumableBase getDeviceInfo() {
        return UserManager.getInstance();
    }
}
