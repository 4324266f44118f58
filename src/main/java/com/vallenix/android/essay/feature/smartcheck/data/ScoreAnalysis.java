/*
 * Holds the score of one grading point and, through children, of its sub-points, forming a tree
 * that QuestionAnalysis exposes through getScoreAnalysisVO. Each node has its own full mark,
 * earned score, comment, display flag, scoring rules and an optional Diagnose. The tree is
 * parcelled recursively. writeTypedArray writes each child with its own writeToParcel, and the
 * Parcel constructor rebuilds the children through this class's own CREATOR.
 */
package com.vallenix.android.essay.feature.smartcheck.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.essay.feature.smartcheck.data.QuestionDiagnose.Diagnose;

/**
 * 每项批改要点的得分详情.
 */
public class ScoreAnalysis extends BaseData implements Parcelable {
    private long id;
    private int type;
    private String comment;
    private String name;
    private double fullMark;
    private boolean show;
    private Rule[] rules;
    private ScoreAnalysis[] children;
    private double score;
    private Diagnose diagnose;

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getComment() {
        return comment;
    }

    public String getName() {
        return name;
    }

    public double getFullMark() {
        return fullMark;
    }

    public boolean isShow() {
        return show;
    }

    public Rule[] getRules() {
        return rules;
    }

    public ScoreAnalysis[] getChildren() {
        return children;
    }

    public double getScore() {
        return score;
    }

    public Diagnose getDiagnose() {
        return diagnose;
    }

    public ScoreAnalysis() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeInt(this.type);
        dest.writeString(this.comment);
        dest.writeString(this.name);
        dest.writeDouble(this.fullMark);
        // show is written as one byte, 1 or 0, and the constructor treats any nonzero byte as
        // true.
        dest.writeByte(this.show ? (byte) 1 : (byte) 0);
        // A null array is written as a marker and comes back as null from createTypedArray, so
        // getRules and getChildren may return null. A leaf node can have null or empty children.
        dest.writeTypedArray(this.rules, flags);
        dest.writeTypedArray(this.children, flags);
        dest.writeDouble(this.score);
        dest.writeParcelable(this.diagnose, flags);
    }

    protected ScoreAnalysis(Parcel in) {
        this.id = in.readLong();
        this.type = in.readInt();
        this.comment = in.readString();
        this.name = in.readString();
        this.fullMark = in.readDouble();
        this.show = in.readByte() != 0;
        this.rules = in.createTypedArray(Rule.CREATOR);
        // Reading recurses once per level of the written tree, and each child consumes exactly the
        // bytes its writeToParcel produced, so the following score and diagnose are read at the
        // right position.
        this.children = in.createTypedArray(ScoreAnalysis.CREATOR);
        this.score = in.readDouble();
        // diagnose is read last to match its position in writeToParcel, and it is null when none
        // was written.
        this.diagnose = in.readParcelable(Diagnose.class.getClassLoader());
    }

    public static final Parcelable.Creator<ScoreAnalysis> CREATOR = new Parcelable.Creator<ScoreAnalysis>() {
        @Override
        public ScoreAnalysis createFromParcel(Parcel source) {
            return new ScoreAnalysis(source);
        }

        @Override
        public ScoreAnalysis[] newArray(int size) {
            return new ScoreAnalysis[size];
        }
    };
}
