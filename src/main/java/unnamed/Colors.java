package unnamed;

import com.vallenix.android.essay.R;

/**
 * Colours of the bars' right text and of the tabs.
 */
public final class Colors {
    public static final int rightTextEnabled = R.color.bar_right_text_enabled;
    public static final int rightTextDisabled = R.color.bar_right_text_disabled;
    public static final int tabTextNormal = R.color.tab_text_normal;
    public static final int tabTextChecked = R.color.tab_text_checked;
}
