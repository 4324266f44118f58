package com.vallenix.android.essay.data.question;

import com.vallenix.android.common.data.BaseData;

/**
 * A piece of a question's solution, such as "reference", "thought", "process" or "demonstrate",
 * its text in UBB markup.
 */
public class SolutionAccessory extends BaseData {
    private String type;
    private String content;

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
