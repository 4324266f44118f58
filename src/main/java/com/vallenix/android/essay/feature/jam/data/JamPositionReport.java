/*
 * Carries one user's result for a position in a jam: rank out of a total, highest, average and
 * interview scores, the enrollment mode and the nested position choices. Every scalar field has a
 * setter, but the nested position has none, so it is filled from JSON under jamEnrollPositionVO or
 * from a parcel. writeToParcel and the Parcel constructor handle the eleven fields in one shared
 * order.
 */
package com.vallenix.android.essay.feature.jam.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.vallenix.android.common.data.BaseData;
import com.google.gson.annotations.SerializedName;

public class JamPositionReport extends BaseData implements Parcelable {


    /**
     * Values for enrollMode: 0 means enrollment is off, and 1 to 3 match the three modes listed on
     * the enrollMode field.
     */
    public final static int ENROLL_MODE_NO = 0;
    public final static int ENROLL_MODE_CATEGORY = 1;
    public final static int ENROLL_MODE_DETAIL = 2;
    public final static int ENROLL_MODE_SELECT = 3;

    /**
     * courseId is an int while the three ids below are longs; the parcel code uses matching
     * widths, so changing a type means changing both the write and the read call.
     */
    private int courseId;

    private long jamId;

    private long userId;

    private long positionId;

    /**
     * Gson maps the JSON key jamEnrollPositionVO onto this field; the value= form means the same
     * as the single-argument form.
     */
    @SerializedName(value = "jamEnrollPositionVO")
    private JamEnrollPosition jamEnrollPosition;

    private int rank;

    private int total;

    // 最高分数
    private double highestScore;

    // 平均分数
    private double avgScore;

    // 面试成绩
    private double interviewScore;

    //0: 未开启 。1: 按岗位类别填写志愿(大类+小类)。2: 按岗位填写志愿(大类+小类+岗位)。3：按岗位填写志愿(大类+岗位)
    private int enrollMode;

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

    public void setEnrollMode(int enrollMode) {
        this.enrollMode = enrollMode;
    }

    public int getCourseId() {
        return courseId;
    }

    public long getJamId() {
        return jamId;
    }

    public long getUserId() {
        return userId;
    }

    public long getPositionId() {
        return positionId;
    }

    public JamEnrollPosition getJamEnrollPosition() {
        return jamEnrollPosition;
    }

    public int getRank() {
        return rank;
    }

    public int getTotal() {
        return total;
    }

    public double getHighestScore() {
        return highestScore;
    }

    public double getAvgScore() {
        return avgScore;
    }

    public double getInterviewScore() {
        return interviewScore;
    }

    public int getEnrollMode() {
        return enrollMode;
    }

    public static final Creator<JamPositionReport> CREATOR = new JamPositionReportCreator();

    public JamPositionReport() {
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Order here and in JamPositionReport(Parcel) must stay identical: int, three longs, the
     * nested Parcelable, two ints, three doubles, int.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.courseId);
        dest.writeLong(this.jamId);
        dest.writeLong(this.userId);
        dest.writeLong(this.positionId);
        dest.writeParcelable(this.jamEnrollPosition, flags);
        dest.writeInt(this.rank);
        dest.writeInt(this.total);
        dest.writeDouble(this.highestScore);
        dest.writeDouble(this.avgScore);
        dest.writeDouble(this.interviewScore);
        dest.writeInt(this.enrollMode);
    }


    protected JamPositionReport(Parcel in) {
        this.courseId = in.readInt();
        this.jamId = in.readLong();
        this.userId = in.readLong();
        this.positionId = in.readLong();
        // JamEnrollPosition's class loader is passed so the nested object's class resolves; a null
        // nested value comes back as null.
        this.jamEnrollPosition = in.readParcelable(JamEnrollPosition.class.getClassLoader());
        this.rank = in.readInt();
        this.total = in.readInt();
        this.highestScore = in.readDouble();
        this.avgScore = in.readDouble();
        this.interviewScore = in.readDouble();
        this.enrollMode = in.readInt();
    }
}
