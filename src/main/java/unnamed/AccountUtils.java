package unnamed;

import com.vallenix.android.common.util.RegUtils;

import java.util.regex.Pattern;

/**
 * Account name helpers: the account type the requests send (LOW = email, MEDIUM = phone, 0 = neither)
 * and the nickname check.
 */
public final class AccountUtils {
    private static final Pattern NICKNAME = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z0-9_-]+$");

    public static int getAccountType(String account) {
        switch (RegUtils.determineAccountType(account)) {
            case EMAIL:
                return PriorityConstants.LOW;
            case MOBILE:
                return PriorityConstants.MEDIUM;
            default:
                return 0;
        }
    }

    public static boolean isNicknameLegal(String nickname) {
        return nickname != null && NICKNAME.matcher(nickname).matches();
    }
}
