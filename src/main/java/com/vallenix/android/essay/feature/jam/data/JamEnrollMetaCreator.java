/*
 * Parcelable.Creator behind JamEnrollMeta.CREATOR: createFromParcel calls the protected Parcel
 * constructor, and newArray returns an array of the given size with null slots.
 */
package com.vallenix.android.essay.feature.jam.data;

import android.os.Parcel;
import android.os.Parcelable;

final class JamEnrollMetaCreator implements Parcelable.Creator<JamEnrollMeta> {

    @Override
    public final JamEnrollMeta createFromParcel(Parcel in) {
        return new JamEnrollMeta(in);
    }

    @Override
    public final JamEnrollMeta[] newArray(int size) {
        return new JamEnrollMeta[size];
    }

}
