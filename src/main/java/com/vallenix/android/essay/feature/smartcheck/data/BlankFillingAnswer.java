/*
 * Fill-in-the-blank answer kept as one string per blank. Grading first checks that both sides are
 * answered. It then splits each reference blank on "/" into accepted alternatives and matches the
 * user's blank in the same position against them. clone copies the array so edits to a copy do not
 * reach the original.
 */
package com.vallenix.android.essay.feature.smartcheck.data;

import java.util.Arrays;

import unnamed.ArrayUtils;
import unnamed.AppUtils;
import unnamed.CollectionUtils;
import unnamed.StringUtils;

public class BlankFillingAnswer extends Answer {
    private static final String SPLIT_CHAR = "/";
    private String[] blanks;

    public BlankFillingAnswer() {
        type = BLANK_FILLING_TYPE;
    }

    public BlankFillingAnswer(String[] blanks) {
        this();
        setBlanks(blanks);
    }

    /**
     * Done only when every blank has text; a null or empty array counts as not done.
     */
    @Override
    public boolean isDone() {
        if (CollectionUtils.isEmpty(blanks)) {
            return false;
        }
        for (String filling : blanks) {
            if (StringUtils.isBlank(filling)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Unlike isDone, one filled blank is enough: {"a", ""} is answered but not done.
     */
    @Override
    public boolean isAnswered() {
        if (CollectionUtils.isEmpty(blanks)) {
            return false;
        }
        for (String filling : blanks) {
            if (!StringUtils.isBlank(filling)) {
                return true;
            }
        }
        return false;
    }

    public int getBlankCount() {
        return blanks.length;
    }

    public String[] getBlanks() {
        return blanks;
    }

    public void setBlanks(String[] blanks) {
        this.blanks = blanks;
    }

    /**
     * Writes only slot 0 and allocates a one-slot array when none exists; an existing longer array
     * keeps its other entries.
     */
    public void setBlank(String filling) {
        if (blanks == null) {
            blanks = new String[1];
        }
        blanks[0] = filling;
    }

    @Override
    public boolean isCorrect(Answer answer) {
        if (!(answer instanceof BlankFillingAnswer)) {
            AppUtils.logException(this, new Exception("correct answer type error!"));
            return true;
        }

        BlankFillingAnswer correctAnswer = (BlankFillingAnswer) answer;
        // Order matters: isAnswered runs first and short-circuits when either side has no blanks,
        // so isAnswerCorrect never reads a null array.
        return isAnswered(correctAnswer) && isAnswerCorrect(correctAnswer);
    }

    private boolean isAnswered(BlankFillingAnswer correctAnswer) {
        return null != correctAnswer && correctAnswer.isDone() && isAnswered();
    }

    private boolean isAnswerCorrect(BlankFillingAnswer correctAnswer) {
        // 答案数量不一致：错误
        if (this.blanks.length != correctAnswer.blanks.length) {
            return false;
        }

        for (int i = 0; i < blanks.length; ++i) {
            // 当前答案不在正确答案列表里：错误
            if (!ArrayUtils.indexOf(correctAnswer.blanks[i].split(SPLIT_CHAR), blanks[i])) {
                return false;
            }
        }

        return true;
    }

    @Override
    public boolean isWrong(Answer answer) {
        BlankFillingAnswer anotherAnswer = (BlankFillingAnswer) answer;
        return isAnswered(anotherAnswer) && !isAnswerCorrect(anotherAnswer);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if ((o instanceof BlankFillingAnswer)) {
            return Arrays.equals(blanks, ((BlankFillingAnswer) o).blanks);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return blanks != null ? Arrays.hashCode(blanks) : 0;
    }

    /**
     * super.clone copies only the array reference; copying into a new array gives the clone its
     * own array, while the immutable strings can be shared.
     */
    @Override
    public Answer clone() throws CloneNotSupportedException {
        BlankFillingAnswer clone = (BlankFillingAnswer) super.clone();

        String[] blankArray = clone.getBlanks();
        if (null != blankArray) {
            String[] newBlankArray = new String[blankArray.length];
            for (int i = 0; i < blankArray.length; ++i) {
                newBlankArray[i] = blankArray[i];
            }
            blankArray = newBlankArray;
        }

        clone.setBlanks(blankArray);
        return clone;
    }
}
