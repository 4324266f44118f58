/*
 * Progress panel like the themed one but with no background of its own, showing a title text view
 * from an inflated layout.
 */
package com.vallenix.android.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbRelativeLayout;

import unnamed.AppUtils;
import unnamed.DefaultResIds;

public class TransparentProgressView extends FbRelativeLayout {
    private TextView titleView;

    public TransparentProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TransparentProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TransparentProgressView(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(AppUtils.transparentProgressViewLayout, this);
        titleView = (TextView) findViewById(DefaultResIds.progressTitle);
        // Resource id 0 removes any background, so whatever lies behind the view shows through.
        setBackgroundResource(0);
    }

    public void setTitle(String title) {
        // Unlike the themed panel, an empty title is set as is, and the text view's visibility is
        // left as it was.
        titleView.setText(title);
    }

    public void setTitle(int title) {
        titleView.setText(title);
    }
}
