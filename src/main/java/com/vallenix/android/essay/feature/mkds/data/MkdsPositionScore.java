/*
 * Holds one user's standing for a position in an exam, and can travel through a Parcel. It stores
 * the course, jam and user ids, the position as a number, a string and a name, the rank and the
 * total, the highest, average and interview scores, and an enroll-mode value. The parcel
 * constructor and writeToParcel handle the same 12 values in the same order, so any new field must
 * be added to both at the same position.
 */
package com.vallenix.android.essay.feature.mkds.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.vallenix.android.common.data.BaseData;

public class MkdsPositionScore extends BaseData implements Parcelable {
    /**
     * Android uses this to rebuild instances through the protected parcel constructor and to
     * allocate typed arrays.
     */
    public static final Parcelable.Creator<MkdsPositionScore> CREATOR = new Parcelable.Creator<MkdsPositionScore>() {
        @Override
        public final MkdsPositionScore createFromParcel(Parcel parcel) {
            return new MkdsPositionScore(parcel);
        }

        @Override
        public final MkdsPositionScore[] newArray(int size) {
            return new MkdsPositionScore[size];
        }
    };
    /**
     * Three enroll-mode values, 0 to 2; nothing in this class checks that enrollMode2 holds one of
     * them.
     */
    public static final int ENROLL_MODE_NO_POSITION = 0;
    public static final int ENROLL_MODE_POSITION_ID = 2;
    public static final int ENROLL_MODE_POSITION_NAME = 1;
    private double avgScore;
    private int courseId;
    private int enrollMode2;
    private double highestScore;
    private double interviewScore;
    private long jamId;
    private int rank;
    private long userId;
    private long positionId = 0;
    /**
     * No setter in this class assigns positionIdStr; within this class only the parcel constructor
     * does.
     */
    private String positionIdStr;
    private String positionName;
    private int total = 0;

    public MkdsPositionScore() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the values in writeToParcel's order. The ints, longs, strings and doubles must line up
     * one for one, or every value after the first mismatch is read from the wrong bytes.
     */
    protected MkdsPositionScore(Parcel parcel) {
        this.courseId = parcel.readInt();
        this.jamId = parcel.readLong();
        this.userId = parcel.readLong();
        this.positionId = parcel.readLong();
        this.positionIdStr = parcel.readString();
        this.positionName = parcel.readString();
        this.rank = parcel.readInt();
        this.total = parcel.readInt();
        this.highestScore = parcel.readDouble();
        this.avgScore = parcel.readDouble();
        this.interviewScore = parcel.readDouble();
        this.enrollMode2 = parcel.readInt();
    }

    public int getCourseId() {
        return this.courseId;
    }

    public long getJamId() {
        return this.jamId;
    }

    public long getUserId() {
        return this.userId;
    }

    public String getPositionIdStr() {
        return this.positionIdStr;
    }

    public long getPositionId() {
        return this.positionId;
    }

    public String getPositionName() {
        return this.positionName;
    }

    public int getRank() {
        return this.rank;
    }

    public int getTotal() {
        return this.total;
    }

    public double getHighestScore() {
        return this.highestScore;
    }

    public double getAvgScore() {
        return this.avgScore;
    }

    public double getInterviewScore() {
        return this.interviewScore;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setJamId(long jamId) {
        this.jamId = jamId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setPositionId(long positionId) {
        this.positionId = positionId;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setHighestScore(double highestScore) {
        this.highestScore = highestScore;
    }

    public void setAvgScore(double avgScore) {
        this.avgScore = avgScore;
    }

    public void setInterviewScore(double interviewScore) {
        this.interviewScore = interviewScore;
    }

    public int getEnrollMode2() {
        return this.enrollMode2;
    }

    public void setEnrollMode2(int enrollMode2) {
        this.enrollMode2 = enrollMode2;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.courseId);
        parcel.writeLong(this.jamId);
        parcel.writeLong(this.userId);
        parcel.writeLong(this.positionId);
        parcel.writeString(this.positionIdStr);
        parcel.writeString(this.positionName);
        parcel.writeInt(this.rank);
        parcel.writeInt(this.total);
        parcel.writeDouble(this.highestScore);
        parcel.writeDouble(this.avgScore);
        parcel.writeDouble(this.interviewScore);
        parcel.writeInt(this.enrollMode2);
    }
}
