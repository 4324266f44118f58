/*
 * Answers device and connection questions for the rest of the app through one lazily created
 * instance. The MAC and device id are read from the preference store first and worked out only
 * when missing, and getDeviceId builds on getMacAddress. initNetworkInfo fills the two network
 * fields together, and getNetworkDesc and isWifiAvailable return that last snapshot until
 * initNetworkInfo or isNetworkAvailable runs again. Storage, camera, display and platform queries
 * call Android each time, except the external directory, which is built once and kept.
 */
package com.vallenix.android.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.vallenix.android.common.dataSource.FbDatasource;
import com.vallenix.android.common.dataSource.FbPrefStore;
import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.MD5Utils;

import java.io.File;

public class DeviceConfig {

    /**
     * Set through double-checked locking in getInstance; volatile means a thread that sees it
     * non-null also sees a fully built object.
     */
    private static volatile DeviceConfig me;
    private NetworkInfo networkInfo;
    private String networkDesc;
    private File EXTERNAL_DIR;

    private DeviceConfig() {

    }

    public static DeviceConfig getInstance() {
        if (null == me) {
            synchronized (DeviceConfig.class) {
                if (null == me) {
                    me = new DeviceConfig();
                }
            }
        }
        return me;
    }

    /**
     * Returns the stored MAC if there is one; otherwise reads it from the Wi-Fi connection and
     * stores it only when non-null, so a null result is looked up again on the next call. Any
     * Throwable, such as a null Wi-Fi manager, ends in null.
     */
    public String getMacAddress() {
        String macAddress = getPreference().getMacAddress();
        if (macAddress == null) {
            try {
                WifiManager wifiManager = (WifiManager) getApp().getSystemService(
                        Context.WIFI_SERVICE);
                WifiInfo wInfo = wifiManager.getConnectionInfo();
                macAddress = wInfo.getMacAddress();
                if (macAddress != null) {
                    getPreference().saveMacAddress(macAddress);
                }
            } catch (Throwable e) {
                L.e(this, e);
            }
        }

        return macAddress;

    }

    public String getDeviceId() {
        String cachedDeviceId = getPreference().getDeviceId();
        if (cachedDeviceId == null) {
            String deviceId;
            String macAddress = getMacAddress();
            String androidId = Settings.Secure.getString(getApp().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            // Current platforms give every device the same placeholder MAC, so ANDROID_ID is used
            // instead where there is one.
            if (macAddress != null && !("02:00:00:00:00:00".equals(macAddress) && androidId != null)) {
                // Reached when the MAC is real, or when it is the placeholder but ANDROID_ID is
                // null; a placeholder MAC with an ANDROID_ID present goes to the else branch
                // instead. The MAC hash is saved, so later calls return it from the store.
                deviceId = MD5Utils.md5ToString(macAddress.getBytes());
                getPreference().saveDeviceId(deviceId);
                cachedDeviceId = deviceId;
            } else {
                // With no usable MAC, the id is hashed from ANDROID_ID on every call and never saved.
                cachedDeviceId = MD5Utils.md5ToString(androidId.getBytes());
            }
        }
        return cachedDeviceId;
    }

    public File getStoreDir() {
        if (hasSdCard()) {
            if (null == EXTERNAL_DIR) {
                // The path is built once and kept in EXTERNAL_DIR, but the mount check runs on
                // every call, so an unmounted card falls back to internal storage; creating the
                // File does not create the directory.
                String path = Environment.getExternalStorageDirectory().getAbsolutePath()
                        + "/Android/data/" + FbAppConfig.getInstance().getPackageName();
                EXTERNAL_DIR = new File(path);
            }
            return EXTERNAL_DIR;
        } else {
            return getApp().getApplicationContext().getFilesDir();
        }
    }

    public boolean hasSdCard() {
        // Only the fully mounted state counts; a read-only mount or any other state returns false.
        return Environment.MEDIA_MOUNTED.equalsIgnoreCase(Environment.getExternalStorageState());
    }

    public boolean hasCamera() {
        // 硬件是否支持
        return getApp().getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA);
    }

    public boolean hasCameraAutoFocus() {
        // 硬件是否支持自动对焦
        return getApp().getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA_AUTOFOCUS);
    }

    public DisplayMetrics getDisplayMetrics() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    public WindowManager getWindowManager() {
        try {
            // If there is no current activity, the null dereference is caught and the
            // application-level window manager is used instead.
            Activity activity = FbRuntime.getInstance().getCurrentActivity();
            return activity.getWindowManager();
        } catch (Throwable e) {
            return (WindowManager) getApp().getSystemService(Context.WINDOW_SERVICE);
        }
    }

    public String getNetworkDesc() {
        // Filled on first use and then kept; it changes only when initNetworkInfo runs again.
        if (networkDesc == null) {
            this.initNetworkInfo();
        }
        return networkDesc;
    }

    public boolean isNetworkAvailable() {
        // Refreshes the snapshot first, so unlike getNetworkDesc this reflects the present
        // connection.
        initNetworkInfo();
        return (getNetworkInfo() != null && getNetworkInfo().isConnected());
    }

    private NetworkInfo getNetworkInfo() {
        if (networkInfo == null) {
            this.initNetworkInfo();
        }
        return networkInfo;
    }

    public void initNetworkInfo() {
        ConnectivityManager connMgr = (ConnectivityManager) getApp().getSystemService(
                Context.CONNECTIVITY_SERVICE);

        this.networkInfo = connMgr.getActiveNetworkInfo();
        // "wifi" needs an active, connected Wi-Fi network; no network at all, a disconnected one
        // or any other type all report "mobile".
        if (networkInfo != null && networkInfo.isConnected()
                && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            networkDesc = "wifi";
        } else {
            networkDesc = "mobile";
        }
        L.i(this, "network = " + networkDesc);
    }

    public boolean isWifiAvailable() {
        // Tests the type in the cached snapshot only, without refreshing it or checking
        // isConnected.
        return (getNetworkInfo() != null && getNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI);
    }

    public int getPlatformCode() {
        return Build.VERSION.SDK_INT;
    }

    public String getPlatformStr() {
        return Build.VERSION.SDK;
    }

    private FbPrefStore getPreference() {
        return FbDatasource.getInstance().getPrefStore();
    }

    private FbApplication getApp() {
        return FbApplication.getInstance();
    }
}
