/*
 * Shows two history pages in a ViewPager under a tab bar. The pager gets its adapter first, and
 * then the tab bar gets its titles and is linked to the pager so that tabs and pages move
 * together.
 */
package com.vallenix.android.essay.feature.smartcheck.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.essay.R;
import com.vallenix.android.ui.bar.TabBar;

import unnamed.SmartCheckPagerAdapter;

public class MySmartCheckActivity extends BaseActivity {

    @ViewId(R.id.pager)
    private ViewPager viewPager;

    @ViewId(R.id.titleBar)
    private TabBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewPager.setAdapter(new SmartCheckPagerAdapter(this));
        // The tab titles are in order: smart-check history is index 0 and jam history is index 1.
        // The 0 passed to setTabs selects the first tab.
        final String[] titles = new String[] {getResources().getString(R.string.smart_check_history),
                getResources().getString(R.string.jam_history)};
        titleBar.setTabs(titles, 0);
        titleBar.setViewPager(viewPager);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_my_smart_check;
    }
}
