package com.vallenix.android.json;

/**
 * Types that serialize themselves to a JSON string; com.vallenix.android.network.IJsonable is
 * the same interface and extends this one.
 */
public interface IJsonable {
    String writeJson();
}
