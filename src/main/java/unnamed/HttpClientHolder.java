/*
 * Builds one shared OkHttp client per RequestListener, with fixed timeouts and a cookie jar that
 * saves and reads cookies through that listener. The listener is captured when the client is
 * built, so setRequestListener must come before the first getInstance.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * The one OkHttp client of the app, with the request host's cookies. It resolves names with the
 * system DNS.
 */
public final class HttpClientHolder {
    private static RequestListener requestListener;
    private static HttpClientHolder instance;

    /** The host, which keeps the cookies. */
    public final RequestListener cookieStore;
    public final Config config;
    private final OkHttpClient client;

    /** A new host (a new application) gets a new client. */
    public static synchronized void setRequestListener(RequestListener listener) {
        requestListener = listener;
        // Clearing instance makes the next getInstance build a client whose cookie jar and Config
        // use the new listener, while clients already handed out keep the old one.
        instance = null;
    }

    public static RequestListener getRequestListener() {
        return requestListener;
    }

    public static synchronized HttpClientHolder getInstance() {
        if (instance == null) {
            instance = new HttpClientHolder(requestListener);
        }
        return instance;
    }

    private HttpClientHolder(final RequestListener listener) {
        this.cookieStore = listener;
        this.config = new Config(listener);
        this.client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .cookieJar(new CookieJar() {
                    @Override
                    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                        // Every response's cookies are passed to the listener whole, with no
                        // filtering by url here.
                        listener.setCookies(cookies);
                    }

                    @Override
                    public List<Cookie> loadForRequest(HttpUrl url) {
                        List<Cookie> result = new ArrayList<Cookie>();
                        // Only cookies whose domain, path and secure flag fit the request url are
                        // sent; for example, a cookie set for path /api is not sent to /login.
                        for (Cookie cookie : listener.getCookies()) {
                            if (cookie.matches(url)) {
                                result.add(cookie);
                            }
                        }
                        return result;
                    }
                })
                .build();
    }

    public OkHttpClient getClient() {
        return client;
    }

    public static final class Config {
        private final RequestListener listener;

        Config(RequestListener listener) {
            this.listener = listener;
        }

        /**
         * The cache directory path is asked of the listener on each call, not stored.
         */
        public String getBaseDir() {
            return listener.getCacheDirPath();
        }
    }
}
