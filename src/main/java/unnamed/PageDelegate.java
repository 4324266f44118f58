/*
 * Declares page start and removal by class, a destroyed check, and a CancelManager accessor.
 */
package unnamed;

public interface PageDelegate {
    void startPage(Class pageClass);

    void removePage(Class pageClass);

    boolean hasBeenDestroyed();

    CancelManager getEventDispatcher();
}
