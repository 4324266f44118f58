/*
 * ComponentDelegate for an FbDialogFragment: the fragment provides broadcasts, and its FbActivity
 * is the host.
 */
package unnamed;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.fragment.dialog.FbDialogFragment;

/**
 * Used to participate invoking lifecycle callbacks of an
 * {@link FbDialogFragment}.
 */
public final class DialogFragmentDelegate extends ComponentDelegate {

	private FbDialogFragment fragment;

	public DialogFragmentDelegate(FbDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected final BroadcastConfigProvider getBroadcastConfigProvider() {
		return fragment;
	}

	@Override
	protected final void onRestoreState() {
		// Rewrites component_hash with the current activity's hash, so matchesDialog compares
		// against the recreated activity.
		saveComponentHash(fragment.getArguments(), fragment.getFbActivity());
	}

	@Override
	public final FbActivity getActivity() {
		return fragment.getFbActivity();
	}

	/**
	 * Reports destroyed when the dialog is detached; otherwise it reports the host activity's
	 * delegate state.
	 */
	@Override
	public final boolean isDestroyed() {
		// for DialogFragment, this simple
		return fragment.getFbActivity() == null || fragment.getFbActivity().getFragmentDelegate().isDestroyed();
	}

}
