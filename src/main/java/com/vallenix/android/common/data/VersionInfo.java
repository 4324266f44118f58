package com.vallenix.android.common.data;

/**
 * The server's answer about client versions: where to get the newest, whether this one is still
 * supported, and whether a newer one exists.
 */
public class VersionInfo extends BaseData {
    private String url;
    private boolean supported;
    private boolean hasNewVersion;
    private String currentVersion;
    private String minVersion;
    private String changeLog;

    public String getUrl() {
        return url;
    }

    public boolean isSupported() {
        return supported;
    }

    public boolean hasNewVersion() {
        return hasNewVersion;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public String getMinVersion() {
        return minVersion;
    }

    public String getChangeLog() {
        return changeLog;
    }
}
