/*
 * Classifies an account string by matching its trimmed text against an email pattern first and
 * then a mobile-number pattern.
 */
package com.vallenix.android.common.util;

import java.util.regex.Pattern;

/**
 * Regular-expression checks of account names.
 */
public class RegUtils {

    public enum AccountType {
        EMAIL, MOBILE, UNKNOWN
    }

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /**
     * Exactly eleven digits with a leading 1; a plus sign, spaces inside or a country prefix make
     * it fail.
     */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    public static boolean isValidEmail(String email) {
        // Null gives false, and leading or trailing spaces are ignored for the test only.
        return email != null && EMAIL.matcher(email.trim()).matches();
    }

    public static boolean isValidMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile.trim()).matches();
    }

    public static AccountType determineAccountType(String account) {
        if (isValidEmail(account)) {
            return AccountType.EMAIL;
        }
        if (isValidMobile(account)) {
            return AccountType.MOBILE;
        }
        return AccountType.UNKNOWN;
    }
}
