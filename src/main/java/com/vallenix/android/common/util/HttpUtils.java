/*
 * Builds GET urls from forms and handles request and response data over Apache HttpClient. Cookies
 * persist between requests as plain name-to-value entries in the cookie SharedPreferences of
 * FbDatasource's pref store. saveCookies writes them from a response, and setCookies sends all of
 * them with the next request. Only name and value are stored, so domain, path and expiry are not
 * kept once saved. The response helpers read the entity as UTF-8 and wrap read and parse failures
 * in DecodeResponseException.
 */
package com.vallenix.android.common.util;

import android.content.SharedPreferences;

import com.vallenix.android.common.constant.FbMiscConst;
import com.vallenix.android.common.dataSource.FbDatasource;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.form.IForm;
import com.vallenix.android.json.IJsonable;
import com.vallenix.android.json.JsonMapper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpMessage;
import org.apache.http.HttpResponse;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.cookie.Cookie;
import org.apache.http.cookie.MalformedCookieException;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds request urls, keeps the server's cookies in the cookie preferences and reads response
 * bodies.
 */
public class HttpUtils {

    /**
     * Appends the form's parameters, url-encoded, as the query of the url.
     */
    public static String generateGetUrl(String url, IForm form) {
        // A null form or a form without parameters leaves the url unchanged.
        if (form == null || form.listParams().isEmpty()) {
            return url;
        }
        String query = URLEncodedUtils.format(form.listParams(), "UTF-8");
        // Uses '&' when the url already has a query. Example: "/list?a=1" with b=2 gives
        // "/list?a=1&b=2".
        return url + (url.contains("?") ? "&" : "?") + query;
    }

    /**
     * Sends the stored cookies with the request.
     */
    public static void setCookies(HttpMessage message) {
        List<Cookie> cookies = new ArrayList<Cookie>();
        // Every entry in the preferences is sent as a cookie, its value turned into a string.
        for (Map.Entry<String, ?> entry : cookiePreference().getAll().entrySet()) {
            cookies.add(new BasicClientCookie(entry.getKey(), String.valueOf(entry.getValue())));
        }
        // With nothing stored no Cookie header is added.
        if (!cookies.isEmpty()) {
            for (Header header : FbMiscConst.COOKIE_SPEC.formatCookies(cookies)) {
                message.addHeader(header);
            }
        }
    }

    /**
     * Stores the cookies the response sets; an expired cookie is removed.
     */
    public static void saveCookies(HttpResponse response) {
        // One editor gathers all changes, which are committed together at the end.
        SharedPreferences.Editor editor = cookiePreference().edit();
        Date now = new Date();
        for (Header header : response.getHeaders("Set-Cookie")) {
            try {
                // Cookies are parsed against COOKIE_ORIGIN; a malformed header is logged and
                // skipped while the other headers are still handled.
                for (Cookie cookie : FbMiscConst.COOKIE_SPEC.parse(header, FbMiscConst.COOKIE_ORIGIN)) {
                    // An already-expired cookie is how a server deletes one, so it is removed
                    // rather than stored.
                    if (cookie.isExpired(now)) {
                        editor.remove(cookie.getName());
                    } else {
                        editor.putString(cookie.getName(), cookie.getValue());
                    }
                }
            } catch (MalformedCookieException e) {
                L.w("HttpUtils", e);
            }
        }
        // commit writes synchronously, so the cookies are stored before the next request reads
        // them.
        editor.commit();
    }

    public static String responseToString(HttpResponse response) throws DecodeResponseException {
        try {
            // Reads the whole body; an IOException becomes a DecodeResponseException.
            return EntityUtils.toString(response.getEntity(), "UTF-8");
        } catch (IOException e) {
            throw new DecodeResponseException(e);
        }
    }

    public static JSONObject responseToJson(HttpResponse response) throws DecodeResponseException {
        try {
            // A DecodeResponseException from reading the body passes through; malformed JSON is
            // wrapped the same way.
            return new JSONObject(responseToString(response));
        } catch (JSONException e) {
            throw new DecodeResponseException(e);
        }
    }

    public static JSONArray responseToJsonArray(HttpResponse response) throws DecodeResponseException {
        try {
            return new JSONArray(responseToString(response));
        } catch (JSONException e) {
            throw new DecodeResponseException(e);
        }
    }

    public static <T extends IJsonable> T responseToObject(HttpResponse response, Class<T> clazz)
            throws DecodeResponseException {
        return JsonMapper.parseJsonObject(responseToString(response), clazz);
    }

    public static InputStream responseToStream(HttpResponse response) throws DecodeResponseException {
        try {
            // The caller owns the returned stream and must close it, for example with
            // IOUtils.closeQuietly.
            return response.getEntity().getContent();
        } catch (IOException e) {
            throw new DecodeResponseException(e);
        }
    }

    public static int getContentSize(HttpResponse response) {
        // The entity reports -1 when the length is unknown, and that -1 is returned as is.
        return (int) response.getEntity().getContentLength();
    }

    private static SharedPreferences cookiePreference() {
        // Looked up on each call rather than cached.
        return FbDatasource.getInstance().getPrefStore().cookiePreference();
    }
}
