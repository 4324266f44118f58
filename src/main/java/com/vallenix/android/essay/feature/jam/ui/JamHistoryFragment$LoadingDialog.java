/*
 * A progress dialog whose message is the app's loading string; everything else comes from
 * ProgressDialogFragment.
 */
package com.vallenix.android.essay.feature.jam.ui;

import com.vallenix.android.dialog.ProgressDialogFragment;
import com.vallenix.android.essay.R;

public class JamHistoryFragment$LoadingDialog extends ProgressDialogFragment {

    @Override
    protected final String getMessage() {
        return getString(R.string.loading);
    }
}
