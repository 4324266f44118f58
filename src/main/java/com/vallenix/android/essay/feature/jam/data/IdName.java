/*
 * Holds an id and its display name, and can be passed between components as a Parcelable through
 * CREATOR and the Parcel constructor.
 */
package com.vallenix.android.essay.feature.jam.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.vallenix.android.common.data.BaseData;

/**
 * An id with its display name, such as the label a jam belongs to.
 */
public class IdName extends BaseData implements Parcelable {

    private long id;

    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Subclasses such as Label declare their own CREATOR so unparcelling yields the subclass.
     */
    public static final Creator<IdName> CREATOR = new Creator<IdName>() {
        @Override
        public IdName createFromParcel(Parcel in) {
            return new IdName(in);
        }

        @Override
        public IdName[] newArray(int size) {
            return new IdName[size];
        }
    };

    public IdName() {
    }

    protected IdName(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order fixes the read order in the Parcel constructor; a new field must go at
        // the same place in both, or later fields are misread.
        dest.writeLong(this.id);
        dest.writeString(this.name);
    }
}
