/*
 * Represents one jam's live state as a status code and a delta time, keyed by the jam id. Gson
 * fills status from the JSON key s and deltaTime from dt. The raw status is what gets parceled,
 * while getStatus strips a 2000 offset on each read without changing the field.
 */
package com.vallenix.android.essay.feature.jam.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.vallenix.android.common.data.BaseData;
import com.google.gson.annotations.SerializedName;

public class RunningJam extends BaseData implements Parcelable {
    /**
     * Codes to compare against getStatus(); 1022 is below 2000, so it passes through the modulo
     * unchanged.
     */
    public final static int STATUS_ENROLL_UNDERWAY_NOT_ENROLLED = 10;   // 报名中,未报名
    public final static int STATUS_ENROLLED = 11;                       // 已报名
    public final static int STATUS_LOAD_DATA_ENABLE = 12;               // 可读取活动数据
    public final static int STATUS_ENTER_EXAM_AHEAD = 13;               // 考试中，提前交卷后
    public final static int STATUS_ENROLL_END_NOT_ENROLLED = 14;       // 报名结束,未报名
    public final static int STATUS_EXAM_IN_PROGRESS = 20;               // 考试中
    public final static int STATUS_ENTER_EXAM_EXPIRED = 21;             // 考试过程中过期
    public final static int STATUS_SUBMITTED = 22;                      // 交卷后
    public final static int STATUS_VIEW_REPORT_AHEAD = 1022;            // 可读总报告 提前交卷后
    public final static int STATUS_UNIONJAM_WAITING_REPORT = 51;        // 联校联考已交卷，等待报告

    private long id;
    @SerializedName("s")
    private int status;
    @SerializedName("dt")
    private long deltaTime;

    public long getId() {
        return id;
    }

    /**
     * Example: raw 2022 gives 22, STATUS_SUBMITTED, and raw 11 stays 11. Java's % keeps the sign,
     * so a negative raw value stays negative.
     */
    public int getStatus() {
        // 去掉状态值中 2000 的偏移
        return status % 2000;
    }

    public long getDeltaTime() {
        return deltaTime;
    }

    public static final Creator<RunningJam> CREATOR = new RunningJamCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeInt(this.status);
        dest.writeLong(this.deltaTime);
    }

    public RunningJam() {
    }

    protected RunningJam(Parcel in) {
        this.id = in.readLong();
        this.status = in.readInt();
        this.deltaTime = in.readLong();
    }
}
