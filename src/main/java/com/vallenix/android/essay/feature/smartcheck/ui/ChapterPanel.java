/*
 * Vertical panel with a chapter title above an AnswerCard, both taken from view_chapter_panel.
 * applyTheme colours the title background and text and gives the answer card the report
 * background.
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

import unnamed.ChapterDelegate;

public class ChapterPanel extends FbLinearLayout {

    @ViewId(R.id.text_chapter_title)
    private TextView chapterTitle;
    @ViewId(R.id.answer_card)
    private AnswerCard answerCard;


    /**
     * Only the constructors that take attributes exist, so the panel is made from a layout or with
     * explicit attributes, never from a Context alone.
     */
    public ChapterPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ChapterPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater,
                        AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.view_chapter_panel, this);
        // Runs after inflation because the @ViewId fields point at views inside the inflated
        // layout.
        Injector.inject(this, this);
        setOrientation(VERTICAL);
    }

    public void setDelegate(ChapterDelegate delegate) {

    }

    @Override
    public void applyTheme() {
        getThemePlugin().applyBackgroundColor(chapterTitle, R.color.bg_answer_card_chapter_title);
        getThemePlugin().applyBackgroundColor(answerCard, R.color.bg_report);

        getThemePlugin().applyTextColor(chapterTitle, R.color.text_answer_card_chapter_title);
    }
}
