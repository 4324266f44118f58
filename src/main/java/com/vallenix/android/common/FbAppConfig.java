/*
 * Abstract per-app configuration that lazily reads and caches the package's ApplicationInfo,
 * PackageInfo, vendor meta-data and version name from the package manager, while subclasses supply
 * the identity string and the home and login activity classes. Vendor depends on getAppInfo and
 * the version name on getPackageInfo, so both chains end in a lookup by this app's package name.
 */
package com.vallenix.android.common;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.constant.FbConstHelper;
import com.vallenix.android.common.util.L;

public abstract class  FbAppConfig {

    protected static volatile FbAppConfig me;

    private ApplicationInfo applicationInfo;

    private PackageInfo packageInfo;

    private String vendor;

    private String versionName;

    protected FbAppConfig() {
    }

    /**
     * Nothing is built here: under the class lock it calls FbApplication.initAppConfig and returns
     * whatever the protected field holds afterwards, which is null if that call left it unset.
     */
    public static FbAppConfig getInstance() {
        if (null == me) {
            synchronized (FbAppConfig.class) {
                if (null == me) {
                    FbApplication.getInstance().initAppConfig();
                }
            }
        }
        return me;
    }

    public boolean isDebug() {
        // The constant flag is checked first, so the vendor meta-data is read only when the flag
        // is false.
        return FbConstHelper.getMiscConst().isDebug() || getVendor().equals("debug");
    }

    /**
     * appInfo in meta data
     */
    public ApplicationInfo getAppInfo() {
        // On NameNotFoundException the field stays null and the lookup runs again on the next
        // call.
        if (null == applicationInfo) {
            try {
                applicationInfo = getPackageManager().getApplicationInfo(getPackageName(),
                        PackageManager.GET_META_DATA);
            } catch (NameNotFoundException e) {
                L.e(this, e);
            }
        }

        return applicationInfo;
    }

    /**
     * vendor in meta data
     */
    public String getVendor() {
        // A missing "vendor" key leaves the field null, so the meta-data is read again on each
        // call.
        if (null == vendor) {
            vendor = getAppInfo().metaData.getString("vendor");
        }

        return vendor;
    }

    /**
     * package info
     */
    public PackageInfo getPackageInfo() {
        if (null == packageInfo) {
            try {
                packageInfo = getPackageManager().getPackageInfo(getPackageName(),
                        PackageManager.GET_META_DATA);
            } catch (NameNotFoundException e) {
                L.e(this, e);
            }
        }

        return packageInfo;
    }

    public PackageManager getPackageManager() {
        return getApp().getPackageManager();
    }

    public String getPackageName() {
        return getApp().getPackageName();
    }

    public String getVersionName() {
        if (null == versionName) {
            versionName = getPackageInfo().versionName;
        }

        return versionName;
    }

    // app's identity string, used to identify this app.
    public abstract String getAppIndentity();

    public abstract <T extends FbActivity> Class<T> getHomeActivityClass();

    public abstract <T extends FbActivity> Class<T> getLoginActivityClass();

    private FbApplication getApp() {
        return FbApplication.getInstance();
    }

}
