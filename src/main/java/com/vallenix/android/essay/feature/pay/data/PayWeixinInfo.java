/*
 * Holds the WeChat prepay order the server made, as strings behind getters only; nothing here
 * builds or checks it.
 */
package com.vallenix.android.essay.feature.pay.data;

import com.google.gson.annotations.SerializedName;
import com.vallenix.android.common.data.BaseData;

/**
 * The prepay order the server made with WeChat pay, in the fields the WeChat app asks for.
 */
public class PayWeixinInfo extends BaseData {

    private String appid;

    private String partnerid;

    private String prepayid;

    /**
     * The JSON key is the Java keyword package, so the field is named packageValue and
     * SerializedName maps the key onto it; getPackage exposes it.
     */
    @SerializedName("package")
    private String packageValue;

    private String noncestr;

    /**
     * Kept as a string, exactly as received.
     */
    private String timestamp;

    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackage() {
        return packageValue;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
