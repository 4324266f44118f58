/*
 * FragmentPagerAdapter that can return a page's fragment if it already exists. getPageTag builds
 * the same tag format that FragmentPagerAdapter gives the fragments it adds, and getPage looks
 * that tag up in the FragmentManager.
 */
package com.vallenix.android.common.misc;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

public abstract class FbFragmentPagerAdapter extends FragmentPagerAdapter {

    private final FragmentManager fm;

    public FbFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
        this.fm = fm;
    }

    public Fragment getPage(ViewPager viewPager, int pos) {
        return fm.findFragmentByTag(getPageTag(viewPager, pos));
    }

    /**
     * For a pager with id 5, page 2 gets the tag "android:switcher:5:2". getPage returns null for
     * a page that has not been created yet.
     */
    public static String getPageTag(ViewPager viewPager, int pos) {
        return "android:switcher:" + viewPager.getId() + ":" + pos;
    }
}
