/*
 * On each response while a user is logged in, reads a global data-version header and a per-app
 * cache-version header into a CacheVersion. Any field still 0 afterwards is filled from the copy
 * stored earlier for the same request id and user. The merged result is then written as JSON to
 * user preferences. A change action is broadcast for each of the global, last-commit and
 * last-answer versions that rose above the stored copy. loadVersion reads the stored copy back,
 * and because versionKey embeds the current user id, writes and reads only meet while the same
 * user is current.
 */
package unnamed;

import android.text.TextUtils;

import com.vallenix.android.essay.logic.cache.CacheVersion;

import okhttp3.Response;

public final class CacheVersionManager extends ResponseHandler {

    /**
     * Created eagerly when the class loads and shared by every caller of getInstance.
     */
    private static CacheVersionManager instance = new CacheVersionManager();

    public static CacheVersionManager getInstance() {
        return instance;
    }

    @Override
    public void onResponse(int requestId, Response response) {
        if (UserManager.getInstance().isLoggedIn()) {
            CacheVersion cacheVersion = new CacheVersion(requestId);
            String globalVersion = AppUtils.getHeader("X-Yuantiku-Data-Version", response);
            if (!TextUtils.isEmpty(globalVersion)) {
                // A header that does not parse stores -1, which the zero check below leaves in
                // place.
                cacheVersion.setGlobalVersion(NumberUtils.parseLong(globalVersion, -1));
            }
            String cacheVersions = AppUtils.getHeader("X-Yuantiku-Cache-Version", response);
            if (!TextUtils.isEmpty(cacheVersions)) {
                // The header is a semicolon-separated list of name=value pairs; for example
                // "a=5;b=7" sets version 5 for "a" and 7 for "b".
                String[] versions = cacheVersions.split(";");
                for (String version : versions) {
                    int i = version.indexOf("=");
                    // i > 0 demands a non-empty name and i + 1 < length a non-empty value, so
                    // entries such as "=5", "a=" or ones without "=" are skipped; only the name is
                    // trimmed.
                    if (i > 0 && i + 1 < version.length()) {
                        String app = version.substring(0, i).trim();
                        String v = version.substring(i + 1);
                        cacheVersion.setVersion(app, NumberUtils.parseLong(v));
                    }
                }
            }

            // A field the response left at 0 is treated as not reported and keeps the stored
            // value, so a response without headers does not wipe earlier versions.
            CacheVersion localVersion = loadVersion(requestId);
            if (cacheVersion.getGlobalVersion() == 0) {
                cacheVersion.setGlobalVersion(localVersion.getGlobalVersion());
            }
            if (cacheVersion.getLastCommitVersion() == 0) {
                cacheVersion.setLastCommitVersion(localVersion.getLastCommitVersion());
            }
            if (cacheVersion.getLastAnswerVersion() == 0) {
                cacheVersion.setLastAnswerVersion(localVersion.getLastAnswerVersion());
            }
            UserPreferences prefs = UserPreferences.getInstance();
            String key = versionKey(requestId);
            String value = JsonUtil.toJsonSafe(cacheVersion);
            // commit() writes synchronously, so the merged versions are already stored when the
            // broadcasts below go out.
            prefs.getPreferences().edit().putString(key, value).commit();


            // 全局数据更新通知
            if (cacheVersion.getGlobalVersion() > 0 && cacheVersion.getGlobalVersion() > localVersion.getGlobalVersion()) {
                // Compared with the stored copy from before this response: stored 3 and response 5
                // broadcasts; a response of 0 is merged to 3, and 3 > 3 is false, so nothing is
                // sent.
                AppRuntime.getInstance().broadcastAction("data.global.changed");
            }

            // 提交数据更新通知
            if (cacheVersion.getLastCommitVersion() > 0 && cacheVersion.getLastCommitVersion() > localVersion.getLastCommitVersion()) {
                AppRuntime.getInstance().broadcastAction("data.lc.changed");
            }

            // 作答数据更新通知
            if (cacheVersion.getLastAnswerVersion() > 0 && cacheVersion.getLastAnswerVersion() > localVersion.getLastAnswerVersion()) {
                AppRuntime.getInstance().broadcastAction("data.la.changed");
            }
        }
    }

    public static CacheVersion loadVersion(int requestId) {
        UserPreferences prefs = UserPreferences.getInstance();
        String key = versionKey(requestId);
        String value = prefs.getPreferences().getString(key, "");
        // A missing or blank entry yields a fresh CacheVersion instead of null.
        return StringUtils.isBlank(value) ? new CacheVersion() : JsonUtil.getGson().fromJson(value, CacheVersion.class);
    }

    private static String versionKey(int requestId) {
        // Request id 7 for user 42 gives "cache.version_7_42".
        return String.format("%s_%s_%s", "cache.version", requestId, UserManager.getInstance().findUserId());
    }
}
