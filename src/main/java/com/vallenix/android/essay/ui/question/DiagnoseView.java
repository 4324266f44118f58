/*
 * Shows an advantages section and an issues section, each under its own tip heading, in one of two
 * modes. The old rule puts entries, one per line, into plain TextViews. The new rule passes the
 * joined entries as UBB markup to UbbViews. Each mode first hides the other mode's views, then
 * hides any section whose joined content is empty, and shows the divider before issues only when
 * advantages are present. init must bind the views before either render method runs.
 */
package com.vallenix.android.essay.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.essay.R;
import com.vallenix.android.ubb.UbbView;

import unnamed.AppUtils;
import unnamed.ArrayUtils;
import unnamed.StringUtils;

public class DiagnoseView extends FbLinearLayout {
    public DiagnoseView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    public DiagnoseView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public DiagnoseView(Context context) {
        super(context);
    }

    private TextView advantageTipView;
    private UbbView advantageUbbView;
    private TextView advantageView;
    private TextView issueView;

    private TextView issueTipView;
    private UbbView issueUbbView;
    private View issueDividerView;


    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(getLayoutId(), this, true);
        Injector.inject(this, this);
        advantageTipView = (TextView) findViewById(R.id.question_analysis_advantage_tip);
        advantageView = (TextView) findViewById(R.id.question_analysis_advantage);
        advantageUbbView = (UbbView) findViewById(R.id.question_analysis_advantage_ubb);
        issueTipView = (TextView) findViewById(R.id.question_analysis_issue_tip);
        issueView = (TextView) findViewById(R.id.question_analysis_issue);
        issueUbbView = (UbbView) findViewById(R.id.question_analysis_issue_ubb);
        issueDividerView = findViewById(R.id.question_analysis_issue_divider);
    }

    /**
     * Plain-text mode. Each non-empty section gets its entries joined with newlines and passed
     * through AppUtils.format.
     */
    public void renderOldRule(String[] advantages, String[] issues) {
        advantageView.setVisibility(VISIBLE);
        issueView.setVisibility(VISIBLE);
        advantageUbbView.setVisibility(GONE);
        issueUbbView.setVisibility(GONE);

        // The whole section, heading included, is hidden when the entries joined with no separator
        // make an empty string.
        if (StringUtils.isEmpty(StringUtils.join(advantages, null))) {
            advantageTipView.setVisibility(GONE);
            advantageView.setVisibility(GONE);
        } else {
            // Entries are copied and then joined with "\n", so {"a", "b"} becomes "a\nb" and each
            // entry sits on its own line.
            String[] advantages2 = new String[advantages.length];
            for (int i = 0; i < advantages.length; i++) {
                advantages2[i] = advantages[i];
            }
            advantageTipView.setVisibility(VISIBLE);
            advantageView.setVisibility(VISIBLE);
            advantageView.setText(AppUtils.format(StringUtils.join(advantages2, "\n")));
        }

        if (StringUtils.isEmpty(StringUtils.join(issues, null))) {
            issueTipView.setVisibility(GONE);
            issueView.setVisibility(GONE);
        } else {
            // The divider here depends on whether the advantages array has any elements, not on
            // the joined text.
            if (ArrayUtils.isEmpty(advantages)) {
                issueDividerView.setVisibility(GONE);
            } else {
                issueDividerView.setVisibility(VISIBLE);
            }
            String[] issues2 = new String[issues.length];
            for (int i = 0; i < issues.length; i++) {
                issues2[i] = issues[i];
            }
            issueTipView.setVisibility(VISIBLE);
            issueView.setVisibility(VISIBLE);
            issueView.setText(AppUtils.format(StringUtils.join(issues2, "\n")));
        }
    }

    /**
     * UBB mode. Entries are joined with no separator into one markup string per section, and that
     * same string also decides whether the section is shown.
     */
    public void renderNewRule(String[] advantages, String[] issues) {
        advantageView.setVisibility(GONE);
        issueView.setVisibility(GONE);
        advantageUbbView.setVisibility(VISIBLE);
        issueUbbView.setVisibility(VISIBLE);

        String advantageUbbContent = StringUtils.join(advantages, null);
        if (StringUtils.isEmpty(advantageUbbContent)) {
            advantageTipView.setVisibility(GONE);
            advantageUbbView.setVisibility(GONE);
        } else {
            advantageTipView.setVisibility(VISIBLE);
            advantageUbbView.setVisibility(VISIBLE);
            advantageUbbView.setUbb(advantageUbbContent);
        }

        String issueUbbContent = StringUtils.join(issues, null);
        if (StringUtils.isEmpty(issueUbbContent)) {
            issueTipView.setVisibility(GONE);
            issueUbbView.setVisibility(GONE);
        } else {
            // Unlike the old rule, the divider here depends on the joined advantage content being
            // non-empty.
            if (StringUtils.isEmpty(advantageUbbContent)) {
                issueDividerView.setVisibility(GONE);
            } else {
                issueDividerView.setVisibility(VISIBLE);
            }
            issueTipView.setVisibility(VISIBLE);
            issueUbbView.setVisibility(VISIBLE);
            issueUbbView.setUbb(issueUbbContent);
        }
    }

    /**
     * Only the plain-text views are resized, with the size taken in pixels; the UbbViews keep
     * their size. The null checks cover a call made before init.
     */
    public void adjustFontSize(int fontSize) {
        if (advantageView != null) {
            advantageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        }
        if (issueView != null) {
            issueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        }
    }

    protected int getLayoutId() {
        return R.layout.question_analysis_view;
    }
}
