/*
 * Broadcast intent reporting a dialog button click, or wrapping a received one.
 */
package unnamed;

import android.content.Intent;

import com.vallenix.android.common.fragment.dialog.FbDialogFragment;

public final class DialogButtonClickedIntent extends DialogIntent {
    public DialogButtonClickedIntent(Intent intent) {
        super(intent);
    }

    /**
     * Carries the fragment's stored component hash and its class for matching.
     */
    public DialogButtonClickedIntent(FbDialogFragment fragment) {
        super("DIALOG_BUTTON_CLICKED",
                fragment.getComponentHash(), fragment.getClass());
    }
}
