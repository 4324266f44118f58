/*
 * A back-and-finish bar whose layout adds a TabLayout of text tabs, shown in place of the title.
 * setTabs builds one CheckedTextView per title inside the TabLayout's TabContainer and tags each
 * with its index. setViewPager lets tab selection and page changes drive each other through
 * TabLayout.
 */
package com.vallenix.android.ui.bar;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import unnamed.Colors;
import unnamed.Drawables;
import unnamed.Ids;
import unnamed.StringUtils;
import unnamed.Layouts;
import unnamed.UiUtils;

public class TabBar extends BackAndFinishBar {

    private TabLayout tabLayout;

    public TabBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabBar(Context context) {
        super(context);
    }

    @Override
    protected final int getLayoutId() {
        return Layouts.tabBar;
    }

    @Override
    protected final void bindViews() {
        super.bindViews();

        tabLayout = (TabLayout) findViewById(Ids.tabLayout);

        // The tab strip takes the title's place and overrides the titleVisible attribute the
        // parent applied.
        setTabLayoutVisible(true);
        setTitleVisible(false);
    }

    public final void setTabs(String[] tabTitles, int index) {
        tabLayout.tabTitles = tabTitles;
        // Old tabs are removed first, so a repeated call rebuilds the strip rather than appending
        // to it.
        tabLayout.tabContainer.removeAllViews();
        for (int i = 0; i < tabTitles.length; i++) {
            TabContainer container = tabLayout.tabContainer;
            String title = tabTitles[i];
            CheckedTextView view = new CheckedTextView(tabLayout.getContext());
            // The dimension resource is already converted to pixels, so COMPLEX_UNIT_PX keeps it
            // from being scaled again.
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    tabLayout.getContext().getResources().getDimension(StringUtils.tabTextSize));
            view.setTextColor(ContextCompat.getColor(tabLayout.getContext(), Colors.tabTextNormal));
            // long titles are cut to four characters
            if (title.length() > 4) {
                // For example, a nine-letter title keeps its first four letters plus three dots,
                // seven characters in all.
                title = title.substring(0, 4) + "...";
            }
            view.setText(title);
            // The first and last tabs get edge backgrounds and the rest get a middle one. A single
            // tab takes the first background, because i == 0 is tested first.
            view.setBackgroundResource(i == 0 ? Drawables.tabBackgroundFirst
                    : i == tabLayout.tabTitles.length - 1 ? Drawables.tabBackgroundLast
                    : Drawables.tabBackgroundMiddle);
            UiUtils.setCenterAligned(view, Gravity.CENTER);
            // The Integer tag is the index that TabLayout reads to pick the ViewPager page.
            view.setTag(Integer.valueOf(i));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            view.setLayoutParams(params);
            container.addView(view);
        }
        // Selects the first tab, which through TabContainer's listener can move an attached pager
        // to page 0. With an empty array, getChildAt returns null and nothing is selected.
        tabLayout.tabContainer.setChecked(0);
    }

    public void setViewPager(ViewPager viewPager) {
        tabLayout.setViewPager(viewPager);
    }

    public void setTabLayoutVisible(boolean show) {
        if (show) {
            tabLayout.setVisibility(View.VISIBLE);
        } else {
            tabLayout.setVisibility(View.GONE);
        }
    }
}
