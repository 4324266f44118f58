/*
 * Callback that receives a LifecycleOwner together with a LifecycleEvent as its result.
 */
package unnamed;

public interface ResultListener {
    void onResult(LifecycleOwner p0, LifecycleEvent p1);
}
