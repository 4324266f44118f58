/*
 * Abstract linear-layout base for views that head an exercise report. The three constructors pass
 * straight to the parent, and subclasses fill their content from a report in render.
 */
package com.vallenix.android.essay.ui.report;

import android.content.Context;
import android.util.AttributeSet;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.essay.feature.smartcheck.data.ExerciseReport;

public abstract class ReportHeader extends FbLinearLayout {
    public ReportHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ReportHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReportHeader(Context context) {
        super(context);
    }

    /**
     * Subclasses draw their content from the given report. Nothing here calls it, so the code that
     * owns the view decides when.
     */
    public abstract void render(ExerciseReport report);
}
