/*
 * Holds an order id in the long field order_id_str and returns it from getId.
 */
package com.vallenix.android.essay.feature.pay.data;

import com.vallenix.android.common.data.BaseData;

public class PayOrder extends BaseData {

    private long order_id_str;

    public long getId() {
        return Long.valueOf(order_id_str);
    }
}
