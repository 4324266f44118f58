package com.vallenix.android.base.activity;

import com.vallenix.android.dialog.ProgressDialogFragment;
import com.vallenix.android.essay.R;

/**
 * Progress shown while a screen loads its data.
 */
public class BaseActivity$LoadingDataDialog extends ProgressDialogFragment {

    @Override
    protected String getMessage() {
        return getString(R.string.loading);
    }
}
