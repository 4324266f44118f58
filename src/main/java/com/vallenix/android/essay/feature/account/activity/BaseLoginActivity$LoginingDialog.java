/*
 * Progress dialog shown while a login request runs, with its text taken from the progress_login
 * string resource.
 */
package com.vallenix.android.essay.feature.account.activity;

import com.vallenix.android.essay.R;
import com.vallenix.android.essay.fragment.dialog.ProgressDialogFragment;

public class BaseLoginActivity$LoginingDialog extends ProgressDialogFragment {
    @Override
    protected final String getProgressText() {
        return getString(R.string.progress_login);
    }
}
