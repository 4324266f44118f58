/*
 * Inflates a tab strip layout, finds its TabContainer and links tab selection to an optional
 * ViewPager. Selecting a tab moves the pager to the index held in the tab's Integer tag.
 * setViewPager registers a TabPageListener on the pager.
 */
package com.vallenix.android.ui.bar;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.ui.container.FbLinearLayout;

import unnamed.Ids;
import unnamed.OnCheckStateChangeListener;
import unnamed.TabPageListener;
import unnamed.Layouts;

public class TabLayout extends FbLinearLayout {

    TabContainer tabContainer;

    String[] tabTitles;

    ViewPager viewPager;

    public static TabContainer getTabContainer(TabLayout tabLayout) {
        return tabLayout.tabContainer;
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public TabLayout(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(Layouts.tabLayout, this, true);
        Injector.inject(this, this);

        tabContainer = (TabContainer) findViewById(Ids.tabContainer);
        tabContainer.setOnCheckStateChangeListener(new OnCheckStateChangeListener() {
            @Override
            public void onCheckStateChanged(View v) {
                // Tabs must carry Integer tags, as TabBar.setTabs sets them. The pager moves only
                // when it has more pages than the index, so tag 3 with a three-page adapter is
                // ignored.
                int currentIndex = (Integer) v.getTag();
                if (viewPager != null && viewPager.getAdapter().getCount() > currentIndex) {
                    viewPager.setCurrentItem(currentIndex);
                }
            }
        });
    }

    public void setViewPager(ViewPager viewPager) {
        // A null pager, or one without an adapter, is ignored and any earlier pager stays
        // attached.
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        this.viewPager = viewPager;
        this.viewPager.addOnPageChangeListener(new TabPageListener(this, (byte) 0));
    }
}
