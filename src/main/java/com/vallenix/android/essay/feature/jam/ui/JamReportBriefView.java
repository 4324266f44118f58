/*
 * A JamInfoView with no behaviour of its own; each constructor passes straight through, so it
 * inflates and wires the same jam info layout.
 */
package com.vallenix.android.essay.feature.jam.ui;

import android.content.Context;
import android.util.AttributeSet;

public class JamReportBriefView extends JamInfoView {

    public JamReportBriefView(Context context) {
        super(context);
    }

    public JamReportBriefView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JamReportBriefView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
