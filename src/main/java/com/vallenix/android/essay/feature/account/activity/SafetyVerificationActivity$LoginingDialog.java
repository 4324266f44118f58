/*
 * Shows a progress dialog whose text is the R.string.progress_verify resource.
 */
package com.vallenix.android.essay.feature.account.activity;

import com.vallenix.android.essay.R;
import com.vallenix.android.essay.fragment.dialog.ProgressDialogFragment;

public class SafetyVerificationActivity$LoginingDialog extends ProgressDialogFragment {
    @Override
    protected final String getProgressText() {
        return getString(R.string.progress_verify);
    }
}
