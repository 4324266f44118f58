/*
 * An IOException that keeps its own cause field: getCause returns it and toString appends it.
 */
package unnamed;

import java.io.IOException;

public class NetworkIOException extends IOException {

    private static final long serialVersionUID = -6206807135350368619L;

    private Throwable cause;

    public NetworkIOException() {
    }

    public NetworkIOException(String detailMessage, Throwable throwable) {
        this(detailMessage);
        this.cause = throwable;
    }

    public NetworkIOException(String detailMessage) {
        super(detailMessage);
    }

    public NetworkIOException(Throwable throwable) {
        // The message is built from the cause, so an EOFException gives
        // cause=java.io.EOFException.
        this("cause=" + throwable);
        this.cause = throwable;
    }

    @Override
    public Throwable getCause() {
        return cause;
    }

    @Override
    public String toString() {
        // Ends with cause is null when no cause was given.
        return super.toString() + " \ncause is " + cause;
    }
}
