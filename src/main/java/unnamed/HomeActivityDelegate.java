/*
 * Component delegate for HomeActivity whose broadcast configuration comes from the activity
 * itself. It reports no activity, is never destroyed, and restoring state does nothing.
 */
package unnamed;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.essay.activity.HomeActivity;

public final class HomeActivityDelegate extends ComponentDelegate {
    private HomeActivity activity;

    private HomeActivityDelegate(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    /**
     * The byte argument is unused and only routes to the private constructor.
     */
    public HomeActivityDelegate(HomeActivity homeActivity, byte b) {
        this(homeActivity);
    }

    @Override
    protected final BroadcastConfigProvider getBroadcastConfigProvider() {
        return this.activity;
    }

    @Override
    protected final void onRestoreState() {
    }

    @Override
    public final FbActivity getActivity() {
        return null;
    }

    @Override
    public final boolean isDestroyed() {
        return false;
    }
}
