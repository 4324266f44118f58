/*
 * Progress dialog with the default label, shown while EmailRetrieveCall runs.
 */
package com.vallenix.android.essay.feature.account.activity;

import com.vallenix.android.essay.fragment.dialog.ProgressDialogFragment;

public class RetrievePasswordActivity$RetrievePasswordDialog
        extends ProgressDialogFragment {

}
