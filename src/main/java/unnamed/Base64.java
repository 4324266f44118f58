package unnamed;

/**
 * Base64 with the platform's flags, giving the encoded form as a String.
 */
public final class Base64 {

    private Base64() {
    }

    public static byte[] decode(String str, int flags) {
        return android.util.Base64.decode(str, flags);
    }

    public static String encode(byte[] input, int flags) {
        return android.util.Base64.encodeToString(input, flags);
    }
}
