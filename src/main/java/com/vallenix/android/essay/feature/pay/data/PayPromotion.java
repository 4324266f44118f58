package com.vallenix.android.essay.feature.pay.data;

import com.vallenix.android.common.data.BaseData;

/**
 * A suggested quantity with its label, such as "5套".
 */
public class PayPromotion extends BaseData {

    private int quantity;

    private String label;

    public int getQuantity() {
        return quantity;
    }

    public String getLabel() {
        return label;
    }
}
