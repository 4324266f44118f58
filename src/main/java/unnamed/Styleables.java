package unnamed;

import com.vallenix.android.essay.R;

/**
 * Attribute arrays of the old title bar widgets; the widgets read them by index.
 */
public final class Styleables {
    /** noneLeft, noneRight, mode, title, right text, right text size. */
    public static final int[] TitleBar = R.styleable.EssayTitleBar;
    /** noneLeft, noneRight, mode. */
    public static final int[] TwoColumnBar = R.styleable.TwoColumnBar;
    /** icon, text, clickable, padding. */
    public static final int[] BarItem = R.styleable.BarItem;
}
