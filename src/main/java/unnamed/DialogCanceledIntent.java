/*
 * Broadcast intent reporting that a dialog was canceled, or wrapping a received one.
 */
package unnamed;

import android.content.Intent;

import com.vallenix.android.common.fragment.dialog.FbDialogFragment;

public final class DialogCanceledIntent extends DialogIntent {

	public DialogCanceledIntent(Intent intent) {
		super(intent);
	}

	/**
	 * componentHash identifies the opening activity for DialogIntent.matchesDialog.
	 */
	public <T extends FbDialogFragment> DialogCanceledIntent(int componentHash,
			Class<T> clazz) {
		super("DIALOG_CANCELED", componentHash, clazz);
	}
}
