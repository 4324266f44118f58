/*
 * Renders one paper row: its title and a single description line built from up to three parts.
 * Those parts are a completion state, remaining free checks and the practice count. Each number,
 * and the last-unfinished notice, is colored orange by spans placed at fixed character offsets in
 * the joined text.
 */
package com.vallenix.android.essay.feature.smartcheck.ui;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.essay.R;
import com.vallenix.android.essay.feature.smartcheck.data.SmartCheckPaper;

public class SmartCheckPaperItem extends FbLinearLayout {
    public SmartCheckPaperItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SmartCheckPaperItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartCheckPaperItem(Context context) {
        super(context);
    }

    @ViewId(R.id.paper_title)
    private TextView paperTitleView;

    @ViewId(R.id.paper_desc)
    private TextView paperDescView;

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.view_item_smart_check_paper, this);
        Injector.inject(this, this);
    }

    /**
     * Requires paper.getPaperMeta() to be non-null. If getPaperExercise() is null, only the
     * practice count is shown, and the description view's visibility is left unchanged.
     */
    public final void bindPaper(SmartCheckPaper paper, boolean lastUnfinished) {
        paperTitleView.setText(paper.getName());
        // 已完成xx次，批改套装剩余x次，已有x人练习
        // 关于高亮显示： “上次未完成”/已完成x次/剩余x次 要高亮显示，未完成不高亮。 x人练习也高亮。
        boolean stateCountHighlight = false, finishCountHighlight = false, leftCountHighlight = false;
        String stateCount = "", leftCount = "";

        if (paper.getPaperExercise() != null) {
            paperDescView.setVisibility(View.VISIBLE);
            // A finish count above zero takes priority. A submitted paper with zero finishes
            // leaves stateCount empty.
            if (paper.getPaperExercise().getFinishCount() > 0) {
                stateCount = String.format("已完成%s次，", paper.getPaperExercise().getFinishCount());
                finishCountHighlight = true;
            } else if (!paper.getPaperExercise().isSubmitted()) {
                if (lastUnfinished) {
                    stateCount = "上次未完成，";
                    stateCountHighlight = true;
                } else {
                    stateCount = "未完成，";
                    stateCountHighlight = false;
                }
            }
            if (paper.getPaperExercise().getFreeLeft() > 0) {
                leftCount = String.format("批改套装剩余%s次，", paper.getPaperExercise().getFreeLeft());
                leftCountHighlight = true;
            }
        }

        String exerciseCount = String.format("已有%s人练习", paper.getPaperMeta().getExerciseCount());

        // Parts that do not apply are empty strings, so each later part's offset depends on the
        // lengths of the parts before it.
        String text = String.format("%s%s%s", stateCount, leftCount, exerciseCount);
        SpannableString ss = new SpannableString(text);
        if (stateCountHighlight) {
            // Spans "上次未完成" without its trailing comma, from 0 to 5. The flag 33 is
            // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange_default)), 0, stateCount.length() - 1, 33);
        }
        if (finishCountHighlight) {
            // Skips the three characters of "已完成" to color only the digits. For example, a count
            // of 12 gives the span 3 to 5.
            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange_default)), 3, String.valueOf(paper.getPaperExercise().getFinishCount()).length() + 3, 33);
        }
        if (leftCountHighlight) {
            // Starts after the six-character prefix "批改套装剩余" and stops before the trailing "次，".
            // For example, with an empty state and 3 checks left, the span is 6 to 7.
            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange_default)), stateCount.length() + 6, ss.length() - exerciseCount.length() - 2, 33);
        }
        // Always applied. It skips "已有" and stops before "人练习", so only the practice count is
        // colored.
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange_default)), stateCount.length() + leftCount.length() + 2, ss.length() - 3, 33);
        paperDescView.setText(ss);
    }

}
