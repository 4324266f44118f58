/*
 * Reuses MkdsInfoView's layout, public text fields and container click forwarding unchanged under
 * a separate type; every constructor only delegates to the matching parent constructor.
 */
package com.vallenix.android.essay.feature.mkds.ui;

import android.content.Context;
import android.util.AttributeSet;

public class MkdsReportBriefView extends MkdsInfoView {
    public MkdsReportBriefView(final Context context) {
        super(context);
    }

    public MkdsReportBriefView(final Context context, final AttributeSet set) {
        super(context, set);
    }

    public MkdsReportBriefView(final Context context, final AttributeSet set, final int n) {
        super(context, set, n);
    }
}
