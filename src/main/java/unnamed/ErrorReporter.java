package unnamed;

import android.util.Log;

import java.io.PrintWriter;

/**
 * Reports caught exceptions to the log, so a swallowed failure still leaves a trace.
 */
public final class ErrorReporter {
    private static final String TAG = "ErrorReporter";

    private ErrorReporter() {
    }

    public static void report(Throwable t) {
        Log.e(TAG, "caught exception", t);
    }

    /**
     * Writes the stack trace of t, with its causes, to the writer.
     */
    public static void printStackTrace(Throwable t, PrintWriter writer) {
        t.printStackTrace(writer);
        writer.flush();
    }
}
