/*
 * Supplies the title, message and positive label of an update-required alert from string
 * resources. It returns null for the negative label and false from cancelable, and the
 * AlertDialogFragment base reads these to build the dialog.
 */
package com.vallenix.android.essay.fragment.dialog.upgrade;

import com.vallenix.android.essay.R;
import com.vallenix.android.essay.fragment.dialog.AlertDialogFragment;

public class ForceUpdateDialogFragment extends AlertDialogFragment {

    @Override
    protected String getTitle() {
        return getString(R.string.need_update_dialog_title);
    }

    @Override
    protected String getMessage() {
        return getString(R.string.need_update_dialog_message);
    }

    @Override
    protected String getPositiveButtonLabel() {
        return getString(R.string.need_update_dialog_ok);
    }

    @Override
    protected String getNegativeButtonLabel() {
        return null;
    }

    @Override
    protected boolean cancelable() {
        return false;
    }
}
