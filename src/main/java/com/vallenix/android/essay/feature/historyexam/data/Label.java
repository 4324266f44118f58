package com.vallenix.android.essay.feature.historyexam.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.vallenix.android.common.data.BaseData;

/**
 * A label papers are grouped under (a region or kind of exam), passed to the filter panel in a
 * Bundle.
 */
public class Label extends BaseData implements Parcelable {
    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
    }

    public static final Creator<Label> CREATOR = new Creator<Label>() {
        @Override
        public Label createFromParcel(Parcel source) {
            Label label = new Label();
            label.id = source.readLong();
            label.name = source.readString();
            return label;
        }

        @Override
        public Label[] newArray(int size) {
            return new Label[size];
        }
    };
}
