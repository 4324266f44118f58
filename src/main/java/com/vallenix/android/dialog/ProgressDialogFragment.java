package com.vallenix.android.dialog;

import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;

/**
 * Progress dialog whose text comes from getLoadingMessage(), by default getMessage(); with no text
 * it shows the default progress title.
 */
public class ProgressDialogFragment extends FbProgressDialogFragment {
    @Override
    protected String getDialogTitle() {
        String message = getLoadingMessage();
        return message != null ? message : super.getDialogTitle();
    }

    protected String getLoadingMessage() {
        return getMessage();
    }

    protected String getMessage() {
        return null;
    }
}
