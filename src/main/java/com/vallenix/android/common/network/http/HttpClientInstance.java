package com.vallenix.android.common.network.http;

import android.net.http.AndroidHttpClient;

import com.vallenix.android.common.DeviceConfig;
import com.vallenix.android.common.FbAppConfig;

import org.apache.http.params.HttpConnectionParams;

/**
 * Makes the HTTP clients of the app: one per API call, and the long-polling one that waits long
 * for an answer.
 */
public class HttpClientInstance {

    private static final int POLL_SOCKET_TIMEOUT = 10 * 60 * 1000;

    public static AndroidHttpClient newInstance() {
        FbAppConfig config = FbAppConfig.getInstance();
        return AndroidHttpClient.newInstance(String.format("%s/%s (Android %s)",
                config.getAppIndentity(), config.getVersionName(),
                DeviceConfig.getInstance().getPlatformStr()));
    }

    public static AndroidHttpClient newPollClient() {
        AndroidHttpClient client = newInstance();
        HttpConnectionParams.setSoTimeout(client.getParams(), POLL_SOCKET_TIMEOUT);
        return client;
    }
}
