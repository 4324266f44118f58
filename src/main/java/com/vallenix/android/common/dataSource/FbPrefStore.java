/*
 * Persists settings in three SharedPreferences files: a user file, a common file and a cookie
 * file, each opened in private mode on every access. Typed getters and setters cover screen size,
 * device identifiers, timestamps and version info. The JSON helpers store any IJsonable as the
 * string from its writeJson and read it back with JsonMapper. Each setter commits synchronously,
 * so the value is written when the call returns.
 */
package com.vallenix.android.common.dataSource;

import android.content.Context;
import android.content.SharedPreferences;

import com.vallenix.android.common.FbApplication;
import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.data.VersionInfo;
import com.vallenix.android.json.IJsonable;
import com.vallenix.android.json.JsonMapper;

public abstract class FbPrefStore extends FbStore {
    /**
     * File names passed to getSharedPreferences. Renaming one would leave values already saved
     * under the old name unreachable.
     */
    private static final String PREFERENCE_USER_PRIVATE = "preference.user";
    private static final String PREFERENCE_COMMON = "preference.common";

    private static final String COOKIE_PREFS = "CookiePrefsFile";

    /**
     * Keys inside the common file. Changing a key loses the value already stored under it.
     */
    private static final String KEY_VENDOR = "flurry.vendor";
    private static final String KEY_SCREEN_HEIGHT = "screen.height";
    private static final String KEY_SCREEN_WIDTH = "screen.width";
    private static final String KEY_LAST_TIME_FLURRY_USER_INFO = "flurry.user.info";
    private static final String KEY_MAC_ADDRESS = "mac.address";
    private static final String KEY_DEVICE_ID = "device.id";
    private static final String KEY_LAST_TIME_SHOW_UPDATE_NOTIFICATION =
            "last.time.show.update.notification";
    private static final String KEY_LAST_TIME_CHECK_CLIENT_VERSION =
            "last.time.check.client.version";
    private static final String KEY_VERSION_INFO = "version.info";

    protected SharedPreferences userPreference() {
        // Holds the data written by saveJson and read by getJsonValue, kept apart from the common
        // file.
        return getApp().getSharedPreferences(PREFERENCE_USER_PRIVATE, Context.MODE_PRIVATE);
    }

    protected SharedPreferences commonPreference() {
        return getApp().getSharedPreferences(PREFERENCE_COMMON, Context.MODE_PRIVATE);
    }

    public SharedPreferences cookiePreference() {
        return getApp().getSharedPreferences(COOKIE_PREFS, Context.MODE_PRIVATE);
    }

    public String getVendorReportedToFlurry() {
        return commonPreference().getString(KEY_VENDOR, null);
    }

    public void setVendorReportedToFlurry(String vendor) {
        commonPreference().edit().putString(KEY_VENDOR, vendor).commit();
    }

    public int getScreenHeight() {
        // Falls back to 600 here, and the width getter falls back to 400, until a real size is
        // saved.
        return commonPreference().getInt(KEY_SCREEN_HEIGHT, 600);
    }

    public void setScreenHeight(int h) {
        commonPreference().edit().putInt(KEY_SCREEN_HEIGHT, h).commit();
    }

    public int getScreenWidth() {
        return commonPreference().getInt(KEY_SCREEN_WIDTH, 400);
    }

    public void setScreenWidth(int w) {
        commonPreference().edit().putInt(KEY_SCREEN_WIDTH, w).commit();
    }

    public long getLastTimeFlurryUserInfo() {
        // Defaults to 0 when nothing has been saved. The other timestamp getters here do the same.
        return commonPreference().getLong(KEY_LAST_TIME_FLURRY_USER_INFO, 0L);
    }

    public void setLastTimeFlurryUserInfo(long last) {
        commonPreference().edit().putLong(KEY_LAST_TIME_FLURRY_USER_INFO, last).commit();
    }

    public String getMacAddress() {
        // Returns null when no address has been saved. The device id getter behaves the same way.
        return commonPreference().contains(KEY_MAC_ADDRESS) ? commonPreference().getString(KEY_MAC_ADDRESS, null) : null;
    }

    public void saveMacAddress(String macAddress) {
        commonPreference().edit().putString(KEY_MAC_ADDRESS, macAddress).commit();
    }

    public String getDeviceId() {
        return commonPreference().contains(KEY_DEVICE_ID) ? commonPreference().getString(KEY_DEVICE_ID, null) : null;
    }

    public void saveDeviceId(String deviceId) {
        commonPreference().edit().putString(KEY_DEVICE_ID, deviceId).commit();
    }

    public void setLastTimeCheckClientUpdate(long time) {
        commonPreference().edit().putLong(KEY_LAST_TIME_CHECK_CLIENT_VERSION, time).commit();
    }

    public long getLastTimeCheckClientUpdate() {
        return commonPreference().getLong(KEY_LAST_TIME_CHECK_CLIENT_VERSION, 0);
    }

    public void setLastTimeShowUpdateNotification(long time) {
        commonPreference().edit().putLong(KEY_LAST_TIME_SHOW_UPDATE_NOTIFICATION, time).commit();
    }

    public long getLastTimeShowUpdateNotification() {
        return commonPreference().getLong(KEY_LAST_TIME_SHOW_UPDATE_NOTIFICATION, 0);
    }

    public VersionInfo getVersionInfo() {
        // Stored as JSON in the common file. Returns null when nothing has been saved.
        return getJsonValueFromCommon(KEY_VERSION_INFO, VersionInfo.class);
    }

    public void saveVersionInfo(VersionInfo versionInfo) {
        saveJsonToCommon(KEY_VERSION_INFO, versionInfo);
    }

    /**
     * The Common variants use the common file and the plain variants use the user file. Both go
     * through innerSaveJson and innerGetJson.
     */
    protected void saveJsonToCommon(String key, IJsonable value) {
        innerSaveJson(commonPreference(), key, value);
    }

    protected <T extends IJsonable> T getJsonValueFromCommon(String key, Class<T> clazz) {
        return innerGetJson(commonPreference(), key, clazz);
    }

    protected void saveJson(String key, IJsonable value) {
        innerSaveJson(userPreference(), key, value);
    }

    protected <T extends IJsonable> T getJsonValue(String key, Class<T> clazz) {
        return innerGetJson(userPreference(), key, clazz);
    }

    private void innerSaveJson(SharedPreferences preferences, String key,
                               IJsonable value) {
        SharedPreferences.Editor editor = preferences.edit();
        // A null value deletes the key instead of storing text, so a later read returns null.
        if (value == null) {
            editor.remove(key).commit();
        }
        else {
            // writeJson produces the string that innerGetJson later hands to JsonMapper.
            editor.putString(key, value.writeJson()).commit();
        }
        editor.commit();
    }

    protected <T extends IJsonable> T innerGetJson(SharedPreferences preferences, String key, Class<T> clazz) {
        T ret = null;
        // Parses only when the key exists, so an absent key yields null without calling
        // JsonMapper.
        if (preferences.contains(key)) {
            String json = preferences.getString(key, FbEmptyConst.EMPTY_STRING);
            ret = JsonMapper.parseJsonObject(json, clazz);
        }
        return ret;
    }

    @Override
    protected FbApplication getApp() {
        return FbApplication.getInstance();
    }
}
