package unnamed;

/**
 * Told the server's time while it is registered with the server-time synchronizer.
 */
public interface ServerTimeObserver {
    void onServerTime(long serverTime);
}
