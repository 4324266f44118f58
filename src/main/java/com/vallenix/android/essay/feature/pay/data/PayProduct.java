package com.vallenix.android.essay.feature.pay.data;

import com.vallenix.android.common.data.BaseData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The product the pay page sells: the content it buys, its name, its unit price, the total prices of the
 * first quantities and the suggested quantities.
 */
public class PayProduct extends BaseData {

    private long contentId;

    private long contentType;

    private String name;

    private float price;

    private int max_quantity;

    /** Total price keyed by quantity. */
    private Map<Integer, Float> prices = new HashMap<Integer, Float>();

    private List<PayPromotion> promotions = new ArrayList<PayPromotion>();

    public long getContentId() {
        return contentId;
    }

    public long getContentType() {
        return contentType;
    }

    public String getName() {
        return name;
    }

    public float getPrice() {
        return price;
    }

    public int getMax_quantity() {
        return max_quantity;
    }

    public Map<Integer, Float> getPrices() {
        return prices;
    }

    public List<PayPromotion> getPromotions() {
        return promotions;
    }
}
