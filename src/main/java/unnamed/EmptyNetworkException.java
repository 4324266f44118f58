/*
 * A NetworkException subtype that adds no state or message.
 */
package unnamed;

public final class EmptyNetworkException extends NetworkException {
}
