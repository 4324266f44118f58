package unnamed;

/**
 * Told by {@link IdleTimer} when no touch or key came within the timeout.
 */
public interface IdleListener {
    void onIdle();
}
