/*
 * Describes one scoring rule by a single int type, which is also the only thing parcelled, so it
 * can sit in the typed rules array of ScoreAnalysis.
 */
package com.vallenix.android.essay.feature.smartcheck.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.vallenix.android.common.data.BaseData;

public class Rule extends BaseData implements Parcelable {
    /**
     * Named codes 1 to 7 for type. Nothing here checks type against them, so any int round-trips
     * unchanged. A default-constructed Rule has type 0, which matches none of them.
     */
    public static final int TYPE_GROUP_SCORE = 1;
    public static final int TYPE_REPEAT_SCORE = 2;
    public static final int TYPE_ADD_SCORE = 3;
    public static final int TYPE_SUM_SCORE = 4;
    public static final int TYPE_DISTINCT_MAX = 5;
    public static final int TYPE_WORD_COUNT_SCORE = 6;
    public static final int TYPE_TOTAL_SCORE = 7;

    private int type;

    public int getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
    }

    public Rule() {
    }

    protected Rule(Parcel in) {
        this.type = in.readInt();
    }

    /**
     * ScoreAnalysis uses this CREATOR through createTypedArray to rebuild its rules array.
     */
    public static final Parcelable.Creator<Rule> CREATOR = new Parcelable.Creator<Rule>() {
        @Override
        public Rule createFromParcel(Parcel source) {
            return new Rule(source);
        }

        @Override
        public Rule[] newArray(int size) {
            return new Rule[size];
        }
    };
}
