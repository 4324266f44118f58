package unnamed;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class DeviceInfo {

    /**
     * The singleton device info instance.
     */
    private static volatile DeviceInfo instance;

    /**
     * Prevents creating instances outside this class.
     */
    private DeviceInfo() {
    }

    /**
     * @return the singleton device info instance
     */
    public static DeviceInfo getInstance() {
        if (instance == null) {
            synchronized (DeviceInfo.class) {
                if (instance == null) {
                    instance = new DeviceInfo();
                }
            }
        }
        return instance;
    }

    /**
     * @return the MAC address
     */
    public final String getMacAddress() {
        String macAddress = null;

        // try to load cached mac address
        PreferenceStore prefStore = AppRuntime2.getInstance().getPrefs();
        if (prefStore.getCommonPrefs().contains("mac.address")) {
            macAddress =
                    prefStore.getCommonPrefs().getString("mac.address", null);
        }

        // if no cached data, try to refresh and save the data
        if (macAddress == null) {
            try {
                Application application =
                        AppRuntime.getInstance().getApplication();
                WifiManager wm =
                        (WifiManager) application.getSystemService(Context.WIFI_SERVICE);
                macAddress = wm.getConnectionInfo().getMacAddress();
                if (macAddress != null) {
                    AppRuntime2.getInstance().getPrefs().getCommonPrefs()
                            .edit().putString("mac.address", macAddress)
                            .commit();
                }
            } catch (Throwable e) {
                AppUtils.log(this, e);
            }
        }
        return macAddress;
    }

    /**
     * @return the device id
     */
    public final String getDeviceId() {
        String id = null;

        PreferenceStore prefStore = AppRuntime2.getInstance().getPrefs();
        if (prefStore.getCommonPrefs().contains("device.id")) {
            id = prefStore.getCommonPrefs().getString("device.id", null);
        }
        if (!StringUtils.isNotEmpty(id)) {
			String macAddress = getMacAddress();
            String androidId = Settings.Secure.getString(AppRuntime.getInstance().getApplication().getContentResolver(),
                    android.provider.Settings.Secure.ANDROID_ID);
            // Current platforms give every device the same placeholder MAC, so ANDROID_ID is used
            // instead where there is one.
            if (StringUtils.isNotEmpty(macAddress)
                    && !("02:00:00:00:00:00".equals(macAddress) && androidId != null)) {
            	id = DigestUtils.digest(macAddress.getBytes());
            	AppRuntime2.getInstance().getPrefs().getCommonPrefs().edit()
                .putString("device.id", id).commit();
            } else {
            	id = DigestUtils.digest(androidId.getBytes());
            }
        }
        return id;

    }

    /**
     * storageDir存储目录
     */
    private File storageDir;

    public final File getStorageDir() {
        if (isExternalStorageMounted()) {
            if (storageDir == null) {
                String path =
                        Environment.getExternalStorageDirectory().getAbsolutePath() +
                                "/Android/data/" +
                                AppConfig.getInstance().getApplication()
                                        .getPackageName();

                storageDir = new File(path);
            }
            return storageDir;
        } else {
            return AppRuntime.getInstance().getApplication()
                    .getApplicationContext().getFilesDir();

        }
    }

    /**
     * @return whether the external storage such as SD card is mounted
     */
    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equalsIgnoreCase(Environment.getExternalStorageState());
    }

    /**
     * @return the currently using display metrics
     */
    public final DisplayMetrics getDisplayMetrics() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    /**
     * @return the window manager
     */
    private WindowManager getWindowManager() {
        WindowManager windowManager;
        try {
            windowManager =
                    AppRuntime.getInstance().currentActivity
                            .getWindowManager();
        } catch (Throwable throwable) {
            windowManager =
                    (WindowManager) AppRuntime.getInstance().getApplication()
                            .getSystemService(Context.WINDOW_SERVICE);
        }
        return windowManager;
    }

    /**
     * The network type.
     */
    private String networkType;

    /**
     * @return the network type: wifi or mobile
     */
    public final String getNetworkType() {
        if (networkType == null) {
            refreshNetworkInfo();
        }
        return networkType;
    }

    /**
     * @return true if the network is available
     */
    public final boolean isNetworkAvailable() {
        refreshNetworkInfo();
        return isUsableNetwork(getActiveNetworkInfo());
    }

    /**
     * Tests whether a network info instance is a usable network.
     * 
     * @param info the network info
     * @return true if the network info instance is a usable network
     */
    private boolean isUsableNetwork(NetworkInfo info) {
        if (info == null || !info.isConnected()) {
            return false;
        }

        int type = info.getType();
        switch (type) {
        case ConnectivityManager.TYPE_MOBILE:
        case ConnectivityManager.TYPE_WIFI:
        case ConnectivityManager.TYPE_WIMAX:
        case 17:
            return true;
        default:
            return false;
        }
    }

    /**
     * The active network info instance.
     */
    private NetworkInfo networkInfo;

    /**
     * @return the active network info
     */
    private NetworkInfo getActiveNetworkInfo() {
        if (networkInfo == null) {
            refreshNetworkInfo();
        }
        return networkInfo;
    }

    /**
     * Reloads the network info instance and network type.
     */
    public final void refreshNetworkInfo() {
        ConnectivityManager cm =
                (ConnectivityManager) AppRuntime.getInstance()
                        .getApplication()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
        networkInfo = cm.getActiveNetworkInfo();
        if (!isUsableNetwork(networkInfo)) {
            NetworkInfo[] infoArray = cm.getAllNetworkInfo();
            if (infoArray != null) {
                for (NetworkInfo info : infoArray) {
                    if (isUsableNetwork(info)) {
                        networkInfo = info;
                        break;
                    }
                }
            }
        }
        if (networkInfo != null
                && networkInfo.isConnected()
                && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            networkType = "wifi";
        } else {
            networkType = "mobile";
        }
        String message = "network = " + networkType;
    }

    /**
     * @return the current sdk version
     */
    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }
    
    /**
     * @return the current sdk version
     */
    public static String getSdkVersion() {
        return Build.VERSION.SDK;
    }


	/**
	 * get the ip address
	 * @return the first non-loopback address, or an empty string
	 */
	public static String getIpAddress() {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr
							.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						return inetAddress.getHostAddress()
								.toString();
					}
				}
			}
		} catch (SocketException ex) {
		}
		return "";
	}

}
