/*
 * Reports analytics events to Flurry: timed page views and API calls, crashes, registration,
 * vendor, periodic user details and image-cache clears. startApiCall and endApiCall are paired by
 * API name. The network description taken at start is kept in a synchronized map keyed by name and
 * removed at end, so each timed event opened at start is closed under the same name. logVendor and
 * logUserInfo keep their reporting state in FbPrefStore.
 */
package com.vallenix.android.common.util;

import com.vallenix.android.common.DeviceConfig;
import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.common.FbRuntime;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.dataSource.FbDatasource;
import com.vallenix.android.common.dataSource.FbPrefStore;
import unnamed.CrashHandler;
import com.flurry.android.FlurryAgent;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FlurryUtils {

    /**
     * One entry per API name in flight; a second start with the same name before its end
     * overwrites the stored network.
     */
    private static final Map<String, String> apiCallNetworks =
            Collections.synchronizedMap(new HashMap<String, String>());

    public static void startPageView(FbActivity activity) {
        Map<String, String> params = new HashMap<String, String>(1);
        params.put("activity", activity.getClass().getSimpleName());
        // Timed event; endPageView closes it by the name "pageview" alone, without the activity
        // parameter.
        FlurryAgent.logEvent("pageview", params, true);
    }

    public static void endPageView(FbActivity activity) {
        FlurryAgent.endTimedEvent("pageview");
    }

    public static void startApiCall(String apiName) {
        if (apiName == null) {
            L.e("FlurryUtils", "apiName == null");
            return;
        }
        String network = DeviceConfig.getInstance().getNetworkDesc();
        apiCallNetworks.put(apiName, network);
        Map<String, String> params = new HashMap<String, String>(1);
        params.put("apiName", apiName);
        // Four timed events are opened: one per API, one per API and network, one for all APIs,
        // and one for all APIs per network. endApiCall must close the same four names.
        FlurryAgent.logEvent(apiName, true);
        FlurryAgent.logEvent(apiName + "-" + network, true);
        FlurryAgent.logEvent("api", params, true);
        FlurryAgent.logEvent("api-" + network, params, true);
    }

    public static void endApiCall(String apiName) {
        if (apiName == null) {
            L.e("FlurryUtils", "apiName == null");
            return;
        }
        // The network recorded at start is used here, so the network-specific timed events
        // close even if the network changed between start and end.
        String network = apiCallNetworks.containsKey(apiName)
                ? apiCallNetworks.remove(apiName)
                : DeviceConfig.getInstance().getNetworkDesc();
        FlurryAgent.endTimedEvent(apiName);
        FlurryAgent.endTimedEvent(apiName + "-" + network);
        FlurryAgent.endTimedEvent("api");
        FlurryAgent.endTimedEvent("api-" + network);
    }

    public static void logCrash(Throwable error) {
        if (error == null) {
            return;
        }
        // The same short dump is sent both as an error report and as an event parameter.
        String dump = ExceptionUtils.dumpSortly(error);
        FlurryAgent.onError("crash", dump, CrashHandler.class.getName());

        Map<String, String> params = new HashMap<String, String>(1);
        params.put("error", dump);
        FlurryAgent.logEvent("crash", params);
    }

    public static void logRegister(long userId, boolean isSso) {
        Map<String, String> params = new HashMap<String, String>(1);
        params.put("from", isSso ? "sso" : "vallenix");
        FlurryAgent.logEvent("register", params);
    }

    public static void logVendor() {
        FbPrefStore prefStore = FbDatasource.getInstance().getPrefStore();
        String vendor = FbAppConfig.getInstance().getVendor();
        Map<String, String> params = new HashMap<String, String>(1);
        params.put("vendor", vendor);
        // vendor-active is logged on every call. vendor is logged only when the stored value
        // differs, which includes the first call when nothing is stored, and the new value is then
        // stored.
        FlurryAgent.logEvent("vendor-active", params);
        String vendorReported = prefStore.getVendorReportedToFlurry();
        if (vendorReported == null || !vendorReported.equals(vendor)) {
            FlurryAgent.logEvent("vendor", params);
            prefStore.setVendorReportedToFlurry(vendor);
        }
    }

    public static void logUserInfo() {
        FbDatasource dataSource = FbDatasource.getInstance();
        FbPrefStore prefStore = dataSource.getPrefStore();
        if (!FbRuntime.getInstance().isUserLogin()) {
            return;
        }
        long now = System.currentTimeMillis();
        long lastTime = prefStore.getLastTimeFlurryUserInfo();
        // At most once per 24 hours (86,400,000 ms).
        if (now - lastTime <= 24 * 60 * 60 * 1000) {
            return;
        }
        
        // The timestamp is stored before the cache size is read, so a failed read skips the event
        // and the next attempt still waits a full day.
        prefStore.setLastTimeFlurryUserInfo(now);
        Map<String, String> params = new HashMap<String, String>(4);
        params.put("uid", FbRuntime.getInstance().getLoginUserIdentity());
        params.put("sdcard", String.valueOf(DeviceConfig.getInstance().hasSdCard()));
        try {
            params.put("imageCacheSize", UnitUtils.getSize(dataSource.imageLocalCache().usedSize()));
        } catch (IOException e) {
            L.e("FlurryUtils", e);
            return;
        }
        FlurryAgent.logEvent("user-info", params);
    }

    public static void logClearImageSize(long oldSize, long newSize) {
        Map<String, String> params = new HashMap<String, String>(4);
        params.put("uid", FbRuntime.getInstance().getLoginUserIdentity());
        params.put("sdcard", String.valueOf(DeviceConfig.getInstance().hasSdCard()));
        params.put("oldSize", UnitUtils.getSize(oldSize));
        params.put("newSize", UnitUtils.getSize(newSize));
        FlurryAgent.logEvent("clear-image-cache", params);
    }

}
