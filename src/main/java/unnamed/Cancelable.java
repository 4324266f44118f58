package unnamed;

/**
 * Something that can be cancelled; cancel reports a boolean outcome.
 */
public interface Cancelable<R> {
    boolean cancel();
}
