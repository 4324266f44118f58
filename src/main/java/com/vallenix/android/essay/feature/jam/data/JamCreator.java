/*
 * Parcelable.Creator behind Jam.CREATOR: createFromParcel builds a Jam through its protected
 * Parcel constructor, and newArray allocates a typed array.
 */
package com.vallenix.android.essay.feature.jam.data;

import android.os.Parcel;
import android.os.Parcelable;

final class JamCreator implements Parcelable.Creator<Jam> {

    @Override
    public final Jam createFromParcel(Parcel in) {
        return new Jam(in);
    }

    @Override
    public final Jam[] newArray(int size) {
        return new Jam[size];
    }
}
