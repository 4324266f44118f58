/*
 * Parsed settings-update reply holding the nickname, empty by default, and the user id.
 */
package com.vallenix.android.module.account.api;

import com.vallenix.android.common.data.BaseData;

public class UpdateSettingsApi$ApiResult extends BaseData {
    public String nickname = "";
    public int userId;
}
