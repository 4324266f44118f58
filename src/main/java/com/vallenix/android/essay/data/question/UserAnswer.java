/*
 * Holds the answer to one question: the question id, an Answer with its text and timings, and the
 * seconds spent; Exercise keeps these in a map keyed by question id.
 */
package com.vallenix.android.essay.data.question;

import com.vallenix.android.common.data.BaseData;

/**
 * The answer to one question. {@code upload} is local only: true once the current text has reached
 * the server.
 */
public class UserAnswer extends BaseData {
    private long questionId;
    private Answer answer;
    private long time;
    /**
     * Starts true, so a new answer counts as sent until a caller clears it; transient keeps this
     * local flag out of serialized form.
     */
    private transient boolean upload = true;

    public long getQuestionId() {
        return questionId;
    }

    public void setQuestionId(long questionId) {
        this.questionId = questionId;
    }

    public Answer getAnswer() {
        return answer;
    }

    public void setAnswer(Answer answer) {
        this.answer = answer;
    }

    /** Seconds spent on the question. */
    public long getTime() {
        return time;
    }

    /**
     * Takes an int and widens it into the long field.
     */
    public void setTime(int time) {
        this.time = time;
    }

    public boolean isUpload() {
        return upload;
    }

    public void setUpload(boolean upload) {
        this.upload = upload;
    }

    public static class Answer extends BaseData {
        /**
         * Starts as an empty string rather than null, so a fresh Answer has no text that
         * Exercise.getAnswerCount counts.
         */
        private String answer = "";
        private long time;
        private long elapsedTime;

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public long getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public long getElapsedTime() {
            return elapsedTime;
        }

        public void setElapsedTime(int elapsedTime) {
            this.elapsedTime = elapsedTime;
        }
    }
}
