/*
 * Gathers the login screen's layout and string resource ids with small string tests.
 */
package unnamed;

import android.text.TextUtils;

import com.vallenix.android.essay.R;

/**
 * Resources of the login screen and the string tests it uses.
 */
public final class LoginSupport {
    public static final int loginLayoutId = R.layout.portal_activity_login;
    public static final int loginTitleId = R.string.login;
    public static final int loggingInTitleId = R.string.progress_login;
    public static final int loginFailedMessageId = R.string.tip_login_failed;
    public static final int passwordErrorMessageId = R.string.tip_account_password_wrong;

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    public static boolean isNotEmpty(String s) {
        return !TextUtils.isEmpty(s);
    }

    /**
     * Unlike isEmpty, whitespace alone counts here. trim drops leading and trailing characters up
     * to the space, so "  " gives true and " a " false.
     */
    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }
}
