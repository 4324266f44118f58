/*
 * A vertical layout that reads the ChapterAnswerCard styled attributes in init: a dimension at
 * index 0 that defaults to DEFAULT_HEIGHT, and colour resource ids at indices 2 and 1 that default
 * to the chapter title text and background colours. Each constructor also creates a
 * CardChapterDelegate for this card.
 */
package com.vallenix.android.essay.feature.smartcheck.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.essay.R;

import unnamed.ChapterCardDelegate;
import unnamed.ChapterDelegate;
import unnamed.ReportStyleables;
import unnamed.UiUtils;

public class ChapterAnswerCard extends FbLinearLayout {
    /**
     * Default for the index-0 dimension when the layout XML sets none.
     */
    private static final int DEFAULT_HEIGHT = UiUtils.dpToPx(30);

    public ChapterAnswerCard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        new CardChapterDelegate(this);
    }

    public ChapterAnswerCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        new CardChapterDelegate(this);
    }

    public ChapterAnswerCard(Context context) {
        super(context);
        new CardChapterDelegate(this);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        setOrientation(VERTICAL);
        TypedArray array = context.obtainStyledAttributes(attrs, ReportStyleables.ChapterAnswerCard, 0, 0);
        array.getDimension(0, DEFAULT_HEIGHT);
        array.getResourceId(2, R.color.text_answer_card_chapter_title);
        array.getResourceId(1, R.color.bg_answer_card_chapter_title);
        // Returns the TypedArray to the system for reuse; it must not be read after this call.
        array.recycle();
    }

    public void setDelegate(ChapterCardDelegate delegate) {

    }

    static final class CardChapterDelegate extends ChapterDelegate {
        CardChapterDelegate(ChapterAnswerCard chapterAnswerCard) {
        }

    }
}
