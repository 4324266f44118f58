package unnamed;

import com.vallenix.android.essay.R;

/**
 * Colour of a title bar's action text.
 */
public final class ColorIds {
    public static final int titleBarActionText = R.color.selector_text_white;
}
