package com.vallenix.android.essay.feature.historyexam.data;

import com.vallenix.android.common.data.BaseData;

/**
 * A past paper in the list of a label.
 */
public class PaperInfo extends BaseData {
    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
