package com.vallenix.android.essay.fragment.dialog;

import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.essay.R;

import unnamed.DialogDelegate;
import unnamed.ProgressDialogDelegate;

/**
 * Progress dialog whose text is always the loading string and whose rendering is handed to
 * ProgressDialogDelegate.
 */
public class ProgressDialogFragment extends FbProgressDialogFragment {
    @Override
    protected DialogDelegate onCreateDelegate() {
        return new ProgressDialogDelegate(this);
    }

    @Override
    public String getProgressText() {
        return getString(R.string.progress_loading);
    }
}
