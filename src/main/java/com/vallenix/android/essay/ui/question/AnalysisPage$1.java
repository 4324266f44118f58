package com.vallenix.android.essay.ui.question;

import android.view.View;

/**
 * Sends collapse and expand of the thought section for one question id to the page's delegate. The
 * delegate is read at event time.
 */
class AnalysisPage$1 implements CollapsibleParagraphView$CollapseDelegate {

    final AnalysisPage this$0;

    final Long val$questionId;

    AnalysisPage$1(AnalysisPage page, Long questionId) {
        this.this$0 = page;
        this.val$questionId = questionId;
    }

    @Override
    public void onCollpase(View view) {
        this$0.delegate.onThoughtCollpase(val$questionId.longValue());
    }

    @Override
    public void onExpand(View view) {
        this$0.delegate.onThoughtExpand(val$questionId.longValue());
    }
}
