/*
 * Constant view ids for the bars' left, title and right areas, each with its container, text or
 * icon, plus the tab layout and its container, copied from the app's R class.
 */
package unnamed;

import com.vallenix.android.essay.R;

/**
 * View ids inside the bar layouts.
 */
public final class Ids {
    public static final int leftContainer = R.id.left_container;
    public static final int leftText = R.id.left_text;
    public static final int leftIcon = R.id.left_icon;
    public static final int titleText = R.id.title_text;
    public static final int titleContainer = R.id.title_container;
    public static final int rightContainer = R.id.right_container;
    public static final int rightText = R.id.right_text;
    public static final int rightIcon = R.id.right_icon;
    public static final int tabLayout = R.id.tab_layout;
    public static final int tabContainer = R.id.tab_container;
}
