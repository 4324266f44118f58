/*
 * Fills the body of an analysis paragraph with two numbered lists, strengths and issues, each
 * under its own heading, and adds a footer for collapsing the section. render inflates the body
 * layout into this view and keeps the two list text views, so adjustFontSize only has an effect
 * after render. Tapping the footer sends the owning AnalysisParagraphView, not this inner view, to
 * the collapse delegate set through setDelegate.
 */
package com.vallenix.android.essay.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.essay.R;

import unnamed.ArrayUtils;
import unnamed.Strings;
import unnamed.TextFormatter;

class AnalysisParagraphView$AnalysisContentView extends ParagraphContentView {

    /**
     * Owning paragraph view. The collapse callback passes it along so the delegate acts on the
     * whole section.
     */
    final AnalysisParagraphView paragraphView;
    private TextView advantageView;
    private TextView issueView;
    CollapsibleParagraphView$CollapseDelegate delegate;
    private View collapseView;

    public AnalysisParagraphView$AnalysisContentView(final AnalysisParagraphView paragraphView, Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.paragraphView = paragraphView;
    }

    public AnalysisParagraphView$AnalysisContentView(AnalysisParagraphView paragraphView, Context context, AttributeSet attrs) {
        super(context, attrs);
        this.paragraphView = paragraphView;
    }

    public AnalysisParagraphView$AnalysisContentView(AnalysisParagraphView paragraphView, Context context) {
        super(context);
        this.paragraphView = paragraphView;
    }

    public void setDelegate(CollapsibleParagraphView$CollapseDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Both arrays must be non-null, because their lengths are read in the numbering loops before
     * the emptiness checks. canCollapse decides whether the footer is shown and can be tapped.
     */
    public void render(String[] advantages, String[] issues, boolean canCollapse) {
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.question_analysis_view, this);
        final TextView advantageTipView = (TextView) findViewById(R.id.question_analysis_advantage_tip);
        advantageView = (TextView) findViewById(R.id.question_analysis_advantage);
        final TextView issueTipView = (TextView) findViewById(R.id.question_analysis_issue_tip);
        issueView = (TextView) findViewById(R.id.question_analysis_issue);
        final View issueDividerView = findViewById(R.id.question_analysis_issue_divider);

        // Items are numbered from one, so {"a", "b"} becomes "1.a" and "2.b", and the join below
        // gives "1.a\n2.b".
        String[] numberedAdvangages = new String[advantages.length];
        for (int i = 0; i < advantages.length; i++) {
            numberedAdvangages[i] = (i + 1) + "." + advantages[i];
        }
        String[] numberedIssues = new String[issues.length];
        for (int i = 0; i < issues.length; i++) {
            numberedIssues[i] = (i + 1) + "." + issues[i];
        }
        if (ArrayUtils.isEmpty(advantages)) {
            advantageTipView.setVisibility(GONE);
            advantageView.setVisibility(GONE);
        } else {
            advantageTipView.setVisibility(VISIBLE);
            advantageView.setVisibility(VISIBLE);
            advantageView.setText(TextFormatter.format(Strings.join(numberedAdvangages, "\n")));
        }
        if (ArrayUtils.isEmpty(issues)) {
            issueTipView.setVisibility(GONE);
            issueView.setVisibility(GONE);
        } else {
            // The divider above the issues only separates them from the strengths, so it is shown
            // only when both lists have items.
            if (ArrayUtils.isEmpty(advantages)) {
                issueDividerView.setVisibility(GONE);
            } else {
                issueDividerView.setVisibility(VISIBLE);
            }
            issueTipView.setVisibility(VISIBLE);
            issueView.setVisibility(VISIBLE);
            issueView.setText(TextFormatter.format(Strings.join(numberedIssues, "\n")));
        }

        // The footer is inflated without a parent and added last, after everything from the body
        // layout.
        collapseView = inflater.inflate(R.layout.question_collapse_view, null);
        // Only the left padding is set to zero; the other three sides keep the layout's values.
        collapseView.setPadding(0, collapseView.getPaddingTop(), collapseView.getPaddingRight(), collapseView.getPaddingBottom());
        ((TextView) collapseView).setText("收起");
        if (canCollapse) {
            collapseView.setVisibility(View.VISIBLE);
            collapseView.setOnClickListener(new CollapseClickListener(this));
        } else {
            collapseView.setVisibility(View.GONE);
        }

        addView(collapseView);
    }

    /**
     * The size is in pixels. Before render both fields are still null, and the checks make the
     * call do nothing.
     */
    public void adjustFontSize(int size) {
        if (advantageView != null) {
            advantageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
        if (issueView != null) {
            issueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    static class CollapseClickListener implements View.OnClickListener {
        final AnalysisParagraphView$AnalysisContentView contentView;

        CollapseClickListener(AnalysisParagraphView$AnalysisContentView contentView) {
            this.contentView = contentView;
        }

        @Override
        public void onClick(View v) {
            // Tapping does nothing until a delegate is set; the four-argument render of
            // AnalysisParagraphView sets one.
            if (contentView.delegate != null) contentView.delegate.onCollpase(contentView.paragraphView);
        }
    }
}
