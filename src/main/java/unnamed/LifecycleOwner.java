package unnamed;

import android.support.annotation.NonNull;

/**
 * A class that has an Android lifecycle.
 */
public interface LifecycleOwner {

    /**
     * Returns the Lifecycle of the provider.
     *
     * @return The lifecycle of the provider.
     */
    @NonNull
    Lifecycle getLifecycle();
}
