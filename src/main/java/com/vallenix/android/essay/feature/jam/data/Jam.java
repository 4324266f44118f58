/*
 * Holds one jam's schedule, descriptive texts, label and scoring settings, and lets Android pass
 * it between components as a Parcelable. writeToParcel writes the sixteen instance fields in a
 * fixed order, and the protected Parcel constructor, reached through CREATOR and JamCreator, reads
 * them back in that same order, so the two lists must change together. The two static durations
 * are shared by every instance and are not parceled.
 */
package com.vallenix.android.essay.feature.jam.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.vallenix.android.common.data.BaseData;

public class Jam extends BaseData implements Parcelable {

    /**
     * 5 * 60 * 1000 = 300000 ms, five minutes; the product is computed in int and fits before
     * widening to long.
     */
    public static long PREVIEW_QUESTION_TIME = 5 * 60 * 1000;        // 预览题目时间倒计时，单位毫秒
    /**
     * 30 * 60 * 1000 = 1800000 ms, thirty minutes.
     */
    public static long LATE_TIME = 30 * 60 * 1000;                    // 迟到倒计时 单位毫秒

    private int id;

    // 起始时间
    private long startTime;

    private long endTime;

    private String desc;

    private String subject;

    private String jamDesc;

    private String jamDescWithLink;

    private String popTipText;

    private String awardDesc;  //奖励描述


    /**
     * Nested Parcelable written with writeParcelable and read back with IdName's class loader, so
     * a null label comes back as null.
     */
    private IdName jamLabel;

    private int fullMark;

    /**
     * Has a getter but no setter here, so within this class only the Parcel constructor assigns
     * it; otherwise it keeps its default 0.
     */
    private int enrollMode;

    private int headJamId;

    private int gradeType;

    private String mobileDesc;

    private String enrollShareText;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getPopTipText() {
        return popTipText;
    }

    public void setPopTipText(String popTipText) {
        this.popTipText = popTipText;
    }

    public String getJamDesc() {
        return jamDesc;
    }

    public void setJamDesc(String jamDesc) {
        this.jamDesc = jamDesc;
    }

    public String getJamDescWithLink() {
        return jamDescWithLink;
    }

    public void setJamDescWithLink(String jamDescWithLink) {
        this.jamDescWithLink = jamDescWithLink;
    }

    public String getAwardDesc() {
        return awardDesc;
    }

    public void setAwardDesc(String awardDesc) {
        this.awardDesc = awardDesc;
    }

    public String getMobileDesc() {
        return mobileDesc;
    }

    public void setMobileDesc(String mobileDesc) {
        this.mobileDesc = mobileDesc;
    }

    public String getEnrollShareText() {
        return enrollShareText;
    }

    public void setEnrollShareText(String enrollShareText) {
        this.enrollShareText = enrollShareText;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public IdName getJamLabel() {
        return jamLabel;
    }

    public void setJamLabel(IdName jamLabel) {
        this.jamLabel = jamLabel;
    }

    public int getFullMark() {
        return fullMark;
    }

    public void setFullMark(int fullMark) {
        this.fullMark = fullMark;
    }

    public int getEnrollMode() {
        return enrollMode;
    }

    public int getHeadJamId() {
        return headJamId;
    }

    public void setHeadJamId(int headJamId) {
        this.headJamId = headJamId;
    }

    /**
     * Android looks up this static CREATOR field to rebuild Jam instances; JamCreator delegates to
     * the protected Parcel constructor.
     */
    public static final Creator<Jam> CREATOR = new JamCreator();
    /**
     * Leaves every field at its Java default of 0 or null.
     */
    public Jam() {}

    /**
     * Returns 0 because none of the written values is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * Each write here is matched by a read at the same position in Jam(Parcel); a field added in
     * only one place shifts every later read onto the wrong bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        dest.writeString(this.desc);
        dest.writeString(this.subject);
        dest.writeString(this.jamDesc);
        dest.writeString(this.jamDescWithLink);
        dest.writeString(this.popTipText);
        dest.writeString(this.awardDesc);
        dest.writeParcelable(this.jamLabel, flags);
        dest.writeInt(this.fullMark);
        dest.writeInt(this.enrollMode);
        dest.writeInt(this.headJamId);
        dest.writeInt(this.gradeType);
        dest.writeString(this.mobileDesc);
        dest.writeString(this.enrollShareText);
    }


    /**
     * Reads values in exactly the order writeToParcel wrote them; being protected, it stays
     * reachable from JamCreator in the same package.
     */
    protected Jam(Parcel in) {
        this.id = in.readInt();
        this.startTime = in.readLong();
        this.endTime = in.readLong();
        this.desc = in.readString();
        this.subject = in.readString();
        this.jamDesc = in.readString();
        this.jamDescWithLink = in.readString();
        this.popTipText = in.readString();
        this.awardDesc = in.readString();
        // IdName's class loader lets the nested object's class be resolved while reading.
        this.jamLabel = in.readParcelable(IdName.class.getClassLoader());
        this.fullMark = in.readInt();
        this.enrollMode = in.readInt();
        this.headJamId = in.readInt();
        this.gradeType = in.readInt();
        this.mobileDesc = in.readString();
        this.enrollShareText = in.readString();
    }
}
