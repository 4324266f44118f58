/*
 * Static form checks that show a toast for the first rule that fails and return false, or return
 * true when all pass. Password checks chain the blank, length, confirmation-blank and equality
 * checks with &&, so later checks and their toasts are skipped after the first failure.
 */
package com.vallenix.android.common.misc;

import com.vallenix.android.common.R;
import com.vallenix.android.common.util.RegUtils;
import com.vallenix.android.common.util.StringUtils;
import com.vallenix.android.common.util.UIUtils;

/**
 * 表单检查的基类
 * 
 */
public class FormValidator {

    private static final int PASSWORD_MAX_LEN_DEFAULT = 32;
    private static final int PASSWORD_MIN_LEN_DEFAULT = 6;

    public static boolean checkEmail(String email) {
        boolean result = false;
        if (checkBlank(email, R.string.tip_email_empty)) {
            if (!RegUtils.isValidEmail(email)) {
                tip(R.string.tip_email_invalid);
            } else {
                result = true;
            }
        }
        return result;
    }

    public static boolean checkBlank(String text, int tipId) {
        if (StringUtils.isBlank(text)) {
            tip(tipId);
            return false;
        } else {
            return true;
        }
    }

    public static boolean checkPassword(String password, String passwordConfirm) {
        return checkPassword(password, passwordConfirm, PASSWORD_MIN_LEN_DEFAULT, PASSWORD_MAX_LEN_DEFAULT);
    }

    /**
     * With the default bounds of 6 and 32, "abc" fails the length check and shows
     * tip_password_too_short with the argument 6.
     */
    public static boolean checkPassword(String password, String passwordConfirm, int min, int max) {
        boolean result = false;
        //空验证
        if (checkBlank(password, R.string.tip_password_empty) &&
        //长度验证
                checkLen(password, min, max, R.string.tip_password_too_short,
                        R.string.tip_password_too_long) &&
                //确认密码空验证
                checkBlank(passwordConfirm, R.string.tip_password_confirm_empty)) {
            //密码和确认密码是否一致验证
            if (passwordConfirm == null || !password.equals(passwordConfirm)) {
                tip(R.string.tip_password_different);
            } else {
                result = true;
            }
        }
        return result;
    }

    public static boolean checkLen(String text, int min, int max, int tipMin, int tipMax) {
        boolean result =false;
        // A negative min or max turns that bound off. A null text fails whenever min is at least 0
        // and passes when min is negative, since the max check skips null.
        if (min >= 0 && (text == null || text.length() < min)) {
            tip(tipMin, min);
        } else if (max >= 0 && text !=null && text.length() > max) {
            tip(tipMax, max);
        }else{
            result=true;
        }
        return result;
    }

    /**
     * The extra arguments are passed with the string id to UIUtils.toast, which supplies the limit
     * shown in the length messages.
     */
    private static void tip(int tipId, Object... args) {
        UIUtils.toast(tipId, args);
    }

    private static void tip(int tipId) {
        UIUtils.toast(tipId);
    }
}
