/*
 * A NetworkException subtype that adds no state or message.
 */
package unnamed;

public final class UnknownNetworkException extends NetworkException {

    private static final long serialVersionUID = -3984718997131918440L;
}
