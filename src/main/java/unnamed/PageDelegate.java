package unnamed;

/**
 * Lets requests check whether the page is active and reach its CancelManager.
 */
public interface PageDelegate {
    void register(Class cancelable);

    void unregister(Class cancelable);

    boolean isActive();

    CancelManager getSession();
}
