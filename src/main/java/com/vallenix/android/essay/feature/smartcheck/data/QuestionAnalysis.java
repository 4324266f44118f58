/*
 * Holds the grading result for one question and lets it travel between Android components as a
 * Parcelable. The scalar fields describe the question and its score, while the three nested
 * objects carry the answer analysis, a tree of per-point scores and the advantage and issue
 * diagnosis. writeToParcel and the Parcel constructor must touch the fields in exactly the same
 * order. CREATOR is the entry point Android uses to rebuild an instance from a parcel.
 */
package com.vallenix.android.essay.feature.smartcheck.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.essay.feature.smartcheck.data.QuestionDiagnose.Diagnose;

/**
 * 每道题目批改分析的详细信息.
 */
public class QuestionAnalysis extends BaseData implements Parcelable {

    public static final int ESSAY_ANALYSIS = 22;
    public static final int ESSAY_SUMMARIZE = 21;
    public static final int ESSAY_STRATEGY = 23;
    public static final int ESSAY_OFFICIAL = 24;
    public static final int ESSAY_WRITING = 25;

    private long questionId;
    private String questionOrder;
    private String type;
    private int difficulty;
    private int presetScore;
    private int elapsedTime;
    private int time;
    // 题目最终得分.
    private double score;
    private InputAnalysis inputAnalysisVO;
    private ScoreAnalysis scoreAnalysisVO;
    private Diagnose diagnose;
    private int questionType;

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

    public int getElapsedTime() {
        return elapsedTime;
    }

    public int getTime() {
        return time;
    }

    public double getScore() {
        return score;
    }

    public InputAnalysis getInputAnalysisVO() {
        return inputAnalysisVO;
    }

    public ScoreAnalysis getScoreAnalysisVO() {
        return scoreAnalysisVO;
    }

    public Diagnose getDiagnose() {
        return diagnose;
    }

    public int getQuestionType() {
        return questionType;
    }

    /**
     * No setters exist, so a default-constructed instance keeps zero, false and null values unless
     * something outside these methods fills the fields.
     */
    public QuestionAnalysis() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.questionId);
        dest.writeString(this.questionOrder);
        dest.writeString(this.type);
        dest.writeInt(this.difficulty);
        dest.writeInt(this.presetScore);
        dest.writeInt(this.elapsedTime);
        // score is written before time here, unlike the field declarations. The Parcel constructor
        // reads in this same order, so any change must be made to both, or every later field is
        // read from the wrong offset.
        dest.writeDouble(this.score);
        dest.writeInt(this.time);
        // A null nested object is written as a null marker and readParcelable returns null for it,
        // so getInputAnalysisVO, getScoreAnalysisVO and getDiagnose can return null after
        // unparcelling.
        dest.writeParcelable(this.inputAnalysisVO, flags);
        dest.writeParcelable(this.scoreAnalysisVO, flags);
        dest.writeParcelable(this.diagnose, flags);
        dest.writeInt(this.questionType);
    }

    protected QuestionAnalysis(Parcel in) {
        this.questionId = in.readLong();
        this.questionOrder = in.readString();
        this.type = in.readString();
        this.difficulty = in.readInt();
        this.presetScore = in.readInt();
        this.elapsedTime = in.readInt();
        this.score = in.readDouble();
        this.time = in.readInt();
        // The class loader is used to find the CREATOR for the class name that writeParcelable
        // recorded.
        this.inputAnalysisVO = in.readParcelable(InputAnalysis.class.getClassLoader());
        this.scoreAnalysisVO = in.readParcelable(ScoreAnalysis.class.getClassLoader());
        this.diagnose = in.readParcelable(Diagnose.class.getClassLoader());
        this.questionType = in.readInt();
    }

    /**
     * Android calls createFromParcel when unparcelling. newArray only allocates an array of null
     * slots of the requested size.
     */
    public static final Creator<QuestionAnalysis> CREATOR = new Creator<QuestionAnalysis>() {
        @Override
        public QuestionAnalysis createFromParcel(Parcel source) {
            return new QuestionAnalysis(source);
        }

        @Override
        public QuestionAnalysis[] newArray(int size) {
            return new QuestionAnalysis[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
