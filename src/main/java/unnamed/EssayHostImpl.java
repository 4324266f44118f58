/*
 * Supplies the networking layer's host hooks by delegating to app-wide singletons: login state,
 * common query parameters, response forwarding, cookie storage, cache path and host checks. Error
 * and message callbacks mostly hand their work to AppRuntime.post as Runnables rather than acting
 * inline. Unauthorized and forbidden results become broadcast actions, and status 519 is turned
 * into a maintenance toast while other status codes go to AppRuntime.handleError.
 */
package unnamed;

import com.vallenix.android.essay.EssayApplication;
import com.vallenix.android.essay.R;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.Response;

import org.json.JSONObject;

public final class EssayHostImpl implements RequestListener {
    /**
     * The application argument is ignored; the class keeps no state of its own.
     */
    public EssayHostImpl(EssayApplication essayApplication) {
    }

    @Override
    public final boolean isLoggedIn() {
        return UserManager.getInstance().isLoggedIn();
    }

    @Override
    public final String appendCommonParams(String url) {
        String versionName = AppConfig.getInstance().getPackageInfo().versionName;
        DeviceInfo.getInstance();
        int sdkInt = DeviceInfo.getSdkInt();
        String channel = AppConfig.getChannel();
        String tag = AppConfig.getInstance().getTag();
        String deviceId = DeviceInfo.getInstance().getDeviceId();
        // Appends with "&" when url already carries a query string, else with "?". Example: "u?a=1"
        // with sdk 21 gives "u?a=1&platform=android21&...". Values are not URL-encoded.
        return String.format("%s%splatform=android%d&version=%s&vendor=%s&app=%s&deviceId=%s",
                url,
                url.contains("?") ? "&" : "?",
                sdkInt,
                versionName,
                channel,
                tag,
                deviceId);
    }

    @Override
    public final void onResponseReceived(Cancelable request, Response response, Object obj) {
        // Only requests that are Sized are forwarded, passing their size2() value and the raw
        // response to the account manager.
        if (request instanceof Sized) {
            AppFactory.getInstance().getAccountManager().onResponse(((Sized) request).size2(), response);
        }
    }

    @Override
    public final void handleUnauthorized() {
        // The broadcast is queued through post instead of sent inline, so it runs after this call
        // returns.
        AppRuntime.getInstance().post(new Runnable() {
            @Override
            public final void run() {
                AppRuntime.getInstance().broadcastAction(AppUtils.ACTION_UNAUTHORIZED);
            }
        });
    }

    @Override
    public final void handleForbidden() {
        AppRuntime.getInstance().post(new Runnable() {
            @Override
            public final void run() {
                AppRuntime.getInstance().broadcastAction(AppUtils.ACTION_FORBIDDEN);
            }
        });
    }

    @Override
    public final boolean handleRequestError(final HttpStatusException statusException) {
        boolean lastRequestHandled;
        // For 519, the default text is the server_maintain string, replaced by the response JSON's
        // "message" field when that field exists and is non-empty. Any parse or lookup failure is
        // swallowed, so the default toast still shows. True is returned to mark the error as
        // handled here.
        if (statusException.statusCode == 519) {
            String string = AppRuntime.getInstance().getApplication().getString(R.string.server_maintain);
            try {
                JSONObject jsonObject = AppUtils.parseJson(statusException.response);
                if (jsonObject.has("message") && !StringUtils.isEmpty(jsonObject.getString("message"))) {
                    string = jsonObject.getString("message");
                }
            } catch (Throwable th) {
            }

            // Unlike showMessage, this toast is shown inline rather than posted.
            UiUtils.showToast(string);
            lastRequestHandled = true;
        } else {
            // Other codes are deferred to AppRuntime.handleError, and false tells the caller the
            // error was not handled here.
            AppRuntime.getInstance().post(new Runnable() {
                @Override
                public final void run() {
                    AppRuntime.getInstance().handleError(statusException);
                }
            });
            lastRequestHandled = false;
        }

        return lastRequestHandled;
    }

    @Override
    public final void showMessage(final String message) {
        AppRuntime.getInstance().post(new Runnable() {
            @Override
            public final void run() {
                UiUtils.showToast(message);
            }
        });
    }

    @Override
    public final void runOnUiThread(Runnable runnable) {
        // Posts straight to the main handler instead of going through AppRuntime.post like the
        // other callbacks.
        AppRuntime.getInstance().mainHandler.post(runnable);
    }

    @Override
    public final String getCacheDirPath() {
        return AppRuntime.getInstance().getApplication().getCacheDir().getPath();
    }

    @Override
    public final boolean shouldInterceptUrl(String url) {
        // A URL is intercepted exactly when the API service accepts its host.
        return AppFactory.getInstance().getApiService().isValidHost(url);
    }

    @Override
    public final List<Cookie> getCookies() {
        return CookieStore.getInstance().getCookies();
    }

    @Override
    public final void setCookies(List<Cookie> cookies) {
        // Cookies are saved one by one; an empty list stores nothing.
        for (Cookie current : cookies) {
            CookieStore.getInstance().saveCookie(current);
        }
    }
}
