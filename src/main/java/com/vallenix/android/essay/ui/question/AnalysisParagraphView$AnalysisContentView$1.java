package com.vallenix.android.essay.ui.question;

import android.view.View;

/**
 * Click handler for the collapse button inside the body.
 */
class AnalysisParagraphView$AnalysisContentView$1 implements View.OnClickListener {
    final AnalysisParagraphView$AnalysisContentView contentView;

    AnalysisParagraphView$AnalysisContentView$1(AnalysisParagraphView$AnalysisContentView contentView) {
        this.contentView = contentView;
    }

    @Override
    public void onClick(View v) {
        // Does nothing when no delegate is set, which is the case after the fixed render form.
        if (contentView.delegate != null) contentView.delegate.onCollpase(contentView.paragraphView);
    }
}
