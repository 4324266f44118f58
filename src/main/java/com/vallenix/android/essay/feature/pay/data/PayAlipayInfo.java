/*
 * Holds the Alipay order the server built, as strings behind getters only; nothing here builds,
 * changes or checks the order.
 */
package com.vallenix.android.essay.feature.pay.data;

import com.vallenix.android.common.data.BaseData;

/**
 * The signed order the server made for Alipay, field by field as the Alipay order string
 * names them.
 */
public class PayAlipayInfo extends BaseData {

    /**
     * Field names keep the keys' spelling, leading underscore included, which is why getters such
     * as get_input_charset and getIt_b_pay look unusual.
     */
    private String _input_charset;

    private String body;

    private String it_b_pay;

    private String notify_url;

    private String out_trade_no;

    private String partner;

    private String payment_type;

    private String seller_id;

    private String service;

    private String subject;

    /**
     * The amount is a string, not a number, so it passes on exactly as received with no float
     * rounding.
     */
    private String total_fee;

    /**
     * The signature and its type arrive with the order; this class only holds them.
     */
    private String sign;

    private String sign_type;

    public String get_input_charset() {
        return _input_charset;
    }

    public String getBody() {
        return body;
    }

    public String getIt_b_pay() {
        return it_b_pay;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public String getPartner() {
        return partner;
    }

    public String getPayment_type() {
        return payment_type;
    }

    public String getSeller_id() {
        return seller_id;
    }

    public String getService() {
        return service;
    }

    public String getSubject() {
        return subject;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public String getSign() {
        return sign;
    }

    public String getSign_type() {
        return sign_type;
    }
}
