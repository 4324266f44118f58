/*
 * Tree of analysis entries, each with id, type, text content, referenced ids and child entries.
 * Gson can decode it through the public no-arg constructor, and it can be passed between Android
 * components as a Parcelable.
 */
package com.vallenix.android.essay.feature.smartcheck.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.vallenix.android.common.data.BaseData;

import java.util.Arrays;

public class InputAnalysis extends BaseData implements Parcelable {
    /**
     * Rebuilds instances through the protected Parcel constructor, which nested children also go
     * through.
     */
    public static final Parcelable.Creator<InputAnalysis> CREATOR = new Parcelable.Creator<InputAnalysis>() {
        @Override
        public InputAnalysis createFromParcel(Parcel source) {
            return new InputAnalysis(source);
        }

        @Override
        public InputAnalysis[] newArray(int size) {
            return new InputAnalysis[size];
        }
    };

    private long id;
    private int[] refIds;
    private String content;

    private int type;
    private InputAnalysis[] children;

    public InputAnalysis() {}

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public int[] getRefIds() {
        return refIds;
    }


    public InputAnalysis[] getChildren() {
        return children;
    }

    // 实现 Parcelable 接口
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here must match the read order in the Parcel constructor: id, type, content,
     * refIds, children.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeInt(this.type);
        dest.writeString(this.content);
        dest.writeIntArray(this.refIds);
        dest.writeParcelableArray(this.children, flags);
    }

    protected InputAnalysis(Parcel in) {
        this.id = in.readLong();
        this.type = in.readInt();
        this.content = in.readString();
        this.refIds = in.createIntArray();
        // This returns a Parcelable[]; a plain cast to InputAnalysis[] would fail, so
        // Arrays.copyOf builds a typed copy, and children stays null when nothing was written.
        Parcelable[] tempChildren = in.readParcelableArray(com.vallenix.android.essay.feature.smartcheck.data.InputAnalysis.class.getClassLoader());
        if (null != tempChildren) {
            this.children = Arrays.copyOf(tempChildren, tempChildren.length, InputAnalysis[].class);
        }
    }
}
