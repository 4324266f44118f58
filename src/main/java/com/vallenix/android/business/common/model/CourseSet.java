/*
 * Holds one course set's settings as a plain data object that Android can pass between components
 * as a Parcelable. The setters and getters only store and return fields, and equality and hashing
 * rest on the id alone. writeToParcel and the Parcel constructor must handle the fields in exactly
 * the same order and with the same types for a round trip to restore them.
 */
package com.vallenix.android.business.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.vallenix.android.common.data.BaseData;

import java.util.ArrayList;
import java.util.List;

public class CourseSet extends BaseData implements Parcelable {
    /**
     * Fixed set ids kept as constants; nothing inside this class compares against them, so their
     * use lies with callers.
     */
    public static final int SHENLUN_COURSE_SET_ID = 2;
    public static final int ILLEGAL_COURSE_SET_ID = -1;
    public static final int SYDW_COURSE_SET_ID = 100;
    public static final int XINGCE_COURSE_SET_ID = 1;

    private int id;
    private String prefix;
    private int createdTime;
    private String name;
    private String welcomeDialogDesc;
    private String homeBottomDesc;
    private String mobileDownloadDesc;
    private boolean free;
    private boolean hideWeb;
    private boolean multiQuiz;
    private boolean multiCourse;
    private int forumId;
    private String weiboId;
    private int ordinal;
    /**
     * Stored by reference, because setCourseIds and getCourseIds neither copy nor wrap the list,
     * so a caller's later changes show up here. It stays null on a set built with the no-arg
     * constructor until setCourseIds runs.
     */
    private List<Integer> courseIds;

    public void setId(int id) {
        this.id = id;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public int getId() {
        return id;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setCreatedTime(int createdTime) {
        this.createdTime = createdTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setWelcomeDialogDesc(String welcomeDialogDesc) {
        this.welcomeDialogDesc = welcomeDialogDesc;
    }

    public void setHomeBottomDesc(String homeBottomDesc) {
        this.homeBottomDesc = homeBottomDesc;
    }

    public void setMobileDownloadDesc(String mobileDownloadDesc) {
        this.mobileDownloadDesc = mobileDownloadDesc;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    public void setHideWeb(boolean hideWeb) {
        this.hideWeb = hideWeb;
    }

    public void setMultiQuiz(boolean multiQuiz) {
        this.multiQuiz = multiQuiz;
    }

    public void setForumId(int forumId) {
        this.forumId = forumId;
    }

    public void setWeiboId(String weiboId) {
        this.weiboId = weiboId;
    }

    public void setOrdinal(int ordinal) {
        this.ordinal = ordinal;
    }

    public void setCourseIds(List<Integer> courseIds) {
        this.courseIds = courseIds;
    }

    public boolean isMultiCourse() {
        return multiCourse;
    }

    public void setMultiCourse(boolean multiCourse) {
        this.multiCourse = multiCourse;
    }

    public int getCreatedTime() {
        return createdTime;
    }

    public String getName() {
        return name;
    }

    public String getWelcomeDialogDesc() {
        return welcomeDialogDesc;
    }

    public String getHomeBottomDesc() {
        return homeBottomDesc;
    }

    public String getMobileDownloadDesc() {
        return mobileDownloadDesc;
    }

    public boolean getFree() {
        return free;
    }

    public boolean getHideWeb() {
        return hideWeb;
    }

    /**
     * Gives the same value as isMultiQuiz, since both getters read the multiQuiz field.
     */
    public boolean getMultiQuiz() {
        return multiQuiz;
    }

    public boolean isMultiQuiz() {
        return multiQuiz;
    }

    public int getForumId() {
        return forumId;
    }

    public String getWeiboId() {
        return weiboId;
    }

    public int getOrdinal() {
        return ordinal;
    }

    public List<Integer> getCourseIds() {
        return courseIds;
    }

    @Override
    public boolean equals(Object o) {
        // Two sets are equal when their ids match, whatever their other fields hold; for example,
        // two sets with id 2 and different names compare equal. Subclass instances also pass the
        // instanceof test.
        return o != null
                && (o instanceof CourseSet)
                && this.id == ((CourseSet) (o)).getId();
    }

    @Override
    public int hashCode() {
        // Returning the id keeps hashCode consistent with equals, since equal sets always share an
        // id.
        return id;
    }

    /**
     * Gives the display name, not any of the desc fields.
     */
    public String getDesc() {
        return this.name;
    }


    @Override
    public int describeContents() {
        // Zero tells Android the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.prefix);
        dest.writeInt(this.createdTime);
        dest.writeString(this.name);
        dest.writeString(this.welcomeDialogDesc);
        dest.writeString(this.homeBottomDesc);
        dest.writeString(this.mobileDownloadDesc);
        // Each boolean is written as a single byte, 1 or 0, and the constructor reads any nonzero
        // byte back as true.
        dest.writeByte(this.free ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hideWeb ? (byte) 1 : (byte) 0);
        dest.writeByte(this.multiQuiz ? (byte) 1 : (byte) 0);
        dest.writeByte(this.multiCourse ? (byte) 1 : (byte) 0);
        dest.writeInt(this.forumId);
        dest.writeString(this.weiboId);
        dest.writeInt(this.ordinal);
        // The list goes last, after ordinal, matching its place in the constructor's read
        // sequence.
        dest.writeList(this.courseIds);
    }

    public CourseSet() {
    }

    /**
     * Reads the fields in the same sequence writeToParcel wrote them; reordering only one side
     * would put values into the wrong fields or misread their types.
     */
    protected CourseSet(Parcel in) {
        this.id = in.readInt();
        this.prefix = in.readString();
        this.createdTime = in.readInt();
        this.name = in.readString();
        this.welcomeDialogDesc = in.readString();
        this.homeBottomDesc = in.readString();
        this.mobileDownloadDesc = in.readString();
        this.free = in.readByte() != 0;
        this.hideWeb = in.readByte() != 0;
        this.multiQuiz = in.readByte() != 0;
        this.multiCourse = in.readByte() != 0;
        this.forumId = in.readInt();
        this.weiboId = in.readString();
        this.ordinal = in.readInt();
        // A fresh list is created here before readList fills it, so a set rebuilt from a parcel
        // always has a non-null courseIds.
        this.courseIds = new ArrayList<Integer>();
        in.readList(this.courseIds, Integer.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR field to rebuild CourseSet objects and arrays from a
     * parcel.
     */
    public static final Parcelable.Creator<CourseSet> CREATOR = new Parcelable.Creator<CourseSet>() {
        public CourseSet createFromParcel(Parcel source) {
            return new CourseSet(source);
        }

        public CourseSet[] newArray(int size) {
            return new CourseSet[size];
        }
    };
}
