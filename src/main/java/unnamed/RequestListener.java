package unnamed;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.Response;

/**
 * Hooks the request layer calls on the host for cookies, token, login state and HTTP errors. The
 * implementer owns that state.
 */
public interface RequestListener {
    void post(Runnable runnable);

    /**
     * 获取当前持有的 cookies。
     */
    List<Cookie> getCookies();

    /**
     * 保存 cookies 。
     */
    void saveCookies(List<Cookie> cookies);

    /**
     * 检查指定 cookie 是否存在。
     */
    boolean hasCookie(String name);

    /**
     * 取指定 cookie 的值。
     */
    String getCookieValue(String name);

    /**
     * 处理 http 错误码。
     */
    boolean handleHttpError(HttpStatusException httpStatusException);

    /**
     * 请求结束后的处理。
     */
    void onPostProcess(Cancelable cancelable, Response response, Object result);

    void setToken(String token);

    String getToken();

    void clearSession();

    boolean isLoggedIn();

    void logout();
}
