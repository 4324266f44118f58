package unnamed;

import android.util.Base64;

/**
 * Text form of binary data (Base64, one line), as StringUtils.desCrypt sends and reads it.
 */
public final class ByteCodec {
    private ByteCodec() {
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
