/*
 * Signals a reply that could not be turned into a result. The no-argument constructor gives an
 * empty message rather than null.
 */
package unnamed;

public class ResponseException extends NetworkException{
    private static final long serialVersionUID = 3342398023064526738L;

    public ResponseException(){
        super("");
    }

    public ResponseException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public ResponseException(String detailMessage) {
        super(detailMessage);
    }

    public ResponseException(Throwable throwable) {
        super(throwable);
    }

}
