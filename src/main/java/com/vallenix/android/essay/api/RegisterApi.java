/*
 * Creates an account with a POST and maps the JSON reply onto User. The plain constructor sends
 * email, password and quiz id. The single sign-on constructor sends only email and quiz id to a
 * separate path and attaches an auth cookie parsed from the given cookie string, in the same way
 * as LoginApi.
 */
package com.vallenix.android.essay.api;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetJsonPostApi;
import com.vallenix.android.common.network.form.BaseForm;
import com.vallenix.android.common.util.L;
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

public abstract class RegisterApi extends AbsGetJsonPostApi<RegisterApi.RegisterForm, User> {

    /**
     * Null unless the cookie-string constructor found an auth value, and onPreProcess adds a
     * header only when it is set.
     */
    private Cookie authCookie;

    /**
     * Same pattern as in LoginApi: for a string like auth="x1"; path=/, group 1 is x1.
     */
    private static final Pattern AUTH_PATTERN = Pattern.compile("auth=\"*([^\";]+)\"*");

    public RegisterApi(String email, String password, int quizId) {
        super(unnamed.ApiUrls.withServer("https://service.example/android/et/users"), new RegisterForm(email, password, quizId));
    }

    protected RegisterApi(String email, int quizId, String strCookie) {
        super(unnamed.ApiUrls.withServer("https://service.example/android/et/users/sso"), new RegisterForm(email, quizId));
        L.d(this, "strCookie received");
        Matcher m = AUTH_PATTERN.matcher(strCookie);
        // When nothing matches, the request is still built, just without the auth cookie.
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
        // The base preprocessing runs before the cookie header is added.
        super.onPreProcess(request);

        if (authCookie != null) {
            List<Cookie> cookies = new ArrayList<Cookie>();
            cookies.add(authCookie);
            NetscapeDraftSpec spec = new NetscapeDraftSpec();
            List<Header> headers = spec.formatCookies(cookies);
            for (Header header : headers) {
                L.d(this, "add Header name=" + header.getName());
                request.addHeader(header);
            }
        }
    }

    @Override
    protected String apiName() {
        return "Register";
    }

    @Override
    protected User decodeJson(JSONObject obj) throws DecodeResponseException {
        return JsonMapper.parseJsonObject(obj, User.class);
    }

    public static class RegisterForm extends BaseForm {

        private final static String PARAM_EMAIL = "email";

        private final static String PARAM_PASSWORD = "password";

        private final static String PARAM_QUIZ_ID = "quizId";

        /**
         * Sends no password parameter; apart from email and quiz id, the request carries only the
         * auth cookie added in onPreProcess.
         */
        public RegisterForm(String email, int quizId) {
            addParam(PARAM_EMAIL, email);
            addParam(PARAM_QUIZ_ID, quizId);
        }

        public RegisterForm(String email, String password, int quizId) {
            addParam(PARAM_EMAIL, email);
            addParam(PARAM_PASSWORD, password);
            addParam(PARAM_QUIZ_ID, quizId);
        }
    }

}
