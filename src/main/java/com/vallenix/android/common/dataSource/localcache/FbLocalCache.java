/*
 * Lays out cache storage as root store directory / login user identity / subclass subdirectory,
 * and creates all three when constructed. Paths are recomputed on every call, so they follow
 * whichever user is logged in at that moment.
 */
package com.vallenix.android.common.dataSource.localcache;

import com.vallenix.android.common.DeviceConfig;
import com.vallenix.android.common.FbApplication;
import com.vallenix.android.common.FbRuntime;
import com.vallenix.android.common.util.FileUtils;

import java.io.File;
import java.io.IOException;

public abstract class FbLocalCache {
    /**
     * Parents are created before children. `subDirName()` runs here, before any subclass fields
     * are set, so it must not depend on instance state.
     */
    protected FbLocalCache() {
        FileUtils.mkdirIfNeed(getRootDir());
        FileUtils.mkdirIfNeed(getUserDir());
        FileUtils.mkdirIfNeed(getSubDir());
    }

    public File getRootDir() {
        return DeviceConfig.getInstance().getStoreDir();
    }

    public File getUserDir() {
        String userDir = FbRuntime.getInstance().getLoginUserIdentity();
        return new File(getRootDir(), userDir);
    }

    public File getSubDir() {
        return new File(getUserDir(), subDirName());
    }

    protected boolean isFileExist(String fileName) {
        File file = new File(getSubDir(), fileName);
        return file.exists();
    }

    /**
     * Unlike `clearImageCache`, this reports a missing directory by throwing IOException instead
     * of returning quietly.
     */
    public long usedSize() throws IOException {
        File dir = getSubDir();
        File[] files = dir.listFiles();
        if (files == null) {
            throw new IOException("dir is not a directory, dir =" + dir);
        }
        long size = 0;
        for (File file : files) {
            size += file.length();
        }
        return size;
    }

    protected FbApplication getApp() {
        return FbApplication.getInstance();
    }

    protected abstract String subDirName();
}
