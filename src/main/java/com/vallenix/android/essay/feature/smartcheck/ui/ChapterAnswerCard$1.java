package com.vallenix.android.essay.feature.smartcheck.ui;

import unnamed.ChapterDelegate;

/**
 * ChapterDelegate subclass that keeps no reference to the card it is given.
 */
final class ChapterAnswerCard$1 extends ChapterDelegate {
    ChapterAnswerCard$1(ChapterAnswerCard chapterAnswerCard) {
    }

}
