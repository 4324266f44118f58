/*
 * Base for the errors that Callback.onFailed receives. Each constructor only passes its arguments
 * on to NetworkIOException, which keeps the cause.
 */
package unnamed;

public class NetworkException extends NetworkIOException {

    private static final long serialVersionUID = 2676305127785190L;

    public NetworkException() {
    }

    public NetworkException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public NetworkException(String detailMessage) {
        super(detailMessage);
    }

    public NetworkException(Throwable throwable) {
        super(throwable);
    }
}
