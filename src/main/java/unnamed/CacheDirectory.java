package unnamed;

import java.io.File;

public abstract class CacheDirectory {

    /**
     * Creates the storage root, the app root and then the subdirectory, in that order, since each
     * lies inside the one before. getSubdirName is called from here, before subclass fields are
     * set.
     */
    protected CacheDirectory() {
        // make sure storage root directory exists
        DeviceInfo deviceInfo = DeviceInfo.getInstance();
        FileUtils.ensureDir( deviceInfo.getStorageDir() );

        // make sure cache root directory exists
        FileUtils.ensureDir( getCacheRoot() );

        // make sure cache directory exists
        FileUtils.ensureDir( getSubdir() );
    }

    /**
     * Get the root directory of this application's cache files.
     *
     * @return the root directory of this application's cache files
     */
    private File getCacheRoot() {
        // The cache root is the storage dir plus the app id, giving storage/appId/subdir.
        String appId = AppRuntime.getInstance().getAppId();
        return new File( DeviceInfo.getInstance().getStorageDir() , appId );
    }

    /**
     * Get the cache files directory of this class on this device.
     */
    public final File getCacheDir() {
        return getSubdir();
    }

    private File getSubdir() {
        return new File( getCacheRoot() , getSubdirName() );
    }

    /**
     * The name of sub-directory in this application's cache root for this class.
     *
     * @return the name of sub-directory for this class
     */
    protected abstract String getSubdirName();
}
