/*
 * Shared lifecycle helper behind the activity, fragment and dialog-fragment delegates. Each
 * lifecycle callback uses a BroadcastDispatcher, built lazily from the subclass's provider. It
 * registers or unregisters that dispatcher with LocalBroadcastManager according to the
 * dispatcher's minPriority and maxPriority. Fragments are shown and removed through the host
 * activity's support FragmentManager, tagged by their class's simple name, so at most one instance
 * per class is found. Subclasses supply the host activity, the destroyed state and state
 * restoration.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;

/**
 * Helper class for fragment and activity.
 */
public abstract class ComponentDelegate {

    public ExecutorService executor;

	/**
	 * Built on first use. It is set back to null after unregistering, so the next lifecycle call
	 * builds a fresh one from the provider.
	 */
	private BroadcastDispatcher broadcastConfig;

	public ComponentDelegate() {
		new ConcurrentLinkedQueue<>();
	}

	private BroadcastDispatcher getBroadcastConfig() {
		if (broadcastConfig == null) {
			broadcastConfig = getBroadcastConfigProvider()
					.onCreateBroadcastConfig();
		}
		return broadcastConfig;
	}

	protected abstract BroadcastConfigProvider getBroadcastConfigProvider();

	protected abstract void onRestoreState();

	/**
	 * Registration at create time happens only when minPriority is 1; a minPriority of 2 defers it
	 * to onResume. onRestoreState runs only when the component is recreated from saved state.
	 */
	public void onCreate(Bundle savedInstanceState) {
		if (!getBroadcastConfig().listeners.isEmpty()
				&& getBroadcastConfig().minPriority == 1) {
			getBroadcastConfig().register(
					LocalBroadcastManager.getInstance(getActivity()));
		}
		if (savedInstanceState != null) {
			onRestoreState();
		}
	}

	public void onStart() {
	}

	public void onResume() {
		if (!getBroadcastConfig().listeners.isEmpty()
				&& getBroadcastConfig().minPriority == 2) {
			getBroadcastConfig().register(
					LocalBroadcastManager.getInstance(getActivity()));
		}
	}

	/**
	 * A maxPriority of 4 unregisters on stop and 3 unregisters on destroy. A dispatcher with no
	 * listeners is never registered or unregistered.
	 */
	public void onStop() {
		if (!getBroadcastConfig().listeners.isEmpty()
				&& getBroadcastConfig().maxPriority == 4) {
			getBroadcastConfig().unregister(
					LocalBroadcastManager.getInstance(getActivity()));
			broadcastConfig = null;
		}
	}

	public void onPause() {
	}

	public void onDestroy() {
		if (!getBroadcastConfig().listeners.isEmpty()
				&& getBroadcastConfig().maxPriority == 3) {
			getBroadcastConfig().unregister(
					LocalBroadcastManager.getInstance(getActivity()));
			broadcastConfig = null;
		}
	}

	/**
	 * A convenient helper to show normal dialog.
	 * 
	 * @see #showDialogWithArgs(Class, Bundle)
	 */
	public final <T extends DialogFragment> T showDialog(Class<T> clazz) {
		return showDialogWithArgs(clazz, null);
	}

	/**
	 * Shows a dialog with the given arguments.
	 */
	public final <T extends DialogFragment> T showDialogWithArgs(
			Class<T> clazz, Bundle args) {
		return showFragment(clazz, args);
	}

	/**
	 * Returns the fragment already tagged with the class's simple name if there is one, and args
	 * are then ignored. Otherwise it creates one through the no-arg constructor and adds it. On
	 * any exception it returns null.
	 */
	public final <T extends Fragment> T showFragment(Class<T> clazz,
			Bundle args) {
		T fragment = null;
		try {
			FragmentManager fragmentManager = getActivity()
					.getSupportFragmentManager();
			fragment = (T) fragmentManager.findFragmentByTag(clazz
					.getSimpleName());
			if (fragment == null) {
				fragment = clazz.newInstance();
				if (args == null) {
                    args = new Bundle();
                }
				// The caller's Bundle, or a new one, gains the host activity's hash under
				// component_hash, which DialogIntent.matchesDialog compares against later.
				saveComponentHash(args, getActivity());
				fragment.setArguments(args);
				FragmentTransaction ft = getActivity()
						.getSupportFragmentManager().beginTransaction();
				// Dialogs are added with only a tag, while other fragments are placed in
				// android.R.id.content.
				if (fragment instanceof DialogFragment) {
					ft.add(fragment, clazz.getSimpleName());
				} else {
					ft.add(android.R.id.content, fragment,
							clazz.getSimpleName());
				}
				// Allowing state loss keeps the commit from throwing once the activity has saved
				// its state.
				ft.commitAllowingStateLoss();
			}
		} catch (Exception e) {
			AppUtils.logError(this, e);
			fragment = null;
		}
		return fragment;
	}

