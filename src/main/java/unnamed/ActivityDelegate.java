package unnamed;

import com.vallenix.android.common.activity.FbActivity;

/**
 * @param <T>
 */
public class ActivityDelegate<T extends FbActivity> extends ComponentDelegate {

	public T activity;

	public ActivityDelegate(T activity) {
		this.activity = activity;
	}

	/**
	 * volatile so threads other than the UI thread see the destroyed flag.
	 */
	private volatile boolean destroyed = false;

	@Override
	protected final void onRestoreState() {
		// do nothing for Activity
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Requests are cancelled before the flag is set, so isDestroyed still reads false while
		// they are cancelled.
		cancelHttpRequests();
		destroyed = true;
	}

	@Override
	public FbActivity getActivity() {
		return activity;
	}

	/**
	 * The activity itself must implement BroadcastConfigProvider.
	 */
	@Override
	protected final BroadcastConfigProvider getBroadcastConfigProvider() {
		// an Activity is implicitly a broadcast context
		return activity;
	}

	@Override
	public final boolean isDestroyed() {
		// for Activity, this simple
		return destroyed;
	}
}
