/*
 * Logs a user in with a POST and maps the JSON reply onto User. The account constructor sends a
 * phone number or an email plus a password. The cookie-string constructor targets the single
 * sign-on endpoint with an empty form and keeps the auth value parsed from the string, which
 * onPreProcess then adds to the request as a cookie header.
 */
package com.vallenix.android.essay.api;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetJsonPostApi;
import com.vallenix.android.common.network.form.BaseForm;
import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.RegUtils;
import com.vallenix.android.business.common.model.User;
import com.vallenix.android.json.JsonMapper;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.impl.cookie.NetscapeDraftSpec;
import org.json.JSONObject;

abstract public class LoginApi extends AbsGetJsonPostApi<LoginApi.LoginForm, User> {

    /**
     * Set only by the cookie-string constructor, and only when the pattern matches; while it is
     * null, onPreProcess adds nothing.
     */
    private Cookie authCookie;

    /**
     * Takes the auth value without its quotes, stopping at a quote or a semicolon: auth="abc123";
     * path=/ yields abc123.
     */
    private static final Pattern AUTH_PATTERN = Pattern.compile("auth=\"*([^\";]+)\"*");

    protected LoginApi(RegUtils.AccountType accountType, String account, String password) {
        super(unnamed.ApiUrls.withServer("https://service.example/android/users/login"), new LoginForm(
                accountType, account, password));
    }

    public LoginApi(String strCookie) {
        super(unnamed.ApiUrls.withServer("https://service.example/android/et/users/ssologin"), new LoginForm());
        L.d(this, "strCookie received");

        Matcher m = AUTH_PATTERN.matcher(strCookie);
        // Using find lets the auth pair appear anywhere in a longer cookie string.
        if (m.find()) {
            L.d(this, "matches=true");
            String v = m.group(1);
            authCookie = new BasicClientCookie("auth", v);
        } else {
            L.e(this, "matches=false");
        }
    }

    @Override
    protected void onPreProcess(HttpUriRequest request) {
        super.onPreProcess(request);

        if (authCookie != null) {
            List<Cookie> cookies = new ArrayList<Cookie>();
            cookies.add(authCookie);
            NetscapeDraftSpec spec = new NetscapeDraftSpec();
            // NetscapeDraftSpec formats the cookie as name=value, for example Cookie: auth=abc123.
            List<Header> headers = spec.formatCookies(cookies);
            for (Header header : headers) {
                L.d(this, "add Header name=" + header.getName());
                request.addHeader(header);
            }
        }
    }

    @Override
    protected User decodeJson(JSONObject obj)
            throws DecodeResponseException {
        return JsonMapper.parseJsonObject(obj, User.class);
    }

    @Override
    protected String apiName() {
        return "LoginApi";
    }

    public static class LoginForm extends BaseForm {

        private final static String PARAM_EMAIL = "email";

        private final static String PARAM_PHONE = "phone";

        private final static String PARAM_PASSWORD = "password";

        private final static String PARAM_PERSISTENT = "persistent";

        public LoginForm(RegUtils.AccountType accountType, String account,
                String password) {
            // Any account type other than MOBILE is sent as an email.
            if (accountType == RegUtils.AccountType.MOBILE) {
                addParam(PARAM_PHONE, account);
            } else {
                addParam(PARAM_EMAIL, account);
            }
            addParam(PARAM_PASSWORD, password);
            // persistent is always sent as the string true.
            addParam(PARAM_PERSISTENT, "true");
        }

        /**
         * Used by the single sign-on constructor and adds no parameters.
         */
        public LoginForm() {

        }
    }

}
