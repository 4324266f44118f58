/*
 * Creates and logs in phone accounts by posting forms to the server's Android v3 API, as another
 * device would. register first asks /verification for a code. It pulls the digits out of the JSON
 * reply and posts them with the phone to /users. Every request goes through post, which needs the
 * essay.server system property and tags the URL with one fixed device id. post turns any status of
 * 300 or above, or any I/O error, into an AssertionError, so the calling test fails at once.
 */
package com.vallenix.android.essay;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Sets up accounts on the server stand-in through its API, as another device would. */
public final class Accounts {

    private static final String DEVICE = "test-device";

    private Accounts() {
    }

    /** Registers a phone account; the stand-in accepts any password token as given. */
    public static void register(String phone) {
        // The result is unused: the call only makes sure ServerStandIn.get() has run before the
        // first request goes out.
        ServerStandIn.get();
        String body = post("/verification", "info=token&type=register");
        // The pattern must match the whole body on one line, leaving only the digits:
        // {"verification":"123456"} becomes 123456. With no match, the body goes on unchanged as
        // the code.
        String code = body.replaceAll(".*\"verification\"\\s*:\\s*\"(\\d+)\".*", "$1");
        post("/users", "phone=" + phone + "&password=token&verification=" + code);
    }

    /** Logs the account in elsewhere, which ends the app's session on the server. */
    public static void loginElsewhere(String phone) {
        post("/users/login", "phone=" + phone + "&password=token&persistent=true");
    }

    static String post(String path, String form) {
        try {
            // With essay.server unset, the URL starts with "null" and the MalformedURLException
            // surfaces as an AssertionError.
            URL url = new URL(System.getProperty("essay.server") + "/android/v3" + path + "?deviceId=" + DEVICE);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() >= 300) {
                throw new AssertionError(path + " answered " + connection.getResponseCode());
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                // read returns -1 at the end of the stream, which ends the loop.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
            }
            return bytes.toString("UTF-8");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
