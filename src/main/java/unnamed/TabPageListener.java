/*
 * Keeps tabs in step with the pager: when a page is selected, the tab at the same index in the
 * TabLayout's tab container is checked; scroll and scroll-state callbacks are left empty.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.vallenix.android.ui.bar.TabLayout;

/**
 * Checks the tab of the page the pager moved to.
 */
public final class TabPageListener implements ViewPager.OnPageChangeListener {
    private final TabLayout tabLayout;

    public TabPageListener(TabLayout tabLayout, byte unused) {
        this.tabLayout = tabLayout;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        TabLayout.getTabContainer(tabLayout).setChecked(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
