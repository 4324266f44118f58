/*
 * Holds one exam's details, which can be sent through a Parcel: course, id, sheet, start and end
 * times, enrollment flags and count, and many display texts and banner fields. The parcel
 * constructor and writeToParcel read and write the same 28 values in the same order, so a field
 * added to one must go at the same position in the other. getExamStatus maps a moment in time onto
 * the five STATUS constants, using the start and end times and two shared offsets.
 */
package com.vallenix.android.essay.feature.mkds.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.vallenix.android.common.data.BaseData;

public class MkdsInfo extends BaseData implements Parcelable {
    /**
     * Both offsets are public and not final, so changing either one changes getExamStatus for
     * every instance. LATE_TIME is added to the start time and PREVIEW_QUESTION_TIME is subtracted
     * from it, in the same unit as the stored times.
     */
    public static long LATE_TIME = 1800000L;
    public static long PREVIEW_QUESTION_TIME = 300000L;
    /**
     * Android uses this to rebuild instances through the protected parcel constructor and to
     * allocate typed arrays.
     */
    public static final Parcelable.Creator<MkdsInfo> CREATOR = new Parcelable.Creator<MkdsInfo>() {
        @Override
        public final MkdsInfo createFromParcel(Parcel parcel) {
            return new MkdsInfo(parcel);
        }

        @Override
        public final MkdsInfo[] newArray(int size) {
            return new MkdsInfo[size];
        }
    };
    /**
     * getExamStatus returns these values as bare literals, so renumbering a constant here would
     * not change what that method returns.
     */
    public static final int STATUS_EXAM_ENROLL = 1;
    public static final int STATUS_EXAM_FINISH = 5;
    public static final int STATUS_EXAM_NOT_ENTER = 4;
    public static final int STATUS_EXAM_PREVIEW = 3;
    public static final int STATUS_EXAM_START = 2;
    private int courseId;
    private String coursePrefix;
    private String desc;
    private long id;
    private boolean jamCreated;
    private boolean jamEnrolled;
    private boolean jamSubmitted;
    private long sheetId;
    private String subject;
    private String title;
    /**
     * Both times default to 0, so an instance with unset times reports STATUS_EXAM_FINISH for any
     * positive time.
     */
    private long startTime = 0;
    private long endTime = 0;
    private String enrollTip;
    private String popTipText;
    private String shareText;
    private String bannerImageId;
    private String bannerLink;
    private String bannerImageId2;
    private String bannerLink2;
    private String jamDesc;
    private String jamDescWithLink;
    private String awardDesc;
    private String mobileDesc;
    private String enrollShareText;
    private int enrollNum = 0;
    private int fullMark = 0;
    private int enrollMode2 = 0;

    public MkdsInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getCourseId() {
        return this.courseId;
    }

    public String getCoursePrefix() {
        return this.coursePrefix;
    }

    public int getEnrollMode2() {
        return this.enrollMode2;
    }

    public void setEnrollMode2(int enrollMode2) {
        this.enrollMode2 = enrollMode2;
    }

    /**
     * Reads the values in exactly the order writeToParcel writes them. Each of the three booleans
     * comes back from a single byte, where any non-zero value means true, and jamLabel is read
     * with IdName's class loader.
     */
    protected MkdsInfo(Parcel parcel) {
        this.courseId = parcel.readInt();
        this.coursePrefix = parcel.readString();
        this.id = parcel.readLong();
        this.enrollNum = parcel.readInt();
        this.sheetId = parcel.readLong();
        this.startTime = parcel.readLong();
        this.endTime = parcel.readLong();
        this.desc = parcel.readString();
        this.jamEnrolled = parcel.readByte() != 0;
        this.jamCreated = parcel.readByte() != 0;
        this.jamSubmitted = parcel.readByte() != 0;
        this.enrollTip = parcel.readString();
        this.subject = parcel.readString();
        this.popTipText = parcel.readString();
        this.title = parcel.readString();
        this.shareText = parcel.readString();
        this.bannerImageId = parcel.readString();
        this.bannerLink = parcel.readString();
        this.bannerImageId2 = parcel.readString();
        this.bannerLink2 = parcel.readString();
        this.jamDesc = parcel.readString();
        this.jamDescWithLink = parcel.readString();
        this.awardDesc = parcel.readString();
        this.jamLabel = (IdName) parcel.readParcelable(IdName.class.getClassLoader());
        this.mobileDesc = parcel.readString();
        this.enrollShareText = parcel.readString();
        this.fullMark = parcel.readInt();
        this.enrollMode2 = parcel.readInt();
    }

    public int getEnrollNum() {
        return this.enrollNum;
    }

    public long getId() {
        return this.id;
    }