	/** The names the screens call showFragment and removeFragment by. */
	public final <T extends Fragment> T show(Class<T> clazz, Bundle args) {
		return showFragment(clazz, args);
	}

	public final <T extends Fragment> T showDialog(Class<T> clazz, Bundle args) {
		return showFragment(clazz, args);
	}

	public final <T extends Fragment> T startPage(Class<T> clazz, Bundle args) {
		return showFragment(clazz, args);
	}

	public final <T extends Fragment> void dismiss(Class<T> clazz) {
		removeFragment(clazz);
	}

	public final <T extends Fragment> void dismissDialog(Class<T> clazz) {
		removeFragment(clazz);
	}

	public final <T extends Fragment> void dismissFragment(Class<T> clazz) {
		removeFragment(clazz);
	}

	/**
	 * Removal runs 50 ms later through the runtime's postDelayed; if posting fails, it runs at
	 * once.
	 */
	public final <T extends Fragment> void dismissFragmentDelayed(
			final Class<T> clazz) {
		if (!AppRuntime.getInstance().postDelayed(new Runnable() {
			@Override
			public void run() {
				removeFragment(clazz);
			}
		}, 50)) {
            removeFragment(clazz);
        }
	}

	public final <T extends DialogFragment> void dismissProgressDialog(
			final Class<T> clazz) {
		// Only FbProgressDialogFragment subclasses get the 50 ms delay. For any other class,
		// postDelayed is not called and removal happens immediately.
		if (!FbProgressDialogFragment.class.isAssignableFrom(clazz)
				|| !AppRuntime.getInstance().postDelayed(new Runnable() {
					@Override
					public void run() {
						removeFragment(clazz);
					}
				}, 50)) {
            removeFragment(clazz);
        }
	}

	final <T extends Fragment> void removeFragment(Class<T> clazz) {
		// Once the host is destroyed, removal is skipped entirely.
		if (isDestroyed()) {
			return;
		}
		try {
			FragmentManager fragmentManager = getActivity()
					.getSupportFragmentManager();
			Fragment fragment = fragmentManager.findFragmentByTag(clazz
					.getSimpleName());
			if (fragment != null) {
				// A dialog is dismissed first and then removed in a transaction; any throwable is
				// swallowed.
				if (fragment instanceof DialogFragment) {
					((DialogFragment) fragment).dismissAllowingStateLoss();
				}
				FragmentTransaction ft = getActivity()
						.getSupportFragmentManager().beginTransaction();
				ft.remove(fragment);
				ft.commitAllowingStateLoss();
			}
		} catch (Throwable t) {
            // do not treat as error
		}
	}

	public final void sendBroadcast(IntentBuilder intentBuilder) {
		// Delivery is synchronous, so receivers run before this returns.
		LocalBroadcastManager.getInstance(getActivity()).sendBroadcastSync(
				intentBuilder.getIntent());
	}

	/**
	 * Cancels the ongoing asynchronous requests.
	 * 
	 */
	public final void cancelHttpRequests() {
		String message = "cancelContextHttpRequests: "
				+ getActivity().getClass().getSimpleName();
		// Cancels every pending request on the activity's event dispatcher; ActivityDelegate calls
		// this from onDestroy.
		getActivity().getEventDispatcher().cancelAll();
	}

	public abstract boolean isDestroyed();

	public abstract FbActivity getActivity();

	protected static void saveComponentHash(Bundle args,
			BroadcastConfigProvider broadcastProvider) {
		// Stores the provider's hashCode so a dialog's events can be matched to the activity that
		// opened it.
		args.putInt("component_hash", broadcastProvider.hashCode());
	}
}
