/*
 * Password-change request body carrying the old and new passwords, choosing between two JSON
 * shapes when serialized.
 */
package com.vallenix.android.module.account.api;

import com.vallenix.android.common.data.BaseData;

public class EditPasswordApi$EditPassword extends BaseData {
    private String oldPassword;
    private String password;

    public EditPasswordApi$EditPassword(String oldPassword, String password) {
        this.oldPassword = oldPassword;
        this.password = password;
    }

    // Without an old password only the new one is sent
    @Override
    public String writeJson() {
        String str = this.oldPassword;
        // Otherwise the base writer serializes this object itself, old password included.
        return str == null ? new EditPasswordApi$NewPassword(this.password).writeJson() : super.writeJson();
    }
}
