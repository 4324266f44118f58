/*
 * Progress panel with an optional title, inflated into a relative layout with a fixed background
 * and a minimum size of 120 by 80 dp. The title colour comes from the theme plugin in applyTheme.
 */
package com.vallenix.android.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbRelativeLayout;

import unnamed.AppUtils;
import unnamed.DefaultResIds;
import unnamed.StringUtils;
import unnamed.UiUtils;

public class ProgressView extends FbRelativeLayout {
    private static final int minWidth = UiUtils.dpToPx(120);
    private static final int minHeight = UiUtils.dpToPx(80);

    private TextView titleView;

    public ProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressView(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(AppUtils.progressViewLayout, this);
        titleView = (TextView) findViewById(DefaultResIds.progressTitle);
        setBackgroundResource(StringUtils.progressBackground);
        setMinimumWidth(minWidth);
        setMinimumHeight(minHeight);
    }

    public void setTitle(String title) {
        // An empty title hides the text view instead of showing a blank line.
        if (StringUtils.isEmpty(title)) {
            titleView.setVisibility(GONE);
        } else {
            titleView.setVisibility(VISIBLE);
            titleView.setText(title);
        }
    }

    /**
     * This resource variant does not touch visibility, so a title hidden by an earlier empty
     * string stays hidden.
     */
    public void setTitle(int title) {
        titleView.setText(title);
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        getThemePlugin().applyTextColor(titleView, AppUtils.progressTitleColor);
    }
}
