/*
 * Exposes the layout resource ids of the bars as int constants, so one class gathers them for the
 * code that inflates each bar.
 */
package unnamed;

import com.vallenix.android.essay.R;

/**
 * Layouts of the bars in com.vallenix.android.ui.bar.
 */
public final class Layouts {
    public static final int backBar = R.layout.view_back_bar;
    public static final int backAndFinishBar = R.layout.view_back_and_finish_bar;
    public static final int dynamicBar = R.layout.view_dynamic_bar;
    public static final int filterBar = R.layout.view_filter_bar;
    public static final int tabBar = R.layout.view_tab_bar;
    public static final int tabLayout = R.layout.view_tab_layout;
}
