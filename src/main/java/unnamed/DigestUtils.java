package unnamed;

import com.vallenix.android.common.util.MD5Utils;

import java.nio.charset.Charset;

/**
 * MD5 digests: as hex for keys and device ids, and as a positive number for the quick-verify code.
 */
public final class DigestUtils {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static String digest(byte[] data) {
        return MD5Utils.md5ToString(data);
    }

    public static String digest(String s) {
        return digest(s.getBytes(UTF_8));
    }

    /**
     * The first 15 hex digits of the MD5 of the text, as a number.
     */
    public static long hash(String s) {
        String hex = digest(s);
        return Long.parseLong(hex.substring(0, 15), 16);
    }
}
