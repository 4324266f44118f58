/*
 * Builds a row of text tabs from an array of titles and keeps it in step with an optional
 * ViewPager. init inflates list_tab_select, injects container, then listens for tab changes and
 * moves the pager. render replaces all tabs and checks the requested one. setViewPager adds a page
 * listener that checks the matching tab, so selection flows both ways. Each tab stores its
 * position as an Integer tag, which the tab listener reads back as the page index.
 */
package com.vallenix.android.essay.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.essay.R;

import unnamed.UiUtils;

public class FbTabLayout extends FbLinearLayout {
    @ViewId(R.id.container)
    FbTabContainer container;

    /**
     * createNewTab reads this to pick the last tab's background, so render assigns it before
     * building any tab.
     */
    private String[] tabTitles;

    ViewPager viewPager;

    public FbTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public FbTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FbTabLayout(Context context) {
        super(context);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.list_tab_select, this, true);
        Injector.inject(this, this);
        container.setOnCheckStateChangeListener(new FbTabContainer.OnCheckStateChangeListener() {
            @Override
            public void onCheckStateChanged(View v) {
                int index = (Integer) v.getTag();
                // Only switches pages when a pager is attached. The check compares against the
                // pager's adapter count, not its child views.
                if (viewPager != null && viewPager.getAdapter() != null
                        && index < viewPager.getAdapter().getCount()) {
                    viewPager.setCurrentItem(index);
                }
            }
        });
    }

    public void render(String[] result, int index) {
        this.tabTitles = result;
        container.removeAllViews();
        for (int i = 0; i < result.length; i++) {
            CheckedTextView checkedTextView = createNewTab(result[i], i);
            container.addView(checkedTextView);
        }
        // An index outside the built tabs leaves no tab checked, because getChildAt then gives
        // null.
        container.setChecked(index);
    }

    private CheckedTextView createNewTab(String title, int index) {
        CheckedTextView tv = new CheckedTextView(getContext());
        // getDimension already returns pixels, so the size is set in px to avoid scaling it a
        // second time.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.text_bar));
        tv.setTextColor(getContext().getResources().getColorStateList(R.color.white_default));
        // A title longer than four characters keeps its first four and gains an ellipsis, so
        // "Mathematics" shows as "Math...".
        title = title.length() > 4 ? title.substring(0, 4) + "..." : title;
        tv.setText(title);
        // Position picks the shape, so three titles get left, middle and right. A single tab has
        // index 0 and gets the left shape.
        tv.setBackgroundResource(index == 0 ?
                R.drawable.selector_option_tab_left : (index == tabTitles.length - 1 ?
                R.drawable.selector_option_tab_right : R.drawable.selector_option_tab_middle));
        UiUtils.setCenterAligned(tv, Gravity.CENTER);
        tv.setTag(index);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        tv.setLayoutParams(layoutParams);
        return tv;
    }

    public void setViewPager(ViewPager viewPager) {
        // A pager without an adapter is ignored entirely, so its adapter must be set before this
        // call.
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            @Override
            public void onPageSelected(int i) {
                container.setChecked(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }


}
