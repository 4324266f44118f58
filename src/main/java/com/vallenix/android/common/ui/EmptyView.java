/*
 * Placeholder for empty content, built from an inflated layout holding an icon, a title inside a
 * container, and a message. setEmptyText shows either the titled container or the bare message,
 * never both. applyTheme themes only the icon.
 */
package com.vallenix.android.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbFrameLayout;

import unnamed.AppUtils;
import unnamed.DefaultResIds;
import unnamed.StringUtils;

public class EmptyView extends FbFrameLayout {
    private ImageView iconView;
    private TextView titleView;
    private TextView messageView;
    private ViewGroup contentContainer;

    public EmptyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyView(Context context) {
        super(context);
    }

    @Override
    protected final void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        // The layout is attached to this frame, so the ids below are looked up among its own
        // children and must exist in that layout.
        inflater.inflate(AppUtils.emptyViewLayout, this, true);
        contentContainer = (ViewGroup) findViewById(DefaultResIds.emptyContainer);
        iconView = (ImageView) findViewById(DefaultResIds.emptyImage);
        titleView = (TextView) findViewById(DefaultResIds.emptyTitle);
        messageView = (TextView) findViewById(DefaultResIds.emptyMessage);
    }

    /**
     * Only the chosen view gets the text; the other one keeps whatever it held before and is
     * hidden.
     */
    public final void setEmptyText(CharSequence text, boolean isTitleText) {
        if (isTitleText) {
            titleView.setText(text);
            contentContainer.setVisibility(VISIBLE);
            messageView.setVisibility(GONE);
        } else {
            messageView.setText(text);
            contentContainer.setVisibility(GONE);
            messageView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void applyTheme() {
        getThemePlugin().applyImageResource(iconView, StringUtils.emptyIcon);
    }
}
