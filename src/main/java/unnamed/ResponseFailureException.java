package unnamed;

/**
 * A ResponseException subtype whose no-argument constructor keeps the inherited empty message.
 */
public final class ResponseFailureException extends ResponseException {

    private static final long serialVersionUID = -6550266490155489403L;

    public ResponseFailureException() {
    }

    public ResponseFailureException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public ResponseFailureException(Throwable throwable) {
        super(throwable);
    }
}
