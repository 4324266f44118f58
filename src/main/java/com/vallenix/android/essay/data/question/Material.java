package com.vallenix.android.essay.data.question;

import com.vallenix.android.common.data.BaseData;

/**
 * One reading material of a paper, its text in UBB markup.
 */
public class Material extends BaseData {
    private long id;
    private String content;

    public long getId() {
        return id;
    }

    public String getContent() {
        return content;
    }
}
