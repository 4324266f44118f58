/*
 * Carries the diagnosis of one graded question, with its own advantage and issue lists plus an
 * optional nested Diagnose that holds the same two lists. getAdvantages and getIssues combine the
 * two sources by preference. The top-level array wins when it has entries; otherwise the nested
 * one is used; otherwise an empty array is returned. Both the outer class and Diagnose are
 * Parcelables whose write and read steps must stay in the same order. Diagnose is also used by
 * QuestionAnalysis and ScoreAnalysis.
 */
package com.vallenix.android.essay.feature.smartcheck.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.vallenix.android.common.data.BaseData;

import unnamed.ArrayUtils;

/**
 * 单道题目批改诊断详情.
 */
public class QuestionDiagnose extends BaseData implements Parcelable {
    private long questionId;
    private String questionOrder;
    private String type;
    private int difficulty;
    private int presetScore;
    private int time;
    private int elapsedTime;
    private double score;
    private Diagnose diagnose;
    private String[] advantages;
    private String[] issues;

    public long getQuestionId() {
        return questionId;
    }

    public String getQuestionOrder() {
        return questionOrder;
    }

    public String getType() {
        return type;
    }

    public int getDifficulty() {
        return difficulty;
    }

    public int getPresetScore() {
        return presetScore;
    }

    public int getTime() {
        return time;
    }

    public int getElapsedTime() {
        return elapsedTime;
    }

    public double getScore() {
        return score;
    }

    public String[] getAdvantages() {
        // Example: with advantages null and diagnose holding {"clear structure"}, the nested array
        // is returned. When neither source has entries, the result is a new zero-length array, so
        // callers need no null check in that case.
        if (!ArrayUtils.isEmpty(advantages)) {
            return advantages;
        }
        // The null check on diagnose is needed because it is null whenever no nested object was
        // set or parcelled.
        if (diagnose != null && !ArrayUtils.isEmpty(diagnose.getAdvantages())) {
            return diagnose.getAdvantages();
        }
        return new String[0];
    }

    /**
     * This stores the given reference itself. Passing an empty array does not hide the nested
     * list, because the getter skips empty arrays.
     */
    public void setAdvantages(String[] advantages) {
        this.advantages = advantages;
    }

    /**
     * Uses the same preference as getAdvantages: top-level issues first, then the diagnose issues,
     * then a new empty array.
     */
    public String[] getIssues() {
        if (!ArrayUtils.isEmpty(issues)) {
            return issues;
        }
        if (diagnose != null && !ArrayUtils.isEmpty(diagnose.getIssues())) {
            return diagnose.getIssues();
        }
        return new String[0];
    }

    public void setIssues(String[] issues) {
        this.issues = issues;
    }

    public QuestionDiagnose() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.questionId);
        dest.writeString(this.questionOrder);
        dest.writeString(this.type);
        dest.writeInt(this.difficulty);
        dest.writeInt(this.presetScore);
        dest.writeInt(this.time);
        dest.writeInt(this.elapsedTime);
        dest.writeDouble(this.score);
        dest.writeParcelable(this.diagnose, flags);
        // writeStringArray records null distinctly and createStringArray gives null back, so the
        // getters' fallbacks still apply after unparcelling.
        dest.writeStringArray(this.advantages);
        dest.writeStringArray(this.issues);
    }

    protected QuestionDiagnose(Parcel in) {
        this.questionId = in.readLong();
        this.questionOrder = in.readString();
        this.type = in.readString();
        this.difficulty = in.readInt();
        this.presetScore = in.readInt();
        this.time = in.readInt();
        this.elapsedTime = in.readInt();
        this.score = in.readDouble();
        // The class loader lets the parcel locate Diagnose.CREATOR for the class name written by
        // writeParcelable.
        this.diagnose = in.readParcelable(Diagnose.class.getClassLoader());
        this.advantages = in.createStringArray();
        this.issues = in.createStringArray();
    }

    public static final Parcelable.Creator<QuestionDiagnose> CREATOR = new Parcelable.Creator<QuestionDiagnose>() {
        @Override
        public QuestionDiagnose createFromParcel(Parcel source) {
            return new QuestionDiagnose(source);
        }

        @Override
        public QuestionDiagnose[] newArray(int size) {
            return new QuestionDiagnose[size];
        }
    };

    /**
     * 诊断类.
     */
    public static class Diagnose extends BaseData implements Parcelable {
        /**
         * Diagnose has no setters, and its arrays may be null. The outer getters check for this
         * before returning them.
         */
        private String[] advantages;
        private String[] issues;


        public String[] getAdvantages() {
            return advantages;
        }

        public String[] getIssues() {
            return issues;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeStringArray(this.advantages);
            dest.writeStringArray(this.issues);
        }

        public Diagnose() {
        }

        /**
         * Reads the two arrays in the order writeToParcel wrote them: advantages first, then
         * issues.
         */
        protected Diagnose(Parcel in) {
            this.advantages = in.createStringArray();
            this.issues = in.createStringArray();
        }

        public static final Parcelable.Creator<Diagnose> CREATOR = new Parcelable.Creator<Diagnose>() {
            @Override
            public Diagnose createFromParcel(Parcel source) {
                return new Diagnose(source);
            }

            @Override
            public Diagnose[] newArray(int size) {
                return new Diagnose[size];
            }
        };
    }
}
