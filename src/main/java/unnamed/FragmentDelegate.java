package unnamed;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.fragment.FbFragment;

/**
 * Used to participate invoking lifecycle callbacks of an {@link FbFragment}.
 */
public final class FragmentDelegate extends ComponentDelegate {

	private FbFragment fragment;

	public FragmentDelegate(FbFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected final BroadcastConfigProvider getBroadcastConfigProvider() {
		return fragment;
	}

	@Override
	protected final void onRestoreState() {
		// do nothing for fragment
	}

	@Override
	public final FbActivity getActivity() {
		return (FbActivity) fragment.getActivity();
	}

	@Override
	public final boolean isDestroyed() {
		// A detached fragment, with no activity or delegate, counts as destroyed.
		if (getActivity() != null
				&& getActivity().getFragmentDelegate() != null) {
			// for Fragment, we simply return Activity's destroying state
            return getActivity().getFragmentDelegate().isDestroyed();
		}
		return true;
	}

}
