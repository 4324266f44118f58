package com.vallenix.android.essay.feature.historyexam.data;

import android.os.Parcel;

import com.vallenix.android.essay.feature.jam.data.IdName;

/**
 * A label papers are grouped under (a region or kind of exam), passed to the filter panel in a
 * Bundle.
 */
public class Label extends IdName {

    public Label() {
    }

    protected Label(Parcel in) {
        super(in);
    }

    public static final Creator<Label> CREATOR = new Creator<Label>() {
        @Override
        public Label createFromParcel(Parcel source) {
            return new Label(source);
        }

        @Override
        public Label[] newArray(int size) {
            return new Label[size];
        }
    };
}
