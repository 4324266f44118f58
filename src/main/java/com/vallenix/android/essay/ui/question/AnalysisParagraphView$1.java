package com.vallenix.android.essay.ui.question;

import android.view.View;

/**
 * Passes collapse and expand requests from the content view back to the owning paragraph.
 */
class AnalysisParagraphView$1 implements CollapsibleParagraphView$CollapseDelegate {
    final AnalysisParagraphView paragraphView;

    AnalysisParagraphView$1(AnalysisParagraphView paragraphView) {
        this.paragraphView = paragraphView;
    }

    @Override
    public void onCollpase(View view) {
        paragraphView.collapse(true);
    }

    @Override
    public void onExpand(View view) {
        paragraphView.collapse(false);
    }
}
