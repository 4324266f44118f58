package com.vallenix.android.essay.feature.input.data;

import com.vallenix.android.common.data.BaseData;

/**
 * The server's answer to a photographed answer: the recognised text, once status is 0 and no
 * wait is asked for.
 */
public class UpLoadResponse extends BaseData {
    private int waitTimeInSeconds;
    private int status;
    private String text;

    public int getWaitTimeInSeconds() {
        return waitTimeInSeconds;
    }

    public int getStatus() {
        return status;
    }

    public String getText() {
        return text;
    }
}
