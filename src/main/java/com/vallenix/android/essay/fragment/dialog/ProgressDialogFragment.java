package com.vallenix.android.essay.fragment.dialog;

import com.vallenix.android.essay.R;

import unnamed.DialogFragmentDelegate;

/**
 * Progress dialog whose text is the loading string unless a subclass gives its own message.
 */
public class ProgressDialogFragment extends com.vallenix.android.dialog.ProgressDialogFragment {
    @Override
    protected DialogFragmentDelegate onCreateDelegate() {
        return new DialogFragmentDelegate(this);
    }

    @Override
    protected String getMessage() {
        return getString(R.string.progress_loading);
    }
}
