package unnamed;

import com.vallenix.android.essay.R;

/**
 * Drawables of the password toggle and of the resend button.
 */
public final class DrawableIds {
    public static final int passwordHideIcon = R.drawable.eye_close;
    public static final int passwordShowIcon = R.drawable.eye_open;
    public static final int grayButtonBg = R.drawable.btn_round_gray_dark;
    public static final int primaryButtonBg = R.drawable.btn_round_blue;
}
