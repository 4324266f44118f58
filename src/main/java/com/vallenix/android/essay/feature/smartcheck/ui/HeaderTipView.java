/*
 * Shows a single tip line from view_tip_header, with its text and background colours set from the
 * theme. tipView is public so callers set its text directly.
 */
package com.vallenix.android.essay.feature.smartcheck.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.essay.R;

public class HeaderTipView extends FbLinearLayout {
    @ViewId(R.id.text_tip)
    public TextView tipView;

    public HeaderTipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public HeaderTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderTipView(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        // attachToRoot is true, so the views of the layout become children of this view.
        inflater.inflate(R.layout.view_tip_header, this, true);
        Injector.inject(this, this);
    }

    @Override
    public void applyTheme() {
        super.applyTheme();

        // Both colours are applied to tipView alone, not to this container.
        getThemePlugin().applyTextColor(tipView, R.color.text_header_tip);
        getThemePlugin().applyBackgroundColor(tipView, R.color.bg_header_tip);
    }

}
