package com.vallenix.android.essay.feature.smartcheck.data;

import com.vallenix.android.common.data.BaseData;

/**
 * A node of a keypoint tree: its name, whether it is optional, the capacity reached, and its
 * children of type T.
 */
public abstract class BaseKeypointReport<T> extends BaseData {
    private String name;
    private boolean optional;
    private int capacity;

    public String getName() {
        return name;
    }

    public boolean isOptional() {
        return optional;
    }

    public int getCapacity() {
        return capacity;
    }

    public abstract T[] getChildren();

    public abstract int getLevel();

    public abstract void setLevel(int level);
}
