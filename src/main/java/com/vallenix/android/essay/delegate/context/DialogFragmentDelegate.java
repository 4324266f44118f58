/*
 * Adapts the common dialog-fragment delegate for this app without adding behavior, handing the
 * dialog fragment to the base constructor.
 */
package com.vallenix.android.essay.delegate.context;

import com.vallenix.android.common.delegate.context.FbDialogFragmentDelegate;
import com.vallenix.android.common.fragment.dialog.FbDialogFragment;

public class DialogFragmentDelegate extends FbDialogFragmentDelegate {
    public DialogFragmentDelegate(FbDialogFragment thisDialogFragment) {
        super(thisDialogFragment);
    }
}