    /**
     * This initializer runs before any constructor body even though it sits among the methods, so
     * the parcel constructor's value for jamLabel is not overwritten.
     */
    private IdName jamLabel = null;
    public long getSheetId() {
        return this.sheetId;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public String getEnrollTip() {
        return this.enrollTip;
    }

    public String getSubject() {
        return this.subject;
    }

    public String getPopTipText() {
        return this.popTipText;
    }

    public String getTitle() {
        return this.title;
    }

    public String getShareText() {
        return this.shareText;
    }

    public String getBannerImageId() {
        return this.bannerImageId;
    }

    public String getBannerLink() {
        return this.bannerLink;
    }

    public String getBannerImageId2() {
        return this.bannerImageId2;
    }

    public String getBannerLink2() {
        return this.bannerLink2;
    }

    public String getJamDesc() {
        return this.jamDesc;
    }

    public String getJamDescWithLink() {
        return this.jamDescWithLink;
    }

    public String getAwardDesc() {
        return this.awardDesc;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setCoursePrefix(String coursePrefix) {
        this.coursePrefix = coursePrefix;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setEnrollNum(int enrollNum) {
        this.enrollNum = enrollNum;
    }

    public void setSheetId(long sheetId) {
        this.sheetId = sheetId;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setEnrollTip(String enrollTip) {
        this.enrollTip = enrollTip;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setPopTipText(String popTipText) {
        this.popTipText = popTipText;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public void setBannerImageId(String bannerImageId) {
        this.bannerImageId = bannerImageId;
    }

    public void setBannerLink(String bannerLink) {
        this.bannerLink = bannerLink;
    }

    public void setBannerImageId2(String bannerImageId2) {
        this.bannerImageId2 = bannerImageId2;
    }

    public void setBannerLink2(String bannerLink2) {
        this.bannerLink2 = bannerLink2;
    }

    public void setJamDesc(String jamDesc) {
        this.jamDesc = jamDesc;
    }

    public void setJamDescWithLink(String jamDescWithLink) {
        this.jamDescWithLink = jamDescWithLink;
    }

    public void setAwardDesc(String awardDesc) {
        this.awardDesc = awardDesc;
    }

    public String getMobileDesc() {
        return this.mobileDesc;
    }

    public void setMobileDesc(String mobileDesc) {
        this.mobileDesc = mobileDesc;
    }

    public String getEnrollShareText() {
        return this.enrollShareText;
    }

    public void setEnrollShareText(String enrollShareText) {
        this.enrollShareText = enrollShareText;
    }

    /**
     * Example with start 10,000,000 and end 20,000,000: time 9,600,000 gives 1; 9,800,000 is
     * within 300,000 of the start, so it gives 3; 11,000,000 gives 2; 12,000,000 is more than
     * 1,800,000 past the start, so it gives 4; 21,000,000 gives 5.
     */
    public int getExamStatus(long time) {
        if (time < this.startTime) {
            // Before the start, a time strictly inside the preview window gives 3 (preview); a
            // time exactly at start minus the offset, or earlier, gives 1 (enroll).
            return time > this.startTime - PREVIEW_QUESTION_TIME ? 3 : 1;
        } else if (time > this.endTime) {
            return 5;
        } else {
            // From the start time through the end time inclusive, a time strictly more than
            // LATE_TIME after the start gives 4 (not enter), and any other gives 2 (start).
            return time > this.startTime + LATE_TIME ? 4 : 2;
        }
    }

    public String getDesc() {
        return this.desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public IdName getJamLabel() {
        return this.jamLabel;
    }

    public void setJamLabel(IdName jamLabel) {
        this.jamLabel = jamLabel;
    }

    public int getFullMark() {
        return this.fullMark;
    }

    public void setFullMark(int fullMark) {
        this.fullMark = fullMark;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        byte b;
        parcel.writeInt(this.courseId);
        parcel.writeString(this.coursePrefix);
        parcel.writeLong(this.id);
        parcel.writeInt(this.enrollNum);
        parcel.writeLong(this.sheetId);
        parcel.writeLong(this.startTime);
        parcel.writeLong(this.endTime);
        parcel.writeString(this.desc);
        parcel.writeByte(this.jamEnrolled ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.jamCreated ? (byte) 1 : (byte) 0);
        if (this.jamSubmitted) {
            b = 1;
        } else {
            b = 0;
        }
        parcel.writeByte(b);
        parcel.writeString(this.enrollTip);
        parcel.writeString(this.subject);
        parcel.writeString(this.popTipText);
        parcel.writeString(this.title);
        parcel.writeString(this.shareText);
        parcel.writeString(this.bannerImageId);
        parcel.writeString(this.bannerLink);
        parcel.writeString(this.bannerImageId2);
        parcel.writeString(this.bannerLink2);
        parcel.writeString(this.jamDesc);
        parcel.writeString(this.jamDescWithLink);
        parcel.writeString(this.awardDesc);
        parcel.writeParcelable(this.jamLabel, flags);
        parcel.writeString(this.mobileDesc);
        parcel.writeString(this.enrollShareText);
        parcel.writeInt(this.fullMark);
        parcel.writeInt(this.enrollMode2);
    }
}
