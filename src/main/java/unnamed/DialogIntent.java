package unnamed;

import android.content.Intent;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.fragment.dialog.FbDialogFragment;

/**
 * @see IntentBuilder
 */
public class DialogIntent extends IntentBuilder {

    public DialogIntent(Intent intent) {
        super(intent);
    }

    /**
     * Tags the Intent with the dialog class name and the owner's component hash so receivers can
     * tell which dialog instance sent it.
     */
    protected <T extends FbDialogFragment> DialogIntent(String action,
                                                        int componentHash, Class<T> clazz) {
        super(action);
        intent.putExtra("BUNDLE_DIALOG_CLASS", clazz.getName());
        intent.putExtra("component_hash", componentHash);
    }

    /**
     * Check if the Intent belongs to the dialog specified by clazz.
     *
     * @param activity the activity
     * @param clazz    the class of an {@link FbDialogFragment}
     * @return {@code true} if this Intent belongs to the dialog specified by
     * clazz.
     */
    public final <T extends FbDialogFragment> boolean matchesDialog(
            FbActivity activity, Class<T> clazz) {
        // Both the dialog class name and the activity hash must match; a missing hash reads as 0,
        // which fails unless the activity hash is 0.
        return clazz.getName()
                .equals(intent.getStringExtra(
                        "BUNDLE_DIALOG_CLASS"))
                && activity.hashCode() == intent.getIntExtra("component_hash",
                0);
    }

    /**
     * Creates an untagged "force.update" Intent, so matchesDialog on it is always false for any
     * dialog class.
     */
    public DialogIntent() {
        super("force.update");
    }

}
