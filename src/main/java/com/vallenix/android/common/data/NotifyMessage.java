package com.vallenix.android.common.data;

/**
 * A message pushed by the long-polling server; type 1 is shown as a notification.
 */
public class NotifyMessage extends BaseData {
    private int type;
    private String content;

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
