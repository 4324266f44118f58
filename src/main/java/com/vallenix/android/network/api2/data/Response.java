package com.vallenix.android.network.api2.data;

/**
 * The envelope of an api2 answer: code 1 means success, msg explains a failure, data is the
 * payload.
 */
public class Response {
    int code;
    String msg;
    Object data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }
}
