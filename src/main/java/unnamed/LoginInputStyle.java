package unnamed;

import com.vallenix.android.essay.R;

/**
 * Colours of the login input cells and of the verification screen's resend button.
 */
public final class LoginInputStyle {
    public static final int normalBackground = R.color.login_input_divider;
    public static final int focusedBackground = R.color.login_input_divider_focused;
    public static final int textColor = R.color.login_input_text;
    public static final int hintColor = R.color.login_input_hint;
    public static final int grayTextColor = R.color.text_gray;
    public static final int primaryTextColor = R.color.white_default;
}
