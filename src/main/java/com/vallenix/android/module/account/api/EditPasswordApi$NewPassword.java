/*
 * Password-only body, serialized in place of the full change body when the old password is null.
 */
package com.vallenix.android.module.account.api;

import com.vallenix.android.common.data.BaseData;

public class EditPasswordApi$NewPassword extends BaseData {
    private String password;

    public EditPasswordApi$NewPassword(String password) {
        this.password = password;
    }
}
