/*
 * Progress dialog for the email recovery call. It overrides nothing, so it keeps the base dialog's
 * behavior.
 */
package com.vallenix.android.module.account.activity;

import com.vallenix.android.dialog.ProgressDialogFragment;

public class PasswordRetrieveActivity$RetrievePasswordDialog extends ProgressDialogFragment {
}
