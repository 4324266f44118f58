package unnamed;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.Response;

/**
 * Hooks the request layer calls on the host for common params, cookies, cache directory, UI
 * thread and HTTP errors. The implementer owns that state.
 */
public interface RequestListener {
    boolean isLoggedIn();

    /**
     * 给 url 加上公共参数。
     */
    String appendCommonParams(String url);

    /**
     * 请求结束后的处理。
     */
    void onResponseReceived(Cancelable request, Response response, Object result);

    void handleUnauthorized();

    void handleForbidden();

    /**
     * 处理 http 错误码。
     *
     * @return true when the error was handled
     */
    boolean handleRequestError(HttpStatusException statusException);

    void showMessage(String message);

    void runOnUiThread(Runnable runnable);

    String getCacheDirPath();

    /**
     * @return true for urls of the app's own hosts
     */
    boolean shouldInterceptUrl(String url);

    /**
     * 获取当前持有的 cookies。
     */
    List<Cookie> getCookies();

    /**
     * 保存 cookies 。
     */
    void setCookies(List<Cookie> cookies);
}
