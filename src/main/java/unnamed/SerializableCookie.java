/*
 * Makes an OkHttp Cookie serializable by writing its name, value, expiry, domain, path and secure
 * flag. readObject must read these fields in exactly the same order. After deserialization the
 * final cookie field stays null, and the rebuilt cookie is in decodedCookie.
 */
package unnamed;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import okhttp3.Cookie;

public final class SerializableCookie implements Serializable {
    private static final long serialVersionUID = 6374381828722046732L;

    public transient final Cookie cookie;

    public transient Cookie decodedCookie;

    public SerializableCookie(Cookie cookie) {
        this.cookie = cookie;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeObject(cookie.name());
        out.writeObject(cookie.value());
        // expiresAt is OkHttp's expiry in epoch milliseconds.
        out.writeLong(cookie.expiresAt());
        out.writeObject(cookie.domain());
        out.writeObject(cookie.path());
        out.writeBoolean(cookie.secure());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        String name = (String) in.readObject();
        String value = (String) in.readObject();
        long expiresAt = in.readLong();
        String domain = (String) in.readObject();
        String path = (String) in.readObject();
        boolean secure = in.readBoolean();
        Cookie.Builder ckBuilder = new Cookie.Builder().name(name).value(value).expiresAt(expiresAt).domain(domain).path(path);
        // The builder's secure method takes no argument, so it is only called when the flag was
        // set.
        if (secure) {
            ckBuilder.secure();
        }
        decodedCookie = ckBuilder.build();
    }
}
