package unnamed;

import java.io.Closeable;
import java.io.IOException;

/**
 * Stream helpers.
 */
public final class IoUtil {
    private IoUtil() {
    }

    /** Closes the stream, if any; a failure to close is only logged. */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                AppUtils.logException(IoUtil.class, e);
            }
        }
    }
}
