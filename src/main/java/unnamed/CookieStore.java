/*
 * Persists OkHttp cookies in SharedPreferences. Key "names" holds the comma-joined cookie names,
 * and each "cookie_<name>" holds the uppercase hex of a Java-serialized SerializableCookie. The
 * constructor rebuilds the map from those keys and purges expired entries, saveCookie writes
 * through to disk, and getCookies purges before returning a snapshot.
 */
package unnamed;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Cookie;

public class CookieStore {
    private static CookieStore instance;
    public final SharedPreferences prefs;
    public final ConcurrentHashMap<String, Cookie> cookies;

    public static CookieStore getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (CookieStore.class) {
            if (instance == null) {
                instance = new CookieStore();
            }
        }
        return instance;
    }

    private CookieStore() {
        this.prefs = CommonRuntime.getInstance().getPrefs().getCookiePrefs();
        this.cookies = new ConcurrentHashMap<String, Cookie>();
        final String string = this.prefs.getString("names", null);
        // No "names" key means nothing was stored, so the store starts empty and the purge is
        // skipped.
        if (string != null) {
            final String[] split = TextUtils.split(string, ",");
            for (final String name : split) {
                final String serialized = this.prefs.getString("cookie_" + name, null);
                if (serialized != null) {
                    // Entries whose hex or serialized form fails to decode are left out of the
                    // map.
                    final Cookie value = this.deserialize(serialized);
                    if (value != null) {
                        this.cookies.put(name, value);
                    }
                }
            }
            this.removeExpired();
        }
    }

    public final void saveCookie(final Cookie cookie) {
        // Cookies are keyed by name alone, so a cookie with the same name from any domain replaces
        // the stored one.
        final String name = cookie.name();
        this.cookies.put(name, cookie);
        final SharedPreferences.Editor edit = this.prefs.edit();
        edit.putString("names", TextUtils.join(",", ((AbstractMap) this.cookies).keySet()));
        edit.putString("cookie_" + name, this.serialize(new SerializableCookie(cookie)));
        edit.commit();
    }

    private boolean removeExpired() {
        final SharedPreferences.Editor edit = this.prefs.edit();
        boolean b = false;
        // ConcurrentHashMap iteration tolerates removing the current entry, so expired cookies are
        // dropped while walking.
        for (final Map.Entry<String, Cookie> entry : this.cookies.entrySet()) {
            final String s = entry.getKey();
            if (entry.getValue().expiresAt() < System.currentTimeMillis()) {
                this.cookies.remove(s);
                edit.remove("cookie_" + s);
                b = true;
            }
        }
        // The names list is rewritten only when something was removed.
        if (b) {
            edit.putString("names", TextUtils.join(",", ((AbstractMap) this.cookies).keySet()));
        }
        edit.commit();
        return b;
    }

    public final List<Cookie> getCookies() {
        boolean b = false;
        final Date date = new Date();
        // This is a read-only scan first, so the preference write in removeExpired happens only
        // when at least one cookie has expired.
        final Iterator<Cookie> iterator = this.cookies.values().iterator();
        while (iterator.hasNext()) {
            if (iterator.next().expiresAt() < System.currentTimeMillis()) {
                b = true;
                break;
            }
        }
        if (b) {
            this.removeExpired();
        }
        // Returns a copy, so later changes to the map do not show up in it.
        return new ArrayList<Cookie>(this.cookies.values());
    }

    private String serialize(final SerializableCookie e) {
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            new ObjectOutputStream(byteArrayOutputStream).writeObject(e);
        } catch (Exception ex) {
            // A serialization failure yields null.
            return null;
        }
        return toHex(byteArrayOutputStream.toByteArray());
    }

    private Cookie deserialize(final String s) {
        final byte[] array = new byte[s.length() / 2];
        for (int i = 0; i < s.length(); i += 2) {
            // Each pair of hex digits becomes one byte, e.g. "0A" gives (0 << 4) + 10 = 10, which
            // reverses toHex.
            array[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4) + Character.digit(s.charAt(i + 1), 16));
        }
        Cookie decodedCookie = null;
        try {
            final SerializableCookie serializableCookie = (SerializableCookie) new ObjectInputStream(new ByteArrayInputStream(array)).readObject();
            decodedCookie = serializableCookie.cookie;
            // A non-null decodedCookie takes precedence over the cookie field.
            if (serializableCookie.decodedCookie != null) {
                decodedCookie = serializableCookie.decodedCookie;
            }
        } catch (Exception ex) {
            // Decode errors are reported and leave the result null.
            ErrorReporter.report(ex);
        }
        return decodedCookie;
    }

    private static String toHex(final byte[] array) {
        final StringBuffer sb = new StringBuffer(array.length * 2);
        for (final int n : array) {
            // The byte is sign-extended to int, so it is masked first: byte -1 becomes 255,
            // written "ff" and then uppercased to "FF". Values under 16 get a leading zero, so 10
            // gives "0A".
            final int n2 = n & 0xFF;
            if (n2 < 16) {
                sb.append('0');
            }
            sb.append(Integer.toHexString(n2));
        }
        return sb.toString().toUpperCase();
    }
}
