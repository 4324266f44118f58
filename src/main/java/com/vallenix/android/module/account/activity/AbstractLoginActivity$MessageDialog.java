/*
 * Alert with no title whose body is the message string taken from its arguments Bundle under the
 * key message.
 */
package com.vallenix.android.module.account.activity;

import com.vallenix.android.common.fragment.dialog.FbAlertDialogFragment;

public class AbstractLoginActivity$MessageDialog extends FbAlertDialogFragment {
    @Override
    protected final String getTitle() {
        return null;
    }

    @Override
    protected final String getMessage() {
        return getArguments().getString("message");
    }
}
