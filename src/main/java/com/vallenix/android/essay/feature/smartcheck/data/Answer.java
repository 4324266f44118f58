/*
 * Abstract answer holding a type code that each subclass sets in its constructor; subclasses
 * define isDone, and isAnswered, isCorrect and isWrong fall back on isDone and equals unless
 * overridden.
 */
package com.vallenix.android.essay.feature.smartcheck.data;

import com.vallenix.android.common.data.BaseData;

public abstract class Answer extends BaseData implements Cloneable {
    public static final int STATUS_CORRECT = 1;
    public static final int STATUS_PARTIAL = 0;
    public static final int STATUS_WRONG = -1;
    public static final int STATUS_NO_ANSWER = 10;
    public static final int STATUS_CANNOT_ANSWER = 11;

    public static final int UNKNOWN_TYPE = 0;
    public static final int CHOICE_TYPE = 201;
    public static final int BLANK_FILLING_TYPE = 202;
    public static final int RICH_TEXT_TYPE = 203;

    protected int type;


    /**
     * isDone is always false, so the inherited isAnswered is false as well.
     */
    final public static class UnknownTypeAnswer extends Answer {
        public UnknownTypeAnswer() {
            type = UNKNOWN_TYPE;
        }

        @Override
        public final boolean isDone() {
            return false;
        }
    }

    /**
     * Answer implements Cloneable, so this shallow copy succeeds; subclasses holding arrays must
     * copy them themselves.
     */
    @Override
	public Answer clone() throws CloneNotSupportedException {
    	return (Answer) super.clone();
	}
    
    abstract public boolean isDone();

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isAnswered() {
        return isDone();
    }

    /**
     * Answer itself does not override equals, so this is identity unless a subclass defines
     * equals.
     */
    public boolean isCorrect(Answer answer) {
        return equals(answer);
    }

    public boolean isWrong(Answer answer) {
        return !equals(answer);
    }
}
