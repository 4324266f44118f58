/*
 * Progress dialog shown while the nickname is being saved; its title comes from a string resource.
 */
package com.vallenix.android.module.account.activity;

import com.vallenix.android.dialog.ProgressDialogFragment;

import unnamed.StringUtils;

public class NickEditActivity$SavingUserInfoDialog extends ProgressDialogFragment {
    @Override
    protected final String getDialogTitle() {
        return getString(StringUtils.tipUserInfoSaving);
    }
}
