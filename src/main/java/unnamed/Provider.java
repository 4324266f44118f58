/*
 * Abstract source of a LifecycleState page, read on the main thread.
 */
package unnamed;

import android.support.annotation.MainThread;

public abstract class Provider {

    @MainThread
    public abstract LifecycleState getPage();

}
