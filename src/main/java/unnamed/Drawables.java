/*
 * Three tab background drawables, one each for the first, middle and last tab of a row.
 */
package unnamed;

import com.vallenix.android.essay.R;

/**
 * Tab backgrounds of TabBar.
 */
public final class Drawables {
    public static final int tabBackgroundFirst = R.drawable.tab_bg_first;
    public static final int tabBackgroundMiddle = R.drawable.tab_bg_middle;
    public static final int tabBackgroundLast = R.drawable.tab_bg_last;
}
