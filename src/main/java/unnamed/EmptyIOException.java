/*
 * A NetworkIOException subtype that adds no state or message.
 */
package unnamed;

public final class EmptyIOException extends NetworkIOException {

    private static final long serialVersionUID = -5247714814004094082L;
}
