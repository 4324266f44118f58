/*
 * Typed access to the app's private SharedPreferences files for user, user info, common and cookie
 * data. Each getter reopens its file through the application context, so this class caches nothing
 * itself. Scalar settings such as screen size, font size and update-dialog times live in the
 * common file. IJsonable objects are stored there as JSON strings through putJsonable and
 * getJsonable.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.vallenix.android.common.data.VersionInfo;
import com.vallenix.android.network.IJsonable;

public class PreferenceStore extends AppDataBase {

	/** preferences of the user */
	public SharedPreferences getUserPrefs() {
		return AppRuntime.getInstance().getApplication()
				.getSharedPreferences("preference.user", Context.MODE_PRIVATE);
	}

	/** information of current user */
	public final SharedPreferences getUserInfoPrefs() {
		return AppRuntime.getInstance().getApplication()
				.getSharedPreferences("preference.user.info",
						Context.MODE_PRIVATE);
	}

	/** information that do not associate with any user */
	public final SharedPreferences getCommonPrefs() {
		return AppRuntime.getInstance().getApplication()
				.getSharedPreferences("preference.common", Context.MODE_PRIVATE);
	}

	public final SharedPreferences getCookiePrefs() {
		return AppRuntime.getInstance().getApplication()
				.getSharedPreferences("CookiePrefsFile", Context.MODE_PRIVATE);
	}

	/** screen width */
	public final int getScreenWidth() {
		// Defaults to 400 when never set.
		return getCommonPrefs().getInt("screen.width", 400);
	}

	public final void setScreenWidth(int value) {
		// commit writes synchronously and returns only after the value is saved.
		getCommonPrefs().edit().putInt("screen.width", value).commit();
	}

	/** screen height */
	public final int getScreenHeight() {
		// Defaults to 600 when never set.
		return getCommonPrefs().getInt("screen.height", 600);
	}

	public final void setScreenHeight(int value) {
		getCommonPrefs().edit().putInt("screen.height", value).commit();
	}
	
	public final int getFontSize() {
		// Defaults to 16 when unset; FontSizeConfig also replaces any value other than 16, 19 or
		// 22 with 16.
		return getCommonPrefs().getInt("font.size", 16);
	}

	/** last check update time as millisecond */
	public final void setLastVersionCheckTime(long time) {
		getCommonPrefs().edit().putLong("last.time.check.client.version", time)
				.commit();
	}

	/** last show update dialog time as millisecond */
	public final void setLastUpdateDialogTime(long time) {
		getCommonPrefs().edit().putLong("last.time.show.update.dialog", time)
				.commit();
	}

	/**
	 * @return last show update dialog time as millisecond, or 0 if the update
	 *         dialog was not ever shown
	 */
	public final long getLastUpdateDialogTime() {
		return getCommonPrefs().getLong("last.time.show.update.dialog", 0);
	}

	public final VersionInfo getVersionInfo() {
		VersionInfo info = null;
		try {
			// A parse failure is logged and null is returned, the same as for a missing key.
			info = getJsonable(getCommonPrefs(), "version.info",
					VersionInfo.class);
		} catch (ResponseException e) {
			AppUtils.logError(this, e);
		}
		return info;
	}

	public final void setVersionInfo(VersionInfo info) {
		putJsonable(getCommonPrefs(), "version.info", info);
	}

	public static void putJsonable(SharedPreferences prefs, String key,
			IJsonable data) {
		SharedPreferences.Editor editor = prefs.edit();
		// A null object removes the key, so a later getJsonable returns null.
		if (null == data) {
			editor.remove(key).commit();
		} else {
			editor.putString(key, data.writeJson()).commit();
		}
	}

	public static <T extends IJsonable> T getJsonable(SharedPreferences prefs,
			String key, Class<T> type) throws ResponseFailureException {
		T data = null;
		// A missing key gives null without parsing; a present key is parsed by JsonUtil into the
		// given type.
		if (prefs.contains(key)) {
			String value = prefs.getString(key, "");
			data = JsonUtil.parseString(value, type);
		}
		return data;
	}

}
