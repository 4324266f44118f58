/*
 * Builds server URLs. Subclasses supply the server address and the app identity, and the final
 * getters append fixed paths to getBaseApiUrl. The long-polling URL is static, and its host is
 * chosen once at class initialization from the debug flag.
 */
package com.vallenix.android.common.constant;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public abstract class FbUrlConst {
    public abstract String serverUrl();
    public abstract String serverHost();
    public abstract int serverPort();
    public abstract String appIdentity();
    public abstract String imageUrl(String imagePath);
    public abstract String imageUrl(String imagePath, int imageWidth);

    private static final String LONG_POLLING_HOST =
            FbConstHelper.getMiscConst().isDebug() ? "192.168.0.3" : "push.service.example";
    private static final String LONG_POLLING_URL =
            "http://" + LONG_POLLING_HOST + ":8888/beacon?pushKey=%s";
    public static String getLongPollingUrl(String pushKey) {
        try {
            // The push key is URL-encoded first, so "a b" becomes "a+b" in the query. UTF-8 is
            // always supported, so the catch is not expected to run.
            return String.format(LONG_POLLING_URL, URLEncoder.encode(pushKey, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    public String getBaseApiUrl() {
        // With serverUrl "srv" and appIdentity "app" this gives "srv/android/app", and
        // getVersionInfoUrl then adds "/versions".
        return serverUrl() + "/android/" + appIdentity();
    }
    public final String getVersionInfoUrl() {
        return getBaseApiUrl() + "/versions";
    }
    public final String getPushKeyUrl() {
        return getBaseApiUrl() + "/clients";
    }
}
