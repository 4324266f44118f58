/*
 * Callback base with an empty onComplete that subclasses may override.
 */
package unnamed;

public class DefaultCallback {
    public void onComplete() {
    }
}
